package app.veldelix

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Args for the "Invite Co-Parent" screen
 *
 * @param kidsName the kids' first names joined into one string
 */
data class InviteVeldelixFragmentArgs(
    val fromSetting: Boolean = false,
    val kidsName: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InviteVeldelixFragmentArgs {
            // Bundle reads here use this class's loader.
            bundle.setClassLoader(InviteVeldelixFragmentArgs::class.java.classLoader)
            return InviteVeldelixFragmentArgs(
                if (bundle.containsKey("fromSetting")) bundle.getBoolean("fromSetting") else false,
                if (bundle.containsKey("kidsName")) bundle.getString("kidsName") else null
            )
        }
    }
}
