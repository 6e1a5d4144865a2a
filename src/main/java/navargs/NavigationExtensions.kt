package navargs

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.navOptions

fun NavController.navigateToDestination(destId: Int) {
    // Checks the current destination's actions first, then graph-level actions; unknown ids
    // navigate nowhere.
    val checkDestId = currentDestination?.getAction(destId) ?: graph.getAction(destId)
    checkDestId?.let {
        // Already at the action's destination, nothing to do
        if (currentDestination?.id == it.destinationId) return
        navigate(destId, null, navOptions { anim(FadeAnimSetup) })
    }
}

fun NavController.navigateToDirections(destId: Int, navDirections: NavDirections) {
    val checkDestId = currentDestination?.getAction(destId) ?: graph.getAction(destId)
    checkDestId?.let {
        // Skips when already there, so no duplicate back-stack entry is pushed.
        if (currentDestination?.id == it.destinationId) return
        navigate(navDirections)
    }
}

/** Navigates by action [destId] unless already there, as [navigateToDestination]. */
fun NavController.navigateSafely(destId: Int) = navigateToDestination(destId)

/** Navigates to [navDirections] of action [destId] unless already there, as [navigateToDirections]. */
fun NavController.navigateSafely(destId: Int, navDirections: NavDirections) = navigateToDirections(destId, navDirections)

/** [navigateSafely] under the name the invitation screens call. */
fun NavController.safeNavigate(destId: Int, navDirections: NavDirections) = navigateToDirections(destId, navDirections)
