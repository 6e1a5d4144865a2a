/*
 * Binds several publication and request row layouts through one class. Its eight generic fields
 * are filled differently by each constructor, and variant records which layout is held: 0
 * follow-path request, 1 audio, 2 GIF, 3 the RelativeLayout-rooted layout, 4 video, or whatever
 * the general constructor is given. Each inflate factory inflates one layout without attaching it
 * unless asked, looks up every required child in a fixed order, and throws NullPointerException
 * naming the first child it cannot find. The variant-0 getters cast shared fields back to concrete
 * types, and getRoot casts rootLayout to the type the variant expects.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.telvero.android.R;
import com.telvero.android.conversations.widgets.AudioPlaybackView;
import com.telvero.android.ui_components.widgets.Avatar;
import com.telvero.android.ui_components.widgets.LoadingButtonSmall;

import de.hdodenhof.circleimageview.CircleImageView;
import views.RootViewProvider;
import viewutils.ViewFinder;

public final class PublicationItemBinding implements RootViewProvider {
    // Selects which of the layouts sharing this class is bound
    public final int variant;
    /**
     * Holds the avatar in variants 2 and 4, the audio player in variant 1, the actions layout in
     * variant 0 and a LinearLayout in variant 3. The other generic fields are reused the same way,
     * so read each one with the variant in mind.
     */
    public final View avatarView;
    public final View previewView;
    /**
     * Typed ViewGroup because variant 3 has a RelativeLayout root, while the typed constructors
     * for variants 0, 1, 2 and 4 take a ConstraintLayout.
     */
    public final ViewGroup rootLayout;
    /**
     * In variant 0 this is the approve button, which getApprove casts back. In variant 1 it is the
     * audio container frame, and in variant 3 a CircleImageView.
     */
    public final View shareButton;
    public final View sharedFromText;
    /**
     * Variant 0 keeps the decline button here, which getDismiss reads; variant 2 keeps the Lottie
     * loader and variant 4 the playback button.
     */
    public final View sharedImage;
    /**
     * Every constructor stores a TextView here: the publication time for audio, GIF and video
     * rows, and the path name for follow-path requests.
     */
    public final TextView timeText;
    /**
     * Holds a different widget in each variant: the approved mark for requests, the share button
     * for audio rows, the shared mark for GIF rows and the video preview for video rows.
     */
    public final View trailingView;

    /**
     * General constructor: the caller picks the variant and must pass a root whose class matches
     * what getRoot casts for that variant.
     */
    public PublicationItemBinding(ConstraintLayout constraintLayout, TextView textView, View view, View view2, View view3, View view4, TextView textView2, View view5, int variant) {
        this.variant = variant;
        this.rootLayout = constraintLayout;
        this.timeText = textView;
        this.avatarView = view;
        this.shareButton = view2;
        this.sharedImage = view3;
        this.previewView = view4;
        this.trailingView = textView2;
        this.sharedFromText = view5;
    }

    /**
     * Variant 0 argument order is approve, thumbnail, name, decline, approved mark, declined mark,
     * actions layout, and inflate passes them in exactly this order.
     */
    public PublicationItemBinding(ConstraintLayout constraintLayout, LoadingButtonSmall loadingButtonSmall, ImageView imageView, TextView textView, LoadingButtonSmall loadingButtonSmall2, ImageView imageView2, ImageView imageView3, ConstraintLayout constraintLayout2) {
        this.variant = 0;
        this.rootLayout = constraintLayout;
        this.shareButton = loadingButtonSmall;
        this.previewView = imageView;
        this.timeText = textView;
        this.sharedImage = loadingButtonSmall2;
        this.trailingView = imageView2;
        this.sharedFromText = imageView3;
        this.avatarView = constraintLayout2;
    }

    /**
     * The GIF preview goes into previewView, whereas in video rows previewView holds the shared
     * mark, so the same field means different things per variant.
     */
    public PublicationItemBinding(ConstraintLayout constraintLayout, Avatar avatar, ImageView imageView, ImageButton imageButton, ImageView imageView2, LottieAnimationView lottieAnimationView, TextView textView, TextView textView2) {
        this.variant = 2;
        this.rootLayout = constraintLayout;
        this.avatarView = avatar;
        this.previewView = imageView;
        this.shareButton = imageButton;
        this.trailingView = imageView2;
        this.sharedImage = lottieAnimationView;
        this.timeText = textView;
        this.sharedFromText = textView2;
    }

    /**
     * The audio player goes into avatarView and the real avatar into sharedImage, so in variant 1
     * avatarView is not an Avatar.
     */
    public PublicationItemBinding(ConstraintLayout constraintLayout, AudioPlaybackView audioPlaybackView, FrameLayout frameLayout, Avatar avatar, ImageButton imageButton, ImageView imageView, TextView textView, TextView textView2) {
        this.variant = 1;
        this.rootLayout = constraintLayout;
        this.avatarView = audioPlaybackView;
        this.shareButton = frameLayout;
        this.sharedImage = avatar;
        this.trailingView = imageButton;
        this.previewView = imageView;
        this.timeText = textView;
        this.sharedFromText = textView2;
    }

    /**
     * The only typed constructor with a RelativeLayout root, which matches the RelativeLayout cast
     * getRoot uses for variant 3.
     */
    public PublicationItemBinding(RelativeLayout relativeLayout, LinearLayout linearLayout, CircleImageView circleImageView, FrameLayout frameLayout, WebView webView, RecyclerView recyclerView, TextView textView, CardView cardView) {
        this.variant = 3;
        this.rootLayout = relativeLayout;
        this.avatarView = linearLayout;
        this.shareButton = circleImageView;
        this.sharedImage = frameLayout;
        this.previewView = webView;
        this.trailingView = recyclerView;
        this.timeText = textView;
        this.sharedFromText = cardView;
    }

    public PublicationItemBinding(ConstraintLayout constraintLayout, Avatar avatar, ImageButton imageButton, ImageView imageView, ImageButton imageButton2, TextView textView, TextView textView2, ImageView imageView2) {
        this.variant = 4;
        this.rootLayout = constraintLayout;
        this.avatarView = avatar;
        this.shareButton = imageButton;
        this.previewView = imageView;
        this.sharedImage = imageButton2;
        this.timeText = textView;
        this.sharedFromText = textView2;
        this.trailingView = imageView2;
    }

    public static PublicationItemBinding inflateAudio(LayoutInflater layoutInflater, RecyclerView recyclerView) {
        // Inflated without attaching; the parent only supplies layout parameters.
        View inflate = layoutInflater.inflate(R.layout.item_publication_audio, recyclerView, false);
        // Tracks the id of the view being looked up, reported if it is missing
        int missingId = R.id.audio_message;
        // Each step sets missingId before searching, so a null result falls straight through to
        // the throw with that id. For example, a missing imgShare skips every later lookup and
        // reports imgShare.
        AudioPlaybackView audioPlaybackView = (AudioPlaybackView) ViewFinder.findChildViewById(R.id.audio_message, inflate);
        if (audioPlaybackView != null) {
            missingId = R.id.audio_message_container;
            FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(R.id.audio_message_container, inflate);
            if (frameLayout != null) {
                missingId = R.id.companion_avatar;
                Avatar avatar = (Avatar) ViewFinder.findChildViewById(R.id.companion_avatar, inflate);
                if (avatar != null) {
                    missingId = R.id.imgShare;
                    ImageButton imageButton = (ImageButton) ViewFinder.findChildViewById(R.id.imgShare, inflate);
                    if (imageButton != null) {
                        missingId = R.id.imgShared;
                        ImageView imageView = (ImageView) ViewFinder.findChildViewById(R.id.imgShared, inflate);
                        if (imageView != null) {
                            missingId = R.id.publication_time;
                            TextView textView = (TextView) ViewFinder.findChildViewById(R.id.publication_time, inflate);
                            if (textView != null) {
                                missingId = R.id.txtSharedFrom;
                                TextView textView2 = (TextView) ViewFinder.findChildViewById(R.id.txtSharedFrom, inflate);
                                if (textView2 != null) {
                                    // Reached only when all seven children were found; the root
                                    // cast requires the layout's top element to be a
                                    // ConstraintLayout.
                                    return new PublicationItemBinding((ConstraintLayout) inflate, audioPlaybackView, frameLayout, avatar, imageButton, imageView, textView, textView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    public static PublicationItemBinding inflateGif(LayoutInflater layoutInflater, RecyclerView recyclerView) {
        // The same lookup chain as audio rows, but with a preview image and a Lottie loader in
        // place of the audio player and its container; it builds variant 2.
        View inflate = layoutInflater.inflate(R.layout.item_publication_gif, recyclerView, false);
        // Tracks the id of the view being looked up, reported if it is missing
        int missingId = R.id.companion_avatar;
        Avatar avatar = (Avatar) ViewFinder.findChildViewById(R.id.companion_avatar, inflate);
        if (avatar != null) {
            missingId = R.id.gif_preview;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(R.id.gif_preview, inflate);
            if (imageView != null) {
                missingId = R.id.imgShare;
                ImageButton imageButton = (ImageButton) ViewFinder.findChildViewById(R.id.imgShare, inflate);
                if (imageButton != null) {
                    missingId = R.id.imgShared;
                    ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(R.id.imgShared, inflate);
                    if (imageView2 != null) {
                        missingId = R.id.loader;
                        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findChildViewById(R.id.loader, inflate);
                        if (lottieAnimationView != null) {
                            missingId = R.id.publication_time;
                            TextView textView = (TextView) ViewFinder.findChildViewById(R.id.publication_time, inflate);
                            if (textView != null) {
                                missingId = R.id.txtSharedFrom;
                                TextView textView2 = (TextView) ViewFinder.findChildViewById(R.id.txtSharedFrom, inflate);
                                if (textView2 != null) {
                                    // Argument order follows the variant 2 constructor: avatar,
                                    // preview, share button, shared mark, loader, time,
                                    // shared-from text.
                                    return new PublicationItemBinding((ConstraintLayout) inflate, avatar, imageView, imageButton, imageView2, lottieAnimationView, textView, textView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    public static PublicationItemBinding inflateVideo(LayoutInflater layoutInflater, RecyclerView recyclerView) {
        // Video rows check seven children and build variant 4, with the video preview as the last
        // lookup.
        View inflate = layoutInflater.inflate(R.layout.item_publication_video, recyclerView, false);
        // Tracks the id of the view being looked up, reported if it is missing
        int missingId = R.id.companion_avatar;
        Avatar avatar = (Avatar) ViewFinder.findChildViewById(R.id.companion_avatar, inflate);
        if (avatar != null) {
            missingId = R.id.imgShare;
            ImageButton imageButton = (ImageButton) ViewFinder.findChildViewById(R.id.imgShare, inflate);
            if (imageButton != null) {
                missingId = R.id.imgShared;
                ImageView imageView = (ImageView) ViewFinder.findChildViewById(R.id.imgShared, inflate);
                if (imageView != null) {
                    missingId = R.id.playback_button;
                    ImageButton imageButton2 = (ImageButton) ViewFinder.findChildViewById(R.id.playback_button, inflate);
                    if (imageButton2 != null) {
                        missingId = R.id.publication_time;
                        TextView textView = (TextView) ViewFinder.findChildViewById(R.id.publication_time, inflate);
                        if (textView != null) {
                            missingId = R.id.txtSharedFrom;
                            TextView textView2 = (TextView) ViewFinder.findChildViewById(R.id.txtSharedFrom, inflate);
                            if (textView2 != null) {
                                missingId = R.id.video_preview;
                                ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(R.id.video_preview, inflate);
                                if (imageView2 != null) {
                                    // The variant 4 constructor stores the video preview in
                                    // trailingView and the playback button in sharedImage.
                                    return new PublicationItemBinding((ConstraintLayout) inflate, avatar, imageButton, imageView, imageButton2, textView, textView2, imageView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Variant 0, the follow-path request row (item_follow_path_request): approve and decline
     * buttons, the path's thumbnail and name, and the approved and declined marks in the actions
     * layout. Fails like the other inflaters, naming the first absent view.
     */
    public static PublicationItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Attaching only after inflating keeps the returned view the layout root, which the
        // ConstraintLayout cast needs.
        View inflate = layoutInflater.inflate(R.layout.item_follow_path_request, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        // Here the lookup is passed missingId itself, so the reported id and the searched id
        // cannot differ.
        int missingId = R.id.follow_path_btn_approve;
        LoadingButtonSmall approve = (LoadingButtonSmall) ViewFinder.findChildViewById(missingId, inflate);
        if (approve != null) {
            missingId = R.id.follow_path_thumbnail;
            ImageView thumbnail = (ImageView) ViewFinder.findChildViewById(missingId, inflate);
            if (thumbnail != null) {
                missingId = R.id.follow_path_name;
                TextView name = (TextView) ViewFinder.findChildViewById(missingId, inflate);
                if (name != null) {
                    missingId = R.id.follow_path_btn_decline;
                    LoadingButtonSmall decline = (LoadingButtonSmall) ViewFinder.findChildViewById(missingId, inflate);
                    if (decline != null) {
                        missingId = R.id.follow_path_img_approved;
                        ImageView approved = (ImageView) ViewFinder.findChildViewById(missingId, inflate);
                        if (approved != null) {
                            missingId = R.id.follow_path_img_declined;
                            ImageView declined = (ImageView) ViewFinder.findChildViewById(missingId, inflate);
                            if (declined != null) {
                                missingId = R.id.follow_path_actions;
                                ConstraintLayout actions = (ConstraintLayout) ViewFinder.findChildViewById(missingId, inflate);
                                if (actions != null) {
                                    return new PublicationItemBinding((ConstraintLayout) inflate, approve, thumbnail, name, decline, approved, declined, actions);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /** Variant 0: the approve button of a follow-path request. */
    public LoadingButtonSmall getApprove() {
        // Casts without checking the variant, so on a variant 1 row, whose shareButton is a
        // FrameLayout, this throws ClassCastException.
        return (LoadingButtonSmall) this.shareButton;
    }

    /** Variant 0: the decline button of a follow-path request. */
    public LoadingButtonSmall getDismiss() {
        // On a variant 2 row sharedImage is the Lottie loader, so this cast fails there.
        return (LoadingButtonSmall) this.sharedImage;
    }

    /** Variant 0: the mark shown once the request is approved. */
    public ImageView getFollowPathImgApproved() {
        return (ImageView) this.trailingView;
    }

    /** Variant 0: the mark shown once the request is declined. */
    public ImageView getFollowPathImgDeclined() {
        // In variants 1, 2 and 4 sharedFromText is a TextView, so these mark getters only hold for
        // variant 0.
        return (ImageView) this.sharedFromText;
    }

    public ConstraintLayout getConstraintLayout() {
        // Every branch casts rootLayout, so the branches differ only in whether the cast succeeds;
        // a variant 3 RelativeLayout root would throw here.
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.rootLayout;
            case 1:
                return (ConstraintLayout) this.rootLayout;
            case 2:
                return (ConstraintLayout) this.rootLayout;
            case 4:
                return (ConstraintLayout) this.rootLayout;
            default:
                return (ConstraintLayout) this.rootLayout;
        }
    }

    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0:
                return getConstraintLayout();
            case 1:
                return getConstraintLayout();
            case 2:
                return getConstraintLayout();
            case 3:
                // Variant 3 skips getConstraintLayout, so its RelativeLayout root is returned
                // without a ConstraintLayout cast.
                return (RelativeLayout) this.rootLayout;
            case 4:
                return getConstraintLayout();
            case 5:
                return (FrameLayout) this.rootLayout;
            case 6:
                return (LinearLayout) this.rootLayout;
            default:
                return getConstraintLayout();
        }
    }
}
