package conversations.menu

import model.Event

/**
 * Ignores every event. Use it where a handler is required but nothing should happen.
 */
val NoOpClickHandler: (Event) -> Unit = {}
