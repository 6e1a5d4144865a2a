/*
 * Shows content items in a RecyclerView, drawing placeholder items as a marketplace card and every
 * other item as a game tile. getItemViewType maps each item to one of two view types,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills game tiles with a
 * rounded thumbnail, a title and a click callback. Marketplace cards need no binding, because
 * their click listener is attached once when the holder is built.
 */
package chat.games

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.MultiLayoutBinding
import app.chat.ChatItemDiffCallback
import app.content.model.ContentItem
import app.ui.WindowUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.telvero.android.R

class ChatGamesAdapter(
    private val onMarketplaceClick: () -> Unit,
    private val onItemClick: (ContentItem.GameItem) -> Unit
) :
    ListAdapter<ContentItem, RecyclerView.ViewHolder>(ChatItemDiffCallback(11)) {

    companion object {
        private const val MARKETPLACE_VIEW_TYPE = 0
        private const val GAME_VIEW_TYPE = 1
    }

    /**
     * Any item that is not a PlaceholderItem counts as a game, so the cast to GameItem in
     * onBindViewHolder relies on the list holding only those two kinds.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is ContentItem.PlaceholderItem -> MARKETPLACE_VIEW_TYPE
            else -> GAME_VIEW_TYPE
        }
    }


    /**
     * The else branch throws only if getItemViewType returns something other than its two
     * constants.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            MARKETPLACE_VIEW_TYPE -> {
                val view = inflater.inflate(R.layout.item_chat_games_marketplace, parent, false)
                MarketplaceViewHolder(view)
            }

            GAME_VIEW_TYPE -> {
                val view = inflater.inflate(R.layout.item_chat_games, parent, false)
                GameViewHolder(view)
            }

            else -> throw ArrayIndexOutOfBoundsException(viewType)
        }
    }

    /**
     * Recycled game holders get their image, title and click listener reset to the current item,
     * and the listener captures that item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is GameViewHolder ->
                with((item as ContentItem.GameItem)) {
                    with(holder.binding) {
                        // The 12 dp corner radius is converted to pixels for the device density,
                        // and the gray color shows until the thumbnail loads.
                        Glide.with(root.context)
                            .load(item.thumbnailURL)
                            .centerCrop()
                            .apply(RequestOptions.bitmapTransform(RoundedCorners(WindowUtils.dpToPx(12f).toInt())))
                            .placeholder(R.color.gray_f6)
                            .into(firstView as ImageView)
                        (secondView as TextView).text = item.title
                        rootLayout.setOnClickListener {
                            onItemClick(item)
                        }
                    }
                }


            is MarketplaceViewHolder -> {
            }
        }
    }

    inner class GameViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The image and title views looked up here are read back in onBindViewHolder through the
         * binding and cast to ImageView and TextView.
         */
        val binding = MultiLayoutBinding(view as ViewGroup, view.findViewById(R.id.chat_game_image), view.findViewById(R.id.chat_game_title), null, 0)
    }

    inner class MarketplaceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * A missing marketplace_item view fails at once, naming the resource, rather than causing
         * a later null dereference.
         */
        val marketplaceCard: CardView = view.findViewById(R.id.marketplace_item)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.marketplace_item)
            )

        init {

            marketplaceCard.setOnClickListener {
                onMarketplaceClick()
            }
        }
    }
}
