/*
 * Binds a title bar made of a back ImageView and a title TextView under a ConstraintLayout root.
 * bind finds both by ID, back button first, and throws NullPointerException naming the first one
 * missing; otherwise it builds a kind-1 binding. kind does not affect getRoot, which returns the
 * root for every value.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

import viewutils.ViewFinder;

public final class TitleBarBinding implements ViewBinding {
    public final int kind;
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ImageView backButton;
    @NonNull public final TextView titleView;


    public TitleBarBinding(@NonNull ConstraintLayout rootView,

    @NonNull ImageView backButton, @NonNull TextView titleView, int kind) {
        this.kind = kind;
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleView = titleView;
    }

    /**
     * id is reassigned before each lookup so that on failure it names the missing view; for
     * example, a layout lacking title_txt yields a message with title_txt's full resource name.
     * root must be a ConstraintLayout, or the cast throws ClassCastException.
     */
    public static TitleBarBinding bind(@NonNull View root) {
        int id;
        missingId: {
            id = R.id.btn_back;
            @Nullable ImageView btnBack =
                    (ImageView) ViewFinder.findChildView(R.id.btn_back, root);
            if (btnBack != null) {
                id = R.id.title_txt;
                @Nullable TextView titleTxt =
                        (TextView) ViewFinder.findChildView(R.id.title_txt, root);
                if (titleTxt != null) {
                    return new TitleBarBinding((ConstraintLayout) root,

                            btnBack, titleTxt, 1);
                }
            }}
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Both branches return rootView.
     */
    @NonNull
    public final ConstraintLayout getConstraintRoot() {
        switch (kind) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }

    @NonNull
    @Override
    public View getRoot() {
        switch (kind) {
            default:
                 return getConstraintRoot();
            case 1:
                 return getConstraintRoot();
        }
    }
}
