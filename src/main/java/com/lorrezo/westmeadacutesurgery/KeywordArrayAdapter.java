/*
 * Supplies rows for a keyword list, one text row per array entry. It reuses a recycled row when
 * the list passes one in and inflates keyword_list_row otherwise.
 */
package com.lorrezo.westmeadacutesurgery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class KeywordArrayAdapter extends ArrayAdapter<String> {
    private final String[] keywordList;
    public KeywordArrayAdapter(Context context, int resourceId, String[] keywordList) {
        super(context, resourceId, keywordList);
        this.keywordList = keywordList;


    }

    @Override
    public int getCount() {

        return keywordList.length;
    }

    @Override
    public String getItem(int position) {
        // Returns the keyword itself, so getItem(position) yields the same text shown in that row.
        return keywordList[position];
    }

    @Override
    public View getView(int position, View resultViewPassed, ViewGroup parent) {

        // Inflating only when no recycled view arrives keeps scrolling from creating a new row for
        // every item.
        if (resultViewPassed == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            resultViewPassed = inflater.inflate(R.layout.keyword_list_row, parent, false);
        }

        TextView keywordTextView = resultViewPassed.findViewById(R.id.keywordRowTextView);
        keywordTextView.setText(keywordList[position]);

        return resultViewPassed;
    }

}
