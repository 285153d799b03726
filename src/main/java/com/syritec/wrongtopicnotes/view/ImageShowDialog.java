/*
 * Full-screen dialog with a single ImageView; setPath loads a path into it with Glide.
 */
package com.syritec.wrongtopicnotes.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syritec.wrongtopicnotes.R;

/**
 * Shows one image full screen; a tap closes it.
 */
public class ImageShowDialog extends Dialog {

    private final ImageView image;

    public ImageShowDialog(Context context) {
        // The framework theme gives a black, title-less, full-screen window.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.dialog_image_show);
        image = findViewById(R.id.iv_image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setPath(String path) {
        // Glide.with(View) ties the load to the lifecycle of the view's host.
        Glide.with(image).load(path).into(image);
    }
}
