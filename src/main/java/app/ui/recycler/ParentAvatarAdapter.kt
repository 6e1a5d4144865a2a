/*
 * Lists PLG entries as selectable avatars with a name, diffed by ListAdapter. Each bind draws a
 * border whose colour follows the item's isSelected flag. A tap toggles that flag on the item
 * itself, repaints the border in place and then calls onClick with no arguments, so the listener
 * must read the selection from the items.
 */
package app.ui.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.WindowUtils
import app.util2.AppUtils
import app.helpers.AppHelpers
import com.telvero.android.R
import com.telvero.android.domain.plg.model.PLG
import com.telvero.android.ui_components.widgets.Avatar
import conversations.MultiTypeDiffCallback
import kotlin.math.roundToInt

class ParentAvatarAdapter(val onClick: () -> Unit) :
    ListAdapter<PLG, RecyclerView.ViewHolder>(MultiTypeDiffCallback(11)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_parent, parent, false)
        return ParentViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ParentViewHolder
        val plg = getItem(position)
        val onClick = onClick

        // setBorder takes whole pixels, so the converted width is rounded.
        val borderWidth = WindowUtils.dpToPx(6.0f).roundToInt()
        val borderColorId = when(plg.isSelected) {
            false -> R.color.white
            true -> R.color.purple
        }
        (viewHolder.binding.firstView as Avatar).setBorder(borderWidth, borderColorId)
        (viewHolder.binding.firstView as Avatar).setInitials(AppHelpers.initials(plg.firstName, plg.lastName))
        (viewHolder.binding.firstView as Avatar).setImageUrl(AppUtils.buildFileUrl(null, plg.profilePicture?.id))

        (viewHolder.binding.secondView as TextView).text = plg.nickname ?: plg.firstName

        viewHolder.binding.thirdView.setOnClickListener {
            // The flag lives on the item object, so the next bind of this position reads the
            // toggled value; the border is repainted here because the adapter is not notified.
            plg.isSelected = !plg.isSelected
            val selectedColorId = if (plg.isSelected) R.color.purple else R.color.white
            (viewHolder.binding.firstView as Avatar).setBorder(borderWidth, selectedColorId)

            onClick()
        }
    }
}
