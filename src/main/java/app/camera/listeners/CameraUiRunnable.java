/*
 * Runs one of two UI updates on the container view of CameraXPhotoActivity, chosen by the action
 * code given at construction. Code 0 sets the container's system UI visibility flags, and any
 * other code removes its foreground drawable.
 */
package app.camera.listeners;

import com.telvero.android.ui_components.activities.CameraXPhotoActivity;


public final class CameraUiRunnable implements Runnable {
    public final int action;
    public final CameraXPhotoActivity activity;

    public CameraUiRunnable(CameraXPhotoActivity cameraXPhotoActivity, int action) {
        this.action = action;
        this.activity = cameraXPhotoActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                CameraXPhotoActivity cameraXPhotoActivity = this.activity;
                cameraXPhotoActivity.getContainer().setSystemUiVisibility(4871);
                return;
            default:
                CameraXPhotoActivity photoActivity = this.activity;
                // Passing null leaves the container with no foreground drawable at all.
                photoActivity.getContainer().setForeground(null);
                return;
        }
    }
}
