package databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

/**
 * Binding of view_text_format, the text editor's format bar: align (arrowView), background mode
 * (extraView), the font list (nameView) and the colour palette (iconView).
 */
public final class TextFormatBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ImageButton arrowView;
    @NonNull public final ImageButton extraView;
    @NonNull public final RecyclerView nameView;
    @NonNull public final RecyclerView iconView;

    private TextFormatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton arrowView, @NonNull ImageButton extraView,
                              @NonNull RecyclerView nameView, @NonNull RecyclerView iconView) {
        this.rootView = rootView;
        this.arrowView = arrowView;
        this.extraView = extraView;
        this.nameView = nameView;
        this.iconView = iconView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Throws when the bar lacks one of its views; the root must be a ConstraintLayout. */
    @NonNull
    public static TextFormatBinding bindTextEditor(@NonNull View root) {
        return new TextFormatBinding((ConstraintLayout) root, find(root, R.id.imgAlignText), find(root, R.id.imgTextBackgroundMode),
                find(root, R.id.rvFonts), find(root, R.id.rvPalette));
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View root, int id) {
        V view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
