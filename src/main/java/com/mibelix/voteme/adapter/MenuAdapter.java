package com.mibelix.voteme.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibelix.voteme.R;

/**
 * Menu whose labels come from the given string array and whose icons come from
 * user_commands_icons, matched by index.
 */
final public class MenuAdapter extends BaseAdapter
{
    // Constructor
    public MenuAdapter(Context context, int menuId)
    {
        // Cache resources
        resources = context.getResources();
        // Cache string arrays
        commands = resources.getStringArray(menuId);
        // Cache icon drawables
        icons = resources.obtainTypedArray(R.array.user_commands_icons);

        // Layout inflater services
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Overridables
    public int getCount()
    {
        return commands.length;
    }

    public Object getItem(int position)
    {
        // The position stands for the item; callers map it back to the command index.
        return position;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // See if it is recycled
        if (convertView == null) {
            // Inflate from XML
            convertView = inflater.inflate(R.layout.menu_item, parent, false);
            // View holder pattern
            ThumbnailHolder holder = new ThumbnailHolder(this);
            holder.labelView = (TextView)convertView.findViewById(R.id.text);
            holder.imageView = (ImageView)convertView.findViewById(R.id.picture);

            convertView.setTag(holder);
        }
        // Each view holder has many children views
        ThumbnailHolder holder = (ThumbnailHolder)convertView.getTag();
        holder.labelView.setText(commands[position]);
        // Use the ordering of commands and icons
        holder.imageView.setImageDrawable(icons.getDrawable(position));
        return convertView;
    }

    // Members
    private LayoutInflater inflater;

    // Resources
    private Resources resources;
    // XML string array
    private String[] commands;
    // XML icon array
    private TypedArray icons;
}
