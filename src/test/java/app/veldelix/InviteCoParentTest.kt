/*
 * Each test builds a family on a fresh BackendStub with parentAndKid. It then drives the invite
 * view models through SignUpRepositoryImpl over the stub's API, signed with the given token, while
 * AuthRepository is a proxy that throws on any call. The invite helper waits until loading ends.
 * Each test then checks the invitations the stub recorded and the view model's navigateBackEvent,
 * inviteResult or invitedName.
 */
package app.veldelix

import analytics2.PLGAnalyticsInteractor
import android.app.Application
import app.api
import app.auth2.AuthRepository
import app.invitation.FamilyFixture.analytics
import app.invitation.FamilyFixture.await
import app.parentAndKid
import app.signup3.FamilyMemberLoader
import app.signup3.InviteVeldeLix
import com.telvero.android.domain.Resource
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import signup.data.SignUpRepositoryImpl
import stubs.backend.BackendStub

/**
 * Inviting a co-parent by email: the PLG warning names the family's kids and goes on to the
 * invite, which sends the invitation to the typed email on the stand-in; a kid can't invite.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InviteCoParentTest {

    /**
     * A new stub per test instance keeps each test's family and invitations apart; tearDown stops
     * it.
     */
    private val stub = BackendStub.start()

    @After
    fun tearDown() = stub.stop()

    /**
     * The token decides who the requests act as, so the parent's token and the kid's token give
     * different answers from the stub.
     */
    private fun repository(token: String) = SignUpRepositoryImpl(stub.api(token),
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthRepository::class.java)) { _, m, _ -> error("not used: ${m.name}") } as AuthRepository)

    private fun invite(token: String, name: String, email: String): InviteVeldelixViewModel {
        val viewModel = InviteVeldelixViewModel(InviteVeldeLix(repository(token)), PLGAnalyticsInteractor(analytics()))
        viewModel.invite(name, email)
        // Results are read only once loading is back to false, so they are final when returned.
        await { viewModel.loading.value == false }
        return viewModel
    }

    @Test
    fun theWarningNamesTheKidsAndTheInvitationGoesOut() {
        // The first component of parentAndKid is the parent's token.
        val (ann) = stub.parentAndKid()
        val warning = PLGWarningViewModel(FamilyMemberLoader(repository(ann)), analytics())
        warning.scope.launch({ warning.start(" and") }, false)
        // The kids' names are loaded asynchronously, so the click waits until they are set.
        await { warning.kidsNames.value != null }
        warning.onAddPlgClick()
        // The family has one kid, Kim, so the warning's message is just that name.
        assertEquals("Kim", warning.messageEvent.value)

        // The email is passed with surrounding spaces, yet the stub finds the invitation under the
        // trimmed address.
        val viewModel = invite(ann, "Bob", " bob@example.test ")

        assertEquals(1, stub.coParentInvitations("bob@example.test").size)
        assertEquals(Unit, viewModel.navigateBackEvent.value)
        // A successful invite navigates back and leaves inviteResult null.
        assertNull(viewModel.inviteResult.value)
    }

    @Test
    fun aKidCannotInvite() {
        // The third component of parentAndKid is the kid's token.
        val (_, _, kim) = stub.parentAndKid()

        val viewModel = invite(kim, "Bob", "bob@example.test")

        val refused = viewModel.inviteResult.value
        // The refusal is an ApiError with code 403, and the assertion message shows whatever value
        // came back.
        assertTrue("$refused", refused is Resource.ApiError && refused.code == 403)
        assertEquals(0, stub.coParentInvitations("bob@example.test").size)
    }

    @Test
    fun theSentDialogNamesTheInvitedCoParent() {
        val (ann) = stub.parentAndKid()

        val viewModel = invite(ann, " Bob ", "bob@example.test")

        // The name " Bob " is shown trimmed as "Bob".
        assertEquals("Bob", viewModel.invitedName.value)
    }
}
