/*
 * Shows a list of avatar images in a RecyclerView, each row reusing the one-user conversation item
 * layout with its name text hidden. A tap reports the tapped avatar's id through itemClick.
 * onCreateViewHolder inflates the row and onBindViewHolder fills it by position from avatars.
 */
package conversation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.util2.AppUtils
import com.telvero.android.R
import com.telvero.android.domain.signup.model.DummyAvatar
import com.telvero.android.ui_components.widgets.Avatar

class AvatarAdapter(
    val itemClick: (String) -> Unit,
    val avatars: List<DummyAvatar>
) : RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder>() {
    class AvatarViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {

        val avatar: Avatar = itemView.findViewById(R.id.one_user_conversation_avatar)
        val nameText: TextView = itemView.findViewById(R.id.one_user_conversation_name_txt)
    }

    override fun getItemCount() = avatars.size

    override fun onBindViewHolder(holder: AvatarViewHolder, index: Int) {
        // Each bind replaces the row's layout params so it spans the parent's full width and takes
        // the height of its content.
        holder.itemView.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Only the avatar image is shown, so the row's name text is hidden.
        holder.nameText.visibility = View.GONE
        // The stored url is a path appended to the CDN base.
        holder.avatar.imageUrl = AppUtils.cdnUrl(avatars[index].url)
        holder.avatar.setCircleBackgroundColor(R.color.white)
        holder.itemView.setOnClickListener { itemClick(avatars[index].id) }
        // Asks for a new layout so the replaced layout params are applied.
        holder.itemView.requestLayout()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AvatarViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_one_user_conversation, parent, false)
        return AvatarViewHolder(view)
    }
}
