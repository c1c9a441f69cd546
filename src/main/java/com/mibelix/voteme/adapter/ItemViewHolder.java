package com.mibelix.voteme.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

// Helpers
final class ItemViewHolder
{
    // Constructor
    ItemViewHolder(PhotoAdapter parentAdapter)
    {
        adapter = parentAdapter;
    }

    // Members
    private PhotoAdapter adapter;       // parent adapter

    ImageView imageView;        // image
    ProgressBar progressBar;    // loading

    ViewGroup container;        // item container
}
