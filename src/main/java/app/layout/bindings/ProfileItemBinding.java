/*
 * Holds the views of a profile item under a root ConstraintLayout: an avatar, a name text, a menu
 * button, left and right column layouts and an inner container. All are assigned once in the
 * constructor, and getRoot returns the outer layout.
 */
package app.layout.bindings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvero.android.ui_components.widgets.Avatar;

import androidx.viewbinding.ViewBinding;

public final class ProfileItemBinding implements ViewBinding {
    public final Avatar avatar;
    public final ConstraintLayout container;
    public final LinearLayout leftColumn;
    public final ImageButton menuButton;
    public final TextView nameText;
    public final LinearLayout rightColumn;
    public final ConstraintLayout rootView;

    /**
     * The first ConstraintLayout is the root returned by getRoot and the last is the inner
     * container; the two LinearLayouts map in order to the left and then the right column.
     */
    public ProfileItemBinding(ConstraintLayout constraintLayout, Avatar avatar, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, ImageButton imageButton, ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
        this.avatar = avatar;
        this.leftColumn = linearLayout;
        this.rightColumn = linearLayout2;
        this.nameText = textView;
        this.menuButton = imageButton;
        this.container = constraintLayout2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
