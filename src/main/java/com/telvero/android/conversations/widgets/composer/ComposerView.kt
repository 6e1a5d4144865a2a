/*
 * Builds the chat message composer: a text input row from a generated binding, a strip of
 * message-type buttons (camera, gifs, stickers, games, doodles) and four content trays (emojis,
 * games, gifs, stickers). Each button click goes to a companion handler. The handler fires the
 * matching outward callback, clears focus and hides the keyboard where it does so, closes the
 * other trays, and toggles or closes its own. Each tray setter also writes minimized, whose
 * observer updates the button labels only when the value changes. The text watcher and sending
 * decide whether the send button or the left icon shows, and setEnabled stores the draft text
 * while the composer is disabled.
 */
package com.telvero.android.conversations.widgets.composer

import app.composer.ComposerCallback
import app.helpers.AppHelpers

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doAfterTextChanged
import com.telvero.android.R
import com.telvero.android.conversations.widgets.SendButton
import com.telvero.android.conversations.widgets.composer.emojis.EmojisView
import com.telvero.android.conversations.widgets.composer.games.GamesView
import com.telvero.android.conversations.widgets.composer.gifs.GifsView
import com.telvero.android.conversations.widgets.composer.stickers.StickersView
import com.telvero.android.domain.auth.repository.model.AuthToken
import app.content.model.ContentItem
import app.binding.ComposerInputBinding
import app.composer.ComposerBindingProvider
import emoji.EmojiKey
import app.util.ActivityUtils
import kotlin.properties.Delegates

class ComposerView(context: android.content.Context, attrs: android.util.AttributeSet?) : android.widget.FrameLayout(context, attrs) {
    /**
     * Keyed by view id; entries are added on the first successful lookup and kept for the life of
     * this view.
     */
    private val viewCache: java.util.LinkedHashMap<kotlin.Int, android.view.View> = java.util.LinkedHashMap<kotlin.Int, android.view.View>()
    /**
     * Resolved on the first getBinding call, which happens during init, so the binding exists
     * before any click handler runs.
     */
    private val binding: kotlin.Lazy<ComposerInputBinding> = lazy { ComposerBindingProvider(this, 0)() as ComposerInputBinding }
    /**
     * The observer gets the old and new values, so equal writes, such as several false writes in a
     * row from the tray setters, skip the label lookups entirely.
     */
    var minimized: kotlin.Boolean by Delegates.observable(false) { _, oldValue: kotlin.Boolean, newValue: kotlin.Boolean ->
        // Button labels are hidden while the composer is minimized
        if (oldValue != newValue) {
            val cameraBtnLabel: android.widget.TextView = findViewCached(R.id.chat_composer_btn_camera_label) as TextView
            AppHelpers.setGone(cameraBtnLabel, newValue)
            val gifsBtnLabel: android.widget.TextView = findViewCached(R.id.chat_composer_btn_gifs_label) as TextView
            AppHelpers.setGone(gifsBtnLabel, newValue)
            val stickersBtnLabel: android.widget.TextView = findViewCached(R.id.chat_composer_btn_stickers_label) as TextView
            AppHelpers.setGone(stickersBtnLabel, newValue)
            val gamesBtnLabel: android.widget.TextView = findViewCached(R.id.chat_composer_btn_games_label) as TextView
            AppHelpers.setGone(gamesBtnLabel, newValue)
            val doodlesBtnLabel: android.widget.TextView = findViewCached(R.id.chat_composer_btn_doodles_label) as TextView
            AppHelpers.setGone(doodlesBtnLabel, newValue)
        }
    }
    /**
     * listOfNotNull drops any id not found in the layout, so the list may hold fewer than five
     * buttons.
     */
    private val messageTypeButtons: kotlin.Lazy<kotlin.collections.List<android.view.View>> = lazy {
        listOfNotNull(
            findViewCached(R.id.chat_composer_btn_camera),
            findViewCached(R.id.chat_composer_btn_gifs),
            findViewCached(R.id.chat_composer_btn_stickers),
            findViewCached(R.id.chat_composer_btn_games),
            findViewCached(R.id.chat_composer_btn_doodles)
        )
    }
    /**
     * getTextInput and the init code reach the same EditText, since this also reads it from the
     * binding.
     */
    private val textInput: kotlin.Lazy<android.widget.EditText> = lazy { getBinding().messageInput }
    /**
     * Only a false write touches views: it hides the send button and shows the left icon at once.
     * A true write changes nothing until the next text change, where it keeps the send button
     * visible even with blank text.
     */
    var sending: kotlin.Boolean = false
        set(value) {
            field = value
            if (!value) {
                getBinding().sendButton.setVisibility(View.GONE)
                getBinding().leftIcon.setVisibility(View.VISIBLE)
            }
        }
    private val sendButton: kotlin.Lazy<SendButton> = lazy { getBinding().sendButton }
    /**
     * Whenever the text field calls this listener, minimized takes its value (set on focus, cleared
     * on back), which updates the labels if it changed.
     */
    private val inputListener: (kotlin.Boolean) -> kotlin.Unit = ComposerCallback(this, 0)
    var savedText: kotlin.String? = null
    public var onGifsComposerViewClick: (() -> kotlin.Unit)? = null
    public var onAudioComposerViewClick: (() -> kotlin.Unit)? = null
    public var onVideoComposerViewClick: (() -> kotlin.Unit)? = null
    public var onTextComposerViewClick: (() -> kotlin.Unit)? = null
    public var onStickersComposerViewClick: (() -> kotlin.Unit)? = null
    public var onGamesComposerViewClick: (() -> kotlin.Unit)? = null
    public var onEmojisComposerViewClick: (() -> kotlin.Unit)? = null
    public var onDoodlesComposerViewClick: (() -> kotlin.Unit)? = null

    init {
        getBinding().messageInput.listener = inputListener
        // Caps the draft at 65000 characters; the filter cuts off any typing or paste beyond that.
        getBinding().messageInput.setFilters(arrayOf<android.text.InputFilter>(android.text.InputFilter.LengthFilter(65000)))
        // Each cast assumes the id exists with this type; a missing id gives null, and the cast
        // then throws during construction.
        val gifs: android.widget.ImageView = findViewCached(R.id.chat_composer_btn_gifs) as ImageView
        gifs.setOnClickListener { onGifsClicked(this) }
        val games: android.widget.ImageView = findViewCached(R.id.chat_composer_btn_games) as ImageView
        games.setOnClickListener { onGamesClicked(this) }
        // A click on the message field also closes every tray and sets minimized to true through
        // onTextClicked.
        getBinding().messageInput.setOnClickListener { onTextClicked(this) }
        val stickers: android.widget.ImageView = findViewCached(R.id.chat_composer_btn_stickers) as ImageView
        stickers.setOnClickListener { onStickersClicked(this) }
        getBinding().leftIcon.setOnClickListener { onAudioClicked(this) }
        val doodles: android.widget.ImageView = findViewCached(R.id.chat_composer_btn_doodles) as ImageView
        doodles.setOnClickListener { onDoodlesClicked(this) }
        val video: android.widget.ImageView = findViewCached(R.id.chat_composer_btn_camera) as ImageView
        video.setOnClickListener { onVideoClicked(this) }
        getBinding().rightIcon.setOnClickListener { onEmojisClicked(this) }
        // Example: with sending false, text of only spaces hides the send button and shows the
        // left icon, and typing any letter reverses this. With sending true, the send button shows
        // whatever the text is.
        getBinding().messageInput.doAfterTextChanged { text ->
            val showSend = sending || !text.isNullOrBlank()
            getBinding().sendButton.setVisibility(if (showSend) View.VISIBLE else View.GONE)
            getBinding().leftIcon.setVisibility(if (showSend) View.GONE else View.VISIBLE)
        }
    }

    private fun getBinding(): ComposerInputBinding {
        return this.binding.value
    }

    private fun getMessageTypeButtons(): kotlin.collections.List<android.view.View> {
        return this.messageTypeButtons.value
    }

    /**
     * Hits return the stored view; misses call findViewById and store only a non-null result.
     */
    public fun findViewCached(id: kotlin.Int): android.view.View? {
        var view: android.view.View? = viewCache[id]
        if (view == null) {
            view = findViewById<android.view.View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /** The child view [id] as the type the caller names, through the same cache. */
    @Suppress("UNCHECKED_CAST")
    public fun <T : android.view.View> findChildView(id: kotlin.Int): T = findViewCached(id) as T

    public fun getTextInput(): android.widget.EditText {
        return this.textInput.value
    }

    public fun getSendButton(): SendButton {
        return this.sendButton.value
    }

    /**
     * Disables through setEnabled, which saves the draft, then dims each message-type button to
     * half opacity; setEnabled(true) leaves that alpha as it is.
     */
    public fun disableComposer() {
        setEnabled(false)
        getMessageTypeButtons().forEach { button: android.view.View ->
            button.setAlpha(0.5f)
        }
    }

    /**
     * Calls each tray view's reset method without going through the tray setters, so minimized is
     * not written here.
     */
    public fun hideAllTrays() {
        val stickers: StickersView = findViewCached(R.id.stickers_view) as StickersView
        stickers.resetLoadingState()
        val games: GamesView = findViewCached(R.id.games_view) as GamesView
        games.hideTryAgain()
        val gifs: GifsView = findViewCached(R.id.gifs_view) as GifsView
        gifs.resetLoadingState()
        val emojis: EmojisView = findViewCached(R.id.emojis_view) as EmojisView
        emojis.resetLoadingState()
    }

    /**
     * Each tray setter also writes minimized, so after several calls minimized holds only the last
     * value. In the click handlers, the final write decides the label state.
     */
    public fun setEmojisTrayVisible(value: kotlin.Boolean) {
        val emojis: EmojisView = findViewCached(R.id.emojis_view) as EmojisView
        emojis.setEmojisTrayVisible(value)
        minimized = value
    }

    public fun setGamesTrayVisible(value: kotlin.Boolean) {
        val games: GamesView = findViewCached(R.id.games_view) as GamesView
        games.setGamesTrayVisible(value)
        minimized = value
    }

    public fun setGifsTrayVisible(value: kotlin.Boolean) {
        val gifs: GifsView = findViewCached(R.id.gifs_view) as GifsView
        gifs.setGifsTrayVisible(value)
        minimized = value
    }

    public fun setStickersTrayVisible(value: kotlin.Boolean) {
        val stickers: StickersView = findViewCached(R.id.stickers_view) as StickersView
        stickers.setStickersTrayVisible(value)
        minimized = value
    }

    /**
     * The account type reaches only the stickers view.
     */
    public fun setAccountType(accountType: AuthToken.Type?) {
        val stickers: StickersView = findViewCached(R.id.stickers_view) as StickersView
        stickers.setAccountType(accountType)
    }

    /**
     * The trays are reset before the new list is handed to the emojis view.
     */
    public fun setEmojis(emojis: kotlin.collections.List<EmojiKey>) {
        hideAllTrays()
        val emojisV: EmojisView = findViewCached(R.id.emojis_view) as EmojisView
        emojisV.setEmojis(emojis)
    }

    /**
     * Disabling copies the current text into savedText and enabling sets it back to null, so
     * savedText holds the draft from the latest disable until the next enable.
     */
    public override fun setEnabled(enabled: kotlin.Boolean) {
        super.setEnabled(enabled)
        // The send button gets the same state, which swaps its spinner and image.
        getBinding().sendButton.setEnabled(enabled)
        savedText = if (enabled) null else getBinding().messageInput.text.toString()
        val disableInputView: android.view.View = getBinding().extraView
        AppHelpers.setGone(disableInputView, enabled)
    }

    public fun setGames(games: kotlin.collections.List<ContentItem>) {
        val gameButton: android.widget.RelativeLayout = findViewCached(R.id.games_button_holder) as android.widget.RelativeLayout
        // 0 is View.VISIBLE and 8 is View.GONE, so an empty list removes the games button holder.
        gameButton.setVisibility(if (games.isNotEmpty()) 0 else 8)
        hideAllTrays()
        val gamesV: GamesView = findViewCached(R.id.games_view) as GamesView
        gamesV.setGames(games)
    }

    companion object {
        @JvmStatic
        private fun onEmojisClicked(composerView: ComposerView) {
            // The outward callback fires first, before focus and trays change, so it runs while
            // the trays are still in their previous state.
            composerView.onEmojisComposerViewClick?.invoke()
            composerView.getBinding().messageInput.clearFocus()
            ActivityUtils.hideKeyboard(composerView.getBinding().messageInput)
            composerView.setGamesTrayVisible(false)
            composerView.setGifsTrayVisible(false)
            composerView.setStickersTrayVisible(false)
            val emojisView: EmojisView = composerView.findViewCached(R.id.emojis_view) as EmojisView
            // The emojis tray is found through the EmojisView's own cache, not this view's.
            val evneTro: androidx.constraintlayout.widget.ConstraintLayout = emojisView.findViewCached(R.id.emojis_tray) as ConstraintLayout
            // Toggle: a tray that isn't VISIBLE (0) opens and a visible one closes. This call
            // comes last, so minimized ends equal to the new emojis state.
            composerView.setEmojisTrayVisible(evneTro.getVisibility() != 0)
        }

        @JvmStatic
        private fun onAudioClicked(composerView: ComposerView) {
            // minimized is cleared first, and the four false tray writes that follow keep it
            // false, so the observer fires at most once here.
            composerView.minimized = false
            composerView.getBinding().messageInput.clearFocus()
            ActivityUtils.hideKeyboard(composerView.getBinding().messageInput)
            composerView.onAudioComposerViewClick?.invoke()
            composerView.setStickersTrayVisible(false)
            composerView.setGifsTrayVisible(false)
            composerView.setGamesTrayVisible(false)
            composerView.setEmojisTrayVisible(false)
        }

        @JvmStatic
        private fun onDoodlesClicked(composerView: ComposerView) {
            composerView.minimized = false
            composerView.getBinding().messageInput.clearFocus()
            ActivityUtils.hideKeyboard(composerView.getBinding().messageInput)
            // Same order as onAudioClicked: the labels are restored and the keyboard hidden before
            // the callback, and the trays are closed after it.
            composerView.onDoodlesComposerViewClick?.invoke()
            composerView.setStickersTrayVisible(false)
            composerView.setGamesTrayVisible(false)
            composerView.setGifsTrayVisible(false)
            composerView.setEmojisTrayVisible(false)
        }

        @JvmStatic
        private fun onGamesClicked(composerView: ComposerView) {
            composerView.onGamesComposerViewClick?.invoke()
            composerView.getBinding().messageInput.clearFocus()
            composerView.setStickersTrayVisible(false)
            composerView.setGifsTrayVisible(false)
            val gamesTray: androidx.constraintlayout.widget.ConstraintLayout = composerView.findViewCached(R.id.games_tray) as ConstraintLayout
            // True when the tray is currently not VISIBLE, so this click opens it.
            val gamesTrayVisible: kotlin.Boolean = gamesTray.getVisibility() != 0
            composerView.setGamesTrayVisible(gamesTrayVisible)
            ActivityUtils.hideKeyboard(composerView.getBinding().messageInput)
            // Because this emojis write comes last, minimized finishes false even when the games
            // tray was just opened.
            composerView.setEmojisTrayVisible(false)
        }

        @JvmStatic
        private fun onGifsClicked(composerView: ComposerView) {
            composerView.onGifsComposerViewClick?.invoke()
            composerView.getBinding().messageInput.clearFocus()
            composerView.setStickersTrayVisible(false)
            composerView.setGamesTrayVisible(false)
            ActivityUtils.hideKeyboard(composerView.getBinding().messageInput)
            val gifsTray: androidx.constraintlayout.widget.ConstraintLayout = composerView.findViewCached(R.id.gifs_tray) as ConstraintLayout
            val gifsTrayVisible: kotlin.Boolean = gifsTray.getVisibility() != 0
            // Same toggle as the games handler; the final emojis write again leaves minimized
            // false.
            composerView.setGifsTrayVisible(gifsTrayVisible)
            composerView.setEmojisTrayVisible(false)
        }

        @JvmStatic
        private fun onStickersClicked(composerView: ComposerView) {
            composerView.onStickersComposerViewClick?.invoke()
            composerView.getBinding().messageInput.clearFocus()
            composerView.setGamesTrayVisible(false)
            composerView.setGifsTrayVisible(false)
            val stickersView: StickersView = composerView.findViewCached(R.id.stickers_view) as StickersView
            // As with the emojis tray, the stickers tray is looked up through the StickersView's
            // cache.
            val stickersTray: androidx.constraintlayout.widget.ConstraintLayout = stickersView.findViewCached(R.id.stickers_tray) as ConstraintLayout
            val stickerVisible: kotlin.Boolean = stickersTray.getVisibility() != 0
            composerView.setStickersTrayVisible(stickerVisible)
            ActivityUtils.hideKeyboard(composerView.getBinding().messageInput)
            composerView.setEmojisTrayVisible(false)
        }

        @JvmStatic
        private fun onTextClicked(composerView: ComposerView) {
            // Unlike the other handlers, this one leaves focus and the keyboard alone, and the
            // callback runs last, after every tray is closed.
            composerView.setStickersTrayVisible(false)
            composerView.setGamesTrayVisible(false)
            composerView.setGifsTrayVisible(false)
            composerView.setEmojisTrayVisible(false)
            // Written after the four false tray writes, so minimized finishes true and the labels
            // take their minimized state.
            composerView.minimized = true
            composerView.onTextComposerViewClick?.invoke()
        }

        @JvmStatic
        private fun onVideoClicked(composerView: ComposerView) {
            // Same sequence as onAudioClicked and onDoodlesClicked, ending with every tray closed
            // and minimized false.
            composerView.minimized = false
            composerView.getBinding().messageInput.clearFocus()
            ActivityUtils.hideKeyboard(composerView.getBinding().messageInput)
            composerView.onVideoComposerViewClick?.invoke()
            composerView.setStickersTrayVisible(false)
            composerView.setGamesTrayVisible(false)
            composerView.setGifsTrayVisible(false)
            composerView.setEmojisTrayVisible(false)
        }
    }
}
