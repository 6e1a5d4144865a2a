/*
 * Shows the composer's GIF tray: a loader with retry and a pager of GIF categories with matching
 * tabs. setGifs needs the hosting fragment, which GifsPagerAdapter receives together with
 * onGifItemSelected.
 */
package com.telvero.android.conversations.widgets.composer.gifs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import base.BaseFragment
import app.binding.GifsViewBinding
import com.google.android.material.tabs.TabLayoutMediator
import app.gifs.GifsPagerAdapter
import app.gifs.GifsTabListener
import com.telvero.android.domain.gifs.model.GifCategory

class GifsView(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs) {

    private companion object {
        fun onRetryClick(gifsView: GifsView) {
            gifsView.resetLoadingState()
            gifsView.binding.gifsLoader.showLoading()
            gifsView.onRetryLoadGifsClick?.invoke()
        }
    }

    private val bindingLazy = lazy { GifsViewBinding.inflate(LayoutInflater.from(context), this, true) }

    private val binding get() = bindingLazy.value as GifsViewBinding

    var onRetryLoadGifsClick: (() -> Unit)? = null
    /**
     * Captured by the pager adapter when setGifs runs, so it must be assigned before that call.
     */
    var onGifItemSelected: ((String, String) -> Unit)? = null
    private var gifsTabListener: GifsTabListener? = null

    init {
        binding.gifsLoader.setOnClickListener { onRetryClick(this) }
    }

    fun isGifsTrayVisible() = binding.gifsTray.isVisible

    fun setGifs(fragment: BaseFragment<*, *>, gifs: List<GifCategory>) {
        // Categories are ordered by position, and this one sorted list feeds both the pager and
        // the tab titles, keeping tab i and page i on the same category.
        val sortedGifs = gifs.sortedBy { it.position }

        binding.gifsPager.adapter =
            GifsPagerAdapter(fragment, sortedGifs, onGifItemSelected)
        // Removes the listener from any earlier call, so repeated setGifs calls leave a single
        // GifsTabListener on the tabs.
        gifsTabListener?.let { binding.gifsTabs.removeOnTabSelectedListener(it) }
        gifsTabListener = GifsTabListener(this).also { binding.gifsTabs.addOnTabSelectedListener(it) }
        // Tab labels show each category's id.
        TabLayoutMediator(binding.gifsTabs, binding.gifsPager) { tab, position ->
            tab.text = sortedGifs[position].id
        }.attach()
    }

    fun resetLoadingState() {
        binding.gifsLoader.hideError()
    }

    fun startLoading() {
        binding.gifsLoader.showLoading()
    }

    fun setGifsTrayVisible(value: Boolean) {
        binding.gifsTray.isVisible = value
    }
}
