package app.wallpaper.purchased

import androidx.compose.ui.platform.z2_2

class UnlockFlowAction(private val fragment: WallpaperDetailsFragment) : () -> Unit {

    override fun invoke() {

        val link = z2_2.G(
            context = fragment.requireContext(),
            activityHost = "dummyMarketplaceUnlockFlow"
        )
        fragment.startActivity(link)
        // Clears this task's activities after the launch, so back cannot return here.
        fragment.requireActivity().finishAffinity()
    }
}
