package app.camera.listeners;

import android.util.Size;
import android.view.View;
import android.widget.ImageButton;

import androidx.camera.core.h_2;
import androidx.camera.view.PreviewView;
import androidx.fragment.app.a1_2;

import b40.l_2;

import com.telvero.android.R;
import com.telvero.android.ui_components.activities.CameraXPhotoActivity;

import java.io.File;

import u20.i_2;

import z.n0_2;
import z.p1_2;
import z.r_2;

/**
 * Action 0 aligns the capture rotation with the display and then takes a photo. Any other value
 * toggles the flash state.
 */
public final class CameraButtonClickListener implements View.OnClickListener {
    public final int action;
    public final CameraXPhotoActivity activity;

    public CameraButtonClickListener(CameraXPhotoActivity cameraXPhotoActivity, int action) {
        this.action = action;
        this.activity = cameraXPhotoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean rotationChanged;
        switch (this.action) {
            case 0:
                CameraXPhotoActivity cameraXPhotoActivity = this.activity;
                int captureFlag = CameraXPhotoActivity.INITIAL_FLAG;
                i_2.f(cameraXPhotoActivity, "this$0");
                h_2 imageCapture = cameraXPhotoActivity.imageCapture;
                // Without an image capture object, the click does nothing.
                if (imageCapture != null) {
                    Object viewFinder = cameraXPhotoActivity.previewView.getValue();
                    i_2.e(viewFinder, "<get-viewFinder>(...)");
                    int rotation = ((PreviewView) viewFinder).getDisplay().getRotation();
                    n0_2 outputConfig = (n0_2) imageCapture.f;
                    // The old rotation is read before it is replaced, for the adjustment of r
                    // below; 0 is used when none is set.
                    int previousRotation = outputConfig.w(0);
                    int targetRotation = outputConfig.w(-1);
                    // -1 means no target rotation is set. The config is rebuilt in that case or
                    // when the display rotation differs.
                    if (targetRotation == -1 || targetRotation != rotation) {
                        p1_2.a_2 builder = imageCapture.h(imageCapture.e);
                        h_2.g captureBuilder = (h_2.g) builder;
                        n0_2 builderConfig = (n0_2) captureBuilder.c();
                        int builderRotation = builderConfig.w(-1);
                        if (builderRotation == -1 || builderRotation != rotation) {
                            ((n0_2.a_2) builder).d(rotation);
                        }
                        if (!(builderRotation == -1 || rotation == -1 || builderRotation == rotation)) {
                            int builderDegrees = l_2.V0(builderRotation);
                            // When the two V0 values differ by 90 modulo 180, width and height of
                            // a set resolution are swapped. For example, 0 and 90 give 90 % 180 =
                            // 90, so 640x480 becomes 480x640; 0 and 180 give 0, so nothing is
                            // swapped.
                            if (Math.abs(l_2.V0(rotation) - builderDegrees) % 180 == 90) {
                                Size resolution = builderConfig.o();
                                if (resolution != null) {
                                    n0_2.a_2 configBuilder = (n0_2.a_2) builder;
                                    configBuilder.a(new Size(resolution.getHeight(), resolution.getWidth()));
                                }
                            }
                        }
                        imageCapture.e = captureBuilder.c();
                        r_2 camera = imageCapture.a();
                        // With no camera attached, the rebuilt config is used directly.
                        if (camera == null) {
                            imageCapture.f = imageCapture.e;
                        } else {
                            imageCapture.f = imageCapture.j(camera.l(), imageCapture.d, imageCapture.h);
                        }
                        rotationChanged = true;
                    } else {
                        rotationChanged = false;
                    }
                    // r is adjusted only if it exists and the rotation actually changed.
                    if (rotationChanged && imageCapture.r != null) {
                        imageCapture.r = h0.a_2.a(Math.abs(l_2.V0(rotation) - l_2.V0(previousRotation)), imageCapture.r);
                    }
                    h_2 capture = cameraXPhotoActivity.imageCapture;
                    if (capture != null) {
                        File file = cameraXPhotoActivity.outputFile;
                        // Capture requires outputFile. If it is null, an exception is thrown and
                        // no photo is taken.
                        if (file != null) {
                            capture.F(new h_2.n_2(file), p3.a_2.c(cameraXPhotoActivity), cameraXPhotoActivity.imageSavedCallback);
                        } else {
                            i_2.m("photoFile");
                            throw null;
                        }
                    }
                    return;
                }
                return;
            default:
                CameraXPhotoActivity photoActivity = this.activity;
                int flashFlag = CameraXPhotoActivity.INITIAL_FLAG;
                i_2.f(photoActivity, "this$0");
                // usingFrontCamera selects the flash state: true gives the flash-on icon and mode
                // 1, false the flash-off icon and mode 2.
                photoActivity.usingFrontCamera = !photoActivity.usingFrontCamera;
                Object flashButton = photoActivity.flashButton.getValue();
                i_2.e(flashButton, "<get-btnFlash>(...)");
                ((ImageButton) flashButton).setImageResource(photoActivity.usingFrontCamera ? R.drawable.ic_flash_white_24dp : R.drawable.ic_flash_off_white_24dp);
                h_2 flashCapture = photoActivity.imageCapture;
                if (flashCapture != null) {
                    int flashMode = photoActivity.usingFrontCamera ? 1 : 2;
                    // Only modes 0, 1 and 2 are accepted; any other value throws
                    // IllegalArgumentException.
                    if (flashMode == 0 || flashMode == 1 || flashMode == 2) {
                        // The mode is written and G is called under the same lock, so the two
                        // steps happen together.
                        synchronized (flashCapture.o) {
                            flashCapture.q = flashMode;
                            flashCapture.G();
                        }
                        return;
                    }
                    throw new IllegalArgumentException(a1_2.e("Invalid flash mode: ", flashMode));
                }
                return;
        }
    }
}
