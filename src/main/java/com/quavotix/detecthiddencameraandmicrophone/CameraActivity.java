/*
 * Holds the back camera only while the activity is resumed, and previews it in the layout's
 * SurfaceView. onResume opens the camera and surfaceCreated stores the holder. Whichever of the
 * two comes second starts the preview through startPreview. onPause stops and releases the camera,
 * so each resume opens it anew.
 */
package com.quavotix.detecthiddencameraandmicrophone;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.io.IOException;

/**
 * Camera detector: the live preview of the back camera, in which a hidden camera's lens glint or
 * infrared light shows. MainActivity opens it only once CAMERA is granted.
 */
public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    Camera camera;
    SurfaceHolder previewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        SurfaceView surfaceView = findViewById(R.id.surfaceView);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera.open() gives null where there is no back camera; startPreview and onPause both
        // check for that, so the screen then stays blank.
        camera = Camera.open();
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Nulling the field keeps a surfaceCreated that arrives before the next onResume from
            // using the released camera.
            camera = null;
        }
    }

    /**
     * The camera comes with onResume and the surface with surfaceCreated, in either order: the
     * preview starts once both are there.
     */
    private void startPreview() {
        if (camera == null || previewHolder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(previewHolder);
            camera.startPreview();
        } catch (IOException e) {
            // The camera stays open without a preview; onPause still releases it.
            Toast.makeText(this, "Camera preview failed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        previewHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        previewHolder = null;
    }
}
