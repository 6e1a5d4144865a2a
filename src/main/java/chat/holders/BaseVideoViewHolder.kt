package chat.holders

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import chat.ChatItemViewAttributes
import app.helpers.AppHelpers
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.conversations.widgets.ReactionView
import com.telvero.android.domain.messaging.model.ChatItem
import wallpaper3.WallpaperTheme

/**
 * Shared binding for video chat items. Avatar subclasses call bindVideo first, then add their own
 * binding.
 */
abstract class BaseVideoViewHolder(itemView: View, private val theme: WallpaperTheme) :
    RecyclerView.ViewHolder(itemView), ReactionsHolder, StatusTextHolder, TouchTarget {
    companion object {
        const val VIEW_TYPE = 0
    }

    private val videoPreviewImageView: ImageView by lazy { itemView.findViewById<ImageView>(R.id.video_preview_image) }
    private val playbackButton: ImageButton by lazy { itemView.findViewById<ImageButton>(R.id.playback_button) }
    /**
     * Touch handling targets the preview image rather than the whole row.
     */
    override val touchView: View
        get() = videoPreviewImageView
    override val reactionView: ReactionView? by lazy { itemView.findViewById<ReactionView>(R.id.reaction_view) }
    override val timeView: TextView? by lazy { itemView.findViewById<TextView>(R.id.chat_item_video_time) }
    override val sendingText: String by lazy { itemView.context.getString(R.string.chat_recording_message_sending) }
    override val failedText: String by lazy { itemView.context.getString(R.string.chat_recording_message_failed) }

    open fun bindVideo(
        video: ChatItem.Video,
        onClick: (ChatItem) -> Unit,
        onLongClick: (ChatItem, ChatItemViewAttributes, Boolean) -> Boolean
    ) {
        bindStatus(video, theme)
        // Clips the preview image to the view's outline, so the picture follows the view's
        // background shape.
        videoPreviewImageView.clipToOutline = true
        // A local preview file is loaded in preference to the remote preview URL whenever one
        // exists.
        Glide.with(itemView)
            .load(video.localPreviewFilePath ?: video.previewImageUrl)
            .apply {
                // This extra request option is applied only when loading from the remote URL.
                if (video.localPreviewFilePath == null) {
                    placeholder(R.color.gray_9c)
                }
            }
            .centerCrop()
            .into(videoPreviewImageView)
        video.bindReactions()
        playbackButton.setOnClickListener { onClick(video) }
        videoPreviewImageView.setOnClickListener { onClick(video) }
        // Video passes true as the long-click flag; the emoji holder passes false.
        videoPreviewImageView.setOnLongClickListener {
            onLongClick(video, AppHelpers.viewAttributes(videoPreviewImageView), true)
        }
        // Taps anywhere on the row also trigger onClick, not just the play button and preview.
        itemView.setOnClickListener { onClick(video) }
        // Runs last, after every listener above is attached.
        disableTouch()
    }
}
