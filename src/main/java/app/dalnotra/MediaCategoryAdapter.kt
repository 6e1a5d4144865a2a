/*
 * Lists media categories from a fixed list, one row per entry, inflated from item_media_category.
 * Binding marks the selected entry by setting the avatar view's selected state and showing its
 * label in white instead of gray. Taps on the avatar view go through a CategoryClickListener built
 * from the item, the onClick callback and the holder.
 */
package app.dalnotra

import app.dalnotra.MediaCategory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.AvatarRowBinding
import app.media.tray.CategorySelector
import com.telvero.android.R
import views.ViewLookup

class MediaCategoryAdapter(
    val items: List<MediaCategory>,
    onClick: CategorySelector
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val onClick: (Int, String) -> Unit = onClick

    /**
     * Counts the list given at construction; the adapter does no diffing of its own.
     */
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_media_category, parent, false)
        return MediaCategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MediaCategoryViewHolder
        val item = items[position]
        val binding = holder.binding
        (binding.avatarView as View).isSelected = item.selected
        (binding.labelView as TextView).text = item.title
        (binding.labelView as TextView).setTextColor(
            if (item.selected) ContextCompat.getColor(holder.itemView.context, R.color.white)
            else ContextCompat.getColor(holder.itemView.context, R.color.gray_6f)
        )

        (binding.avatarView as View).setOnClickListener(CategoryClickListener(item, onClick, holder))
    }

    class MediaCategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: AvatarRowBinding

        /**
         * Looks up category_name when the holder is built and throws a NullPointerException naming
         * it if it is absent, so a layout without it fails at creation rather than at bind.
         */
        init {
            val categoryName = ViewLookup.findChildView(R.id.category_name, view) as TextView?
            if (categoryName == null) {
                val resourceName = view.resources.getResourceName(R.id.category_name)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            // The root must be a RelativeLayout; any other root fails this cast with a
            // ClassCastException.
            val layout = view as RelativeLayout
            binding = AvatarRowBinding(layout, categoryName, layout, 2)
        }

        companion object {
            const val viewType = 0
        }
    }
}
