/*
 * Handles the close and camera-switch buttons of CameraXPhotoActivity. Action code 0 finishes the
 * activity, and any other code flips the lens facing stored on the activity, then asks for the
 * process camera provider and hands it to a ProviderListener once it is ready.
 */
package app.camera.listeners;

import android.app.Activity;
import android.view.View;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import com.google.common.util.concurrent.ListenableFuture;

import com.telvero.android.ui_components.activities.CameraXPhotoActivity;


public final class CameraControlClickListener implements View.OnClickListener {
    public final int action;
    public final CameraXPhotoActivity activity;

    public CameraControlClickListener(CameraXPhotoActivity cameraXPhotoActivity, int action) {
        this.action = action;
        this.activity = cameraXPhotoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Activity cameraXPhotoActivity = this.activity;
                cameraXPhotoActivity.finish();
                return;
            default:
                CameraXPhotoActivity photoActivity = this.activity;
                // Only 0 maps to 1; any other value, including 1, becomes 0.
                photoActivity.setLensFacing(photoActivity.getLensFacing() == 0 ? 1 : 0);
                ListenableFuture<ProcessCameraProvider> cameraProvider = ProcessCameraProvider.getInstance(photoActivity);
                // The listener runs on the main thread after the provider future completes, and it
                // gets the activity whose lens value was just changed.
                cameraProvider.addListener(new ProviderListener(cameraProvider, 10, photoActivity), ContextCompat.getMainExecutor(photoActivity));
                return;
        }
    }
}
