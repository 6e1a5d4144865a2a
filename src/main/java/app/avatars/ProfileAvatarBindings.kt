package app.avatars

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.binding.AvatarGroupBinding
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.Avatar

/**
 * Inflates item_profile_avatar as AvatarGroupBinding's profile-avatar variant; its views go to the
 * constructor in the order of their ids: avatar, avatar1, avatar2, avatar_plus_1 to 3, container,
 * container_three_plus, container_two, layout_name, txt_name, txt_three_plus.
 */
internal fun inflateProfileAvatarBinding(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): AvatarGroupBinding {
    val root = inflater.inflate(R.layout.item_profile_avatar, parent, false) as LinearLayout
    if (attachToParent) {
        parent.addView(root)
    }
    return AvatarGroupBinding(root, root.findViewById(R.id.avatar), root.findViewById(R.id.avatar1),
        root.findViewById(R.id.avatar2), root.findViewById(R.id.avatar_plus_1), root.findViewById(R.id.avatar_plus_2),
        root.findViewById(R.id.avatar_plus_3), root.findViewById(R.id.container), root.findViewById(R.id.container_three_plus),
        root.findViewById(R.id.container_two), root.findViewById(R.id.layout_name), root.findViewById(R.id.txt_name),
        root.findViewById(R.id.txt_three_plus))
}

/** Shows a check mark over the avatar while [checked], and none otherwise. */
internal fun Avatar.setChecked(checked: Boolean) {
    foreground = if (checked) ContextCompat.getDrawable(context, R.drawable.ic_check_white_24dp) else null
}
