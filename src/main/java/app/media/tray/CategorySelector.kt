package app.media.tray

/**
 * Called with the position and the uuid of the media tray category the user picked.
 */
typealias CategorySelector = (Int, String) -> Unit
