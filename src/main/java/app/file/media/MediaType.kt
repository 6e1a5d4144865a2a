package app.file.media

/**
 * The kinds of media file the app keeps; each has its own folder, named after the constant, under
 * the app's storage.
 */
enum class MediaType {
    PHOTO,
    VIDEO,
    REFERENCE,
    WEBP_TRANSFORM
}
