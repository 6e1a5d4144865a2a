/*
 * Holds typed references to the three views of the mini avatar layout so callers reach them
 * without repeated lookups. A binding comes from inflate, which inflates the layout and hands its
 * root to bind, or from bind called directly on a view inflated elsewhere. bind looks each
 * required view up under the root and raises the exception built by missing when one is absent. It
 * constructs the binding only after all three are found, so a binding it returns never holds a
 * null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import de.hdodenhof.circleimageview.CircleImageView;

import views.ViewLookup;

/**
 * Binding of telvero_mini_add_avatar.xml: the small add or edit button, the initial shown without
 * a picture and the round picture.
 */
public final class MiniAddAvatarBinding implements ViewBinding {
    /**
     * The root is kept private and reached through getRoot; the three public fields are the
     * children callers work with.
     */
    @NonNull private final View rootView;
    @NonNull public final ImageView addAvatarMiniBtn;
    @NonNull public final TextView addMiniAvatarInitial;
    @NonNull public final CircleImageView addMiniAvatarImg;

    public MiniAddAvatarBinding(@NonNull View rootView, @NonNull ImageView addAvatarMiniBtn, @NonNull TextView addMiniAvatarInitial, @NonNull CircleImageView addMiniAvatarImg) {
        this.rootView = rootView;
        this.addAvatarMiniBtn = addAvatarMiniBtn;
        this.addMiniAvatarInitial = addMiniAvatarInitial;
        this.addMiniAvatarImg = addMiniAvatarImg;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MiniAddAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater build layout params for the
        // parent's type without adding the view, so the returned view is the layout's own root and
        // bind receives it.
        View root = inflater.inflate(R.layout.telvero_mini_add_avatar, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws NullPointerException naming the first required view the layout lacks. */
    @NonNull
    public static MiniAddAvatarBinding bind(@NonNull View view) {
        // The cast runs before the null check, so a view with this id but another type fails with
        // ClassCastException rather than the missing-view exception; a null result passes the cast
        // unchanged.
        ImageView addAvatarMiniBtn = (ImageView) ViewLookup.findChildViewById(R.id.add_avatar_mini_btn, view);
        if (addAvatarMiniBtn == null) throw missing(view, R.id.add_avatar_mini_btn);
        TextView addMiniAvatarInitial = (TextView) ViewLookup.findChildViewById(R.id.add_avatar_mini_initial, view);
        if (addMiniAvatarInitial == null) throw missing(view, R.id.add_avatar_mini_initial);
        CircleImageView addMiniAvatarImg = (CircleImageView) ViewLookup.findChildViewById(R.id.add_mini_avatar_img, view);
        if (addMiniAvatarImg == null) throw missing(view, R.id.add_mini_avatar_img);
        // The root keeps its View type, so any root type in the layout is accepted.
        return new MiniAddAvatarBinding((View) view, addAvatarMiniBtn, addMiniAvatarInitial, addMiniAvatarImg);
    }

    private static NullPointerException missing(View view, int id) {
        // getResourceName returns the full name in package:type/entry form, and throws
        // Resources.NotFoundException if the id is unknown to the view's resources.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
