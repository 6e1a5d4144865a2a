/*
 * Holds typed references to the views of the fragment_calling layout, whose root must be a
 * FrameLayout. inflate builds the layout and passes its root to the private constructor. The
 * constructor finds each child by id once and binds the nested button row through
 * VideoCallButtonsBinding, so callers reach every view through the public fields.
 */
package app.layout.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.Avatar;

import org.webrtc.SurfaceViewRenderer;

/**
 * Binds the outgoing-call screen (fragment_calling): the local preview, the callee's avatar and
 * label, the Blip frame and the button row.
 */
public final class FragmentCallingBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;
    @NonNull public final SurfaceViewRenderer localGlSurfaceView;
    @NonNull public final Avatar avatar;
    @NonNull public final TextView callingLabel;
    @NonNull public final View limitedCallProgressFrame;
    @NonNull public final VideoCallButtonsBinding videoCallButtons;

    private FragmentCallingBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.localGlSurfaceView = rootView.findViewById(R.id.local_gl_surface_view);
        this.avatar = rootView.findViewById(R.id.calling_avatar);
        this.callingLabel = rootView.findViewById(R.id.calling_label);
        this.limitedCallProgressFrame = rootView.findViewById(R.id.limited_call_progress_frame);
        // The view with id video_call_buttons becomes the root of the nested binding, so it must
        // be a LinearLayout holding the four call buttons.
        this.videoCallButtons = VideoCallButtonsBinding.bind(rootView.findViewById(R.id.video_call_buttons));
    }

    @NonNull
    public static FragmentCallingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_calling, parent, attachToParent);
        // With attachToParent true, inflate returns the parent, so the new layout is taken as the
        // parent's last child, and parent must be non-null. Otherwise the returned view is the
        // layout itself.
        return new FragmentCallingBinding((FrameLayout) (attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root));
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
