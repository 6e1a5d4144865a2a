/*
 * Click handler for a publication video row. It resolves the video's file URL through
 * AppUtils.toCdnUrl, turns it into media arguments with the holder's createMediaArgs and passes
 * them to the click callback. Branch 0 and the default branch run the same steps, so the value of
 * type does not change the outcome.
 */
package app.publication.listeners;

import android.view.View;

import com.telvero.android.domain.companions.model.PublicationFile;
import com.telvero.android.domain.companions.model.PublicationItem;

import app.util2.AppUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class VideoClickListener implements View.OnClickListener {

    public final int type;

    public final PublicationVideoViewHolder holder;

    public final PublicationItem.Video video;

    public final Function1 callback;

    /**
     * type only selects a switch branch in onClick.
     */
    public VideoClickListener(PublicationVideoViewHolder holder, PublicationItem.Video video, Function1 callback, int type) {
        this.type = type;
        this.holder = holder;
        this.video = video;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                PublicationVideoViewHolder publicationVideoViewHolder = this.holder;
                PublicationItem.Video video = this.video;
                Function1 function1 = this.callback;
                Intrinsics.checkNotNullParameter(publicationVideoViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(video, "$item");
                // Holder, video and callback must all be non-null, or these checks throw.
                Intrinsics.checkNotNullParameter(function1, "$onClick");
                // A video without a file still reaches AppUtils.toCdnUrl, with null instead of a
                // URL.
                PublicationFile file = video.getFile();
                function1.invoke(publicationVideoViewHolder.createMediaArgs(AppUtils.toCdnUrl(file != null ? file.getUrl() : null)));
                return;
            default:
                PublicationVideoViewHolder viewHolder = this.holder;
                PublicationItem.Video videoItem = this.video;
                Function1 onVideoClick = this.callback;
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                Intrinsics.checkNotNullParameter(videoItem, "$item");
                Intrinsics.checkNotNullParameter(onVideoClick, "$onClick");
                PublicationFile videoFile = videoItem.getFile();
                // The media arguments are built from the holder at click time, not when the
                // listener was created.
                onVideoClick.invoke(viewHolder.createMediaArgs(AppUtils.toCdnUrl(videoFile != null ? videoFile.getUrl() : null)));
                return;
        }
    }
}
