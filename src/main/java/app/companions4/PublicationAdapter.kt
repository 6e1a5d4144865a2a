/*
 * Feeds a RecyclerView with chat messages treated as publication entries, using one row layout per
 * entry subtype. getItemViewType maps each subtype to an EnumNames ordinal, onCreateViewHolder
 * turns that ordinal back into the matching holder, and onBindViewHolder casts the entry and fills
 * the holder. It does that either through the holder's own bind method or by writing straight into
 * its binding. User actions leave the adapter only through the constructor callbacks and
 * onLoadMore, which the owner supplies. Recycled audio rows are reported back through
 * onAudioRelease.
 */
package app.companions4

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.conversations.companions.CompanionMediaArgs
import com.telvero.android.domain.companions.model.AttachmentMetadata
import com.telvero.android.domain.companions.model.PublicationItem
import com.telvero.android.domain.messaging.model.ChatMessage
import app.binding.NewMessagesItemBinding
import app.binding.PublicationItemBinding
import app.binding.PublicationItemBinding2
import app.binding.PublicationTextBinding
import app.publication.listeners.AudioViewHolder
import app.publication.listeners.CompanionHtmlViewHolder
import app.publication.listeners.DateHeaderViewHolder
import app.publication.listeners.GifViewHolder
import app.publication.listeners.OptionClickHandler
import app.publication.listeners.HtmlWidgetViewHolder
import app.publication.listeners.MinimalItemViewHolder
import app.publication.listeners.PlaceholderViewHolder
import app.publication.listeners.PodcastWidgetViewHolder
import app.publication.listeners.PollOptionClickHandler
import app.publication.listeners.PublicationImageViewHolder
import app.publication.listeners.PublicationTextViewHolder
import app.publication.listeners.PublicationVideoViewHolder
import app.publication.listeners.PublicationWidgetViewHolder
import app.publication.listeners.StickerViewHolder
import app.publication.picker.PublicationOptionAdapter
import app.util2.AppUtils
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import chat.ChatItemViewAttributes
import app.views.BundleFactory
import conversations.EnumNames
import conversations.MultiTypeDiffCallback

/**
 * Keeps no state beyond its callbacks; the diff callback given to ListAdapter decides how
 * submitted lists are compared. onAudioClick, onAttachmentClick and onAudioRelease are vars, so
 * the owner may replace them after construction, and binds made after the change use the new
 * value.
 */
class PublicationAdapter(
    val onItemClick: (publicationId: Int, responseId: Int, label: String) -> Unit,
    val onMediaClick: (CompanionMediaArgs) -> Unit,
    var onAudioClick: (PublicationItem.Audio) -> Unit,
    var onAttachmentClick: (AttachmentMetadata, Int) -> Unit,
    var onAudioRelease: (scrollPosition: Int) -> Unit,
    val onPublicationClick: (PublicationItem) -> Unit
) : ListAdapter<ChatMessage, RecyclerView.ViewHolder>(MultiTypeDiffCallback(3)) {

    /**
     * Handed to each load-more holder when that holder is created, not read at bind time, so it
     * has to be set before the first load-more row is inflated; a holder built while it is null
     * never requests more.
     */
    var onLoadMore: ((Int) -> Unit)? = null

    // The publication list offers no long-press action; the holders' long-press callback answers false.
    private val noLongClick: (PublicationItem, ChatItemViewAttributes) -> Boolean = { _, _ -> false }

    // Overriding getItemViewType to supply each item's type to the adapter
    override fun getItemViewType(position: Int): Int {
        // Every branch returns an ordinal that onCreateViewHolder indexes back into
        // EnumNames.values(), so both methods rely on the same enum order; any subtype not listed
        // falls back to the system row.
        return when (getItem(position)) {
            is PublicationItem.Text -> EnumNames.TEXT.ordinal
            is PublicationItem.TextWithOptions -> EnumNames.TEXT_WITH_OPTIONS.ordinal
            is PublicationItem.Image -> EnumNames.IMAGE.ordinal
            is PublicationItem.Sticker -> EnumNames.STICKER.ordinal
            is PublicationItem.Gif -> EnumNames.GIF.ordinal
            is PublicationItem.HtmlWithOptions -> EnumNames.HTML_WITH_OPTIONS.ordinal
            is PublicationItem.Html -> EnumNames.HTML.ordinal
            is PublicationItem.System -> EnumNames.SYSTEM.ordinal
            is PublicationItem.Video -> EnumNames.VIDEO.ordinal
            is PublicationItem.LoadMore -> EnumNames.LOAD_MORE.ordinal
            is PublicationItem.Date -> EnumNames.DATE.ordinal
            is PublicationItem.Audio -> EnumNames.AUDIO.ordinal
            is PublicationItem.Podcast -> EnumNames.PODCAST.ordinal
            is PublicationItem.TypingIndicator -> EnumNames.TYPING_INDICATOR.ordinal
            is PublicationItem.NewMessagesHeader -> EnumNames.NEW_MESSAGES_HEADER.ordinal
            else -> EnumNames.SYSTEM.ordinal
        }

    }

    /**
     * Runs for every bind, including rebinds of recycled holders, so each branch sets its views
     * from the item alone. The cast assumes every list entry is a PublicationItem, and a holder
     * whose class does not match the item's branch is left untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) as PublicationItem
        // isShareable is nullable, so only an explicit true wires the share button; null and false
        // skip it. The button is looked up by id in whichever layout this holder uses.
        if (item.isShareable == true) {
            holder.itemView.findViewById<ImageButton>(R.id.imgShare).setOnClickListener {
                onPublicationClick(item)
            }
        }
        when (item) {
            is PublicationItem.Text -> {
                if (holder is PublicationTextViewHolder) {
                    holder.bind(item, noLongClick)
                }
            }

            is PublicationItem.TextWithOptions -> { // we pass the viewholder as callback
                if (holder is PublicationWidgetViewHolder) {
                    val binding = holder.binding
                    BundleFactory.applyItemMode(3, holder.itemView)
                    val shareButtonVisibility = if (item.isShareable == true) View.VISIBLE else View.GONE

                    Glide.with(holder.itemView.context)
                        .load(item.companionAvatar)
                        .into(binding.thirdView as ImageView)
                    (binding.subtitleText as TextView).text = item.text
                    binding.titleText.text = item.createdAt

                    // Missing metadata or a missing column count gives a two-column grid; for
                    // example, columnsCount 3 lays the options out three per row.
                    val columns = item.metadata?.columnsCount ?: 2
                    val layoutManager = GridLayoutManager(holder.itemView.context, columns)

                    // A new option adapter and layout manager are built on each bind, so the grid
                    // reflects this item's selectedOptions and answerable flag, not those of
                    // whatever item the holder showed before. PollOptionClickHandler gets the
                    // click callback, the holder and the item.
                    val adapter = PublicationOptionAdapter(
                        item.selectedOptions,
                        onOptionClick = PollOptionClickHandler(this.onItemClick, holder, item),
                        item.answerable
                    )

                    (binding.fifthView as RecyclerView).apply {
                        this.layoutManager = layoutManager
                        this.adapter = adapter
                    }

                    adapter.submitList(item.options)
                    binding.fourthView.visibility = shareButtonVisibility

                    // setBackgroundColor returns Unit, so let yields a non-null value and the
                    // elvis branch runs only when metadata or its backgroundColor is null; that
                    // case uses the purple resource. Color.parseColor throws
                    // IllegalArgumentException on a string it cannot parse.
                    item.metadata?.backgroundColor?.let { hex ->
                        binding.imageView.setBackgroundColor(Color.parseColor(hex))
                    }
                        ?: binding.imageView.setBackgroundColor(
                            ContextCompat.getColor(
                                holder.itemView.context,
                                R.color.purple
                            )
                        )

                    // Same null rule as the background: a textColor string is parsed, and without
                    // one the text falls back to the white resource.
                    item.metadata?.textColor?.let { hex ->
                        (binding.subtitleText as TextView).setTextColor(Color.parseColor(hex))
                    } ?: (binding.subtitleText as TextView).setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.white
                        )
                    )

                }
            }

            is PublicationItem.Sticker -> {
                if (holder is StickerViewHolder) {
                    holder.bind(item, noLongClick)
                }
            }

            is PublicationItem.Image -> {
                if (holder is PublicationImageViewHolder) {
                    // Taps on the image reach the owner through onMediaClick; the long-press
                    // callback always answers false.
                    holder.bind(item, onMediaClick, noLongClick)
                }
            }

            is PublicationItem.Gif -> {
                if (holder is GifViewHolder) {
                    holder.bind(item, noLongClick)
                }
            }

            is PublicationItem.HtmlWithOptions -> {
                if (holder is HtmlWidgetViewHolder) {
                    val binding = holder.binding
                    BundleFactory.applyItemMode(3, holder.itemView)
                    binding.timeText.text = item.createdAt
                    Glide.with(holder.itemView.context).load(item.companionAvatar)
                        .into(binding.shareButton as ImageView)

                    // Same grid rule as the text-with-options row (two columns by default), but
                    // option clicks go through OptionClickHandler rather than
                    // PollOptionClickHandler.
                    val columns = item.metadata?.columnsCount ?: 2
                    val layoutManager = GridLayoutManager(holder.itemView.context, columns)

                    val adapter = PublicationOptionAdapter(
                        item.selectedOptions,
                        OptionClickHandler(this.onItemClick, holder, item),
                        item.answerable
                    )

                    (binding.trailingView as RecyclerView).apply {
                        this.layoutManager = layoutManager
                        this.adapter = adapter
                    }

                    // After the options, the HTML body is loaded into the WebView with no base
                    // URL; null content is loaded as an empty string, which gives a blank page.
                    adapter.submitList(item.options)
                    (binding.previewView as WebView).loadDataWithBaseURL(
                        null,
                        item.content ?: "",
                        "text/html; charset=utf-8",
                        "UTF-8",
                        null
                    )
                    // As with the other rows, only an explicit true isShareable makes sharedImage
                    // visible.
                    binding.sharedImage.visibility =
                        if (item.isShareable == true) View.VISIBLE else View.GONE
                }
            }

            is PublicationItem.Html -> {
                if (holder is CompanionHtmlViewHolder) {
                    val binding = holder.binding
                    // Fills avatar, HTML body and time the same way as the HTML-with-options row,
                    // with null content loaded as an empty string.
                    BundleFactory.applyItemMode(3, holder.itemView)
                    Glide.with(holder.itemView.context).load(item.companionAvatar)
                        .into(binding.contentHolder as ImageView)
                    (binding.iconView as WebView).loadDataWithBaseURL(
                        null,
                        item.content ?: "",
                        "text/html; charset=utf-8",
                        "UTF-8",
                        null
                    )
                    (binding.titleView as TextView).text = item.createdAt
                    // Only an explicit true isShareable shows ratingBar; the !! asserts that this
                    // binding provides it.
                    binding.ratingBar!!.visibility =
                        if (item.isShareable == true) View.VISIBLE else View.GONE
                }
            }

            is PublicationItem.Video -> {
                if (holder is PublicationVideoViewHolder) {
                    holder.bind(item, onMediaClick, noLongClick)
                }
            }

            is PublicationItem.LoadMore -> {
                // Binding this row is what triggers paging: whenever RecyclerView binds it, for
                // display or prefetch, the callback receives lastItemId, and each rebind of the
                // row calls it again.
                if (holder is LoadMoreViewHolder) {
                    holder.loadMoreCallback?.invoke(
                        item.lastItemId
                    )
                }
            }

            is PublicationItem.Date -> {
                if (holder is DateHeaderViewHolder) {
                    holder.binding.dateText.text = item.dateLabel
                }
            }

            is PublicationItem.Audio -> {
                if (holder is AudioViewHolder) {
                    // Audio taps go to the onAudioClick value current at this bind.
                    holder.bind(item, onAudioClick, noLongClick)
                }
            }

            is PublicationItem.Podcast -> {
                if (holder is PodcastWidgetViewHolder) {
                    // Copied into a local at bind time, so the click listener below keeps calling
                    // the callback that was current when the row was bound, even if
                    // onAttachmentClick is reassigned later.
                    val onClick = onAttachmentClick
                    val binding = holder.binding
                    val attachment = item.attachment
                    // A non-null deletedAt marks the attachment as removed and selects item mode 1
                    // instead of 3; a null attachment counts as not removed.
                    BundleFactory.applyItemMode(
                        if (attachment?.deletedAt != null) 1 else 3,
                        holder.itemView
                    )
                    // A removed podcast only shows the removal notice
                    binding.secondAvatar.visibility =
                        if (attachment?.deletedAt != null) View.VISIBLE else View.GONE
                    // firstAvatar, containerLayout and thirdAvatar share one rule, the inverse of
                    // secondAvatar: each is shown only when deletedAt is null.
                    binding.firstAvatar.visibility =
                        if (attachment?.deletedAt == null) View.VISIBLE else View.GONE
                    binding.containerLayout.visibility =
                        if (attachment?.deletedAt == null) View.VISIBLE else View.GONE
                    binding.thirdAvatar.visibility =
                        if (attachment?.deletedAt == null) View.VISIBLE else View.GONE

                    Glide.with(holder.itemView.context).load(item.companionAvatar)
                        .into(binding.firstAvatar as ImageView)
                    // The attachment image URL passes through AppUtils.toCdnUrl before loading; a
                    // null attachment passes null.
                    Glide.with(holder.itemView.context)
                        .load(AppUtils.toCdnUrl(attachment?.imageURL))
                        .into(binding.frameTwo as ImageView)
                    (binding.thirdAvatar as TextView).text = item.createdAt
                    (binding.fourthAvatar as TextView).text = attachment?.title
                    binding.subtitleText.text = attachment?.episodeTitle
                    binding.titleText.text = attachment?.description
                    // item.attachment is read again on click, so nothing happens when it is null;
                    // otherwise the callback gets the attachment and the item id.
                    binding.frameOne.setOnClickListener {
                        item.attachment?.let { onClick(it, item.id) }
                    }

                    // Title background and title text colors follow the same rule as the option
                    // rows: the parsed metadata string when present, the purple and white
                    // resources otherwise.
                    binding.frameThree.setBackgroundColor(
                        item.metadata?.titleBackgroundColor?.let { hex -> Color.parseColor(hex) }
                            ?: ContextCompat.getColor(holder.itemView.context, R.color.purple)
                    )
                    (binding.fourthAvatar as TextView).setTextColor(
                        item.metadata?.titleColor?.let { hex -> Color.parseColor(hex) }
                            ?: ContextCompat.getColor(holder.itemView.context, R.color.white)
                    )
                }
            }

            is PublicationItem.NewMessagesHeader -> {
                if (holder is MinimalItemViewHolder) {
                    // The count is passed twice, once to choose the plural form and once as the
                    // format argument; in English, 1 picks the singular string and 5 the plural
                    // one, each with the number filled in.
                    val newMessageCount = item.newMessageCount
                    holder.binding.newMessagesText.text = holder.binding.root.resources
                        .getQuantityString(
                            R.plurals.publications_new_messages,
                            newMessageCount,
                            newMessageCount
                        )
                }
            }

            is PublicationItem.TypingIndicator -> {}
            else -> {}
        }
    }

    /**
     * viewType always comes from getItemViewType, so the index into values() is an ordinal this
     * adapter produced. With no else branch, this when has to name every EnumNames constant, so
     * adding a constant needs a new branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        return when (EnumNames.values()[viewType]) {
            // Binding-based holders get parent cast to RecyclerView, along with the adapter itself
            // and null as further arguments.
            EnumNames.TEXT -> PublicationTextViewHolder(PublicationTextBinding.inflate(LayoutInflater.from(parent.context),parent as RecyclerView), this, null)
            EnumNames.TEXT_WITH_OPTIONS -> {
                // Layout-based rows inflate with attachToRoot false, which leaves attaching the
                // view to RecyclerView.
                val view = inflater.inflate(R.layout.item_publication_text_with_options, parent, false)
                PublicationWidgetViewHolder(view)
            }
            EnumNames.HTML -> {
                val view = inflater.inflate(R.layout.item_publication_html, parent, false)
                CompanionHtmlViewHolder(view)
            }
            EnumNames.HTML_WITH_OPTIONS -> {
                val view =
                    inflater.inflate(R.layout.item_publication_html_with_options, parent, false)
                HtmlWidgetViewHolder(view)
            }
            EnumNames.IMAGE -> PublicationImageViewHolder(PublicationItemBinding2.bindImageItem(LayoutInflater.from(parent.context),parent as RecyclerView), this, null)
            EnumNames.SYSTEM -> {
                val view = inflater.inflate(R.layout.item_publication_system, parent, false)
                PlaceholderViewHolder(view)
            }
            EnumNames.VIDEO -> PublicationVideoViewHolder(PublicationItemBinding.inflateVideo(LayoutInflater.from(parent.context),parent as RecyclerView), this, null)
            EnumNames.LOAD_MORE -> {
                val view = inflater.inflate(R.layout.item_chat_load_more, parent, false)
                LoadMoreViewHolder(
                    view,
                    onLoadMore
                )
            }
            EnumNames.DATE -> {
                val view = inflater.inflate(R.layout.item_publication_date, parent, false)
                DateHeaderViewHolder(view)
            }
            EnumNames.STICKER -> StickerViewHolder(PublicationItemBinding2.bindStickerItem(LayoutInflater.from(parent.context),parent as RecyclerView), this, null)
            EnumNames.GIF -> GifViewHolder(PublicationItemBinding.inflateGif(LayoutInflater.from(parent.context),parent as RecyclerView), this)

            EnumNames.AUDIO -> AudioViewHolder(PublicationItemBinding.inflateAudio(LayoutInflater.from(parent.context),parent as RecyclerView), this, null)

            EnumNames.PODCAST -> {
                val view =
                    inflater.inflate(R.layout.item_publication_podcast, parent, false)
                PodcastWidgetViewHolder(view)
            }
            EnumNames.TYPING_INDICATOR -> {
                val view = inflater.inflate(
                    R.layout.item_publication_typing_indicator,
                    parent, false
                )
                // This holder gets nothing at bind time, so the typing row always shows its layout
                // exactly as inflated.
                TypingIndicatorViewHolder(view)
            }
            EnumNames.NEW_MESSAGES_HEADER -> {
                MinimalItemViewHolder(
                    NewMessagesItemBinding.inflate(LayoutInflater.from(parent.context),parent as RecyclerView)
                )
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Let the owner release the audio tied to the recycled holder.
        if (holder is AudioViewHolder) {
            // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder no longer
            // maps to an adapter position, so the owner can receive -1 here.
            onAudioRelease.invoke(holder.bindingAdapterPosition)
        }
    }

    /**
     * Holds only the paging callback captured at creation; onBindViewHolder calls it with the
     * load-more item's lastItemId.
     */
    class LoadMoreViewHolder(
        view: View,
        val loadMoreCallback: ((Int) -> Unit)?
    ) : RecyclerView.ViewHolder(view)
    /**
     * Needs no fields, since the typing row is never filled at bind time.
     */
    class TypingIndicatorViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
