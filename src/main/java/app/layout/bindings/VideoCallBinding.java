/*
 * Holds the views of a video call screen under a root ConstraintLayout that getRoot returns. These
 * are two WebRTC SurfaceViewRenderers for remote and local video, avatar, name, status and timer
 * texts, four icons, a progress frame, and a nested CallControlsBinding for the overlay. All are
 * set once by the constructor.
 */
package app.layout.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.CallControlsBinding;

import com.telvero.android.ui_components.widgets.Avatar;
import com.telvero.android.ui_components.widgets.ProgressFrame;

import org.webrtc.SurfaceViewRenderer;

import androidx.viewbinding.ViewBinding;

public final class VideoCallBinding implements ViewBinding {
    public final Avatar avatar;
    public final ImageView bottomIcon;
    public final ImageView cameraIcon;
    public final SurfaceViewRenderer localRenderer;
    public final TextView nameText;
    public final CallControlsBinding overlayBinding;
    public final ProgressFrame progressFrame;
    public final SurfaceViewRenderer remoteRenderer;
    public final ConstraintLayout rootView;
    public final TextView statusText;
    public final TextView timerText;
    public final ImageView topIcon;
    public final ImageView muteIcon;

    /**
     * Order matters here: the four ImageViews map to top, bottom, mute and camera icons, and the
     * three TextViews to name, status and timer. The timer text sits between the two renderers;
     * the first renderer is remote and the second local.
     */
    public VideoCallBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, Avatar avatar, TextView textView, TextView textView2, ImageView imageView3, ImageView imageView4, ProgressFrame progressFrame, SurfaceViewRenderer surfaceViewRenderer, TextView textView3, SurfaceViewRenderer surfaceViewRenderer2, CallControlsBinding callControlsBinding) {
        this.rootView = constraintLayout;
        this.topIcon = imageView;
        this.bottomIcon = imageView2;
        this.avatar = avatar;
        this.nameText = textView;
        this.statusText = textView2;
        this.muteIcon = imageView3;
        this.cameraIcon = imageView4;
        this.progressFrame = progressFrame;
        this.remoteRenderer = surfaceViewRenderer;
        this.timerText = textView3;
        this.localRenderer = surfaceViewRenderer2;
        this.overlayBinding = callControlsBinding;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
