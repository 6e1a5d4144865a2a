/*
 * Carries typed references to the video reviewer layout's views: the video, the drawing surface
 * and markup holder, the brush and text editor containers, the tool buttons, and the send and
 * cancel controls. Unlike the other bindings here it neither inflates nor looks anything up;
 * whoever calls the public constructor supplies every reference, and getRoot returns the root it
 * was given.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import app.layout.bindings.ProgressBinding;

import com.telvero.android.ui_components.drawing.DrawingView;
import com.telvero.android.ui_components.widgets.LoadingButton;

/**
 * The video reviewer screen (fragment_video_reviewer), written by hand: just the views its code
 * uses. The media_capture BindingInflater looks the views up and builds it.
 */
public final class FragmentVideoReviewerBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ConstraintLayout animatedMarkupsHolder;
    @NonNull public final FragmentContainerView brushContainer;
    @NonNull public final Button btnCancel;
    @NonNull public final LoadingButton btnSend;
    @NonNull public final DrawingView drawingView;
    @NonNull public final FragmentContainerView editTextContainer;
    @NonNull public final ImageButton imgBrush;
    @NonNull public final ImageView imgFrame;
    @NonNull public final ImageButton imgFrames;
    @NonNull public final ImageButton imgMedia;
    @NonNull public final ImageButton imgText;
    @NonNull public final AppCompatImageView imgTrash;
    @NonNull public final ImageView imgWand;
    @NonNull public final VideoView videoView;
    /**
     * Holds a ProgressBinding rather than a view, so its views are reached through that object.
     */
    @NonNull public final ProgressBinding viewProcess;

    public FragmentVideoReviewerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout animatedMarkupsHolder,
            @NonNull FragmentContainerView brushContainer, @NonNull Button btnCancel, @NonNull LoadingButton btnSend,
            @NonNull DrawingView drawingView, @NonNull FragmentContainerView editTextContainer, @NonNull ImageButton imgBrush,
            @NonNull ImageView imgFrame, @NonNull ImageButton imgFrames, @NonNull ImageButton imgMedia,
            @NonNull ImageButton imgText, @NonNull AppCompatImageView imgTrash, @NonNull ImageView imgWand,
            @NonNull VideoView videoView, @NonNull ProgressBinding viewProcess) {
        this.rootView = rootView;
        this.animatedMarkupsHolder = animatedMarkupsHolder;
        this.brushContainer = brushContainer;
        this.btnCancel = btnCancel;
        this.btnSend = btnSend;
        this.drawingView = drawingView;
        this.editTextContainer = editTextContainer;
        this.imgBrush = imgBrush;
        this.imgFrame = imgFrame;
        this.imgFrames = imgFrames;
        this.imgMedia = imgMedia;
        this.imgText = imgText;
        this.imgTrash = imgTrash;
        this.imgWand = imgWand;
        this.videoView = videoView;
        this.viewProcess = viewProcess;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
