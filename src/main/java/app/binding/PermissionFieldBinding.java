/*
 * Binds one permission row whose root is a LinearLayout holding a switch, a heading and a
 * subtitle. Only bind is offered, so the row is inflated elsewhere and its root handed in. bind
 * finds the three views in order, throws when one is absent, and casts the root to LinearLayout,
 * which getRoot then returns with that type.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

import views.ViewLookup;

/**
 * Binding of a kid permission row of a contact profile: the switch, the heading shown above the
 * first row and the subtitle.
 */
public final class PermissionFieldBinding implements ViewBinding {
    /**
     * Typed as LinearLayout so getRoot gives callers the layout type without a cast.
     */
    @NonNull private final LinearLayout rootView;
    /**
     * The switch's checked state is the row's value.
     */
    @NonNull public final SwitchCompat permissionFieldValue;
    @NonNull public final TextView permissionHeadingTxt;
    @NonNull public final TextView permissionSubtitle;

    public PermissionFieldBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat permissionFieldValue, @NonNull TextView permissionHeadingTxt, @NonNull TextView permissionSubtitle) {
        this.rootView = rootView;
        this.permissionFieldValue = permissionFieldValue;
        this.permissionHeadingTxt = permissionHeadingTxt;
        this.permissionSubtitle = permissionSubtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Throws NullPointerException naming the first required view the layout lacks. */
    @NonNull
    public static PermissionFieldBinding bind(@NonNull View view) {
        // Each cast precedes its null check, so a wrong widget type raises ClassCastException
        // instead of the missing-view exception.
        SwitchCompat permissionFieldValue = (SwitchCompat) ViewLookup.findChildViewById(R.id.permission_field_value, view);
        if (permissionFieldValue == null) throw missing(view, R.id.permission_field_value);
        TextView permissionHeadingTxt = (TextView) ViewLookup.findChildViewById(R.id.permission_heading_txt, view);
        if (permissionHeadingTxt == null) throw missing(view, R.id.permission_heading_txt);
        TextView permissionSubtitle = (TextView) ViewLookup.findChildViewById(R.id.permission_subtitle, view);
        if (permissionSubtitle == null) throw missing(view, R.id.permission_subtitle);
        // The root cast runs only after all three children were found, and throws
        // ClassCastException when the passed view is not a LinearLayout.
        return new PermissionFieldBinding((LinearLayout) view, permissionFieldValue, permissionHeadingTxt, permissionSubtitle);
    }

    private static NullPointerException missing(View view, int id) {
        // An id unknown to the view's resources makes getResourceName throw
        // Resources.NotFoundException instead of building this exception.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
