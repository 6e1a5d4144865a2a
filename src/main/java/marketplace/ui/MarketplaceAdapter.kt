/*
 * Shows marketplace items in a RecyclerView with one holder type per item subclass.
 * getItemViewType maps each item class to a number from 0 to 4, and onCreateViewHolder turns that
 * number back into a layout and a holder. onBindViewHolder derives a TextStatus and a BorderStatus
 * from the item's state and passes both, with the click callback, to the holder's bind. List
 * changes are diffed with ChatItemDiffCallback.
 */
package marketplace.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.ViewTypeMapper
import app.chat.ChatItemDiffCallback
import app.marketplace.companion.CompanionViewHolder
import app.marketplace.games.GameItemViewHolder
import app.marketplace.item.MarketplaceItem
import app.marketplace.wallpapers.WallpaperViewHolder
import com.telvero.android.R
import com.telvero.android.domain.marketplace.model.MarketplaceItemState
import com.telvero.android.marketplace.model.MarketplaceArgs
import marketplace.category.FaceFilterViewHolder
import marketplace2.StickerViewHolder

class MarketplaceAdapter(private val onItemClick: (MarketplaceArgs) -> Unit) :
    ListAdapter<MarketplaceItem, RecyclerView.ViewHolder>(
        ChatItemDiffCallback(14)
    ) {
    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder reads these numbers as indices into
        // ViewTypeMapper.ViewTypeKey.entries, so each item is paired with the right holder only
        // while the enum's order agrees with these numbers.
        return when (getItem(position)) {
            is MarketplaceItem.CompanionItem -> 0
            is MarketplaceItem.StickerItem -> 1
            is MarketplaceItem.GameItem -> 2
            is MarketplaceItem.FaceFilterItem -> 3
            is MarketplaceItem.WallpaperItem -> 4
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast requires every holder from onCreateViewHolder to extend MarketplaceViewHolder;
        // any other holder fails here with ClassCastException.
        val viewHolder = holder as MarketplaceViewHolder
        val item = getItem(position)

        val textStatus = if (item is MarketplaceItem.CompanionItem) {
            val state = item.itemState
            val isFollowing = item.isFollowing
            val price = item.finalPrice

            // isFollowing is checked first, so a followed companion shows the followed label even
            // when its state is PAID. For companions, ADDED and FREE both show the free label.
            when {
                isFollowing -> TextStatus.ShowStatus(R.string.marketplace_companion_followed, R.color.green_1c)
                state == MarketplaceItemState.ADDED || state == MarketplaceItemState.FREE ->
                    TextStatus.ShowStatus(R.string.marketplace_companion_free, R.color.purple)

                state == MarketplaceItemState.PAID -> TextStatus.ShowPrice(price)
                state == MarketplaceItemState.PURCHASED ->
                    TextStatus.ShowStatus(R.string.marketplace_companion_purchased, R.color.green_1c)

                else -> TextStatus.TextHidden
            }
        } else {
            // Other item kinds ignore following. ADDED shows the sticker-pack added label instead
            // of free, and UNKNOWN falls through to TextHidden. For example, a PAID game with
            // finalPrice 150 gives ShowPrice(150).
            val price = item.finalPrice

            when (item.itemState) {
                MarketplaceItemState.FREE ->
                    TextStatus.ShowStatus(R.string.marketplace_companion_free, R.color.purple)

                MarketplaceItemState.PAID -> TextStatus.ShowPrice(price)
                MarketplaceItemState.ADDED ->
                    TextStatus.ShowStatus(R.string.marketplace_sticker_pack_added, R.color.green_1c)

                MarketplaceItemState.PURCHASED ->
                    TextStatus.ShowStatus(R.string.marketplace_companion_purchased, R.color.green_1c)

                else -> TextStatus.TextHidden
            }
        }

        // The border depends only on the state, for every item kind: yellow for PAID, green for
        // PURCHASED, and none for FREE, ADDED and UNKNOWN.
        val borderStatus = when (item.itemState) {
            MarketplaceItemState.FREE -> BorderStatus.BorderNone
            MarketplaceItemState.PAID -> BorderStatus.Shown(R.color.yellow_fc)
            MarketplaceItemState.ADDED -> BorderStatus.BorderNone
            MarketplaceItemState.PURCHASED -> BorderStatus.Shown(R.color.green_1c)
            MarketplaceItemState.UNKNOWN -> BorderStatus.BorderNone
        }

        viewHolder.bind(item, borderStatus, textStatus, onItemClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the number from getItemViewType. Used as an index into entries, a value
        // outside the entries list throws IndexOutOfBoundsException before any holder is made.
        val viewTypeKey = when (ViewTypeMapper.ViewTypeKey.entries[viewType]) {
            ViewTypeMapper.ViewTypeKey.COMPANION -> 0
            ViewTypeMapper.ViewTypeKey.STICKER -> 1
            ViewTypeMapper.ViewTypeKey.GAME -> 2
            ViewTypeMapper.ViewTypeKey.FACE_FILTER -> 3
            ViewTypeMapper.ViewTypeKey.WALLPAPER -> 4
        }

        // Each layout is inflated with attachToRoot false because RecyclerView attaches the view
        // itself. The else branch exists only because viewTypeKey is an Int; the mapping above
        // yields only 0 to 4.
        return when (viewTypeKey) {
            0 -> CompanionViewHolder(
                inflater.inflate(
                    R.layout.item_marketplace_companion,
                    parent, false
                )
            )

            1 -> StickerViewHolder(inflater.inflate(R.layout.item_marketplace_sticker, parent, false))
            2 -> GameItemViewHolder(inflater.inflate(R.layout.item_marketplace_game, parent, false))
            3 -> FaceFilterViewHolder(
                inflater.inflate(
                    R.layout.item_marketplace_facefilter,
                    parent, false
                )
            )

            4 -> WallpaperViewHolder(
                inflater.inflate(
                    R.layout.item_marketplace_wallpaper,
                    parent, false
                )
            )

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
