/*
 * Pairs a remote config cache with a video call service and holds no logic.
 */
package app.rating

class RatingFeedbackParams(
    val ratingSource: app.review.RemoteConfigCache,
    val remoteSource: app.videocall4.VideoCallService
)
