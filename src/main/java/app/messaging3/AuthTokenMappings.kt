package app.messaging3

/**
 * The chat screen's handle on the signed-in tokens, injected into ChatViewModel beside
 * GetAuthTokenInteractor, through which the screen reads the token itself.
 */
class AuthTokenMappings
