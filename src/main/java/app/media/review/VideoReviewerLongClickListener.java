/*
 * Long-press handler that starts dragging the pressed view in the video reviewer when the text
 * editor is hidden and the fragment's isReady flag is false. It begins a drag with a
 * StickerDragShadowBuilder shadow, hides the pressed view and the controls, and shows the trash
 * image. If either condition fails it returns false, so the press is left to other handling.
 */
package app.media.review;

import android.os.Build;
import android.view.View;

import com.telvero.android.conversations.media_capture.VideoReviewerFragment;
import kotlin.jvm.internal.Intrinsics;
import sticker.drag.StickerDragShadowBuilder;

public final class VideoReviewerLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(final View view) {
        final VideoReviewerFragment videoReviewerFragment = this.fragment;
        Intrinsics.checkNotNullParameter(videoReviewerFragment, "this$0");
        final View editTextContainer = videoReviewerFragment.getBinding().editTextContainer;
        Intrinsics.checkNotNullExpressionValue(editTextContainer, "binding.editTextContainer");
        final int visibility = editTextContainer.getVisibility();
        boolean handled = true;
        // Dragging is only possible while the text editor is hidden
        if (visibility != 0 && !videoReviewerFragment.isReady) {
            Intrinsics.checkNotNullExpressionValue(view, "it");
            final StickerDragShadowBuilder stickerDragShadowBuilder = new StickerDragShadowBuilder(view);
            // From API 24 the drag goes through startDragAndDrop; older devices use View.startDrag with
            // no flags. Both pass the view itself as local state.
            if (Build.VERSION.SDK_INT >= 24) {
                view.startDragAndDrop(null, stickerDragShadowBuilder, view, 0);
            }
            else {
                view.startDrag(null, stickerDragShadowBuilder, view, 0);
            }
            // INVISIBLE, not GONE, keeps the view's layout space while only the drag shadow is
            // shown.
            view.setVisibility(View.INVISIBLE);
            videoReviewerFragment.setControlsVisible(false);
            final View imgTrash = videoReviewerFragment.getBinding().imgTrash;
            Intrinsics.checkNotNullExpressionValue(imgTrash, "binding.imgTrash");
            imgTrash.setVisibility(View.VISIBLE);
        } else {
            // Returning false tells the framework the long press was not consumed.
            handled = false;
        }
        return handled;
    }

    public VideoReviewerLongClickListener(final VideoReviewerFragment fragment) {
        this.fragment = fragment;
    }

    public final VideoReviewerFragment fragment;
}
