/*
 * Builds ReactionViewModel by hand on the backend stub with one heart option and asks it to load
 * compact reactions. It polls the main looper until the reactions LiveData is set, then checks the
 * offered ids and that loading has ended.
 */
package reaction

import android.os.Looper
import app.api
import app.auth2.AuthRepository
import app.parentAndKid
import app.reaction.ReactionCache
import app.reaction.ReactionRepository
import app.reaction.ReactionViewModel
import com.telvero.android.domain.auth.repository.model.AuthToken
import domain.auth.interactor.GetAuthTokenInteractor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reaction.interactor.ReactionDependencies
import stubs.backend.BackendStub
import java.lang.reflect.Proxy

/** The reaction picker of a long-pressed message lists the options the backend offers the kid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReactionPickerTest {

    private val stub = BackendStub.start()

    @After
    fun tearDown() = stub.stop()

    @Test
    fun pickerListsTheOfferedReactions() {
        stub.addReactionOption("heart", null, 1)
        val kid = stub.parentAndKid().kid
        // Proxy AuthRepository: getAuthToken returns the kid's child token, and every other call,
        // including equals and toString, returns null.
        val auth = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthRepository::class.java)) { _, method, _ ->
            if (method.name == "getAuthToken") AuthToken(kid, AuthToken.Type.CHILD) else null
        } as AuthRepository
        val viewModel = ReactionViewModel(ReactionDependencies(ReactionRepository(stub.api(kid), ReactionCache()), GetAuthTokenInteractor(auth)))

        viewModel.loadReactions(isCompactReaction = true)
        // Up to 500 rounds of idling plus a 20 ms sleep, about 10 seconds, ending as soon as the
        // LiveData holds a value. If it never does, the assertion sees null and fails.
        for (attempt in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.reactionsLiveData.value != null) break
            Thread.sleep(20)
        }

        assertEquals(listOf("heart"), viewModel.reactionsLiveData.value?.map { it.id })
        // Loading must be explicitly false, not null, once the list has arrived.
        assertEquals(false, viewModel.loadingLiveData.value)
    }
}
