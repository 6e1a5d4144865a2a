/*
 * Binds the subscription-confirmed dialog's container and its close and confirm buttons. The
 * binding is only created through bind, which finds each view through a generic helper that throws
 * when a view is missing. The root is cast to LinearLayout and served through getRoot under that
 * type.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

/**
 * View binding of dialog_subscription_confirmed: the content container with its close and confirm
 * buttons.
 */
public final class DialogSubscriptionConfirmedBinding implements ViewBinding {
    /**
     * Public as well as returned by getRoot, so callers may use either.
     */
    @NonNull public final LinearLayout rootView;
    @NonNull public final LinearLayout container;
    @NonNull public final ImageView closeButton;
    @NonNull public final Button confirmButton;

    private DialogSubscriptionConfirmedBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout container, @NonNull ImageView closeButton,
            @NonNull Button confirmButton) {
        this.rootView = rootView;
        this.container = container;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Binds an inflated dialog_subscription_confirmed; throws NullPointerException naming the
     * first view the layout lacks.
     */
    @NonNull
    public static DialogSubscriptionConfirmedBinding bind(@NonNull View rootView) {
        // Java evaluates the arguments left to right, so the views are checked in the order
        // container, close button, confirm button.
        return new DialogSubscriptionConfirmedBinding((LinearLayout) rootView,
                find(rootView, R.id.container), find(rootView, R.id.close_button),
                find(rootView, R.id.confirm_button));
    }

    /**
     * Each call's T is inferred from the constructor parameter it fills. Because of erasure, a
     * view of the wrong class fails with ClassCastException at the call site, not in this method.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            // getResourceName gives the full package:type/entry form of the id, not the bare entry
            // name.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
