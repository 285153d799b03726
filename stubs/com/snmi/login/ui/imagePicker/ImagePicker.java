package com.snmi.login.ui.imagePicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the maker's image picker (com.snmi.login), which no registry serves.
 * start() opens ImagePickerActivity, which returns the chosen paths as the extra "selectItems".
 */
public class ImagePicker {

    private static ImagePicker instance;

    String title;
    int maxCount = 1;
    ImageLoader imageLoader;

    public static ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    // The stand-in lists images only and has no camera, so these four settings change nothing.
    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        return this;
    }

    public ImagePicker setSingleType(boolean singleType) {
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), requestCode);
    }
}
