/*
 * Holds one banner page whose whole view is an ImageView; any other view type makes the
 * constructor throw ClassCastException.
 */
package com.soltabex.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    /**
     *
     * @param view 这里传入的是ImageView
     */
    public ImageHolder(View view) {
        super(view);
        this.imageView = (ImageView) view;
    }
}
