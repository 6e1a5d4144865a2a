package app.review

/**
 * The events after which the app may ask for a store review: a well rated video call, a sent
 * message or an answered publication.
 */
enum class ReviewTrigger {
    VIDEOCALL_RATED,
    MESSAGE_SENT,
    PUBLICATION_ANSWERED
}
