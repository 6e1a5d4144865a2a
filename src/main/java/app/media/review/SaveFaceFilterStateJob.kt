package app.media.review

private suspend fun MediaCaptureViewModel.saveGarraNoStateUserContext(
    hasSeenGift: Boolean
) {
    // Stores "true" under one of two empty-state keys, picked by hasSeenGift.
    userRepository.setUserContext(
        if (hasSeenGift) {
            "has-seen-facefilter-gift-empty-state"
        } else {
            "has-seen-facefilter-marketplace-empty-state"
        }, "true"
    )
}
