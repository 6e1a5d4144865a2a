/*
 * Shows companions in a RecyclerView list. Each row is inflated from item_companion, checked for
 * its avatar and name views, and wrapped in a CompanionViewHolder. On bind, the row gets the
 * companion's name, its avatar image from a CDN URL, and a border whose color marks unread
 * companions. Tapping a row packs the companion's fields into CompanionArgs and passes them to the
 * onClick function given at construction.
 */
package app.companions5

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.CompanionItemBinding
import app.chat.ChatItemDiffCallback
import app.ui.WindowUtils
import app.util2.AppUtils
import com.telvero.android.R
import com.telvero.android.domain.companions.model.Companion
import com.telvero.android.navigation.CompanionArgs
import com.telvero.android.ui_components.widgets.Avatar
import kotlin.math.roundToInt
import views.ViewLookup

class CompanionsAdapter(
    onClick: (CompanionArgs) -> Unit
) : ListAdapter<Companion, RecyclerView.ViewHolder>(ChatItemDiffCallback(3)) {
    /**
     * Read when a row is tapped, not at bind time.
     */
    val onClick: (CompanionArgs) -> Unit = onClick

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_companion, parent, false)
        // Tracks which lookup is running, so the exception below names the first view that was not
        // found.
        var missingId = R.id.companion_avatar
        val avatar = ViewLookup.findChildView(R.id.companion_avatar, view) as Avatar?
        if (avatar != null) {
            val layout = view as ConstraintLayout
            missingId = R.id.companion_name
            val nameView = ViewLookup.findChildView(R.id.companion_name, view) as TextView?
            if (nameView != null) {
                val binding = CompanionItemBinding(layout, avatar, nameView)
                return CompanionViewHolder(binding)
            }
        }
        // Reached when either lookup returned null.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CompanionViewHolder
        val item = getItem(position)
        // Six dp in pixels, rounded; at a density of 2.625 that is 15.75, which rounds to 16.
        val borderWidth = WindowUtils.dpToPx(6f).roundToInt()
        val borderColor = if (item.isUnread) R.color.blue else R.color.white
        val thumb = AppUtils.toCdnUrl(item.thumbnailURL)

        with(holder.binding) {
            (nameView as TextView).text = item.name
            (avatarView as Avatar).setBorder(borderWidth, borderColor)
            (avatarView as Avatar).setImageUrl(thumb)
            // Set again on every bind, so a recycled row reports the companion it now shows. Null
            // background URLs become empty strings in the pair.
            rootLayout.setOnClickListener {
                onClick(CompanionArgs(item.id, item.name, AppUtils.cdnUrl(item.thumbnailURL), item.showTray, item.showOptions, item.isMuted,
                    Pair(item.backgroundImageUrl ?: "", item.backgroundTabletImageUrl ?: ""), item.headerColor, item.headerTextColor))
            }
        }
    }

    class CompanionViewHolder(
        val binding: CompanionItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            /**
             * Equals the view type RecyclerView uses by default, since the adapter does not
             * override getItemViewType.
             */
            const val viewType = 0
        }
    }
}
