/*
 * Orders avatars by comparing their type values only, so equal types compare as equal.
 */
package app.signin

import com.telvero.android.ui_components.model.AvatarView
import java.util.Comparator

class AvatarViewComparator : Comparator<AvatarView> {

    override fun compare(first: AvatarView, second: AvatarView): Int {
        return compareValues(first.type, second.type)
    }

}
