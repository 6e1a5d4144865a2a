/*
 * Shows user row items in a RecyclerView with one of three layouts per item. getItemViewType maps
 * each item's subclass to an ordinal of a private enum, and onCreateViewHolder turns that ordinal
 * back into the enum to pick the layout and holder. Only user rows are bound per position, with
 * the avatar loaded from the profile picture URL. Placeholder text and click handlers are set
 * once, when a holder is created, and add and placeholder rows call the same listener.
 */
package wallet.userrow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R
import com.telvero.android.databinding.ItemUserTrailPlaceholderBinding
import com.telvero.android.databinding.ItemUserTrailUserBinding
import conversations.MultiTypeDiffCallback

class UserTrailAdapter(val placeholderText: String, val clickListener: () -> Unit) :
    ListAdapter<UserRowItem, RecyclerView.ViewHolder>(MultiTypeDiffCallback(16)) {
    override fun getItemViewType(position: Int): Int {
        // The when covers every subclass of the sealed class, so it needs no else branch; its
        // ordinal is the view type, so a Placeholder item gives 1.
        return when (getItem(position)) {
            is UserRowItem.Add -> ViewTypes.Add
            is UserRowItem.Placeholder -> ViewTypes.Placeholder
            is UserRowItem.User -> ViewTypes.User
        }.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Indexing values() by viewType works because view types only come from getItemViewType.
        return when (ViewTypes.values()[viewType]) {
            ViewTypes.Add -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user_trail_add, parent, false)
                AddViewHolder(view)
            }
            ViewTypes.Placeholder -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_user_trail_placeholder, parent, false)
                PlaceholderViewHolder(view)
            }
            ViewTypes.User -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user_trail_user, parent, false)
                UserViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        // Add and placeholder holders depend on nothing in the item, so they are left alone here.
        if (holder is UserViewHolder) {
            val user = item as UserRowItem.User
            holder.binding.avatar.setImageUrl(user.profilePictureUrl)
        }
    }

    inner class UserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemUserTrailUserBinding.bind(view)
    }

    inner class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemUserTrailPlaceholderBinding.bind(view)

        init {
            binding.txtUserTrailPlaceholder.text = placeholderText
            binding.root.setOnClickListener {
                clickListener()
            }
        }
    }

    inner class AddViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            view.setOnClickListener {
                clickListener()
            }
        }
    }

    private enum class ViewTypes {
        Add,
        Placeholder,
        User
    }
}
