package app.video

/**
 * Gives the app's video player; the marketplace module binds PlayerProvider under this type.
 */
interface VideoInformationProvider
