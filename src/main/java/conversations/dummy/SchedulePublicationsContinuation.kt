package conversations.dummy

class SchedulePublicationsContinuation(val viewModel: DummyHomeViewModel) {
    var label : Int = 0
    var result : Any? = null
    fun invokeSuspend(value : Any?) : Any? {
        result = value
        // sign bit marks the continuation as resumed
        label = label or Int.MIN_VALUE
        // Re-enters the view model method with this continuation so that it resumes.
        return viewModel.schedulePublicationsIfNeeded(this)
    }
}
