/*
 * Builds popup rows from a title array and a parallel icon-resource array using the single-item
 * popup layout. That layout's views carry the ids textViewForPopup and iconImageForPopup rather
 * than txt and img.
 */
package com.lorrezo.westmeadacutesurgery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class IconAndTitleListArrayAdapterForPopupSingle extends ArrayAdapter<String> {

    private final Activity context;
    private final String[] web;
    private final Integer[] imageId;

    public IconAndTitleListArrayAdapterForPopupSingle(Activity context, String[] web, Integer[] imageId) {
        super(context, R.layout.list_row_layout, web);
        this.context = context;
        this.web = web;
        this.imageId = imageId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A fresh row is inflated on every call, the recycled view argument is ignored, and the
        // row is not attached because the parent is null.
        View rowView= inflater.inflate(R.layout.list_row_layout_with_white_text_for_popup_with_single_item, null, true);
        TextView txtTitle = rowView.findViewById(R.id.textViewForPopup);

        ImageView imageView = rowView.findViewById(R.id.iconImageForPopup);
        txtTitle.setText(web[position]);

        imageView.setImageResource(imageId[position]);

        return rowView;
    }


}
