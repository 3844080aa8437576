package com.lorrezo.westmeadacutesurgery.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import io.getstream.photoview.PhotoViewAttacher;

/**
 * Zoomable image view that hands on to the io.getstream:photoview attacher, which zooms and pans
 * through the image matrix and reports taps on the image.
 */
public class PhotoView extends AppCompatImageView {

    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        // All constructors end in the three-argument one, which creates the attacher.
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // The attacher exists only once the super constructor has returned. Until then the
        // setScaleType override below falls back to the plain view.
        attacher = new PhotoViewAttacher(this);
        // The attacher draws through the image matrix and keeps the requested scale type itself.
        super.setScaleType(ScaleType.MATRIX);
    }

    public PhotoViewAttacher getAttacher() {
        return attacher;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The super constructor may call this before the attacher exists.
        if (attacher == null) {
            super.setScaleType(scaleType);
        } else {
            attacher.setScaleType(scaleType);
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Tells the attacher the drawable has changed, so it can lay out its matrix for the new
        // image.
        attacher.update();
    }

    public void setScaleLevels(float minimumScale, float mediumScale, float maximumScale) {
        attacher.setScaleLevels(minimumScale, mediumScale, maximumScale);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        // Wraps this package's listener in the library's own tap listener type.
        attacher.setOnPhotoTapListener(listener::onPhotoTap);
    }
}
