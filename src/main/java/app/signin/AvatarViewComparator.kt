package app.signin

import com.telvero.android.ui_components.model.AvatarView
import java.util.Comparator

class AvatarViewComparator : Comparator<AvatarView> {

    /**
     * Orders by type alone; equal types keep their input order under sortedWith.
     */
    override fun compare(p0: AvatarView, p1: AvatarView): Int {
        return compareValues(p0.type, p1.type)
    }

}
