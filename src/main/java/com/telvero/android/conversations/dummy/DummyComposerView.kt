/*
 * Hosts the composer's GIF, sticker and emoji trays in one inflated panel and keeps at most one of
 * them open. Each container click closes the other two trays and toggles its own. Every refresh,
 * set or show method first clears all three trays' loading state through resetAll and then acts on
 * one tray. The tray views are exposed so a companion screen can wire their callbacks through the
 * setter extensions at the bottom.
 */
package com.telvero.android.conversations.dummy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.ComposerPanelBinding
import com.telvero.android.conversations.widgets.composer.emojis.EmojisView
import com.telvero.android.conversations.widgets.composer.gifs.GifsView
import com.telvero.android.conversations.widgets.composer.stickers.StickersView
import com.telvero.android.domain.auth.repository.model.AuthToken
import emoji.EmojiKey
import app.content.model.ContentItem
import com.telvero.android.R
import com.telvero.android.domain.gifs.model.GifCategory
import com.telvero.android.domain.stickers.model.StickerPack
import com.telvero.android.domain.stickers.model.StickerPackSticker
import com.telvero.android.ui_components.widgets.ErrorTray
import conversations.dummy.DummyComposerBinder

class DummyComposerView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    /**
     * Receives the sticker tray's new visibility after each sticker button tap, true when the tap
     * opened it.
     */
    var onStickerTrayComposerViewClick: ((Boolean) -> Unit)? = null
    var onUnlockComposerViewClick: (() -> Unit)? = null

    /**
     * Created on first access; the init block reads it, so the panel is built during construction,
     * before any public method can run.
     */
    private val binding: ComposerPanelBinding by lazy {
        DummyComposerBinder(0, this@DummyComposerView)() as ComposerPanelBinding
    }

    init {
        binding.gifsContainer.setOnClickListener {
            onGifButtonClick(this)
        }
        binding.stickersContainer.setOnClickListener {
            onStickerButtonClick(this)
        }
        binding.emojisContainer.setOnClickListener {
            onEmojiButtonClick(this)
        }
        // Unlike the other three containers, this one changes no tray and only forwards the tap,
        // doing nothing while the callback is null.
        binding.extraContainer.setOnClickListener {
            onUnlockComposerViewClick?.invoke()
        }
    }

    val emojisView: EmojisView
        get() = binding.emojisView

    /**
     * Wraps whatever add-custom-emoji callback is set at this moment: the new callback passes the
     * tapped item to the old one, or this listener when the item is null. If no callback was set,
     * the wrapper does nothing, and each further call wraps the previous wrapper again.
     */
    fun setOnEmojiClickListener(listener: ContentItem.ActivityItem?) {
        val onAdd = binding.emojisView.onAddCustomEmojiButtonClick
        binding.emojisView.onAddCustomEmojiButtonClick = { onAdd?.invoke(it ?: listener) }
    }

    val gifsView: GifsView
        get() = binding.gifsView

    val stickersView: StickersView
        get() = binding.stickersView

    /**
     * resetAll runs before every load or content update, so each of these methods resets all three
     * trays' loading state, not just the tray it fills.
     */
    fun refreshEmojis() {
        resetAll()
        binding.emojisView.startLoading()
    }

    fun refreshGifs() {
        resetAll()
        binding.gifsView.startLoading()
    }

    fun refreshStickers() {
        resetAll()
        binding.stickersView.startLoading()
    }

    fun setEmojis(items: List<EmojiKey>) {
        resetAll()
        binding.emojisView.setEmojis(items)
    }

    fun showGifs(fragment: DummyCompanionFragment, items: List<GifCategory>) {
        resetAll()
        binding.gifsView.setGifs(fragment, items)
    }

    fun showStickers(fragment: DummyCompanionFragment, items: List<StickerPack>) {
        resetAll()
        binding.stickersView.setStickers(fragment, items)
    }

    fun setAccountType(type: AuthToken.Type?) {
        binding.stickersView.setAccountType(type)
    }

    /** The sticker, emoji and GIF trays, for their callbacks. */
    fun stickerTray(): StickersView = stickersView

    /**
     * Returns the same view as emojisView.
     */
    fun evneTro(): EmojisView = emojisView

    fun gifTray(): GifsView = gifsView

    /** The inflated composer panel, which holds the sticker tray's empty panel. */
    fun getContentView(): View = binding.rootLayout

    /** Shows the sticker tray's retry state after a failed load. */
    fun showStickersError() {
        // The sticker view must contain an ErrorTray with this id, otherwise the lookup yields no
        // view and the call fails.
        binding.stickersView.findViewById<ErrorTray>(R.id.stickers_loader).showRetryButton()
    }

    /** Shows the GIF tray's retry state after a failed load. */
    fun showGifsError() {
        binding.gifsView.findViewById<ErrorTray>(R.id.gifs_loader).showRetryButton()
    }

    fun resetAll() {
        binding.stickersView.resetLoadingState()
        binding.gifsView.resetLoadingState()
        binding.emojisView.resetLoadingState()
    }

    /**
     * Kept in the companion, these handlers receive the view as a parameter and reach its private
     * binding through it.
     */
    private companion object {
        /**
         * Example: with the sticker tray open, a GIF tap closes stickers and emojis and opens
         * GIFs; a second GIF tap closes GIFs, leaving no tray open.
         */
        fun onGifButtonClick(composerView: DummyComposerView) {
            composerView.binding.stickersView.isStickersTrayVisible = false
            composerView.binding.gifsView.isGifsTrayVisible = !composerView.binding.gifsView.isGifsTrayVisible
            composerView.binding.emojisView.isEmojisTrayVisible = false
        }

        fun onStickerButtonClick(composerView: DummyComposerView) {
            composerView.binding.gifsView.isGifsTrayVisible = false
            composerView.binding.stickersView.isStickersTrayVisible =
                !composerView.binding.stickersView.isStickersTrayVisible
            composerView.binding.emojisView.isEmojisTrayVisible = false
            // Invoked after the three assignments, so the value passed is the sticker tray's state
            // after the toggle.
            composerView.onStickerTrayComposerViewClick?.invoke(composerView.binding.stickersView.isStickersTrayVisible)
        }

        fun onEmojiButtonClick(composerView: DummyComposerView) {
            composerView.binding.gifsView.isGifsTrayVisible = false
            composerView.binding.stickersView.isStickersTrayVisible = false
            composerView.binding.emojisView.isEmojisTrayVisible =
                !composerView.binding.emojisView.isEmojisTrayVisible
        }
    }
}

/** Whether each tray is open, as the composer's buttons read and toggle it. */
private var StickersView.isStickersTrayVisible: Boolean
    get() = isStickersTrayVisible()
    set(value) = setStickersTrayVisible(value)

private var GifsView.isGifsTrayVisible: Boolean
    get() = isGifsTrayVisible()
    set(value) = setGifsTrayVisible(value)

private var EmojisView.isEmojisTrayVisible: Boolean
    get() = isEmojisTrayVisible()
    set(value) = setEmojisTrayVisible(value)

// The trays' callbacks in the setter form the companion screen sets them with.

fun StickersView.setOnSetUserHasSeenStickerPromo(callback: () -> Unit) { onSetUserHasSeenStickerPromo = callback }

fun StickersView.setOnStickerItemSelected(callback: (StickerPackSticker) -> Unit) { onStickerItemSelected = callback }

fun StickersView.setOnCustomStickerClick(callback: (String) -> Unit) { onCustomStickerClick = callback }

fun StickersView.setOnAddCustomStickerClick(callback: (ContentItem.ActivityItem?) -> Unit) { onAddCustomStickerClick = callback }

fun StickersView.setOnRetryLoadStickersClick(callback: () -> Unit) { onRetryLoadStickersClick = callback }

fun StickersView.setOnAddStickerButtonClick(callback: () -> Unit) { onAddStickerButtonClick = callback }

fun StickersView.setOnStickerMakerButtonClick(callback: () -> Unit) { onStickerMakerButtonClick = callback }

/**
 * Assigning here replaces any wrapper built by setOnEmojiClickListener, so that method has to be
 * called after this one for its fallback listener to apply.
 */
fun EmojisView.setOnAddCustomEmojiButtonClick(callback: (ContentItem.ActivityItem?) -> Unit) { onAddCustomEmojiButtonClick = callback }

fun EmojisView.setOnCustomEmojiItemClick(callback: (String) -> Unit) { onCustomEmojiItemClick = callback }

fun EmojisView.setOnRetryLoadEmojisClick(callback: () -> Unit) { onRetryLoadEmojisClick = callback }

fun GifsView.setOnGifItemSelected(callback: (String, String) -> Unit) { onGifItemSelected = callback }

fun GifsView.setOnRetryLoadGifsClick(callback: () -> Unit) { onRetryLoadGifsClick = callback }
