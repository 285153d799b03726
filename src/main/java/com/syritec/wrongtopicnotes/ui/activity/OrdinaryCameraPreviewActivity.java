/*
 * Camera capture step of adding a question. The device camera is opened in onResume and released
 * in onPause, and the preview starts once the surface reports its size in surfaceChanged.
 * openCamera and surfaceChanged may run in either order; whichever runs second starts the preview.
 * The shutter takes a JPEG, saves it to a timestamp-named file and opens AddTopicItemActivity for
 * a result. The static Cons.isback flag is shared with AddTopicItemActivity and tells this screen
 * to close when it comes back to the front.
 */
package com.syritec.wrongtopicnotes.ui.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.syritec.wrongtopicnotes.R;
import com.syritec.wrongtopicnotes.base.BaseActivity;
import com.syritec.wrongtopicnotes.utils.Cons;
import com.syritec.wrongtopicnotes.utils.DateUtil;
import com.syritec.wrongtopicnotes.utils.FSCameraUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera preview with a shutter. The picture is written to the shared Pictures folder and handed
 * to AddTopicItemActivity with the notebook "title" this screen got; its RESULT_OK goes back to
 * the caller with the returned "title". The camera is open while the screen is resumed, whether
 * or not a preview surface exists yet.
 */
public class OrdinaryCameraPreviewActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {

    private SurfaceView surface_view;
    private ImageView back, take_photo;
    private Camera camera;
    /**
     * Set while the preview surface exists, with its size.
     */
    private SurfaceHolder holder;
    private int surfaceWidth, surfaceHeight;
    private String title;
    /**
     * Identifies AddTopicItemActivity's reply in onActivityResult.
     */
    private int REQUEST_ADD_ITEM = 0x6c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A flag left by an earlier edit in AddTopicItemActivity must not close this new screen.
        Cons.isback = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        surface_view = (SurfaceView) findViewById(R.id.surface_view);
        back = (ImageView) findViewById(R.id.back);
        take_photo = (ImageView) findViewById(R.id.take_photo);
        surface_view.getHolder().addCallback(this);
    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        take_photo.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AddTopicItemActivity sets the flag as it closes: the add flow is over.
        if (Cons.isback) {
            Cons.isback = false;
            finish();
            return;
        }
        // surfaceChanged may already have opened the camera, and Camera.open throws if the camera
        // is already held, so it is only opened when none is held.
        if (camera == null) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here frees the camera for other apps, and the null reset makes onResume open
        // it again.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void openCamera() {
        // With no argument, Camera.open picks the first back-facing camera.
        camera = Camera.open();
        // Rotates the preview by 90 degrees so the landscape sensor frames appear upright on a
        // portrait surface.
        camera.setDisplayOrientation(90);
        // Without a holder the preview has nowhere to draw; surfaceChanged starts it once the
        // surface exists.
        if (holder != null) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            // The preview size cannot be changed while a preview is running, so the preview is
            // stopped before the parameters are set.
            camera.stopPreview();
            Camera.Parameters params = camera.getParameters();
            // Preview sizes are landscape, so the longer side of the surface is the width.
            Camera.Size size = FSCameraUtils.getOptimalPreviewSize(params.getSupportedPreviewSizes(),
                    Math.max(surfaceWidth, surfaceHeight), Math.min(surfaceWidth, surfaceHeight), 0.1);
            // For example, a surface 1080 wide and 1920 tall asks FSCameraUtils for a size near
            // 1920x1080.
            params.setPreviewSize(size.width, size.height);
            camera.setParameters(params);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            // If the display cannot be attached, startPreview is never reached and the preview
            // stays stopped.
            e.printStackTrace();
        }
    }

    /**
     * Nothing happens here because the size is not known yet; surfaceChanged follows with the
     * width and height.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.holder = holder;
        surfaceWidth = width;
        surfaceHeight = height;
        // If the camera is not open yet, openCamera starts the preview itself, because the holder
        // is now set. Otherwise the preview is restarted at the new size.
        if (camera == null) {
            openCamera();
        } else {
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder keeps openCamera from starting a preview on a surface that is gone.
        this.holder = null;
    }

    private Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // The result of mkdirs is ignored; a folder that cannot be made shows up as an
            // IOException when the file is opened.
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            // The name has second resolution, so two pictures taken within the same second get the
            // same name and the later one replaces the earlier file.
            File file = new File(dir, DateUtil.getCurrentDateStr("yyyyMMddHHmmss") + ".jpg");
            // try-with-resources closes the stream. If the write fails, the method returns and the
            // next screen is not opened.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            Intent intent = new Intent(OrdinaryCameraPreviewActivity.this, AddTopicItemActivity.class);
            // AddTopicItemActivity reads the picture from the "path" extra.
            intent.putExtra("path", file.getAbsolutePath());
            intent.putExtra("title", title);
            startActivityForResult(intent, REQUEST_ADD_ITEM);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.take_photo:
                // Only the JPEG callback is given; the shutter and raw callbacks are null.
                camera.takePicture(null, null, jpegCallback);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves this screen open, so the user can take another picture.
        if (requestCode == REQUEST_ADD_ITEM && resultCode == RESULT_OK) {
            // The "title" comes from AddTopicItemActivity's reply, not from the title this screen
            // was given.
            setResult(RESULT_OK, new Intent().putExtra("title", data.getStringExtra("title")));
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_preview;
    }
}
