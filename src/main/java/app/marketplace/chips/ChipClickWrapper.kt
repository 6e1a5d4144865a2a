package app.marketplace.chips

// forwards the clicked index to the wrapped callback
class ChipClickWrapper(
    val onIndex: (Int) -> Unit
) : Function1<Int, Unit> {

    /**
     * Passes the index through unchanged and does no bounds check.
     */
    override fun invoke(index: Int): Unit = onIndex.invoke(index)
}
