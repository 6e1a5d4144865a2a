/*
 * Dummy home screen states: loading, empty and retry carry no data, the blocker holds a string,
 * and the scheduled state holds a publication list.
 */
package conversations.dummy

import com.telvero.android.domain.companions.model.ScheduledPublication

sealed class DummyHomeAction {
    object LoadingState : DummyHomeAction()
    object EmptyState: DummyHomeAction()
    object RetryState: DummyHomeAction()
    data class DummyPathBlocker(val data: String) : DummyHomeAction()
    data class DummyScheduledPublications(val data: List<ScheduledPublication>) : DummyHomeAction()
}
