package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

import views.ViewLookup;

/**
 * Binding of the contact profile row that offers to merge a kid's anonymous account: its text,
 * which is also the button.
 */
public final class MergeDummyRowBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView mergeText;

    public MergeDummyRowBinding(@NonNull LinearLayout rootView, @NonNull TextView mergeText) {
        this.rootView = rootView;
        this.mergeText = mergeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Throws NullPointerException naming the first required view the layout lacks. */
    @NonNull
    public static MergeDummyRowBinding bind(@NonNull View view) {
        TextView mergeText = (TextView) ViewLookup.findChildViewById(R.id.txtMergeDummy, view);
        if (mergeText == null) throw missing(view, R.id.txtMergeDummy);
        return new MergeDummyRowBinding((LinearLayout) view, mergeText);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
