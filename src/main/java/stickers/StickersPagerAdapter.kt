/*
 * Pager adapter with one page per sticker pack. Position 0 always shows the custom-stickers
 * fragment, and every other position shows a StickersFragment for that pack. Each page's callbacks
 * are forwarded to the host's optional lambdas.
 */
package stickers

import android.os.Bundle
import androidx.viewpager2.adapter.FragmentStateAdapter
import base.BaseFragment
import com.telvero.android.domain.stickers.model.StickerPack
import com.telvero.android.domain.stickers.model.StickerPackSticker
import app.content.model.ContentItem

class StickersPagerAdapter(
		hostFragment: BaseFragment<*, *>,
		val stickerPacks: List<StickerPack>,
		val onStickerSelected: ((StickerPackSticker) -> Unit)? = null,
		val onMetadataClick: ((String) -> Unit)? = null,
		val onCustomStickerSelected: ((ContentItem.ActivityItem?) -> Unit)? = null
) : FragmentStateAdapter(hostFragment) {

	override fun getItemCount() = stickerPacks.size

	/**
	 * Position 0 never reads stickerPacks[0], so the first pack in the list only adds to
	 * itemCount.
	 */
	override fun createFragment(position: Int) = if (position == 0) {
		CustomStickersFragment().apply {
			onSelectionChanged = { onCustomStickerSelected?.invoke(it) }
			onStickerCallback = { onMetadataClick?.invoke(it) }
		}
	} else {
		StickersFragment().apply {
			// The pack id goes into the arguments bundle, so the fragment can read it again after
			// it is recreated.
			arguments = Bundle().apply { putInt("stickers_args_bundle", stickerPacks[position].id) }
			onStickerClick = { onStickerSelected?.invoke(it) }
		}
	}
}
