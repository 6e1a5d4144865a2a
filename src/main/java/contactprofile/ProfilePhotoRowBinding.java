package contactprofile;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.ui_components.widgets.MiniAddAvatar;

/**
 * View binding of item_photo_contact_profile: the avatar (arrowView), the progress shown while a
 * photo change runs (extraView), the name under it and the quoted nickname.
 */
public final class ProfilePhotoRowBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final MiniAddAvatar arrowView;
    @NonNull public final ProgressBar extraView;
    @NonNull public final TextView addPhotoSubtitle;
    @NonNull public final TextView nickname;

    public ProfilePhotoRowBinding(@NonNull ConstraintLayout rootView, @NonNull MiniAddAvatar arrowView, @NonNull ProgressBar extraView,
            @NonNull TextView addPhotoSubtitle, @NonNull TextView nickname) {
        this.rootView = rootView;
        this.arrowView = arrowView;
        this.extraView = extraView;
        this.addPhotoSubtitle = addPhotoSubtitle;
        this.nickname = nickname;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
