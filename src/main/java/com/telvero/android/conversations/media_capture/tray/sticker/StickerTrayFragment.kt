package com.telvero.android.conversations.media_capture.tray.sticker

import app.helpers.AppHelpers
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.content.model.TelveroActivitiesViewModel
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.conversations.databinding.FragmentStickerMediaTrayBinding
import com.telvero.android.domain.stickers.model.ImageType
import com.telvero.android.navigation.MarketplaceExtra
import gameargs.gameArgumentBundle
import app.media.tray.MediaItem
import app.media.tray.MediaSelectionListener
import navargs.MediaCategory
import navargs.MessagingTab
import org.koin.androidx.viewmodel.ext.android.viewModel
import stickers.CustomStickersViewModel
import app.stickers.StickerTrayViewModel
import app.stickers.StickersState
import app.stickers.getStickers
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.util2.toCdnUrl

class StickerTrayFragment :
    BaseFragment<FragmentStickerMediaTrayBinding, StickerTrayViewModel>(
        false,
    ) {

    private var composerCallback: MediaSelectionListener? = null

    private val stickerViewModel by viewModel<TelveroActivitiesViewModel>()
    /**
     * Scoped to the activity, so the reload triggered here reaches the same instance other
     * fragments of that activity observe.
     */
    private val gameResultHandler by viewModel<CustomStickersViewModel>(
        ownerProducer = { requireActivity() }
    )

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentStickerMediaTrayBinding =
        FragmentStickerMediaTrayBinding::inflate

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Must match the request code passed to startActivityForResult for the game editor, or
        // edited custom stickers are never reloaded.
        if (requestCode == 4343) {
            gameResultHandler.loadCustomStickers()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken from the grandparent fragment; requireParentFragment throws if this fragment is
        // not nested two levels deep.
        composerCallback = AppHelpers.callbackOf(requireParentFragment().requireParentFragment())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.stickersSecond.setStickersTrayVisible(true)

        binding.stickersSecond.onRetryLoadStickersClick = {
            viewModel.viewModelScope.launch { getStickers(viewModel) }
        }

        binding.stickersSecond.onAddStickerButtonClick = {
            val context = requireContext()
            val extra = MarketplaceExtra(MediaCategory.STICKERS, MessagingTab.CHAT)
            // setPackage keeps this implicit intent inside this app's own package.
            val intent = Intent("com.telvero.android.marketplace.open").setPackage(context.packageName)
                .putExtra("extra_marketplace_args", extra)
                .putExtra("extra_marketplace_view_dummy", false)
            startActivity(intent)
        }

        binding.stickersSecond.onStickerItemSelected = { sticker ->
            val url = sticker.thumbAssets?.firstOrNull { it.type == ImageType.X6 }?.url
            val nediaUrl = url.toCdnUrl()
            composerCallback?.onMediaSelected(mediaItem = nediaUrl.let(::createComposerItem))
        }

        binding.stickersSecond.onCustomStickerClick = { item ->
            AppHelpers.assetUrl(item)?.let { thumbnailMedia ->
                composerCallback?.onMediaSelected(mediaItem = createComposerItem(thumbnailMedia))
            }
        }

        binding.stickersSecond.onAddCustomStickerClick = {
            // With no activity passed in, no game is launched.
            it?.let {
                stickerViewModel.launchGame(
                    gameInfo = it, fromMediaTray = true
                )
            }
        }

        // Opens the game editor; the result reloads the custom stickers in onActivityResult
        observeInFragment(stickerViewModel.gamePath, this) { gamePath ->
            val context = requireContext()
            val gameArgument = gameArgumentBundle(gamePath, "/editor")
            val intent = Intent("com.telvero.android.ppi.game.open").setPackage(context.packageName)
                .putExtra("extra-game-argument-key", gameArgument)
            startActivityForResult(intent, 4343)
        }

        observeInFragment(viewModel.stickers, this) { state ->
            when (state) {
                is StickersState.Success -> {
                    binding.stickersSecond.setStickers(this, state.data)
                }
                is StickersState.Empty -> {
                    // An empty result shows the loading indicator, not an empty tray.
                    binding.stickersSecond.startLoading()
                }
            }
        }
        // Runs after the observer is registered, so the first state is handled.
        viewModel.viewModelScope.launch { getStickers(viewModel) }
    }

    private fun createComposerItem(thumbnail: String): MediaItem {
        // Picks the item type by the text after the last dot, ignoring case: "a/b.WEBP" gives
        // StickerItem, "a/b.png" gives StaticStickerItem. A name with no dot is compared whole.
        return when (thumbnail.substringAfterLast(".").equals("webp", ignoreCase = true)) {
            true -> MediaItem.StickerItem(data = thumbnail)
            false -> MediaItem.StaticStickerItem(data = thumbnail)
        }
    }
}
