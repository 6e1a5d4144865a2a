/*
 * Holds the views of a call-controls layout (a root group plus cancel, audio, lens and video
 * controls) and records in kind which constructor built it, so getRoot can cast the root to the
 * matching layout class. Five constructors take different concrete view types: three take kind
 * from the caller, and two fix it at 7 and 1. bind looks up four ImageViews by ID under a
 * RelativeLayout root and builds kind 6, throwing if any of them is absent. Callers read the
 * public final fields directly, and nothing changes after construction.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

import viewutils.ViewFinder;

public final class CallControlsBinding implements ViewBinding {
    /**
     * Tag for the layout variant. getRoot switches on it and treats 0, 2 and 6 as RelativeLayout
     * roots and every other value as a ConstraintLayout root.
     */
    public final int kind;
    @NonNull public final ViewGroup rootView;
    @NonNull public final View cancelButton;
    @Nullable public final View lensButton;
    @Nullable public final View videoButton;
    @Nullable public final View audioButton;


    /**
     * Builds a binding over a RelativeLayout root with the caller's kind; bind uses this
     * constructor with kind 6. Audio comes before lens in its parameters, unlike the next two
     * constructors.
     */
    public CallControlsBinding(@NonNull RelativeLayout rootView,

    @NonNull View cancelButton, @NonNull View audioButton, @NonNull View lensButton,

    @NonNull View videoButton, int kind) {
        this.kind = kind;
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.audioButton = audioButton;
        this.lensButton = lensButton;
        this.videoButton = videoButton;
    }

    /**
     * ConstraintLayout variant in which the video control is an ImageView and the audio control a
     * TextView. kind comes from the caller.
     */
    public CallControlsBinding(@NonNull ConstraintLayout rootView,

    @NonNull View cancelButton, @NonNull View lensButton, @NonNull ImageView videoButton,

    @NonNull TextView audioButton, int kind) {
        this.kind = kind;
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.lensButton = lensButton;
        this.videoButton = videoButton;
        this.audioButton = audioButton;
    }

    /**
     * ConstraintLayout variant with audio and lens both as TextViews, and kind from the caller. It
     * differs from the previous constructor only in the fourth parameter's type (TextView here,
     * ImageView there), so the static type of that argument decides which overload runs.
     */
    public CallControlsBinding(@NonNull ConstraintLayout rootView,

    @NonNull View cancelButton, @NonNull View videoButton, @NonNull TextView audioButton,

    @NonNull TextView lensButton, int kind) {
        this.kind = kind;
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.videoButton = videoButton;
        this.audioButton = audioButton;
        this.lensButton = lensButton;
    }

    /**
     * Fixes kind 7, which getRoot maps to the ConstraintLayout root.
     */
    public CallControlsBinding(@NonNull ConstraintLayout rootView,

    @NonNull TextView audioButton, @NonNull ImageView cancelButton, @NonNull TextView lensButton,

    @NonNull TextView videoButton) {
        this.kind = 7;
        this.rootView = rootView;
        this.audioButton = audioButton;
        this.cancelButton = cancelButton;
        this.lensButton = lensButton;
        this.videoButton = videoButton;
    }

    /**
     * Fixes kind 1. It takes the same control types as the kind-7 constructor but in another
     * order, so overloads are told apart by where the ImageViews sit.
     */
    public CallControlsBinding(@NonNull ConstraintLayout rootView,

    @NonNull TextView audioButton, @NonNull TextView lensButton, @NonNull ImageView cancelButton,

    @NonNull ImageView videoButton) {
        this.kind = 1;
        this.rootView = rootView;
        this.audioButton = audioButton;
        this.lensButton = lensButton;
        this.cancelButton = cancelButton;
        this.videoButton = videoButton;
    }

    /**
     * Resolves the required controls in a fixed order: cancel, audio, lens, video. id is set
     * before each lookup, so when a lookup returns null and control leaves the labelled block, id
     * still names the view that was missing. Example: cancel and audio are found but lens is
     * absent, so id is btn_toggle_lens and the message ends with that resource's full name. root
     * must be a RelativeLayout, or the cast throws ClassCastException.
     */
    public static CallControlsBinding bind(@NonNull View root) {
        int id;
        missingId: {
            id = R.id.btn_cancel_call;
            @Nullable ImageView btnCancelCall =
                    (ImageView) ViewFinder.findChildView(R.id.btn_cancel_call, root);
            if (btnCancelCall != null) {
                id = R.id.btn_toggle_audio;
                @Nullable ImageView btnToggleAudio =
                        (ImageView) ViewFinder.findChildView(R.id.btn_toggle_audio, root);
                if (btnToggleAudio != null) {
                    id = R.id.btn_toggle_lens;
                    @Nullable ImageView btnToggleLens =
                            (ImageView) ViewFinder.findChildView(R.id.btn_toggle_lens, root);
                    if (btnToggleLens != null) {
                        id = R.id.btn_toggle_video;
                        @Nullable ImageView btnToggleVideo =
                                (ImageView) ViewFinder.findChildView(R.id.btn_toggle_video, root);
                        if (btnToggleVideo != null) {
                            return new CallControlsBinding((RelativeLayout) root,

                                    btnCancelCall, btnToggleAudio, btnToggleLens, btnToggleVideo, 6);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the int ID into its
        // package:type/entry name for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Every branch casts rootView to RelativeLayout, so kind does not change the result. getRoot
     * calls this only for kinds 0, 2 and 6.
     */
    @NonNull
    public final RelativeLayout getRelativeRoot() {
        switch (kind) {
            case 0:
                return (RelativeLayout) rootView;
            case 2:
                return (RelativeLayout) rootView;
            default:
                return (RelativeLayout) rootView;
        }
    }

    /**
     * Every branch casts rootView to ConstraintLayout. getRoot calls this for every kind except 0,
     * 2 and 6.
     */
    @NonNull
    public final ConstraintLayout getConstraintRoot() {
        switch (kind) {
            case 1:
                return (ConstraintLayout) rootView;
            case 3:
                return (ConstraintLayout) rootView;
            case 4:
                return (ConstraintLayout) rootView;
            case 5:
                return (ConstraintLayout) rootView;
            case 7:
                return (ConstraintLayout) rootView;
            default:
                return (ConstraintLayout) rootView;
        }
    }

    /**
     * Kinds 0, 2 and 6 go through getRelativeRoot, and any other value, listed or not, goes
     * through getConstraintRoot. A kind-6 binding from bind therefore returns its RelativeLayout.
     */
    @NonNull
    @Override
    public View getRoot() {
        switch (kind) {
            default:
                 return getConstraintRoot();
            case 1:
                 return getConstraintRoot();
            case 7:
                 return getConstraintRoot();
            case 3:
                 return getConstraintRoot();
            case 4:
                 return getConstraintRoot();
            case 5:
                 return getConstraintRoot();
            case 0:
                 return getRelativeRoot();
            case 6:
                 return getRelativeRoot();
            case 2:
                 return getRelativeRoot();
        }
    }
}
