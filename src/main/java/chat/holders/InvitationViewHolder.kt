/*
 * Binds a chat game-invitation item into a RecyclerView row, switching between a
 * pending-invitation layout and an expired result layout. The sealed base bind sets reactions, the
 * timestamp, the loading spinner, and then either the result panel or the invitation logo. The
 * result panel gets the score, word, images, play-again card and click and long-click handlers;
 * the invitation-logo path disables touch instead. It also records the expired flag, which both
 * subclasses read after calling super.bind to decide whether to fill their pending-state views.
 * The incoming-invitation holder adds an avatar, the other side's message, dimming and a click
 * handler, while the outgoing holder only fills in its own message.
 */
package chat.holders

import app.util2.toColorInt

import app.helpers.AppHelpers

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.chat.GameInvitationAction
import chat.ChatItemViewAttributes
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.conversations.widgets.ReactionView
import com.telvero.android.domain.games.ppi.model.PPIInvitation
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.ui_components.widgets.Avatar
import wallpaper3.WallpaperTheme

sealed class InvitationViewHolder(
    view: View,
    private val theme: WallpaperTheme
) : RecyclerView.ViewHolder(view), ReactionsHolder, TouchTarget {

    /**
     * The touch target is always the result panel, so in the pending state bind calls disableTouch
     * on it rather than on the invitation container.
     */
    override val touchView: View
        get() = resultContainer

    override val reactionView: ReactionView by lazy {
        view.findViewById(R.id.reaction_view)
    }

    private val invitationContainer: ViewGroup by lazy {
        view.findViewById(R.id.invitation_container)
    }
    val resultContainer: ViewGroup by lazy {
        view.findViewById(R.id.invitation_result_container)
    }

    /**
     * Reassigned at the start of every bind because holders are recycled, so a value left from a
     * previous item must never leak into the next one.
     */
    protected var expired: Boolean = false

    private val playAgainCard: CardView by lazy {
        view.findViewById(R.id.game_play_again)
    }

    private val gameTimeView: TextView by lazy {
        view.findViewById(R.id.chat_item_activity_time)
    }

    private val gameContentLoading: ProgressBar by lazy {
        view.findViewById(R.id.game_content_loading)
    }


    private val resultText: TextView by lazy {
        view.findViewById(R.id.invitation_result_text)
    }

    private val scoreView: TextView by lazy {
        view.findViewById(R.id.invitation_score)
    }

    private val wordView: TextView by lazy {
        view.findViewById(R.id.invitation_word)
    }

    private val resultImage: ImageView by lazy {
        view.findViewById(R.id.invitation_result_image)
    }

    private val playAgainLogo: ImageView by lazy {
        view.findViewById(R.id.game_play_again_logo)
    }

    private val playAgainText: TextView by lazy {
        view.findViewById(R.id.game_play_again_text)
    }

    private val invitationLogo: ImageView by lazy {
        view.findViewById(R.id.invitation_logo)
    }


    open fun bind(
        invitation: ChatItem.Activity.GameInvitation,
        clickListener: (GameInvitationAction) -> Unit,
        longClickListener: (ChatItem, ChatItemViewAttributes, Boolean) -> Boolean
    ) {
        invitation.bindReactions()
        // The == true comparison makes a null invitation or a null isExpired count as not expired,
        // so such items get the pending layout.
        expired = invitation.invitation?.isExpired == true
        // These three assignments keep the layouts exclusive: expired shows the result panel and
        // play-again card and hides the invitation, and pending does the reverse.
        invitationContainer.isVisible = !expired
        resultContainer.isVisible = expired
        playAgainCard.isVisible = expired

        AppHelpers.tintText(gameTimeView, theme.timestampColor.toColorInt())
        gameTimeView.text = invitation.time

        // The spinner follows the download flag in both states, independent of expiry.
        gameContentLoading.isVisible = invitation.isDownloadingGame

        if (expired) {
            // Without a guess result the final score title is shown
            resultText.text =
                invitation.invitation?.guessSuccess?.let {
                    // True picks the success string and false the failed string.
                    val successMessage = if (it) {
                        R.string.game_invitation_sucsess
                    } else {
                        R.string.game_invitation_failed
                    }
                    itemView.context.getString(successMessage)
                } ?: itemView.context.getString(R.string.game_invitation_final_score)

            // A null invitation or score sets null text, which clears any value left from a
            // recycled item.
            scoreView.text = invitation.invitation?.score?.toString()
            // Lowercases only the first character, so "Apple" becomes "apple" while "NEW" becomes
            // "nEW".
            wordView.text = invitation.invitation?.word?.decapitalize()
            // Half opacity marks a game download in progress; the full value is set otherwise so
            // recycled rows do not stay dimmed.
            resultContainer.alpha = if (invitation.isDownloadingGame) 0.5f else 1.0f
            Glide.with(itemView)
                .load(invitation.invitation?.image)
                .into(resultImage)

            Glide.with(itemView)
                .load(invitation.invitation?.icon)
                .into(playAgainLogo)

            // Only the play-again text, not the whole card, sends the Primary action for this
            // invitation.
            playAgainText.setOnClickListener(
                { clickListener(GameInvitationAction.Primary(invitation)) }
            )

            resultContainer.setOnClickListener(
                GameInvitationClickListener(clickListener, invitation)
            )

            // The long-click handler receives this holder along with the item and the listener.
            resultContainer.setOnLongClickListener(
                ChatItemLongClickListener(longClickListener, invitation, this, 1)
            )

        } else {
            Glide.with(itemView)
                .load(invitation.invitation?.icon)
                .into(invitationLogo)

            disableTouch()
        }

    }


    /**
     * Row for an invitation from the other participant, adding avatar binding on top of the base
     * layout; invitationBox resolves the same view id as the base invitationContainer.
     */
    class OtherInvitationViewHolder(
        view: View, theme: WallpaperTheme
    ) : InvitationViewHolder(view, theme), AvatarHolder {

        override val avatar: Avatar by lazy {
            view.findViewById(R.id.chat_item_activity_avatar)
        }

        private val invitationBox: ViewGroup by lazy {
            view.findViewById(R.id.invitation_container)
        }

        private val otherMessageView: TextView by lazy {
            view.findViewById(R.id.invitation_subtitle)
        }

        private val gameInvitationContainer: ViewGroup by lazy {
            view.findViewById(R.id.game_invitation_container)
        }

        override fun bind(
            invitation: ChatItem.Activity.GameInvitation,
            clickListener: (GameInvitationAction) -> Unit,
            longClickListener: (ChatItem, ChatItemViewAttributes, Boolean) -> Boolean
        ) {
            // super.bind must run first because it sets expired, which the check below reads.
            super.bind(invitation, clickListener, longClickListener)

            invitation.id
            bindAvatar(invitation, longClickListener)

            if (!expired) {
                // Dimming applies to the invitation box here, mirroring how the base dims the
                // result panel in the expired state.
                invitationBox.alpha = if (invitation.isDownloadingGame) 0.5f else 1.0f
                // A null invitation or message becomes empty text, clearing text from a recycled
                // row.
                val otherMessage = invitation.invitation?.otherMessage ?: ""
                otherMessageView.text = otherMessage
                gameInvitationContainer.setOnClickListener(
                    GameInvitationClickListener(invitation, clickListener)
                )
            }

        }

        companion object {
            const val VIEW_TYPE_OTHER = 0
        }

    }


    /**
     * Row for an invitation sent by the current user; unlike the other-side holder it binds no
     * avatar and adds no click handler of its own.
     */
    class MyInvitationViewHolder(
        view: View, theme: WallpaperTheme
    ) : InvitationViewHolder(view, theme) {

        private val myMessageView: TextView by lazy {
            view.findViewById(R.id.invitation_subtitle)
        }

        override fun bind(
            invitation: ChatItem.Activity.GameInvitation,
            clickListener: (GameInvitationAction) -> Unit,
            longClickListener: (ChatItem, ChatItemViewAttributes, Boolean) -> Boolean
        ) {
            // Called first so expired reflects this item before the message is filled.
            super.bind(invitation, clickListener, longClickListener)

            if (!expired) {
                // Falls back to empty text when the invitation or its message is null.
                val myMessage = invitation.invitation?.myMessage ?: ""
                myMessageView.text = myMessage
            }

        }

    }


    companion object {
        const val VIEW_TYPE_GAME = 0
    }


}
