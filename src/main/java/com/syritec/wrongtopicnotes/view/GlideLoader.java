package com.syritec.wrongtopicnotes.view;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.snmi.login.ui.imagePicker.ImageLoader;

/**
 * The image picker's loader: loads a path into an ImageView with Glide.
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).into(imageView);
    }
}
