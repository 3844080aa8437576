package com.lorrezo.westmeadacutesurgery.photoview;

import android.widget.ImageView;

/**
 * Called when the user taps on the photo; x and y are fractions (0 to 1) of the image width and
 * height. Taps outside the image are not reported.
 */
public interface OnPhotoTapListener {

    /**
     * x and y are fractions of the image, not of the view.
     */
    void onPhotoTap(ImageView view, float x, float y);
}
