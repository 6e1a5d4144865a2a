/*
 * Shows SelectableUser items as rows with a nickname, an avatar and a selection highlight. Tapping
 * a row flips that item's isSelected flag in place. It then calls selectionUpdater so the owner
 * can recompute its state, and redraws only that row's highlight without resubmitting the list.
 */
package app.userselector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.WindowUtils
import com.telvero.android.R
import com.telvero.android.databinding.ItemSelectableUserBinding
import com.telvero.android.wallet.userselector.model.SelectableUser
import conversations.MultiTypeDiffCallback
import kotlin.math.roundToInt

class SelectableUserAdapter(
        val selectionUpdater: () -> Unit
) : ListAdapter<SelectableUser, SelectableUserAdapter.UserViewHolder>(MultiTypeDiffCallback(17)) {

    /**
     * A selected row gets a green 2dp avatar border and shows both follow icons. An unselected row
     * gets a white border, and its icons are hidden but still take up layout space.
     */
    inner class UserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemSelectableUserBinding.bind(view)
        fun bindSelection(isSelected: Boolean) {
            val borderSize = WindowUtils.dpToPx(2f).roundToInt()
            val borderColor = if (isSelected) R.color.green else R.color.white
            binding.userAvatar.setBorder(borderSize, borderColor)
            binding.icFollowBg.isInvisible = !isSelected
            binding.icFollowBorder.isInvisible = !isSelected
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_selectable_user, parent, false)
        return UserViewHolder(view)
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val user = getItem(position)
        with(holder.binding) {
            userName.text = user.nickname
            holder.bindSelection(user.isSelected)
            userAvatar.initials = user.initials
            userAvatar.imageUrl = user.profilePictureUrl
            root.setOnClickListener {
                // This changes the shared item object itself, so any list holding the same items
                // sees the new flag without a diff. The updater runs before the redraw.
                user.isSelected = !user.isSelected
                selectionUpdater()
                holder.bindSelection(user.isSelected)
            }
        }
    }
}
