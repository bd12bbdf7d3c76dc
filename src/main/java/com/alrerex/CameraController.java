/*
 * Shows a live camera preview inside a given container and switches the flash between torch and
 * off. The constructor adds a new SurfaceView to the container and registers this object for its
 * surface callbacks. Callers check or request the CAMERA permission, then call startCamera to open
 * the front or back camera. Once the surface exists, surfaceCreated starts the preview on it, so
 * the camera must already be open by then. releaseCamera stops the preview and frees the camera,
 * after which startCamera can open it again.
 */
package com.alrerex;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

public class CameraController implements SurfaceHolder.Callback {

    private final Activity activity;
    private final boolean frontCamera;
    /**
     * Null until startCamera opens a camera and again after releaseCamera; every method except
     * surfaceCreated checks this first.
     */
    private Camera camera;

    public CameraController(Activity activity, boolean frontCamera, int previewViewId) {
        this.activity = activity;
        this.frontCamera = frontCamera;
        // The view's holder calls surfaceCreated on this object when its surface is ready, and
        // that is when the preview begins.
        SurfaceView surfaceView = new SurfaceView(activity);
        surfaceView.getHolder().addCallback(this);
        ((ViewGroup) activity.findViewById(previewViewId)).addView(surfaceView);
    }

    public boolean haveCameraPermission() {
        if(permissionGranted()) { return true; }
        // Request code 1 is the only code onRequestPermissionResult reacts to; false tells the
        // caller to wait for that result.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
        return false;
    }

    public void startCamera() {
        // A second call while a camera is open does nothing, and a call without permission returns
        // with camera still null.
        if(camera != null || !permissionGranted()) { return; }
        camera = Camera.open(frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public void releaseCamera() {
        if(camera == null) { return; }
        // Setting the field to null afterwards lets a later startCamera open the camera again.
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    public void onRequestPermissionResult(int requestCode, int[] grantResults) {
        // grantResults is not read; startCamera checks the permission itself, so after a denial
        // the camera stays closed.
        if(requestCode == 1) { startCamera(); }
    }

    public void setFlashLightOn() { setFlashMode(Camera.Parameters.FLASH_MODE_TORCH); }

    public void setFlashLightOff() { setFlashMode(Camera.Parameters.FLASH_MODE_OFF); }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            // If the holder cannot be attached, the camera is freed and left null, so later flash
            // calls do nothing.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) { }

    private boolean permissionGranted() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void setFlashMode(String mode) {
        // Reads the current parameters, changes only the flash mode and writes them back, so other
        // settings are kept.
        if(camera == null) { return; }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }
}
