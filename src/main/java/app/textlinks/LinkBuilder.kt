package app.textlinks

/**
 * One clickable part of a text view's text: every occurrence of [text] becomes a link that calls
 * [clickListener] when tapped, underlined unless [underlined] is false.
 */
class LinkBuilder(val text: String) {
    var underlined = true
    var clickListener: LinkClickAdapter? = null
}
