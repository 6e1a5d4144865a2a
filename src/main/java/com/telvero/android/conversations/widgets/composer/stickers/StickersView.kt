/*
 * Shows the composer's sticker tray: a pager of sticker packs with tabs, a loader with retry, a
 * promo and an add button. setStickers builds the pager from the packs, putting a custom-sticker
 * placeholder first and padding a lone pack with empty slots. The tab and page listeners reach the
 * binding through bindingOf. onStickersShown hides the promo and moves the pager to the selected
 * tab.
 */
package com.telvero.android.conversations.widgets.composer.stickers

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import base.BaseFragment
import app.binding.StickersViewBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.telvero.android.R
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.stickers.model.PackStatus
import com.telvero.android.domain.stickers.model.PackType
import com.telvero.android.domain.stickers.model.StickerPack
import com.telvero.android.domain.stickers.model.StickerPackSticker
import app.content.model.ContentItem
import stickers.StickersPageChangeListener
import stickers.StickersPagerAdapter
import stickers.StickersTabListener

class StickersView(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs) {

    companion object {
        /** The tray's binding, for its page and tab listeners. */
        fun bindingOf(stickersView: StickersView): StickersViewBinding = stickersView.binding

        private fun onRetryClick(
            stickersView: StickersView
        ) {
            stickersView.resetLoadingState()
            stickersView.binding.stickersLoader.showLoading()
            stickersView.onRetryLoadStickersClick?.invoke()
        }
    }

    private val bindingLazy = lazy { StickersViewBinding.inflate(LayoutInflater.from(context), this, true) }

    /**
     * Set in init once binding exists; it is registered on the pager only while setStickers has
     * padded the list.
     */
    private val pageChangeCallback: StickersPageChangeListener

    private val binding get() = bindingLazy.value as StickersViewBinding

    private val viewCache = HashMap<Int, android.view.View>()

    /** Looks a child view up by id once and keeps it; a missing id is searched again next time. */
    fun findViewCached(id: Int): android.view.View? =
        viewCache[id] ?: findViewById<android.view.View>(id)?.also { viewCache[id] = it }

    /**
     * onStickerItemSelected, onCustomStickerClick and onAddCustomStickerClick are handed to
     * StickersPagerAdapter when setStickers runs, so later assignments do not reach an existing
     * adapter.
     */
    var onStickerItemSelected: ((StickerPackSticker) -> Unit)? = null
    var onAddStickerButtonClick: (() -> Unit)? = null
    var onStickerMakerButtonClick: (() -> Unit)? = null
    var onSetUserHasSeenStickerPromo: (() -> Unit)? = null
    var onCustomStickerClick: ((String) -> Unit)? = null
    var onAddCustomStickerClick: ((ContentItem.ActivityItem?) -> Unit)? = null
    var onRetryLoadStickersClick: (() -> Unit)? = null

    init {
        binding.stickersLoader.setOnClickListener { onRetryClick(this) }
        binding.addStickerButton.setOnClickListener {
            onAddStickerButtonClick?.invoke()
        }
        // The tab listener is added once here, while setStickers adds or removes the page callback
        // on each call.
        binding.stickersTabs.addOnTabSelectedListener(StickersTabListener(this))
        pageChangeCallback = StickersPageChangeListener(this)
    }

    fun isStickersTrayVisible() = binding.stickersTray.isVisible

    fun setStickersTrayVisible(value: Boolean) {
        binding.stickersTray.isVisible = value
    }

    fun setAccountType(type: AuthToken.Type?) {
        binding.stickerPromo.accountType = type
    }

    fun resetLoadingState() {
        binding.stickersLoader.hideError()
    }

    fun startLoading() {
        binding.stickersLoader.showLoading()
    }

    fun onStickersShown() {
        binding.stickerPromo.setVisibility(false)
        val selectedTabPosition = binding.stickersTabs.selectedTabPosition
        // Passing false jumps without a scroll animation, so the visible page matches the tab
        // already selected.
        binding.stickersViewPager.setCurrentItem(selectedTabPosition, false)
        binding.stickersViewPager.isVisible = true
        // Reported each time the tray is shown, after the promo has been hidden.
        onSetUserHasSeenStickerPromo?.invoke()
    }

    fun setStickers(fragment: BaseFragment<*, *>, stickers: List<StickerPack>) {
        // Unregistering first stops the callback from staying on the pager, or being added twice,
        // when a later call passes more than one pack.
        binding.stickersViewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        val stickersList = mutableListOf<StickerPack>()
        stickersList.addAll(stickers)
        stickersList.add(
            0, placeholderPack("custom_sticker", R.drawable.ic_sticker_maker_carousel)
        )
        // A size of 2 means one real pack after the placeholder. Four empty slots bring it to six
        // tabs, for example custom_sticker, the pack, then four empty_slot entries. Only then does
        // the page callback watch paging.
        if (stickersList.size == 2) {
            for (i in 0 until 4) {
                stickersList.add(placeholderPack("empty_slot", R.drawable.ic_sticker_empty_slot))
            }
            binding.stickersViewPager.registerOnPageChangeCallback(pageChangeCallback)
        }

        binding.stickersViewPager.adapter =
            StickersPagerAdapter(
                fragment,
                stickersList,
                onStickerItemSelected,
                onCustomStickerClick,
                onAddCustomStickerClick
            )
        // Tab titles come from the pack names, so the placeholders show custom_sticker or
        // empty_slot.
        TabLayoutMediator(binding.stickersTabs, binding.stickersViewPager) { tab, position ->
            tab.text = stickersList[position].name
        }.attach()
        // Opens on index 1, the first real pack, because index 0 is the custom sticker
        // placeholder.
        binding.stickersViewPager.setCurrentItem(1, false)
    }

    /** A tab with no pack behind it (the custom sticker entry, an empty slot), drawn from [drawableId]. */
    private fun placeholderPack(name: String, drawableId: Int) = StickerPack(
        id = -1, name = name, category = "", description = "", partnerName = "", type = PackType.FREE,
        metadata = "", sku = "", startsAt = "", expiresAt = "", stickers = emptyList(), updatedBy = 0,
        updatedAt = "", userStickerPackStatus = PackStatus.ADDED, stickerCount = 0, thumbnailUrl = "",
        copyright = "", drawableId = drawableId
    )
}
