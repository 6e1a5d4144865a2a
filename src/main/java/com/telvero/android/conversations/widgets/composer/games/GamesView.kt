/*
 * Shows the composer's games tray: a loader, a try-again button and a horizontal list of games.
 * setLoadingState switches between the loader and the try-again button, and setGames swaps both
 * for the list. The try-again button hides itself, shows the loader and calls onGameTryAgainClick.
 * Game taps go through gameListener to onGameItemClick.
 */
package com.telvero.android.conversations.widgets.composer.games

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.GamesViewBinding
import app.content.model.ContentItem
import chat.games.ChatGamesAdapter

class GamesView(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs) {

    private companion object {
        fun onRetryClick(gamesView: GamesView) {
            gamesView.hideTryAgain()
            gamesView.binding.animatedLoader.isVisible = true
            gamesView.binding.gamesList.isVisible = false
            gamesView.onGameTryAgainClick?.invoke()
        }
    }

    private val bindingLazy = lazy { GamesViewBinding.inflate(LayoutInflater.from(context), this, true) }

    private val binding get() = bindingLazy.value as GamesViewBinding

    /**
     * Reads onGameItemClick on each tap, so the adapter built in setGames sees later reassignments
     * of that callback.
     */
    private var gameListener: (ContentItem.GameItem) -> Unit = { onGameItemClick?.invoke(it) }

    var onGameTryAgainClick: (() -> Unit)? = null
    var onGameItemClick: ((ContentItem.GameItem) -> Unit)? = null
    var onMarketplaceClick: (() -> Unit)? = null

    init {
        binding.gameBtnTryAgain.setOnClickListener { onRetryClick(this) }
    }

    fun setGamesTrayVisible(shouldShow: Boolean) {
        binding.gamesTray.isVisible = shouldShow
    }

    fun setGames(games: List<ContentItem>) {
        hideTryAgain()
        binding.animatedLoader.isVisible = false
        binding.gamesList.isVisible = true
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // This overrides the orientation given to the constructor, so the list scrolls
        // horizontally.
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        binding.gamesList.layoutManager = linearLayoutManager
        // onMarketplaceClick is captured now, with a no-op when it is unset; assigning it after
        // setGames does not reach this adapter.
        val chatGamesAdapter = ChatGamesAdapter(onMarketplaceClick ?: {}, gameListener)
        val gameItems = mutableListOf<ContentItem>()
        // Only GameItem and PlaceholderItem entries reach the adapter, in their original order;
        // other ContentItem kinds are dropped, and an empty input gives an empty list.
        for (item in games) {
            when (item) {
                is ContentItem.GameItem -> gameItems.add(item)
                is ContentItem.PlaceholderItem -> gameItems.add(item)
                else -> {
                    // noop
                }
            }
        }
        chatGamesAdapter.submitList(gameItems)
        binding.gamesList.adapter = chatGamesAdapter
    }

    fun hideTryAgain() {
        binding.gameBtnTryAgain.isVisible = false
    }

    /**
     * With true, the loader shows and both the list and the try-again button are hidden; with
     * false, the list and the try-again button show and the loader is hidden.
     */
    fun setLoadingState(shouldShowLoader: Boolean) {
        val shouldShowTryAgain = !shouldShowLoader
        hideTryAgain()
        binding.animatedLoader.isVisible = shouldShowLoader
        binding.gamesList.isVisible = !shouldShowLoader
        binding.gameBtnTryAgain.isVisible = shouldShowTryAgain
    }
}
