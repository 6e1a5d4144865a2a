package picker.scroll

/**
 * As a fun interface, it can be given as a lambda.
 */
fun interface SelectionListener {
    /**
     * Called when the snapped position changes.
     *
     * @param position The new position of the selection, or RecyclerView.NO_POSITION if none
     */
    fun onPositionChanged(position: Int)
}
