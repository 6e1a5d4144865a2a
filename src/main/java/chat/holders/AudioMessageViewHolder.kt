/*
 * Binds a recorded audio chat message into a RecyclerView row: waveform, status text, reactions,
 * click handlers and theme tint. Each view and string is looked up lazily on first read and cached
 * for the holder's lifetime, so a recycled holder reuses them. bind picks the waveform source and
 * the click wiring from the item's sending and failed flags. The avatar subclass runs the base
 * bind and then fills the sender avatar.
 */
package chat.holders

import app.util2.toColorInt

import app.helpers.AppHelpers

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.animation.AudioPlaybackStateMapper
import chat.ChatItemViewAttributes
import com.telvero.android.R
import com.telvero.android.conversations.widgets.AudioPlaybackView
import com.telvero.android.conversations.widgets.ReactionView
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.ui_components.widgets.Avatar
import wallpaper3.WallpaperTheme

abstract class AudioMessageViewHolder(
    itemView: View,
    val theme: WallpaperTheme,
) : RecyclerView.ViewHolder(itemView), StatusTextHolder, ReactionsHolder, TouchTarget {

    /**
     * Each lazy runs its lookup once, on the first read of the property delegated to it, and then
     * returns the cached value.
     */
    private val sendingTextLazy = lazy { itemView.context.getString(R.string.chat_recording_message_sending) }
    private val failedTextLazy = lazy { itemView.context.getString(R.string.chat_recording_message_failed) }
    private val timeViewLazy = lazy { itemView.findViewById<TextView>(R.id.chat_item_audio_time) }
    private val reactionViewLazy = lazy { itemView.findViewById<ReactionView>(R.id.reaction_view) }
    private val audioContainerLazy =
        lazy { itemView.findViewById<FrameLayout>(R.id.chat_item_audio_message_container) }
    private val audioPlayerLazy =
        lazy { itemView.findViewById<AudioPlaybackView>(R.id.chat_item_audio_message) }

    override val sendingText: String by sendingTextLazy
    override val failedText: String by failedTextLazy
    override val timeView: TextView? by timeViewLazy
    override val reactionView: ReactionView by reactionViewLazy
    val audioMessageContainer: FrameLayout by audioContainerLazy
    val audioPlayer: AudioPlaybackView by audioPlayerLazy

    /**
     * The whole bubble container is the touch target, not the row.
     */
    override val touchView: View
        get() = audioMessageContainer

    /**
     * Works in a fixed order: status text, waveform, reactions, click wiring, then colors.
     * onAudioClick drives the player toggle and container taps, while onItemClick is used only for
     * failed items.
     */
    open fun bind(
        audio: ChatItem.Audio,
        onAudioClick: ((ChatItem.Audio) -> Unit)?,
        onItemClick: ((ChatItem) -> Unit)?,
        onLongClick: ((ChatItem, ChatItemViewAttributes, Boolean) -> Boolean)?,
    ) {
        bindStatus(audio, theme = theme)

        when {
            audio.isSending -> {
                // A sending item takes its waveform from the levels stored on the item itself, not
                // from a file, and cuts each level to its whole part before widening it to Double.
                audioPlayer.setWaveform(
                    pillarAmplitudes = audio.levels.map { it.toInt().toDouble() }.toTypedArray(),
                    duration = audio.duration,
                    progress = audio.audioDurationPosition,
                )
            }

            else -> {
                // When the item has no file, setWaveform is not called, so the player keeps the
                // waveform from whatever item this holder showed last.
                audio.file?.let {
                    audioPlayer.setWaveform(
                        pillarAmplitudes = it.levels?.toTypedArray(),
                        duration = it.duration,
                        progress = audio.audioDurationPosition,
                    )
                }
            }
        }

        audio.bindReactions()

        itemView.apply {
            // Both listeners are reset on every bind so a recycled holder never keeps the previous
            // item's callbacks.
            audioMessageContainer.setOnLongClickListener(MediaItemLongClickListener(onLongClick, audio, this, 0))
            audioMessageContainer.setOnClickListener(AudioItemClickListener(onAudioClick, audio, 0))

            // Clears a row click left by an earlier failed item; only the failed branch below sets
            // one again.
            setOnClickListener(null)
            when {
                audio.isSending -> {
                    audioPlayer.state = AudioPlaybackStateMapper.toPlaybackState(audio.audioPlayingState)
                    audioPlayer.setToggleOnClick { onAudioClick?.invoke(audio) }
                }

                // A failed item gets no playback state and no toggle. Both the row and the
                // container send taps to onItemClick, and this replaces the container's audio
                // click listener set above.
                audio.isFailed -> {
                    setOnClickListener { onItemClick?.invoke(audio) }
                    audioMessageContainer.setOnClickListener(AudioItemClickListener(onItemClick, audio, 1))
                }

                else -> {
                    audioPlayer.state = AudioPlaybackStateMapper.toPlaybackState(audio.audioPlayingState)
                    audioPlayer.setToggleOnClick { onAudioClick?.invoke(audio) }
                }
            }
        }

        disableTouch()
        // The container tint takes the converted color int, while setIconColor takes the theme
        // value as it stands.
        AppHelpers.tintBackground(audioMessageContainer, theme.audioBarColor.toColorInt())
        audioPlayer.setIconColor(theme.audioBarColor)
    }

    /**
     * Adds nothing to the base bind.
     */
    class PlainAudioViewHolder(itemView: View, theme: WallpaperTheme) : AudioMessageViewHolder(itemView, theme)

    /**
     * Runs the base bind first, then bindAvatar sets the sender's initials, image and avatar
     * long-press.
     */
    class AvatarAudioViewHolder(itemView: View, theme: WallpaperTheme) : AudioMessageViewHolder(itemView, theme),
        AvatarHolder {

        private val avatarLazy = lazy { itemView.findViewById<Avatar>(R.id.chat_item_img_avatar) }

        override val avatar: Avatar by avatarLazy

        override fun bind(
            audio: ChatItem.Audio,
            onAudioClick: ((ChatItem.Audio) -> Unit)?,
            onItemClick: ((ChatItem) -> Unit)?,
            onLongClick: ((ChatItem, ChatItemViewAttributes, Boolean) -> Boolean)?,
        ) {
            super.bind(audio, onAudioClick, onItemClick, onLongClick)
            audio.id
            bindAvatar(audio, onLongClick)
        }
    }

    companion object {
        const val VIEW_TYPE_AUDIO = 0
    }
}
