package com.telvero.android.conversations.dummy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.ComposerPanelBinding
import com.telvero.android.conversations.widgets.composer.emojis.EmojisView
import com.telvero.android.conversations.widgets.composer.gifs.GifsView
import com.telvero.android.conversations.widgets.composer.stickers.StickersView
import com.telvero.android.domain.auth.repository.model.AuthToken
import emoji.EmojiKey
import emojipicker.EmojiPickerAdapter

class DummyComposerView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    var onStickerTrayComposerViewClick: ((Boolean) -> Unit)? = null
    var onUnlockComposerViewClick: (() -> Unit)? = null

    /**
     * Inflated into this view on first access. init touches it, so inflation happens when the view
     * is constructed.
     */
    private val binding: ComposerPanelBinding by lazy {
        ComposerPanelBinding.inflate(LayoutInflater.from(context), this@DummyComposerView)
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
        binding.extraContainer.setOnClickListener {
            // Only forwards to the unlock callback and leaves every tray as it is.
            onUnlockComposerViewClick?.invoke()
        }
    }

    val emojisView: EmojisView
        get() = binding.emojisView

    /**
     * The listener goes to the emojis view's addCustomEmojiItem.
     */
    fun setOnEmojiClickListener(listener: EmojiPickerAdapter.OnEmojiClickListener?) {
        binding.emojisView.addCustomEmojiItem = listener
    }

    val gifsView: GifsView
        get() = binding.gifsView

    val stickersView: StickersView
        get() = binding.stickersView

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

    fun showGifs(fragment: DummyCompanionFragment, items: List<*>) {
        resetAll()
        binding.gifsView.setGifs(fragment, items)
    }

    fun showStickers(fragment: DummyCompanionFragment, items: List<*>) {
        resetAll()
        binding.stickersView.setStickers(fragment, items)
    }

    fun setAccountType(type: AuthToken.Type?) {
        binding.stickersView.setAccountType(type)
    }

    /**
     * Each refresh, set and show call first resets all three views, not just the one it then
     * updates.
     */
    fun resetAll() {
        binding.stickersView.resetLoadingState()
        binding.gifsView.resetLoadingState()
        binding.emojisView.resetLoadingState()
    }

    private companion object {
        /**
         * Each button toggles its own tray and hides the other two, so at most one tray is visible
         * at a time.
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
            // Fires after the toggle with the sticker tray's new visibility. The gif and emoji
            // buttons raise no callback.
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
