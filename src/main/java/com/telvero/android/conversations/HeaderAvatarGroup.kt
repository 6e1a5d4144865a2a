/*
 * Shows a conversation header of up to three avatars: the first entry fills the current-user
 * avatar and name, and the second and third fill two family-member avatars. Setting avatarList
 * first hides both family-member avatars, then reveals as many slots as the list size selects.
 * Every view is reached through findCachedView, which remembers lookups by id. The init block
 * inflates the layout before any lookup, tints the family-member avatars and routes taps on the
 * current-user layout to onAvatarHeaderClick.
 */
package com.telvero.android.conversations

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.telvero.android.R
import com.telvero.android.domain.messaging.model.ConversationAvatar
import com.telvero.android.ui_components.widgets.Avatar
import java.util.HashMap

class HeaderAvatarGroup(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {


    /**
     * Sizes 1, 2 and 3 fill that many slots. An empty list, null, or more than three entries
     * leaves both family-member avatars hidden, while the current-user avatar and name keep
     * whatever they showed last. For example, two entries show the current user and avatar1, with
     * avatar2 gone.
     */
    var avatarList: List<ConversationAvatar>? = null
        set(value) {
            field =value
            findCachedView<Avatar>(R.id.conversations_family_member_avatar1).visibility =
                View.GONE
            findCachedView<Avatar>(R.id.conversations_family_member_avatar2).visibility =
                View.GONE
            value?.let {
                when (it.size) {
                    1 -> {
                        showAvatar(
                            findCachedView(R.id.conversations_current_user_avatar),
                            it[0].imageUrl
                        )
                        findCachedView<TextView>(R.id.conversations_current_user_name).text =
                            it[0].displayName
                    }
                    2 -> {
                        showAvatar(
                            findCachedView(R.id.conversations_current_user_avatar),
                            it[0].imageUrl
                        )
                        findCachedView<TextView>(R.id.conversations_current_user_name).text =
                            it[0].displayName
                        showAvatar(
                            findCachedView(R.id.conversations_family_member_avatar1),
                            it[1].imageUrl
                        )
                    }
                    3 -> {
                        showAvatar(
                            findCachedView(R.id.conversations_current_user_avatar),
                            it[0].imageUrl
                        )
                        findCachedView<TextView>(R.id.conversations_current_user_name).text =
                            it[0].displayName
                        showAvatar(
                            findCachedView(R.id.conversations_family_member_avatar1),
                            it[1].imageUrl
                        )
                        showAvatar(
                            findCachedView(R.id.conversations_family_member_avatar2),
                            it[2].imageUrl
                        )
                    }
                }
            }
        }

    /**
     * Invoked on taps on the current-user layout; while it is null, those taps do nothing.
     */
    var onAvatarHeaderClick: (() -> Unit)? = null

    init {
        inflate(context, R.layout.telvero_header_avatar_group, this)
        // Assigning through the setter rather than the property initializer runs the hiding logic,
        // so both family-member avatars start out gone.
        avatarList = null
        findCachedView<Avatar>(R.id.conversations_family_member_avatar1).setTint(R.color.black_15_25p)
        findCachedView<Avatar>(R.id.conversations_family_member_avatar2).setTint(R.color.black_15_25p)

        findCachedView<RelativeLayout>(R.id.conversations_current_user_layout).setOnClickListener {
            onAvatarHeaderClick?.invoke()
        }

    }

    /**
     * Makes the avatar visible before handing it the URL, which may be null.
     */
    private fun showAvatar(avatar: Avatar, imageUrl: String?) {
        avatar.visibility = View.VISIBLE
        avatar.imageUrl = imageUrl
    }

    /**
     * Overload taking a Boolean; it toggles only the current-user layout, not this FrameLayout
     * itself.
     */
    fun setVisibility(isVisible: Boolean) {
        findCachedView<View>(R.id.conversations_current_user_layout).visibility =
            if (isVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * Its initializer runs after the init block, so lookups made during construction are dropped
     * and repeated on first later use.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * The cast is unchecked, so the caller's type parameter must match the view's real class or
     * the cast fails where the result is used.
     */
    fun <T : View> findCachedView(id:Int) : T {
        if(viewCache == null)
            viewCache = HashMap<Int, View>()
        var v = viewCache!![id]
        if (v == null){
            v = findViewById(id)
            viewCache!![id] = v
        }

        return v as T
    }
}
