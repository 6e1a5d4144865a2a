/*
 * Binds a layout of a ProgressBar and a TextView under a root ConstraintLayout. The static bind
 * finds both children by id inside the given view, or throws naming the first id it could not
 * find. Two constructors differ only in argument order, and getRoot goes through getLayout, which
 * returns the root for either kind.
 */
package app.layout.bindings;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvero.android.R;

import androidx.viewbinding.ViewBinding;
import views.ViewLookup;

public final class ProgressBinding implements ViewBinding {
    // tells which constructor built this binding
    public final int kind;
    public final ConstraintLayout root;
    public final ProgressBar progressBar;
    public final TextView progressText;

    public ProgressBinding(ConstraintLayout root, ProgressBar progressBar, TextView progressText) {
        this.kind = 1;
        this.root = root;
        this.progressBar = progressBar;
        this.progressText = progressText;
    }

    public final ConstraintLayout getLayout() {
        if (this.kind != 0) {
            return this.root;
        }
        return this.root;
    }

    @Override
    public final View getRoot() {
        if (this.kind != 0) {
            return getLayout();
        }
        return getLayout();
    }

    public static ProgressBinding bind(View view) {
        // the id of the first missing child is reported
        int i = R.id.progressBar;
        ProgressBar progressBar = (ProgressBar) ViewLookup.findView(R.id.progressBar, view);
        if (progressBar != null) {
            i = R.id.txtProgress;
            TextView textView = (TextView) ViewLookup.findView(R.id.txtProgress, view);
            if (textView != null) {
                // The given view is cast to ConstraintLayout, so calling bind on another root type
                // throws ClassCastException even when both children exist.
                return new ProgressBinding((ConstraintLayout) view, progressBar, textView);
            }
        }
        // Example: if the bar is found but the text is not, i has already moved to
        // R.id.txtProgress, so the message names that id.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ProgressBinding(ConstraintLayout root, TextView progressText, ProgressBar progressBar) {
        this.kind = 0;
        this.root = root;
        this.progressText = progressText;
        this.progressBar = progressBar;
    }
}
