/*
 * Shows a row of reaction images built from a list of ReactionOption, with a loading view and a
 * tappable error view, and reports taps through two callbacks. The init block inflates the layout
 * before anything reads the three lazily found child views. setLoading and setShowError toggle
 * single views, while setAvailableReactions hides both and fills the container. Each image's tap
 * passes its own option to reactionChosenCallback, and a tap on the error view calls
 * retryCallback.
 */
package com.telvero.android.conversations.widgets

import app.helpers.AppHelpers

import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.domain.reaction.model.ReactionOption

class ReactionableLayout(context: android.content.Context, attributeSet: android.util.AttributeSet) : android.widget.FrameLayout(context, attributeSet) {
    /**
     * Each lookup runs once on first read and keeps its result, including a null if the id is
     * absent, so the first read must come after inflation.
     */
    private val emojiContainerView: kotlin.Lazy<android.view.ViewGroup?> = lazy { findViewById<android.view.ViewGroup>(R.id.emojis_container) }
    private val loadingView: kotlin.Lazy<android.view.View?> = lazy { findViewById<android.view.View>(R.id.loading_gif) }
    private val errorView: kotlin.Lazy<android.view.View?> = lazy { findViewById<android.view.View>(R.id.error_layout) }
    private var _showError: kotlin.Boolean = false
    private var loading: kotlin.Boolean = false
    private var retryCallback: (() -> kotlin.Unit)? = null
    private var reactionChosenCallback: ((ReactionOption) -> kotlin.Unit)? = null
    private var availableReactions: kotlin.collections.List<ReactionOption> = emptyList()

    init {
        // Inflation must come before the getErrorView call below, because that call resolves and
        // keeps the lazy lookup.
        android.view.LayoutInflater.from(getContext()).inflate(R.layout.view_reactionable_layout, this, true)
        // The listener reads retryCallback at click time, so a callback set after construction
        // still runs.
        getErrorView()?.setOnClickListener {
            this.retryCallback?.invoke()
        }
    }

    private fun getEmojiContainerView(): android.view.ViewGroup? {
        return this.emojiContainerView.value
    }

    private fun getErrorView(): android.view.View? {
        return this.errorView.value
    }

    private fun getLoadingView(): android.view.View? {
        return this.loadingView.value
    }

    public fun getShowError(): kotlin.Boolean {
        return this._showError
    }

    public fun setShowError(value: kotlin.Boolean) {
        this._showError = value
        // 0 is View.VISIBLE and 8 is View.GONE, so false removes the error view from layout.
        getErrorView()?.setVisibility(if (value) 0 else 8)
    }

    public fun getRetryCallback(): (() -> kotlin.Unit)? {
        return this.retryCallback
    }

    public fun setRetryCallback(value: (() -> kotlin.Unit)?) {
        this.retryCallback = value
    }

    public fun getReactionChosenCallback(): ((ReactionOption) -> kotlin.Unit)? {
        return this.reactionChosenCallback
    }

    public fun setReactionChosenCallback(value: ((ReactionOption) -> kotlin.Unit)?) {
        this.reactionChosenCallback = value
    }

    public fun setLoading(value: kotlin.Boolean) {
        this.loading = value
        getLoadingView()?.setVisibility(if (value) 0 else 8)
    }

    public fun getAvailableReactions(): kotlin.collections.List<ReactionOption> {
        return this.availableReactions
    }

    public fun setAvailableReactions(value: kotlin.collections.List<ReactionOption>) {
        this.availableReactions = value
        getLoadingView()?.setVisibility(android.view.View.GONE)
        getErrorView()?.setVisibility(android.view.View.GONE)
        // Without the container the new list is still stored, but nothing is drawn.
        val container: android.view.ViewGroup = getEmojiContainerView() ?: return
        // The container is only filled once
        if (container.getChildCount() > 1) return
        // The dimension is in pixels and is truncated by toInt, e.g. 40.7 becomes 40.
        val imageSize: kotlin.Int = getResources().getDimension(R.dimen.reaction_in_container_size).toInt()
        value.forEach { reaction: ReactionOption ->
            val imageView = android.widget.ImageView(getContext())
            imageView.setLayoutParams(android.widget.FrameLayout.LayoutParams(imageSize, imageSize))
            getEmojiContainerView()?.addView(imageView)
            Glide.with(this).load(AppHelpers.assetUrl(reaction.url)).into(imageView)
            imageView.setOnClickListener {
                // The lambda captures this reaction, so each image reports its own option.
                this.reactionChosenCallback?.invoke(reaction)
            }
        }
    }

    companion object {
        private val DEFAULT_VALUE: kotlin.Int = 0
    }
}
