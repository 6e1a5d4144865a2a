/*
 * Collects the three views of a profile action row so callers reach them as fields; the class only
 * stores the views it is handed and looks nothing up.
 */
package contactprofile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of item_action_field_contact_profile: the tappable row (firstView) with the
 * action's title (secondView) and body (thirdView).
 */
public final class ProfileActionRowBinding implements ViewBinding {
    @NonNull public final LinearLayout firstView;
    @NonNull public final TextView secondView;
    @NonNull public final TextView thirdView;

    public ProfileActionRowBinding(@NonNull LinearLayout firstView, @NonNull TextView secondView, @NonNull TextView thirdView) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The row's LinearLayout serves as the root, so there is no separate root field and
        // getRoot returns the same object as firstView.
        return firstView;
    }
}
