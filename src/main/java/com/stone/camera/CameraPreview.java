/*
 * Shows a live back-camera preview on its own surface and keeps two flags, so that the camera
 * being open and the surface existing can happen in either order. The owner calls start(), and
 * surfaceCreated calls it again when the surface exists, so the preview starts only once both are
 * ready. takePicture freezes the preview and sends the JPEG bytes to the listener. Focus and torch
 * calls do nothing while no camera is open.
 */
package com.stone.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Live preview of the back camera. start opens the camera and shows its picture once the surface
 * exists; stop releases it. takePicture hands the JPEG to OnCameraStatusListener.onCameraStopped,
 * the preview then stands still. open and close switch the torch on and off.
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreview";

    private Camera mCamera;
    private OnCameraStatusListener mListener;
    /**
     * mSurfaceReady follows the surface callbacks; mPreviewing is true only between a successful
     * startPreview and the next stop or takePicture.
     */
    private boolean mSurfaceReady;
    private boolean mPreviewing;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOnCameraStatusListener(OnCameraStatusListener listener) {
        mListener = listener;
    }

    /**
     * Opens the camera only if none is held, so repeated calls reuse it. The preview starts only
     * when the surface exists and is not already running. Any exception is only logged, so a
     * failure leaves the preview off without telling the caller.
     */
    public void start() {
        try {
            if (mCamera == null) {
                mCamera = Camera.open();
                mCamera.setDisplayOrientation(90);
            }
            if (mSurfaceReady && !mPreviewing) {
                mCamera.setPreviewDisplay(getHolder());
                mCamera.startPreview();
                mPreviewing = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "start", e);
        }
    }

    public void stop() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            // Clearing the reference makes the next start() open the camera again.
            mCamera = null;
        }
        mPreviewing = false;
    }

    public void takePicture() {
        if (mCamera == null || !mPreviewing) {
            return;
        }
        // Cleared before the capture, so further takePicture and setAutoFocus calls return early;
        // a later start() restarts the preview, since the camera and surface remain but
        // mPreviewing is false.
        mPreviewing = false;
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                if (mListener != null) {
                    // A null picture becomes an empty array, so the listener never receives null.
                    mListener.onCameraStopped(data == null ? new byte[0] : data);
                }
            }
        });
    }

    public void setAutoFocus() {
        if (mCamera == null || !mPreviewing) {
            return;
        }
        mCamera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                Log.d(TAG, "autoFocus " + success);
            }
        });
    }

    /**
     * Torch on.
     */
    public void open() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    /**
     * Torch off.
     */
    public void close() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        // The mode is applied only when the camera lists it as supported; otherwise the call does
        // nothing.
        if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(mode)) {
            parameters.setFlashMode(mode);
            mCamera.setParameters(parameters);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        // Starts nothing unless start() has already opened the camera, so the owner must call
        // start() for the preview ever to appear.
        if (mCamera != null) {
            start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged " + width + "x" + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        // Losing the surface releases the camera entirely, so start() must be called again after
        // the surface returns.
        stop();
    }

    public interface OnCameraStatusListener {
        void onCameraStopped(byte[] data);
    }
}
