package app.camera.listeners;

import android.app.Activity;
import android.view.View;

import callbacks.ProviderListener;

import com.telvero.android.ui_components.activities.CameraXPhotoActivity;

import u20.i_2;

/**
 * Action 0 finishes the activity. Any other value flips the lens and registers a listener with the
 * camera provider.
 */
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
                int closeFlag = CameraXPhotoActivity.INITIAL_FLAG;
                i_2.f(cameraXPhotoActivity, "this$0");
                cameraXPhotoActivity.finish();
                return;
            default:
                CameraXPhotoActivity photoActivity = this.activity;
                int switchFlag = CameraXPhotoActivity.INITIAL_FLAG;
                i_2.f(photoActivity, "this$0");
                // Toggles between 0 and 1; any other stored value becomes 0.
                photoActivity.lensFacing = photoActivity.lensFacing == 0 ? 1 : 0;
                c0.d_2 cameraProvider = androidx.camera.lifecycle.c_2.b(photoActivity);
                // The listener is registered with an executor obtained for this activity.
                cameraProvider.g(new ProviderListener(cameraProvider, 10, photoActivity), p3.a_2.c(photoActivity));
                return;
        }
    }
}
