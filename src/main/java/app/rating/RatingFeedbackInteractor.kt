/*
 * Holds a video call service, a remote config cache and a coroutine dispatcher, which defaults to
 * IO. It has no behavior of its own.
 */
package app.rating

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class RatingFeedbackInteractor(
    val remoteSource: app.videocall4.VideoCallService,
    val ratingSource: app.review.RemoteConfigCache,
    val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
)
