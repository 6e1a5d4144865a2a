package app.textlinks

/**
 * Passes a tap on a [LinkBuilder]'s text to [onClick], with the tapped text.
 */
class LinkClickAdapter(private val onClick: (String) -> Unit) {
    fun onClick(clickedText: String) = onClick.invoke(clickedText)
}
