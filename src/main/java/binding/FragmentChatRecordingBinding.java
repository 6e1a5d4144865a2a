package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * The voice-note recording screen (fragment_chat_recording). The screen looks its views up itself,
 * so this binds only the root, which is also the layout its transitions run in.
 */
public final class FragmentChatRecordingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout rootLayout;

    private FragmentChatRecordingBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.rootLayout = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChatRecordingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_chat_recording, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new FragmentChatRecordingBinding((ConstraintLayout) root);
    }
}
