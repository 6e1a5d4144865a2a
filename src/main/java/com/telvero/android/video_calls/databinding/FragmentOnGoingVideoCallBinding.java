/*
 * Inflates fragment_on_going_video_call and gathers the views of a live call: the WebRTC
 * SurfaceViewRenderers for the remote and local streams, the camera-off and mic-off marks, the
 * avatar and labels, the animated images, the limited-call ProgressFrame and the nested button
 * row. inflate casts the root to FrameLayout, and the constructor looks each view up once. The
 * button row is wrapped by VideoCallButtonsBinding.bind, applied to that row's own root.
 */
package com.telvero.android.video_calls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.layout.bindings.VideoCallButtonsBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.Avatar;
import com.telvero.android.ui_components.widgets.ProgressFrame;

import org.webrtc.SurfaceViewRenderer;

/**
 * Binds the ongoing-call screen (fragment_on_going_video_call): both video renderers, the local
 * camera and microphone marks, the peer's avatar and label, the Blip views and the button row.
 */
public final class FragmentOnGoingVideoCallBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;
    /**
     * Both renderer fields are WebRTC SurfaceViewRenderer instances. findViewById infers that
     * type, so the layout must declare them as such or the assignment throws ClassCastException.
     */
    @NonNull public final SurfaceViewRenderer remoteGlSurfaceView;
    @NonNull public final SurfaceViewRenderer localGlSurfaceView;
    @NonNull public final ImageView icLocalCameraOff;
    @NonNull public final ImageView icLocalAudioOff;
    @NonNull public final Avatar avatar;
    @NonNull public final TextView callingLabel;
    @NonNull public final TextView oneMinuteWarning;
    @NonNull public final TextView blipCompleted;
    @NonNull public final ImageView animatedBubble;
    @NonNull public final ImageView animatedPanda;
    @NonNull public final ProgressFrame limitedCallProgressFrame;
    @NonNull public final VideoCallButtonsBinding videoCallButtons;

    private FragmentOnGoingVideoCallBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.remoteGlSurfaceView = rootView.findViewById(R.id.remote_gl_surface_view);
        this.localGlSurfaceView = rootView.findViewById(R.id.local_gl_surface_view);
        this.icLocalCameraOff = rootView.findViewById(R.id.ic_local_camera_off);
        this.icLocalAudioOff = rootView.findViewById(R.id.ic_local_audio_off);
        // Ids here carry an on_going_ prefix, distinct from the receiving_ and missed_ avatar ids
        // of the other call screens, so each screen binds its own views by its own names.
        this.avatar = rootView.findViewById(R.id.on_going_avatar);
        this.callingLabel = rootView.findViewById(R.id.on_going_calling_label);
        this.oneMinuteWarning = rootView.findViewById(R.id.one_minute_warning);
        this.blipCompleted = rootView.findViewById(R.id.blip_completed);
        this.animatedBubble = rootView.findViewById(R.id.animated_bubble);
        this.animatedPanda = rootView.findViewById(R.id.animated_panda);
        this.limitedCallProgressFrame = rootView.findViewById(R.id.on_going_limited_call_progress_frame);
        // The included row is found by its include id and passed to VideoCallButtonsBinding.bind,
        // which does the lookups inside that row. The result is kept as a nested binding rather
        // than a plain View.
        this.videoCallButtons = VideoCallButtonsBinding.bind(rootView.findViewById(R.id.video_call_buttons));
    }

    /**
     * parent only provides layout params at inflate time. addView does the attaching, so a null
     * parent with attachToParent true fails.
     */
    @NonNull
    public static FragmentOnGoingVideoCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_on_going_video_call, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragmentOnGoingVideoCallBinding((FrameLayout) root);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
