/*
 * Bundles the views of either a camera capture screen (kind 0) or a second screen with a list,
 * loader and text views (kind 1), with kind recording which constructor ran. Fields are typed
 * loosely (View, ViewGroup, Object) so both sets fit, and typed getters cast them back for the
 * capture screen. bind builds kind 0 from a RelativeLayout root. For that kind getRoot returns the
 * root held in loadingButton, because the kind-0 constructor stores the layout root there rather
 * than in rootView.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.telvero.android.service.media.camera.CameraTextureView;
import com.telvero.android.service.media.widget.VideoPhotoSelectorView;
import com.telvero.android.ui_components.widgets.LoadingButton;
import com.telvero.android.ui_components.widgets.RecordingProgressButton;

import app.binding3.ClubPriceBinding;
import com.telvero.android.R;

public final class CameraBinding implements ViewBinding {
    public final int kind;
    @NonNull public final ViewGroup loadingButton;
    @Nullable public final View recordingButton;
    @NonNull public final ImageView imageView;
    @Nullable public final ImageView flashButton;
    /**
     * Typed Object because kind 1 stores a nested StickerPackHeaderBinding here rather than a
     * view.
     */
    @Nullable public final Object relativeContainer;
    /**
     * Typed Object because kind 1 stores a nested ClubPriceBinding here, while kind 0 stores a
     * CameraTextureView.
     */
    @NonNull public final Object cameraView;
    @NonNull public final ConstraintLayout rootView;
    @Nullable public final View overlayView;
    @Nullable public final View photoSelector;
    @NonNull public final ViewGroup videoSelector;
    @NonNull public final View captionView;

    /**
     * Kind 0. The first parameter is the layout root and is kept in loadingButton, which getRoot
     * returns for this kind; rootView receives an inner ConstraintLayout.
     */
    public CameraBinding(@NonNull RelativeLayout loadingButton,

    @NonNull RecordingProgressButton recordingButton, @Nullable ImageView imageView,

    @Nullable ImageButton flashButton, @Nullable RelativeLayout relativeContainer,

    @NonNull CameraTextureView cameraView, @NonNull ConstraintLayout rootView,

    @NonNull ImageView overlayView, @NonNull VideoPhotoSelectorView photoSelector,

    @NonNull VideoPhotoSelectorView videoSelector, @NonNull VideoPhotoSelectorView captionView) {
        this.kind = 0;
        this.loadingButton = loadingButton;
        this.recordingButton = recordingButton;
        this.imageView = imageView;
        this.flashButton = flashButton;
        this.relativeContainer = relativeContainer;
        this.cameraView = cameraView;
        this.rootView = rootView;
        this.overlayView = overlayView;
        this.photoSelector = photoSelector;
        this.videoSelector = videoSelector;
        this.captionView = captionView;
    }

    /**
     * Kind 1. rootView is the real root and getRoot returns it. relativeContainer and cameraView
     * receive nested bindings instead of views.
     */
    public CameraBinding(@NonNull ConstraintLayout rootView,

    @NonNull LoadingButton loadingButton, @NonNull ImageView imageView,

    @NonNull StickerPackHeaderBinding relativeContainer, @NonNull TextView recordingButton,

    @NonNull View overlayView, @NonNull LottieAnimationView flashButton,

    @NonNull ClubPriceBinding cameraView, @NonNull TextView photoSelector,

    @NonNull RecyclerView videoSelector, @NonNull TextView captionView) {
        this.kind = 1;
        this.rootView = rootView;
        this.loadingButton = loadingButton;
        this.imageView = imageView;
        this.relativeContainer = relativeContainer;
        this.recordingButton = recordingButton;
        this.overlayView = overlayView;
        this.flashButton = flashButton;
        this.cameraView = cameraView;
        this.photoSelector = photoSelector;
        this.videoSelector = videoSelector;
        this.captionView = captionView;
    }

    /** Kind 0 over the capture screen's layout (fragment_media_capture). */
    @NonNull
    public static CameraBinding bind(@NonNull View view) {
        // Uses findViewById with the result type inferred from each parameter, and makes no
        // presence check, so any absent ID arrives as null. Argument order maps IDs to fields:
        // capture_btn to recordingButton, browse_gallery to imageView, toggle_lens_btn to
        // flashButton, controls to relativeContainer, camera_view to cameraView, bottom_bar to
        // rootView, close_btn to overlayView, and the three toggle_mode views to photoSelector,
        // videoSelector and captionView.
        return new CameraBinding((RelativeLayout) view, view.findViewById(R.id.capture_btn), view.findViewById(R.id.media_capture_browse_gallery),
            view.findViewById(R.id.toggle_lens_btn), view.findViewById(R.id.media_capture_controls), view.findViewById(R.id.media_capture_camera_view),
            view.findViewById(R.id.media_capture_bottom_bar), view.findViewById(R.id.media_capture_close_btn), view.findViewById(R.id.toggle_mode_btn),
            view.findViewById(R.id.toggle_mode_btn_left_side), view.findViewById(R.id.toggle_mode_btn_right_side));
    }

    /** The capture screen's views (kind 0) under the names its code uses. */
    public RecordingProgressButton getCaptureBtn() { return (RecordingProgressButton) recordingButton; }
    /**
     * These getters cast fields back to their kind-0 types. On a kind-1 binding the casts throw
     * ClassCastException where the stored type differs; for example, flashButton holds a
     * LottieAnimationView there, so getToggleLensBtn fails.
     */
    public ImageButton getToggleLensBtn() { return (ImageButton) flashButton; }
    public ImageView getMediaCaptureBrowseGallery() { return imageView; }
    public ImageView getMediaCaptureCloseBtn() { return (ImageView) overlayView; }
    public VideoPhotoSelectorView getToggleModeBtn() { return (VideoPhotoSelectorView) photoSelector; }
    public VideoPhotoSelectorView getToggleModeBtnLeftSide() { return (VideoPhotoSelectorView) videoSelector; }
    public VideoPhotoSelectorView getToggleModeBtnRightSide() { return (VideoPhotoSelectorView) captionView; }

    /**
     * Kind 0 returns the layout root kept in loadingButton, and any other kind returns rootView.
     */
    @NonNull
    @Override
    public View getRoot() {
        switch (kind) {
            case 0:
                 return (RelativeLayout) loadingButton;
            default:
                 return rootView;
        }
    }
}
