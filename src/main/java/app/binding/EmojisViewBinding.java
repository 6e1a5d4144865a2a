package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.ui_components.widgets.ErrorTray;
import com.telvero.android.R;

/**
 * Views of the custom-emoji tray of the chat composer (view_composer_emojis): the tray itself and
 * the views its widget drives. The layout is inflated into the widget, which is the parent.
 */
public final class EmojisViewBinding implements ViewBinding {

    @NonNull private final View rootView;
    @NonNull public final ConstraintLayout emojisTray;
    @NonNull public final ErrorTray loader;
    @NonNull public final RecyclerView emojisList;

    private EmojisViewBinding(@NonNull View root) {
        rootView = root;
        emojisTray = root.findViewById(R.id.emojis_tray);
        loader = root.findViewById(R.id.emojis_loader);
        emojisList = root.findViewById(R.id.emojis_list);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static EmojisViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_composer_emojis, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new EmojisViewBinding(root);
    }
}
