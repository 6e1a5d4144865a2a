/*
 * Each test builds HouseholdItemsBuilder from the app's real interactors, wired over
 * java.lang.reflect.Proxy repositories whose answers depend only on the called method's name. It
 * then reads the result of HouseholdItemsLoader.load or OtherFamilyDeps.fetchFamily. The family
 * answer is the one varied input; the signed-in account, the sent invitation and the invite
 * repository's failure stay fixed. The other-family dependencies reuse the household builder's
 * account and family repositories, so both lists see the same family of three.
 */
package app.conversations.household

import android.app.Application
import app.auth2.AuthRepository
import app.family.ui.ListItem
import app.invite.InviteRepository
import app.messaging.repository.MessagesRepository
import app.messaging3.GetAdultFamilyContactsInteractor
import app.signup3.FamilyMemberLoader
import app.signup3.GetSentVeldeLixInvitation
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.messaging.model.Contact
import com.telvero.android.domain.signup.model.AdultAccount
import com.telvero.android.domain.signup.model.FamilyMember
import com.telvero.android.domain.signup.model.Invitation
import com.telvero.android.domain.signup.model.SentVeldeLixInvitation
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import invite.interactor.CreateContactCodes
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import signup.SignupRepository

/**
 * The household screen's list: for a grown-up it holds the code heading, the other grown-ups, the
 * co-parent invitations still pending, the kids and the add-kid action, in that order; a failed
 * family load is the screen's error. The other-family list holds the action row, then the
 * grown-up's contacts outside the family sorted by name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HouseholdItemsTest {

    /**
     * Account id 1 matches the family's first member, which is why id 1 never shows among the
     * expected contacts.
     */
    private val me = AdultAccount(1, "Ann", "Lee", null, "ann@example.test", null, isSolo = false, isDeleted = false)
    private val family = listOf(
        FamilyMember(1, "Ann", "Lee", null, null, "ann@example.test", FamilyMember.Role.ADULT),
        FamilyMember(2, "Kim", "Lee", null, null, null, FamilyMember.Role.KID),
        FamilyMember(3, "Bob", "Lee", null, null, "bob@example.test", FamilyMember.Role.ADULT)
    )

    /**
     * Routes every call on the proxy, including equals, hashCode and toString, to answer by method
     * name alone; arguments are ignored, so two calls with different arguments get the same
     * answer.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    private fun builder(familyAnswer: Resource<List<FamilyMember>>): HouseholdItemsBuilder {
        val auth = proxy<AuthRepository> {
            // Any method not named here throws IllegalStateException, so a new repository call in
            // the code under test fails these tests until it gets an answer here.
            when (it) {
                "getAuthToken", "getStoredToken" -> AuthToken("t", AuthToken.Type.ADULT)
                "getAdultAccount" -> Resource.Success(me)
                else -> error("not used: $it")
            }
        }
        val signup = proxy<SignupRepository> {
            when (it) {
                "getFamilyMembers" -> familyAnswer
                "getSentVeldeLixInvitation" -> Resource.Success(SentVeldeLixInvitation(listOf(Invitation("Cleo"))))
                else -> error("not used: $it")
            }
        }
        // One token interactor serves both the current-account interactor and the builder's last
        // argument.
        val tokens = GetAuthTokenInteractor(auth)
        // A CallEventHandler whose two overrides do nothing, so events passed to it are dropped.
        val logger = object : CallEventHandler() {
            override fun onEvent(event: String, data: String) = Unit
            override fun onStateChanged(state: Int) = Unit
        }
        // Every call on the invite repository returns ApiError(503, "down"); the first test still
        // expects Success from load.
        return HouseholdItemsBuilder(
            GetCurrentAccountInteractor(tokens, auth, DispatcherHolder(), logger),
            GetSentVeldeLixInvitation(signup),
            FamilyMemberLoader(signup),
            CreateContactCodes(proxy<InviteRepository> { Resource.ApiError<Any>(503, "down") }),
            tokens
        )
    }

    @Test
    fun grownUpSeesFamilyInvitationsKidsAndAddKid() = runBlocking {
        // The cast throws if load returns anything but Success, failing the test there.
        val items = (HouseholdItemsLoader(builder(Resource.Success(family)), false).load() as Resource.Success).value

        assertEquals(ListItem.Heading(2, null), items[0])
        // Bob (3) comes before Kim (2), the grown-up before the kid, and Ann (1), the signed-in
        // account, is not among the contacts.
        assertEquals(listOf(3, 2), items.filterIsInstance<ListItem.Contact>().map { it.id })
        // Index 2 puts the pending invitation after Bob and before Kim: heading, Bob, Cleo, Kim
        // and the action make the five items.
        assertEquals("Cleo", (items[2] as ListItem.Invitation).firstName)
        assertEquals(ListItem.Action(0, 1), items.last())
        assertEquals(5, items.size)
    }

    @Test
    fun failedFamilyLoadIsTheError() = runBlocking {
        val result = HouseholdItemsLoader(builder(Resource.ApiError(500, "boom")), false).load()
        assertTrue(result is Resource.ApiError)
    }

    private fun otherFamily(contacts: Resource<List<Contact>>): OtherFamilyDeps {
        val household = builder(Resource.Success(family))
        val messages = proxy<MessagesRepository> { if (it == "getContacts") contacts else error("not used: $it") }
        return OtherFamilyDeps(household.accountRepository, household.familyRepository, GetAdultFamilyContactsInteractor(messages))
    }

    @Test
    fun otherFamilyListsContactsOutsideTheFamily() = runBlocking {
        // Kim (2) is also in the family, so only Amy (5) and Zed (7) remain; all share the last
        // name Roe, so sorting by name puts 5 before 7.
        val contacts = listOf(7 to "Zed", 2 to "Kim", 5 to "Amy").map { (id, name) -> Contact(id, name, "Roe", null, null, null, emptyList()) }
        val items = (otherFamily(Resource.Success(contacts)).fetchFamily(false) as Resource.Success).value

        assertEquals(ListItem.Action(1, 2), items[0])
        assertEquals(listOf(5, 7), items.drop(1).map { it.id })
        // An ApiError from getContacts comes back from fetchFamily as ApiError.
        assertTrue(otherFamily(Resource.ApiError(500, "boom")).fetchFamily(false) is Resource.ApiError)
    }
}
