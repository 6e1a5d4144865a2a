package app.ui.model

/**
 * Both values are Android resource ids. bodyResId may be absent.
 */
data class ErrorMessage(
    val titleResId: Int,
    val bodyResId: Int?
) {
    /** The names the screens read: [title] and [titleId] are titleResId, the others bodyResId. */
    val title: Int get() = titleResId
    val titleId: Int get() = titleResId
    val message: Int? get() = bodyResId
    val messageId: Int? get() = bodyResId
    val body: Int? get() = bodyResId
}
