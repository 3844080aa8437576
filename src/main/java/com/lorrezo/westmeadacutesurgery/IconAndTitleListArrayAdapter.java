/*
 * Builds list rows that pair a title from the string array with an icon resource from the Integer
 * array at the same position, inflating list_row_layout for every row.
 */
package com.lorrezo.westmeadacutesurgery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class IconAndTitleListArrayAdapter extends ArrayAdapter<String> {

    private final Activity context;
    private final String[] web;
    private final Integer[] imageId;
    public IconAndTitleListArrayAdapter(Activity context, String[] web, Integer[] imageId) {
        super(context, R.layout.list_row_layout, web);
        this.context = context;
        this.web = web;
        this.imageId = imageId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on each call and the passed-in view is never reused; with a null
        // parent the attach flag has no effect.
        View rowView= inflater.inflate(R.layout.list_row_layout, null, true);
        TextView txtTitle = rowView.findViewById(R.id.txt);

        ImageView imageView = rowView.findViewById(R.id.img);
        txtTitle.setText(web[position]);

        imageView.setImageResource(imageId[position]);

        return rowView;
    }

    }
