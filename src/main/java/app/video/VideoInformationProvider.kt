package app.video

/**
 * A source of the video player that plays sticker and message videos; the marketplace module binds
 * it to [PlayerProvider].
 */
interface VideoInformationProvider
