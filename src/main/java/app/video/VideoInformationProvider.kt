package app.video

/**
 * A source of video players for the marketplace's previews, as registered in Koin.
 */
interface VideoInformationProvider
