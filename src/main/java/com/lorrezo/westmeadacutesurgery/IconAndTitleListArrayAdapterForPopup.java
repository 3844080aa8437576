/*
 * Builds rows the same way as the plain icon-and-title adapter, but inflates each row from the
 * white-text popup layout while the base adapter is given list_row_layout.
 */
package com.lorrezo.westmeadacutesurgery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class IconAndTitleListArrayAdapterForPopup extends ArrayAdapter<String> {

    private final Activity context;
    private final String[] web;
    private final Integer[] imageId;

    public IconAndTitleListArrayAdapterForPopup(Activity context, String[] web, Integer[] imageId) {
        super(context, R.layout.list_row_layout, web);
        this.context = context;
        this.web = web;
        this.imageId = imageId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView= inflater.inflate(R.layout.list_row_layout_with_white_text_for_popup, null, true);
        TextView txtTitle = rowView.findViewById(R.id.txt);

        ImageView imageView = rowView.findViewById(R.id.img);
        txtTitle.setText(web[position]);

        // The row count comes from the title array, so the icon array must hold at least as many
        // entries or this lookup throws.
        imageView.setImageResource(imageId[position]);

        return rowView;
    }
}
