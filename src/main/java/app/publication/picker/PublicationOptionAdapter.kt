/*
 * Shows publication options in a RecyclerView as text buttons, images or placeholders, with
 * ListAdapter handling list diffing. getItemViewType maps each option's type to an enum ordinal,
 * and onCreateViewHolder turns that ordinal back into the enum to inflate the matching layout.
 * onBindViewHolder then fills the holder according to its class. The selectedOptionId list and the
 * selectable flag are fixed at construction and used on every bind. Together they decide which
 * options look selected, which are enabled and whether a click listener receives onOptionClick.
 */
package app.publication.picker

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatItemDiffCallback
import androidx.core.content.ContextCompat
import app.ui.listeners.ItemClickListener
import app.ui.listeners.ProfileClickListener
import app.ui.listeners.PublicationButtonViewHolder
import app.ui.listeners.PublicationImageViewHolder
import app.ui.listeners.ThumbnailRequestListener
import app.publication.listeners.PlaceholderViewHolder
import app.util2.AppUtils
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.domain.companions.model.PublicationOption

internal class PublicationOptionAdapter(
    private val selectedOptionId: List<String>,
    private val onOptionClick: (String) -> Unit,
    private val selectable: Boolean
) : ListAdapter<PublicationOption, RecyclerView.ViewHolder>(
    ChatItemDiffCallback(2)
) {

    // The ordinal of each entry is the RecyclerView view type.
    private enum class ViewType {
        TYPE_ITEM_TEXT,
        TYPE_ITEM_IMAGE,
        TYPE_ITEM_UNKNOWN
    }

    /**
     * Returns the enum ordinal, so an IMAGE option gives 1. The when covers all three option
     * types, so a new type needs a matching entry here and in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).type) {
            PublicationOption.Type.TEXT -> ViewType.TYPE_ITEM_TEXT
            PublicationOption.Type.IMAGE -> ViewType.TYPE_ITEM_IMAGE
            PublicationOption.Type.UNKNOWN -> ViewType.TYPE_ITEM_UNKNOWN
        }.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Selection is checked by id membership on every bind, so an empty list leaves every
        // option unselected.
        val isSelected = selectedOptionId.contains(item.id)
        when (holder) {
            is PublicationButtonViewHolder -> {
                val binding = holder.binding
                binding.optionButton.text = item.body
                // Selected options are shown but disabled, and nothing is enabled when selectable
                // is false.
                binding.optionButton.isEnabled =
                    selectable && !isSelected
                if (isSelected) {
                    holder.applySelectedStyle(binding.optionButton, item.metadata)
                } else {
                    // Metadata colors go through Color.parseColor, which throws on strings it
                    // cannot parse, such as anything not in a form like #RRGGBB. A missing
                    // metadata object or color falls back to the gray resource.
                    item.metadata?.textColor?.let {
                        binding.optionButton.setTextColor(Color.parseColor(it))
                    } ?: binding.optionButton.setTextColor(
                        ContextCompat.getColor(holder.itemView.context, R.color.gray_6f)
                    )

                    item.metadata?.backgroundColor?.let {
                        binding.optionButton.setBackgroundColor(Color.parseColor(it))
                    } ?: binding.optionButton.setBackgroundColor(
                        ContextCompat.getColor(holder.itemView.context, R.color.white)
                    )
                }
                // onOptionClick is handed to a listener only in selectable mode.
                if (selectable) {
                    binding.optionButton.setOnClickListener(
                        ProfileClickListener(holder, binding, item, onOptionClick, 0)
                    )
                }
            }
            is PublicationImageViewHolder -> {
                val binding = holder.binding
                // The thumbnail URL may be null when item.file is null, and it passes through
                // AppUtils.toCdnUrl before Glide loads it.
                Glide.with(holder.itemView.context).load(AppUtils.toCdnUrl(item.file?.thumbnailURL))
                    .listener(ThumbnailRequestListener(holder)).into(binding.arrowView)
                binding.extraView.isEnabled = selectable && !isSelected
                binding.selectedState.isVisible = isSelected
                (binding.selectedState.background?.mutate() as? GradientDrawable).also {
                    // mutate gives this view its own drawable state, so the stroke does not change
                    // other views that share the background. A background that is not a
                    // GradientDrawable is skipped. The stroke is 2 px wide and uses the
                    // highlighted color or the blue resource.
                    item.metadata?.highlightedBackgroundColor?.let { color ->
                        it?.setStroke(2, Color.parseColor(color))
                    } ?: it?.setStroke(
                        2,
                        ContextCompat.getColor(holder.itemView.context, R.color.blue)
                    )
                }
                if (selectable) {
                    binding.extraView.setOnClickListener(ItemClickListener(binding, onOptionClick, item, 0))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Reverses getItemViewType, so viewType 1 gives TYPE_ITEM_IMAGE and the image layout.
        return when (ViewType.values()[viewType]) {
            ViewType.TYPE_ITEM_TEXT -> PublicationButtonViewHolder(
                inflater.inflate(R.layout.item_publication_option_button, parent, false)
            )
            ViewType.TYPE_ITEM_IMAGE -> PublicationImageViewHolder(
                inflater.inflate(R.layout.item_publication_option_image, parent, false)
            )
            ViewType.TYPE_ITEM_UNKNOWN -> PlaceholderViewHolder(
                inflater.inflate(R.layout.item_publication_system, parent, false)
            )
        }
    }
}
