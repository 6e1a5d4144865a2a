/*
 * Sends one analytics event per profile deletion: a kid profile logs the child event, any other
 * profile the adult event, both with the preserve-data parameter.
 */
package lanlebex

import app.analytics2.AnalyticsEvent.DELETE_ADULT_PROFILE
import app.analytics2.AnalyticsEvent.DELETE_CHILD_PROFILE
import app.analytics2.AnalyticsParam.PRESERVE_DATA
import com.telvero.android.navigation.ProfileDelete

internal suspend fun LogDeleteAccountAnalyticsCoroutine(
    deleteProfile: ProfileDelete,
    shouldPreserveUserData: Boolean,
    viewModel: ProfileLanleBexViewModel
) {
    // The event value is the inverse of shouldPreserveUserData
    val event = when (deleteProfile) {
        is ProfileDelete.KidProfile -> DELETE_CHILD_PROFILE
        else -> DELETE_ADULT_PROFILE
    }
    // For example, shouldPreserveUserData true sends the value "false".
    viewModel.analytics.sendEventWithPath(
        event,
        PRESERVE_DATA,
        (!shouldPreserveUserData).toString().lowercase()
    )
}
