/*
 * Inflates and binds publication list items in two forms: image (kind 0) and sticker (kind 1).
 * Each form has an avatar, share button, shared-from text and icon, loader and time label. Each
 * factory inflates its layout against the RecyclerView without attaching it, finds seven required
 * children in a set order, and throws NullPointerException naming the first one missing. Image
 * items keep the preview in imagePreview and the shared icon in sharedIcon, while sticker items
 * keep the shared icon in imagePreview and the sticker preview in sharedIcon. getRoot returns the
 * inflated ConstraintLayout for both forms.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.Avatar;

import viewutils.ViewFinder;

public final class PublicationItemBinding2 implements ViewBinding {
    public final int kind;
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final Avatar avatar;
    @Nullable public final ImageView imagePreview;
    @Nullable public final ImageButton shareButton;
    @Nullable public final TextView sharedFromView;
    @NonNull public final LottieAnimationView loader;
    @NonNull public final TextView timeView;
    @Nullable public final ImageView sharedIcon;

    /**
     * Kind 1, used by bindStickerItem. The first ImageView argument (imgShared) goes into
     * imagePreview and the later one (the sticker preview) into sharedIcon. Its parameter types
     * differ from the kind-0 constructor, so the argument types alone pick the overload.
     */
    public PublicationItemBinding2(@NonNull ConstraintLayout rootView,

    @NonNull Avatar avatar, @NonNull ImageButton shareButton, @Nullable ImageView sharedIcon,

    @NonNull LottieAnimationView loader, @NonNull TextView timeView, @Nullable ImageView sharedIcon2,

    @Nullable TextView sharedFromView) {
        this.kind = 1;
        this.rootView = rootView;
        this.avatar = avatar;
        this.shareButton = shareButton;
        this.imagePreview = sharedIcon;
        this.loader = loader;
        this.timeView = timeView;
        this.sharedIcon = sharedIcon2;
        this.sharedFromView = sharedFromView;
    }

    /**
     * Kind 0, used by bindImageItem. Each image-item view lands in the field of the same role.
     */
    public PublicationItemBinding2(@NonNull ConstraintLayout rootView,

    @NonNull Avatar avatar, @NonNull ImageView imagePreview, @Nullable ImageButton shareButton,

    @Nullable ImageView sharedIcon, @NonNull LottieAnimationView loader, @NonNull TextView timeView,

    @Nullable TextView sharedFromView) {
        this.kind = 0;
        this.rootView = rootView;
        this.avatar = avatar;
        this.imagePreview = imagePreview;
        this.shareButton = shareButton;
        this.sharedIcon = sharedIcon;
        this.loader = loader;
        this.timeView = timeView;
        this.sharedFromView = sharedFromView;
    }

    /**
     * Inflates item_publication_image with body as parent for layout params but attachToRoot
     * false, so the view is returned unattached. Lookups run in the order avatar, image_preview,
     * imgShare, imgShared, loader, publication_time, txtSharedFrom. id is set before each one, so
     * the message names the first absent view. Example: if imgShared is missing, the three earlier
     * lookups succeed and the exception names imgShared's resource.
     */
    public static PublicationItemBinding2 bindImageItem(@NonNull LayoutInflater inflater,

    @NonNull RecyclerView body) {
        int id;
        View view = inflater.inflate(R.layout.item_publication_image, body, false);
        missingId: {
            id = R.id.companion_avatar;
            @Nullable Avatar companionAvatar =
                    (Avatar) ViewFinder.findChildView(R.id.companion_avatar, view);
            if (companionAvatar != null) {
                id = R.id.image_preview;
                @Nullable ImageView imagePreview =
                        (ImageView) ViewFinder.findChildView(R.id.image_preview, view);
                if (imagePreview != null) {
                    id = R.id.imgShare;
                    @Nullable ImageButton imgShare =
                            (ImageButton) ViewFinder.findChildView(R.id.imgShare, view);
                    if (imgShare != null) {
                        id = R.id.imgShared;
                        @Nullable ImageView imgShared =
                                (ImageView) ViewFinder.findChildView(R.id.imgShared, view);
                        if (imgShared != null) {
                            id = R.id.loader;
                            @Nullable LottieAnimationView loader =
                                    (LottieAnimationView) ViewFinder.findChildView(R.id.loader, view);
                            if (loader != null) {
                                id = R.id.publication_time;
                                @Nullable TextView publicationTime =
                                        (TextView) ViewFinder.findChildView(R.id.publication_time, view);
                                if (publicationTime != null) {
                                    id = R.id.txtSharedFrom;
                                    @Nullable TextView txtSharedFrom =
                                            (TextView) ViewFinder.findChildView(R.id.txtSharedFrom, view);
                                    if (txtSharedFrom != null) {
                                        // The inflated root must be a ConstraintLayout; otherwise
                                        // this cast throws ClassCastException even though every
                                        // lookup passed.
                                        return new PublicationItemBinding2((ConstraintLayout) view,

                                                companionAvatar, imagePreview, imgShare, imgShared, loader,
                                                publicationTime, txtSharedFrom);
                                    }
                                }
                            }
                        }}
                }}
        }
        // Reached only after a lookup returned null; id holds that view's ID.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Uses the same scheme for item_publication_sticker, with sticker_preview in place of
     * image_preview and looked up after publication_time. So when several views are missing, the
     * order of checks decides which one is reported.
     */
    public static PublicationItemBinding2 bindStickerItem(@NonNull LayoutInflater inflater,

    @NonNull RecyclerView body) {
        int id;
        View view = inflater.inflate(R.layout.item_publication_sticker, body, false);
        missingId: {
            id = R.id.companion_avatar;
            @Nullable Avatar companionAvatar =
                    (Avatar) ViewFinder.findChildView(R.id.companion_avatar, view);
            if (companionAvatar != null) {
                id = R.id.imgShare;
                @Nullable ImageButton imgShare =
                        (ImageButton) ViewFinder.findChildView(R.id.imgShare, view);
                if (imgShare != null) {
                    id = R.id.imgShared;
                    @Nullable ImageView imgShared =
                            (ImageView) ViewFinder.findChildView(R.id.imgShared, view);
                    if (imgShared != null) {
                        id = R.id.loader;
                        @Nullable LottieAnimationView loader =
                                (LottieAnimationView) ViewFinder.findChildView(R.id.loader, view);
                        if (loader != null) {
                            id = R.id.publication_time;
                            @Nullable TextView publicationTime =
                                    (TextView) ViewFinder.findChildView(R.id.publication_time, view);
                            if (publicationTime != null) {
                                id = R.id.sticker_preview;
                                @Nullable ImageView stickerPreview =
                                        (ImageView) ViewFinder.findChildView(R.id.sticker_preview, view);
                                if (stickerPreview != null) {
                                    id = R.id.txtSharedFrom;
                                    @Nullable TextView txtSharedFrom =
                                            (TextView) ViewFinder.findChildView(R.id.txtSharedFrom, view);
                                    if (txtSharedFrom != null) {
                                        // These argument types match only the kind-1 constructor,
                                        // which puts imgShared in imagePreview and stickerPreview
                                        // in sharedIcon.
                                        return new PublicationItemBinding2((ConstraintLayout) view,

                                                companionAvatar, imgShare, imgShared, loader, publicationTime,
                                                stickerPreview, txtSharedFrom);
                                    }
                                }
                            }
                        }}
                }}
        }
        String missingId = view.getResources().getResourceName(id);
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

    /**
     * Returns the ConstraintLayout root for every kind.
     */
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
