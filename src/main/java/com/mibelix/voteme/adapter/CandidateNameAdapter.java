/*
 * Shows State objects in single-choice list rows. It replaces the text ArrayAdapter would display
 * with each State's getName.
 */
package com.mibelix.voteme.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mibelix.voteme.R;
import com.mibelix.voteme.api.State;

import java.util.List;

public final class CandidateNameAdapter extends ArrayAdapter
{
    public CandidateNameAdapter(Context context, List elements)
    {
        super(context, R.layout.simple_list_item_single_choice, elements);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Display name in the 'title' text view
        View itemView = super.getView(position, convertView, parent);
        // The null check guards against a row layout without a text1 view.
        TextView title = (TextView)itemView.findViewById(R.id.text1);
        if (title != null) {
            // Every element must be a State, or this cast fails.
            title.setText(((State)getItem(position)).getName());
        }
        return itemView;
    }
}
