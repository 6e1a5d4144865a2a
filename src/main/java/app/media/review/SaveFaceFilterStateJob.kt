/*
 * Stores "true" under one of two empty-state keys, chosen by hasSeenGift, and collects the
 * request's flow so that the request runs.
 */
package app.media.review

import kotlinx.coroutines.flow.collect

internal suspend fun MediaCaptureViewModel.saveGarraNoStateUserContext(
    hasSeenGift: Boolean
) {
    userRepository.requester.request(
        if (hasSeenGift) {
            "has-seen-facefilter-gift-empty-state"
        } else {
            "has-seen-facefilter-marketplace-empty-state"
        }, "true"
    ).collect()
}
