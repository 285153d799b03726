package com.snmi.login.ui.imagePicker;

import android.widget.ImageView;

/**
 * Stand-in for the image loader interface of the maker's image picker (com.snmi.login),
 * which no registry serves.
 */
public interface ImageLoader {

    void loadImage(ImageView imageView, String imagePath);
}
