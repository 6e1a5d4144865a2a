/*
 * Handles the two buttons of the CameraXPhotoActivity photo screen. The action code given at
 * construction picks the behaviour: 0 takes a picture into the activity's output file, and any
 * other value toggles the flash. All the state it touches lives on the activity, which it reads
 * and writes through getters and setters, so the listener itself holds only the code and the
 * activity.
 */
package app.camera.listeners;

import android.view.View;
import android.widget.ImageButton;

import androidx.camera.core.ImageCapture;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.telvero.android.R;
import com.telvero.android.ui_components.activities.CameraXPhotoActivity;

import java.io.File;

public final class CameraButtonClickListener implements View.OnClickListener {
    public final int action;
    public final CameraXPhotoActivity activity;

    public CameraButtonClickListener(CameraXPhotoActivity cameraXPhotoActivity, int action) {
        this.action = action;
        this.activity = cameraXPhotoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any action other than 0 falls to the flash toggle, so codes such as 1 or 7 behave the
        // same.
        switch (this.action) {
            case 0:
                CameraXPhotoActivity cameraXPhotoActivity = this.activity;
                ImageCapture imageCapture = cameraXPhotoActivity.getImageCapture();
                // Without an ImageCapture use case the click does nothing: no picture is taken and
                // no error is raised.
                if (imageCapture != null) {
                    // The capture is turned to the display's current rotation before the photo.
                    PreviewView viewFinder = cameraXPhotoActivity.getPreviewView();
                    imageCapture.setTargetRotation(viewFinder.getDisplay().getRotation());
                    File file = cameraXPhotoActivity.getOutputFile();
                    // A missing output file is treated as a broken precondition and thrown as
                    // IllegalStateException rather than skipped, after the rotation has already
                    // been applied.
                    if (file == null) {
                        throw new IllegalStateException("photoFile");
                    }
                    // The saved-image callback runs on the main executor, so it can touch views
                    // directly.
                    imageCapture.takePicture(new ImageCapture.OutputFileOptions.Builder(file).build(),
                            ContextCompat.getMainExecutor(cameraXPhotoActivity), cameraXPhotoActivity.getImageSavedCallback());
                }
                return;
            default:
                CameraXPhotoActivity photoActivity = this.activity;
                // flashOn selects the flash state: true gives the flash-on icon and
                // FLASH_MODE_ON, false the flash-off icon and FLASH_MODE_OFF.
                photoActivity.setFlashOn(!photoActivity.getFlashOn());
                ImageButton flashButton = photoActivity.getBtnFlash();
                flashButton.setImageResource(photoActivity.getFlashOn() ? R.drawable.ic_flash_white_24dp : R.drawable.ic_flash_off_white_24dp);
                ImageCapture flashCapture = photoActivity.getImageCapture();
                // With no ImageCapture yet, only the flag and the icon change.
                if (flashCapture != null) {
                    flashCapture.setFlashMode(photoActivity.getFlashOn() ? ImageCapture.FLASH_MODE_ON : ImageCapture.FLASH_MODE_OFF);
                }
                return;
        }
    }
}
