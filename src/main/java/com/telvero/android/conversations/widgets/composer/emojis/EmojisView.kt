/*
 * Hosts the composer's custom emoji tray: a loader with retry, and a grid of emojis whose taps go
 * out through the public callback properties. The owner assigns those callbacks, then drives the
 * tray with startLoading or setEmojis. A tap on the loader clears its error, shows loading again
 * and asks the owner to reload.
 */
package com.telvero.android.conversations.widgets.composer.emojis

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.EmojisViewBinding
import com.telvero.android.R
import app.content.model.ContentItem
import emoji.EmojiKey
import app.emojis.CustomEmojiAdapter

class EmojisView(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs) {

    private companion object {
        fun onRetryClick(emojisView: EmojisView) {
            // The error is cleared before loading is shown, and the owner's reload callback runs
            // last, once the loader is back in its loading state.
            emojisView.resetLoadingState()
            emojisView.binding.loader.showLoading()
            emojisView.onRetryLoadEmojisClick?.invoke()
        }
    }

    /**
     * Inflates into this view and attaches on first access; the init block touches binding, so
     * inflation happens during construction.
     */
    private val bindingLazy = lazy { EmojisViewBinding.inflate(LayoutInflater.from(context), this, true) }

    private val binding get() = bindingLazy.value as EmojisViewBinding

    private val viewCache = HashMap<Int, android.view.View>()

    /** Looks a child view up by id once and keeps it; a missing id is searched again next time. */
    fun findViewCached(id: Int): android.view.View? =
        viewCache[id] ?: findViewById<android.view.View>(id)?.also { viewCache[id] = it }

    /**
     * Passed to onAddCustomEmojiButtonClick when the grid's add entry is tapped; it is read at
     * click time, so it may be set after setEmojis.
     */
    var addCustomEmojiItem: ContentItem.ActivityItem? = null

    var onRetryLoadEmojisClick: (() -> Unit)? = null
    var onCustomEmojiItemClick: ((String) -> Unit)? = null
    var onAddCustomEmojiButtonClick: ((ContentItem.ActivityItem?) -> Unit)? = null

    init {
        binding.loader.setOnClickListener { onRetryClick(this) }
    }

    fun isEmojisTrayVisible() = binding.emojisTray.isVisible

    fun setEmojisTrayVisible(value: Boolean) {
        binding.emojisTray.isVisible = value
    }

    fun resetLoadingState() {
        binding.loader.hideError()
    }

    fun startLoading() {
        binding.loader.showLoading()
    }

    /**
     * Each call builds a fresh adapter and grid layout manager, replacing any earlier ones rather
     * than updating them; the column count comes from the chat_composer_stickers_span integer
     * resource.
     */
    fun setEmojis(items: List<EmojiKey>) {
        binding.emojisList.isVisible = true
        val adapter = CustomEmojiAdapter()
        val spanCount = resources.getInteger(R.integer.chat_composer_stickers_span)
        val layoutManager = GridLayoutManager(context, spanCount)

        adapter.onAddClick = { onAddCustomEmojiButtonClick?.invoke(addCustomEmojiItem) }
        adapter.onEmojiClick = { metaData ->
            onCustomEmojiItemClick?.invoke(metaData)
        }

        adapter.submitList(items)
        binding.emojisList.layoutManager = layoutManager
        binding.emojisList.adapter = adapter
    }
}
