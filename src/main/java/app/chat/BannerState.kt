package app.chat

/** Sealed class representing the state of the banner in the ChatFragment. */
sealed class BannerState {
    /** The banner is hidden. */
    object Hidden : BannerState()

    /**
     * The banner is visible.
     *
     * @property titleRes The ID of the banner title text resource.
     * @property bodyRes The ID of the banner body text resource.
     * @property iconRes The ID of the banner icon resource.
     * @property btnTextRes The ID of the banner button text resource.
     */
    data class Visible(
        val titleRes: Int,
        val bodyRes: Int,
        val iconRes: Int,
        val btnTextRes: Int
    ) : BannerState()
    
    /** The banner is in an empty state. */
    object Empty : BannerState()
}
