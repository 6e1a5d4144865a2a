/*
 * Checks which contact-us rows ContactUsViewModel builds for an adult account and for a kid
 * account. Each test stores a token of the chosen type through AuthRepository, which sits over an
 * in-memory Room database. It then starts a fresh view model that reads that token and polls the
 * view model's items until a list appears.
 */
package contactus

import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import api.TelveroApi
import app.auth.AuthRepository
import authstore.AuthTokenStore
import com.telvero.android.data.TelveroDatabase
import com.telvero.android.domain.auth.repository.model.AuthToken
import domain.auth.interactor.GetAuthTokenInteractor
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The contact-us list: an adult gets the help and feedback sections, a kid the two feedback rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactUsTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * allowMainThreadQueries lets the synchronous token save and read run on the test thread. The
     * database lives only in memory and is closed after each test.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, TelveroDatabase::class.java).allowMainThreadQueries().build()
    // Reading the stored token makes no server call.
    private val auth = AuthRepository(
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TelveroApi::class.java)) { _, _, _ -> error("no call") } as TelveroApi,
        AuthTokenStore(database.authTokenDao()),
    )

    @After
    fun tearDown() = database.close()

    private fun rowsFor(type: AuthToken.Type): List<ContactUsItem> {
        // The token is saved before the view model is built, so start finds it already stored.
        auth.saveAuthToken(AuthToken("token", type))
        val viewModel = ContactUsViewModel(GetAuthTokenInteractor(auth))
        viewModel.start()
        // Up to 200 rounds. Each round advances the main looper's clock by 25 ms and then sleeps
        // 25 ms for real, so work posted from other threads has time to land. The first non-null
        // items list is returned.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            viewModel.items.value?.let { return it }
            Thread.sleep(25)
        }
        // Reached only when every round passed without items.
        error("no rows")
    }

    @Test
    fun anAdultGetsHelpAndFeedbackSections() {
        val rows = rowsFor(AuthToken.Type.ADULT)

        // Headers are compared by their numeric argument, in order. The actions are checked as a
        // separate ordered list, so this test does not fix where the headers sit among the
        // actions.
        assertEquals(listOf(ContactUsItem.Header(1), ContactUsItem.Header(2)), rows.filterIsInstance<ContactUsItem.Header>())
        assertEquals(
            listOf(ContactUsAction.SUPPORT, ContactUsAction.PHONE, ContactUsAction.SUGGESTION, ContactUsAction.LOVE),
            rows.filterIsInstance<ContactUsItem.Action>().map { it.action },
        )
    }

    @Test
    fun aKidGetsOnlyTheFeedbackRows() {
        val rows = rowsFor(AuthToken.Type.CHILD)

        // The cast throws if any row is a header, so a kid's list must be exactly these two
        // actions and nothing else.
        assertEquals(listOf(ContactUsAction.LIKE, ContactUsAction.BE_BETTER), rows.map { (it as ContactUsItem.Action).action })
    }
}
