/*
 * Shows kid header rows and currency request cards from a list of ChatReactionItem values, and
 * reports taps on a card's two buttons through onAction. getItemViewType maps each item's subtype
 * to an enum ordinal, onCreateViewHolder turns that ordinal back into the matching layout and
 * holder, and onBindViewHolder fills that holder's binding from the item. Taps go through
 * DismissClickListener and SendClickListener, which call back into this adapter's onAction. List
 * updates are diffed by ListAdapter with ChatItemDiffCallback.
 */
package app.alvivan

import alvivan.AlviVanRequestItemAction
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ComposerBinding
import app.binding.RelativeRowBinding
import app.chat.ChatItemDiffCallback
import app.ui.StickerCategory as ItemType
import app.ui.WindowUtils
import app.ui.ClickBinder
import app.util2.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.telvero.android.R
import com.telvero.android.domain.stickers.model.ImageType
import de.hdodenhof.circleimageview.CircleImageView

/**
 * onAction receives a Decline or Transfer action carrying the tapped card's requestedCurrency; the
 * adapter does nothing else with the tap.
 */
class AlviVanRequestsAdapter(
    val onAction: (AlviVanRequestItemAction) -> Unit
) : ListAdapter<ChatReactionItem, RecyclerView.ViewHolder>(
    ChatItemDiffCallback<ChatReactionItem>(9)
) {
    // View types are stored by their ordinal.
    private enum class ViewType { KID_HEADER, CURRENCY_REQUEST }

    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, so a new ChatReactionItem subtype must be given a view
        // type here before the code compiles.
        return when (getItem(position)) {
            is ChatReactionItem.KidHeader -> ViewType.KID_HEADER.ordinal
            is ChatReactionItem.CurrencyRequest -> ViewType.CURRENCY_REQUEST.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The holder's class picks the branch. The cast on the item holds because the holder was
        // created from this same position's view type.
        when (holder) {
            is KidHeaderViewHolder -> {
                val child = (item as ChatReactionItem.KidHeader).child
                with(holder) {
                    with(binding) {
                        val context = constraintLayout.context
                        // A null nickName falls back to firstName, which fills the
                        // label_kid_name_requests format string.
                        val childName = child.nickName ?: child.firstName
                        (firstView as TextView).text =
                            context.getString(R.string.label_kid_name_requests).format(childName)

                        // With no profile picture the avatar's Glide load is cleared, so a
                        // recycled header does not keep the previous kid's image.
                        child.profilePicture?.let {
                            Glide.with(context)
                                .load(AppUtils.getThumbnailUrl(it.id))
                                .into(secondView as CircleImageView)
                        } ?: Glide.with(context).clear(secondView as CircleImageView)
                    }
                }
            }
            is CurrencyRequestViewHolder -> {
                val requestedCurrency = (item as ChatReactionItem.CurrencyRequest).requestedCurrency
                with(holder) {
                    with(binding) {
                        // New listeners are built on every bind and hold the item shown now, so a
                        // recycled card reports the request it currently displays.
                        ClickBinder.bind(firstButton, DismissClickListener(this@AlviVanRequestsAdapter, item))
                        ClickBinder.bind(secondButton, SendClickListener(this@AlviVanRequestsAdapter, item))
                        (secondButton as Button).setText(R.string.label_send_zoonies)

                        // A null or empty description hides the subtitle. The text is still
                        // assigned below, so an earlier row's description is never kept.
                        if (requestedCurrency.description.isNullOrEmpty()) {
                            subtitleText.visibility = View.GONE
                        } else {
                            subtitleText.visibility = View.VISIBLE
                        }
                        subtitleText.text = requestedCurrency.description

                        titleText.text = requestedCurrency.amount.toString()

                        val itemType = requestedCurrency.linkedItem?.itemType

                        // Plain requests (no linked item), sticker packs and accessories get padding. Every
                        // other type is drawn edge to edge.
                        val hasPadding = itemType == null ||
                                itemType == ItemType.STICKER_PACK ||
                                itemType == ItemType.ACCESSORY

                        // With padding, 9 dp is converted to pixels and truncated to Int. Without
                        // padding, the background is cleared and the padding is 0.
                        val padding = if (hasPadding) {
                            WindowUtils.dpToPx(9f).toInt()
                        } else {
                            imageView.background = null
                            0
                        }
                        imageView.setPadding(padding, padding, padding, padding)

                        val context = root.context

                        // No linked item clears any pending load. Wallpapers, frames and colors
                        // are center-cropped with 8 dp rounded corners, and other types load their
                        // thumbnail URL as it is.
                        when (itemType) {
                            null -> Glide.with(context).clear(imageView as ImageView)
                            // Sticker packs use the first X2 thumbnail asset. If there is none, null
                            // reaches toCdnUrl.
                            ItemType.STICKER_PACK -> {
                                Glide.with(context)
                                    .load(AppUtils.toCdnUrl(requestedCurrency.linkedItem?.thumbAssets?.firstOrNull {
                                        it.type == ImageType.X2
                                    }?.url))
                                    .into(imageView as ImageView)
                            }
                            ItemType.WALLPAPER,
                            ItemType.FRAME,
                            ItemType.COLOR -> {
                                Glide.with(context)
                                    .load(AppUtils.toCdnUrl(requestedCurrency.linkedItem?.thumbnailURL))
                                    .centerCrop()
                                    .apply(RequestOptions.bitmapTransform(RoundedCorners(WindowUtils.dpToPx(8f).toInt())))
                                    .into(imageView as ImageView)
                            }
                            else -> {
                                Glide.with(context)
                                    .load(AppUtils.toCdnUrl(requestedCurrency.linkedItem?.thumbnailURL))
                                    .into(imageView as ImageView)
                            }
                        }

                        // Footer text depends on the item type. A plain request shows the zoonies
                        // request label in coral and a wallpaper shows the wallpaper label. Any
                        // other type shows the linked item's name, or an empty string when the
                        // name is null. For example, a STICKER_PACK shows its own name in gray_42.
                        when (itemType) {
                            null -> {
                                (footerView as TextView).text = context.getString(R.string.label_zoonies_request)
                                (footerView as TextView).setTextColor(ContextCompat.getColor(context, R.color.coral))
                            }
                            ItemType.WALLPAPER -> {
                                (footerView as TextView).text = context.getString(R.string.label_wallpaper)
                                (footerView as TextView).setTextColor(ContextCompat.getColor(context, R.color.gray_42))
                            }
                            else -> {
                                (footerView as TextView).text = requestedCurrency.linkedItem?.name ?: ""
                                (footerView as TextView).setTextColor(ContextCompat.getColor(context, R.color.gray_42))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // The ordinal from getItemViewType indexes values(). An int outside the enum's range
        // throws here instead of falling through.
        return when (ViewType.values()[viewType]) {
            ViewType.KID_HEADER -> {
                val view =
                    inflater.inflate(R.layout.item_pending_currency_request_kid_header, parent, false)
                KidHeaderViewHolder(view)
            }
            ViewType.CURRENCY_REQUEST -> {
                val view =
                    inflater.inflate(R.layout.item_pending_currency_request_currency_request, parent, false)
                CurrencyRequestViewHolder(view)
            }
        }
    }

    /**
     * The root view must be a ConstraintLayout and the avatar and name views must exist, or
     * construction throws.
     */
    inner class KidHeaderViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val binding = RelativeRowBinding(
            view as ConstraintLayout,
            view.findViewById<CircleImageView>(R.id.avatar) ?: throw missingView(view, R.id.avatar),
            view.findViewById<TextView>(R.id.name) ?: throw missingView(view, R.id.name),
            5
        )
    }

    /**
     * All seven child views are looked up once, when the holder is created. A missing ID throws at
     * creation, not at bind time.
     */
    inner class CurrencyRequestViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val binding = ComposerBinding(
            view as ConstraintLayout,
            view.findViewById<Button>(R.id.btn_dismiss) ?: throw missingView(view, R.id.btn_dismiss),
            view.findViewById<Button>(R.id.btn_send_currency) ?: throw missingView(view, R.id.btn_send_currency),
            view.findViewById<View>(R.id.divider) ?: throw missingView(view, R.id.divider),
            view.findViewById<ImageView>(R.id.ic_request) ?: throw missingView(view, R.id.ic_request),
            view.findViewById<TextView>(R.id.txt_amount) ?: throw missingView(view, R.id.txt_amount),
            view.findViewById<TextView>(R.id.txt_description) ?: throw missingView(view, R.id.txt_description),
            view.findViewById<TextView>(R.id.txt_title) ?: throw missingView(view, R.id.txt_title)
        )
    }
}

/**
 * Builds the NullPointerException that the holders throw, naming the missing view's resource.
 * getResourceName itself throws if the ID is not a valid resource.
 */
private fun missingView(view: View, id: Int) =
    NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
