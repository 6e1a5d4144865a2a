package app.media.tray

/**
 * Receives items picked in the media tray.
 */
interface MediaSelectionListener {
    /**
     * The tray host passes the item to its result callback, then dismisses itself.
     */
    fun onMediaSelected(mediaItem: MediaItem)
}
