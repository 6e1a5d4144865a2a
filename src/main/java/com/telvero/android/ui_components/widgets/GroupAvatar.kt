/*
 * Renders a group's avatar cluster and caption. The static bindItems picks a one, two or
 * three-plus avatar layout by member count, fills its avatar slots and swaps it into a
 * GroupAvatar's avatars container. It then sets the caption from the group name, the joined member
 * names or a fallback text. The GroupAvatar itself only sets up its vertical orientation,
 * touch-feedback background and inflated skeleton. All content comes through bindItems, which can
 * run repeatedly because it clears the container each time.
 */
package com.telvero.android.ui_components.widgets

import app.helpers.AppHelpers
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.telvero.android.R
import kotlin.math.roundToInt
import app.ui.GroupAvatarItem
import app.ui.WindowUtils

class GroupAvatar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    
    companion object {
        @JvmStatic
        fun bindItems(groupAvatar: GroupAvatar, items: List<GroupAvatarItem>, staticText: String?, groupName: String?) {
            
            // The border is 2dp turned into pixels by WindowUtils and rounded to whole pixels, and
            // every avatar in the cluster shares it.
            val borderWidth = WindowUtils.dpToPx(2f).roundToInt()
            
            val avatarView =
                when (items.size) {
                    // With no members no avatar layout is made, and the container is simply left
                    // empty below.
                    0    -> null
                    // A single member is shown even when marked as having left, because this
                    // branch does not filter on hasLeft.
                    1    -> {
                        val item = items.first()
                        View.inflate(groupAvatar.context, R.layout.telvero_group_avatar_one_item, null).also {
                            it.findViewById<Avatar>(R.id.group_avatar_one_item_avatar).setImageUrl(item.imageUrl)
                            it.findViewById<Avatar>(R.id.group_avatar_one_item_avatar).setInitials(AppHelpers.initials(item.firstName, item.lastName))
                            it.findViewById<Avatar>(R.id.group_avatar_one_item_avatar).setBorder(borderWidth, R.color.white)
                        }
                    }
                    // Members who have left are dropped before slots are filled, so with one
                    // leaver only the first slot is set and the second keeps what the layout
                    // defines.
                    2    -> {
                        View.inflate(groupAvatar.context, R.layout.telvero_group_avatar_two_items, null).also { viewAvatars ->
                            items
                                    .filterNot { it.hasLeft }
                                    .forEachIndexed { index, groupAvatarItem ->
                                        val avatar =
                                            when (index) {
                                                0 -> viewAvatars.findViewById<Avatar>(R.id.group_avatar_two_items_avatar_1)
                                                1 -> viewAvatars.findViewById<Avatar>(R.id.group_avatar_two_items_avatar_2)
                                                else -> null
                                            }
                                        avatar?.apply {
                                            setImageUrl(groupAvatarItem.imageUrl)
                                            setInitials(AppHelpers.initials(groupAvatarItem.firstName, groupAvatarItem.lastName))
                                            setBorder(borderWidth, R.color.white)
                                        }
                                    }
                        }
                    }
                    else -> {
                        // Slot index counts only remaining members, so for [A, B(left), C, D] the
                        // three slots get A, C and D. Active members past the third get no slot.
                        View.inflate(groupAvatar.context, R.layout.telvero_group_avatar_three_plus_items, null).also { viewAvatars ->
                            items
                                    .filterNot { it.hasLeft }
                                    .forEachIndexed { index, groupAvatarItem ->
                                        val avatar =
                                            when (index) {
                                                0 -> viewAvatars.findViewById<Avatar>(R.id.group_avatar_three_plus_items_avatar_1)
                                                1 -> viewAvatars.findViewById<Avatar>(R.id.group_avatar_three_plus_items_avatar_2)
                                                2 -> viewAvatars.findViewById<Avatar>(R.id.group_avatar_three_plus_items_avatar_3)
                                                else -> null
                                            }
                                        avatar?.apply {
                                            setImageUrl(groupAvatarItem.imageUrl)
                                            setInitials(AppHelpers.initials(groupAvatarItem.firstName, groupAvatarItem.lastName))
                                            setBorder(borderWidth, R.color.white)
                                        }
                                    }
                            
                            
                            // The overflow count uses the full list, leavers included. 5 items
                            // give "+2", 4 items with one leaver still give "+1", and exactly 3
                            // give 0, which hides the label.
                            val extraInvitees = items.size - 3
                            val extraInviteesText = "+$extraInvitees"
                            viewAvatars.findViewById<TextView>(R.id.group_avatar_three_plus_items_txt_more).visibility = if (extraInvitees > 0) View.VISIBLE else View.GONE
                            viewAvatars.findViewById<TextView>(R.id.group_avatar_three_plus_items_txt_more).text = extraInviteesText
                        }
                    }
                }
            
            // Clearing first makes each bind replace the previous cluster instead of stacking
            // another. The new view was inflated with no parent, so it is attached here.
            groupAvatar.findCachedView<FrameLayout>(R.id.group_avatar_layout_avatars).removeAllViews()
            avatarView?.also {
                groupAvatar.findCachedView<FrameLayout>(R.id.group_avatar_layout_avatars).addView(avatarView)
            }
            
            
            // A given group name wins over the joined member names.
            val staticImageText = groupName ?: if (items.isEmpty()) staticText else items.map { (it.nickname ?: it.firstName.orEmpty()).trim() }.joinToString()
            
            
            // Member names use the nickname when present, else the first name or an empty string,
            // trimmed, and are joined with ", ". So nickname " Jo " and first name "Ann" give "Jo,
            // Ann". Leavers are included, and staticText is used only when groupName is null and
            // the list is empty.
            staticImageText.also { groupAvatar.findCachedView<TextView>(R.id.group_avatar_txt).text = it }
    
            // The caption is hidden only when there is no group name, no member and no static
            // text; an empty string still counts as shown.
            groupAvatar.findCachedView<TextView>(R.id.group_avatar_txt).visibility = if (staticImageText != null) View.VISIBLE else View.GONE
            
        }
    }
    
    /**
     * Filled only through findCachedView. The avatars container stays cached across binds even
     * though its children are replaced.
     */
    private val viewCache = LinkedHashMap<Int, View>()
    
    init {
        orientation = VERTICAL
        
        val typed = TypedValue()
        // With resolveRefs true, resourceId holds the theme's selectable background drawable,
        // which gives the whole widget touch feedback.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typed, true)
        setBackgroundResource(typed.resourceId)
        
        inflate(context, R.layout.telvero_group_avatar, this)
        
        
    }
    
    // Looks a child view up by id once and keeps it for later calls.
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }
}
