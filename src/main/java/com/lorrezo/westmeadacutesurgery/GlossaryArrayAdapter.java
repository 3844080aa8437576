/*
 * Feeds the glossary list: each row shows an abbreviation and its definition, taken from two
 * parallel arrays at the same position. Recycled row views are reused when the list passes one in.
 */
package com.lorrezo.westmeadacutesurgery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class GlossaryArrayAdapter extends ArrayAdapter<String> {
    private final String[] abbreviationList;
    private final String[] definitionList;

    public GlossaryArrayAdapter(Context context, int resourceId, String[] abbreviationList, String[] definitionList) {
        super(context, resourceId, abbreviationList);
        this.abbreviationList = abbreviationList;
        this.definitionList = definitionList;


    }

    @Override
    public int getCount() {

        return abbreviationList.length;
    }

    @Override
    public String getItem(int position) {
        // Returns the position as text; getView reads the arrays directly and does not use this
        // value.
        return String.valueOf(position);
    }



    @Override
    public View getView(int position, View resultViewPassed, ViewGroup parent) {

        if (resultViewPassed == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            resultViewPassed = inflater.inflate(R.layout.glossary_list_row, parent, false);
        }

        TextView abbrevGlossaryTextView = resultViewPassed.findViewById(R.id.abbrevGlossaryTextView);
        abbrevGlossaryTextView.setText(abbreviationList[position]);

        TextView defGlossaryTextView = resultViewPassed.findViewById(R.id.defGlossaryTexView);
        // The count comes from the abbreviation array, so the definition array must be at least as
        // long or this index throws ArrayIndexOutOfBoundsException.
        defGlossaryTextView.setText(definitionList[position]);


        return resultViewPassed;
    }

}
