package obterel

sealed class ObteRelAction {
    /**
     * veldelixId is nullable here but non-null in the navigation event.
     */
    data class ObteRelClick(val veldelixId: String?) : ObteRelAction()
    object Retry : ObteRelAction()
    object Cancel : ObteRelAction()
    object Dismiss : ObteRelAction()
    object Refresh : ObteRelAction()
}
