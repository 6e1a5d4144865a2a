/*
 * Holds typed references to the four buttons of one call button row. Instances come only from
 * bind, which looks up each button by id beneath the given root and passes it to the private
 * constructor. FragmentCallingBinding uses this for its nested row.
 */
package app.layout.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

/**
 * Binds the call screens' button row (layout_video_call_buttons): microphone, camera, lens switch
 * and hang-up.
 */
public final class VideoCallButtonsBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ImageView audioButton;
    @NonNull public final ImageView videoButton;
    @NonNull public final ImageView lensButton;
    @NonNull public final ImageView cancelButton;

    private VideoCallButtonsBinding(@NonNull LinearLayout rootView, @NonNull ImageView audioButton,
            @NonNull ImageView videoButton, @NonNull ImageView lensButton, @NonNull ImageView cancelButton) {
        this.rootView = rootView;
        this.audioButton = audioButton;
        this.videoButton = videoButton;
        this.lensButton = lensButton;
        this.cancelButton = cancelButton;
    }

    /** Binds the row whose root is [root]; every button is required. */
    @NonNull
    public static VideoCallButtonsBinding bind(@NonNull View root) {
        // The cast makes bind throw ClassCastException unless root is a LinearLayout. The lookups
        // search only root's own subtree.
        return new VideoCallButtonsBinding((LinearLayout) root,
                root.findViewById(R.id.call_audio_button), root.findViewById(R.id.call_video_button),
                root.findViewById(R.id.call_lens_button), root.findViewById(R.id.call_cancel_button));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
