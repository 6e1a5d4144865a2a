package app.ui.model

/**
 * Both values are Android resource ids. bodyResId may be absent.
 */
data class ErrorMessage(
    val titleResId: Int,
    val bodyResId: Int?
)
