/*
 * Binds a chat row that shows a game session card: its image, turn count, title, whose turn it is
 * and a ranked score list. The abstract base does all of this in bind, using the wallpaper theme
 * passed at construction for the status text. The avatar variant calls that binding first, then
 * binds the avatar and adds a card click that builds GameArgs for the caller. The plain variant
 * adds nothing. Views are looked up by id once, on first use, and kept for the holder's lifetime.
 */
package chat.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.ChatItemViewAttributes
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.domain.games.model.GameScore
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.navigation.GameArgs
import com.telvero.android.ui_components.widgets.Avatar
import scores.Score
import scores.ScoreListAdapter
import wallpaper3.WallpaperTheme

/**
 * Keeps the theme so bind can pass it to bindStatus on every rebind.
 */
abstract class BaseGameSessionHolder(view: View, private val theme: WallpaperTheme) :
    RecyclerView.ViewHolder(view), StatusTextHolder {

    class AvatarGameSessionHolder(view: View, theme: WallpaperTheme) :
        BaseGameSessionHolder(view, theme), AvatarHolder {

        override val avatar: Avatar by lazy { itemView.findViewById(
            R.id.chat_item_img_avatar) }

        override fun bind(
            session: ChatItem.GameSession,
            onLongClick: (ChatItem, ChatItemViewAttributes, Boolean) -> Boolean,
            onClick: (GameArgs) -> Unit
        ) {
            // Shared binding runs first, so the card, scores and status are set before the avatar
            // and click listener are added.
            super.bind(session, onLongClick, onClick)
            bindAvatar(session, onLongClick)
            // Only this variant sets a card click. The plain holder's card never opens the game.
            // The row is another member's session (its attachment): a round played from it scores on that session.
            cardRoot.setOnClickListener {
                // A null contentUrl or analyticsId is passed on as an empty string.
                onClick(GameArgs(session.gameID, session.conversationID, session.contentUrl.orEmpty(),
                    session.maxAttempts, session.analyticsId.orEmpty(), session.forceOrientation, session.attachmentId,
                    isStartedByCurrentUser = false))
            }
        }
    }

    /**
     * Uses the base binding unchanged, so it shows no avatar and sets no card click listener.
     */
    class PlainGameSessionHolder(view: View, theme: WallpaperTheme) :
        BaseGameSessionHolder(view, theme)

    open fun bind(
        session: ChatItem.GameSession,
        onLongClick: (ChatItem, ChatItemViewAttributes, Boolean) -> Boolean,
        onClick: (GameArgs) -> Unit
    ) {
        bindStatus(session, theme)
        /**
         * Set on every bind, so a recycled row that showed a disabled session goes back to full
         * opacity.
         */
        cardRoot.alpha = if (session.enabled) 1f else 0.5f

        Glide.with(itemView)
            .load(session.inChatImageURL)
            .centerCrop()
            .into(sessionImage)

        countText.text = itemView.context.getString(
            R.string.game_session_turn_count, session.count
        )

        /**
         * Title priority: the scoreboard title comes first, then incoming sessions name the other
         * player by first name, and otherwise the row shows the current user's own score.
         */
        cardTitle.text = if (session.showScoreboard) {
            itemView.context.getString(R.string.game_session_scoreboard)
        } else if (session.isIncoming) {
            itemView.context.getString(
                R.string.game_session_other_player_score_txt, session.user?.firstName
            )
        } else {
            itemView.context.getString(R.string.game_session_your_score_txt)
        }

        /**
         * This reduces to !alreadyPlayed || !showScoreboard, so the label hides only when both are
         * true; e.g. alreadyPlayed=true with showScoreboard=false still shows it.
         */
        val showTurnLabel = session.alreadyPlayed.not()
                || (session.alreadyPlayed && !session.showScoreboard)
        turnLabel.isVisible = showTurnLabel
        if (showTurnLabel) {
            // Checked in order: incoming means it is the current user's turn; more than two
            // players gets a generic label; otherwise the first player whose id differs from
            // currentUserId is named.
            turnLabel.text = when {
                session.isIncoming -> {
                    itemView.context.getString(R.string.game_session_your_turn_label)
                }
                session.players.size > 2 -> {
                    itemView.context.getString(
                        R.string.game_session_other_multiplayer_turn_label
                    )
                }
                else -> {
                    // if the turn is refer to the other player then there are only (2) players
                    itemView.context.getString(
                        R.string.game_session_other_player_turn_label,
                        session.players.filter { it.id != session.currentUserId }.first()
                            .firstName
                    )
                }
            }
        }

        /**
         * A fresh adapter and layout manager are attached on every bind, so rows from a recycled
         * holder are replaced, not merged.
         */
        val scoreAdapter = ScoreListAdapter()
        playersList.adapter = scoreAdapter
        playersList.layoutManager = LinearLayoutManager(itemView.context)

        /**
         * With null or empty scores the list keeps its new, empty adapter.
         */
        if (session.scores.isNullOrEmpty()) return
        /**
         * A lone score becomes a SingleScore, which carries no rank or name.
         */
        if (session.scores?.size == 1) {
            val data = session.scores?.first()
            scoreAdapter.submitList(
                listOf(Score.SingleScore(data?.id!!, data.score))
            )
        } else {
            val items = mutableListOf<Score>()
            // Sorted highest first, so index 0 is rank 1. Each score's userID must match a player,
            // or first throws NoSuchElementException. With five scores and the current user
            // fourth, rows for ranks 1 to 4 are added and rank 5 is dropped.
            session.scores?.sortedWith(GameScoreComparator())?.mapIndexed { index, gameScore ->
                session.players.first { it.id == gameScore.userID }.let {
                    if (index > 2 && it.id != session.currentUserId) {
                        // dont show score if :-
                        // - rank is more than 3
                        // - user is not you
                    } else {
                        items.add(
                            Score.MultipleScore(
                                gameScore.id, index + 1,
                                if (it.id == session.currentUserId) {
                                    itemView.context.getString(R.string.game_your_top_score)
                                } else {
                                    // Other players without a first name are labelled Unknown.
                                    it.firstName ?: "Unknown"
                                }, gameScore.score
                            )
                        )
                    }
                }
            }
            (items.last() as Score.MultipleScore).showDivider = false
            // Before this, the last row's divider is turned off so no separator follows the final
            // entry.
            scoreAdapter.submitList(items)
        }
        /**
         * Stops the nested score list from running further layout passes once its rows are
         * submitted.
         */
        playersList.suppressLayout(true)
    }

    /**
     * Compares second to first, which gives descending order, e.g. 40, 25, 10. Both arguments and
     * their scores must be non-null.
     */
    class GameScoreComparator : Comparator<GameScore> {
        override fun compare(first: GameScore?, second: GameScore?): Int {
            return second?.score!!.compareTo(first?.score!!)
        }
    }

    override val timeView: TextView by lazy { itemView.findViewById(
        R.id.chat_item_game_session_time) }
    override val sendingText: String by lazy { itemView.context.getString(R.string.chat_recording_message_sending) }
    override val failedText: String by lazy { itemView.context.getString(R.string.chat_recording_message_failed) }
    private val sessionImage: ImageView by lazy { itemView.findViewById(
        R.id.game_session_image) }
    private val countText: TextView by lazy { itemView.findViewById(R.id.game_count_txt) }
    private val cardTitle: TextView by lazy{
        itemView.findViewById(R.id.game_card_title)
    }
    private val playersList: RecyclerView by lazy{
        itemView.findViewById(R.id.players_list)
    }
    private val turnLabel : TextView by lazy {
        itemView.findViewById(R.id.game_turn_label)
    }
    /**
     * Public, so the avatar variant can set the card's click listener on it.
     */
    val cardRoot : LinearLayoutCompat by lazy{
        itemView.findViewById(R.id.game_card_root)
    }
}
