/*
 * Binds each ProfileAvatar to a recycled item view that holds three alternative layouts: a single
 * avatar, a pair, and a group of three with a "+N" count. The number of avatar URLs picks the
 * layout. For one, two or more URLs, onBindViewHolder shows that layout's container, hides the
 * other two, loads the images and draws the selection border. Every item gets a click callback
 * with its bind-time position.
 */
package app.avatars

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.AvatarGroupBinding
import app.ui.dpToPx
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.Avatar
import kotlin.math.roundToInt

/**
 * Adapter for profile avatars, showing a single avatar, a pair or a group of three or more per item.
 */
class ProfileAvatarAdapter(
    private val onItemClick: (view: View, position: Int, profileAvatar: ProfileAvatar) -> Unit,
    private val items: MutableList<ProfileAvatar>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val avatarSize: Pair<Int, Int>? = null
    private val textSize: Int? = null

    /**
     * Holds the views of all three layouts at once, so one view type serves every item. Each
     * binding field is cast to its widget class, and a mismatched layout throws ClassCastException
     * when the holder is built. The pair container comes from frameThree and the group container
     * from frameTwo.
     */
    class ProfileAvatarViewHolder(binding: AvatarGroupBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val container: FrameLayout = binding.frameOne as FrameLayout
        val avatar: Avatar = binding.rootLayout as Avatar
        val txtName: TextView = binding.titleText

        val containerTwo: FrameLayout = binding.frameThree as FrameLayout
        val avatar1: Avatar = binding.firstAvatar as Avatar
        val avatar2: Avatar = binding.secondAvatar as Avatar

        val containerThreePlus: FrameLayout = binding.frameTwo as FrameLayout
        val txtThreePlus: TextView = binding.subtitleText
        val avatarPlus1: Avatar = binding.thirdAvatar as Avatar
        val avatarPlus2: Avatar = binding.fourthAvatar as Avatar
        val avatarPlus3: Avatar = binding.fifthAvatar as Avatar
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates ProfileAvatarViewHolder, so this cast holds.
        holder as ProfileAvatarViewHolder

        // Reset on every bind so the item spans the parent's width and wraps its height, whatever
        // params a recycled view carried.
        holder.itemView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val profileAvatar = items[position]

        var hasText = false
        // Empty text hides the name, but text from an earlier bind stays in the hidden view.
        if (profileAvatar.text.isNotEmpty()) {
            hasText = true
            holder.txtName.text = profileAvatar.text
        }

        holder.txtName.visibility = if (hasText) View.VISIBLE else View.GONE
        when (profileAvatar.avatarUrls.size) {
            // Without avatar urls the containers are left as they are
            0 -> holder.itemView.setOnClickListener {
                // The listener captures position at bind time, so an item that moves without a
                // rebind still reports its old position.
                onItemClick(it, position, profileAvatar)
            }

            // One URL uses only the single container. The list holds String? values, so a null URL
            // is passed on unchanged.
            1 -> {
                holder.container.visibility = View.VISIBLE
                holder.containerTwo.visibility = View.GONE
                holder.containerThreePlus.visibility = View.GONE

                holder.avatar.setImageUrl(profileAvatar.avatarUrls.first())

                holder.avatar.setCircleBackgroundColor(R.color.white)
                holder.itemView.setOnClickListener {
                    onItemClick(it, position, profileAvatar)
                }
                // A selected item gets a purple border of 6 dp rounded to whole pixels, and any
                // other item gets width 0, so each bind sets the border either way.
                holder.avatar.setBorder(
                    if (profileAvatar.isSelected) dpToPx(6f).roundToInt() else 0, R.color.purple
                )
            }

            2 -> {
                holder.container.visibility = View.GONE
                holder.containerTwo.visibility = View.VISIBLE
                holder.containerThreePlus.visibility = View.GONE

                // The size is exactly 2 here, so indexes 0 and 1 cover every URL.
                profileAvatar.avatarUrls.forEachIndexed { index, url ->
                    when (index) {
                        0 -> holder.avatar1.setImageUrl(url)
                        1 -> holder.avatar2.setImageUrl(url)
                    }
                }

                holder.itemView.setOnClickListener {
                    onItemClick(it, position, profileAvatar)
                }

                holder.avatar1.setBorder(
                    if (profileAvatar.isSelected) dpToPx(6f).roundToInt() else 0, R.color.purple
                )
                holder.avatar2.setBorder(
                    if (profileAvatar.isSelected) dpToPx(6f).roundToInt() else 0, R.color.purple
                )
            }

            else -> {
                // Three or more URLs land here.
                holder.container.visibility = View.GONE
                holder.containerTwo.visibility = View.GONE
                holder.containerThreePlus.visibility = View.VISIBLE

                var hasTextView = false
                // The count uses participants, not the URL count. With three avatars shown,
                // participants 5 gives "+2", and 3 or fewer hides the label.
                if (profileAvatar.participants >= 4) {
                    hasTextView = true
                    holder.txtThreePlus.text =
                        "+${profileAvatar.participants - 3}"
                }
                holder.txtThreePlus.visibility = if (hasTextView) View.VISIBLE else View.GONE

                // Only indexes 0 to 2 are bound, and URLs past the third are ignored.
                profileAvatar.avatarUrls.forEachIndexed { index, url ->
                    when (index) {
                        0 -> holder.avatarPlus1.setImageUrl(url)
                        1 -> holder.avatarPlus2.setImageUrl(url)
                        2 -> holder.avatarPlus3.setImageUrl(url)
                    }
                }

                holder.itemView.setOnClickListener {
                    onItemClick(it, position, profileAvatar)
                }
                holder.avatarPlus1.setBorder(
                    if (profileAvatar.isSelected) dpToPx(6f).roundToInt() else 0, R.color.purple
                )
                holder.avatarPlus2.setBorder(
                    if (profileAvatar.isSelected) dpToPx(6f).roundToInt() else 0, R.color.purple
                )
                holder.avatarPlus3.setBorder(
                    if (profileAvatar.isSelected) dpToPx(6f).roundToInt() else 0, R.color.purple
                )
            }
        }

        // This runs for every item, so the single avatar's checked state is set even while its
        // container is hidden.
        holder.avatar.setChecked(profileAvatar.isChecked)

        avatarSize?.let {
            holder.avatar.layoutParams.width = dpToPx(it.first.toFloat()).roundToInt()
            holder.avatar.layoutParams.height = dpToPx(it.second.toFloat()).roundToInt()
        }

        textSize?.let {
            holder.txtName.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat())
        }

        // Requests a new layout pass after the params and visibility changes above.
        holder.itemView.requestLayout()
    }

    /**
     * Passes false for attach-to-parent because RecyclerView adds the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProfileAvatarViewHolder(
            inflateProfileAvatarBinding(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }
}
