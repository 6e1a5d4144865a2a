package di

/**
 * A message that a game's page posts to the app over the JavaScript bridge.
 */
interface JsBridgeMessage
