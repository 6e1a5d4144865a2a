/*
 * Checks the pending-requests adapter by binding each row into a holder created for that row's own
 * view type, reading the count from firstView and the label from secondView, and clicking the row
 * so the adapter's callback records the action it sends. With the five kinds in the order below,
 * only the first row has an invitation, so the counts are one and four zeros. The actions come
 * back in row order, and the multiple flag turns the invitation click into an open-the-list click.
 */
package app.pendingrequests

import android.app.Application
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.telvero.android.domain.signup.model.VeldeLixInvitation
import com.telvero.android.domain.signup.model.VeldeLixInvitationSender
import obterel.InvitationListState
import obterel.ObteRelAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The pending-requests hub lists one row per kind of request with its count; tapping a row sends
 * the action the hub routes to that kind's screen, and a single co-parent invitation is opened by
 * its id while several open the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PendingRequestsRowsTest {

    /**
     * Every invitation built here is ACTIVE and has the same sender, so the id is the only thing
     * that differs between them.
     */
    private fun invitation(id: String) = VeldeLixInvitation(id, "Bob", VeldeLixInvitation.Status.ACTIVE,
        VeldeLixInvitationSender(1, "Ann", "Lee", null), emptyList())

    /** Binds [rows] and taps each; returns the labels, counts and the actions sent. */
    private fun tapAll(rows: List<InvitationListState>): Triple<List<String>, List<String>, List<ObteRelAction>> {
        val sent = mutableListOf<ObteRelAction>()
        // The callback appends each action as it arrives, so the order of sent follows the order
        // of the taps.
        val adapter = PendingRequestsAdapter { sent += it }
        adapter.submitList(rows)
        // The FrameLayout is only the parent passed for inflating each holder and is never shown.
        val parent = FrameLayout(ApplicationProvider.getApplicationContext<Application>())
        val labels = mutableListOf<String>()
        val counts = mutableListOf<String>()
        rows.indices.forEach { i ->
            val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i)) as PendingRequestsViewHolder
            adapter.onBindViewHolder(holder, i)
            labels += (holder.binding.secondView as TextView).text.toString()
            counts += (holder.binding.firstView as TextView).text.toString()
            // The click runs at once, and the asserts expect exactly one action for each tapped
            // row.
            holder.itemView.performClick()
        }
        return Triple(labels, counts, sent)
    }

    @Test
    fun eachRowSendsItsKindsAction() {
        val (labels, counts, sent) = tapAll(listOf(
            InvitationListState.VeldeLixInvitationsList(invitations = listOf(invitation("inv-1")), isMultiplePLGRequest = false),
            InvitationListState.InvitationsList(invitations = emptyList()),
            InvitationListState.CompanionFollowRequestList(companionFollowRequests = emptyList()),
            InvitationListState.KidInvitationsList(invitations = emptyList()),
            InvitationListState.CurrencyRequestsByKid(alviVanRequests = emptyList())
        ))
        // One invitation gives a count of "1"; each empty list gives "0".
        assertEquals(listOf("1", "0", "0", "0", "0"), counts)
        // Five distinct labels mean that each kind shows its own text and none reuses another's.
        assertEquals(5, labels.distinct().size)
        assertEquals(listOf(ObteRelAction.ObteRelClick("inv-1"), ObteRelAction.Dismiss, ObteRelAction.Cancel,
            ObteRelAction.Refresh, ObteRelAction.Retry), sent)
    }

    @Test
    fun severalCoParentInvitationsOpenTheList() {
        val (_, _, sent) = tapAll(listOf(InvitationListState.VeldeLixInvitationsList(
            invitations = listOf(invitation("inv-1"), invitation("inv-2")), isMultiplePLGRequest = true)))
        // With two invitations and isMultiplePLGRequest set, the click carries a null id instead
        // of either invitation's id.
        assertEquals(listOf(ObteRelAction.ObteRelClick(null)), sent)
    }
}
