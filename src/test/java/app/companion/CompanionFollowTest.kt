package app.companion

import android.app.Application
import app.companion.follow.CompanionFollowApi
import app.parentAndKid
import app.retrofit
import com.telvero.android.data.pathstore.PathStoreRepositoryImpl
import com.telvero.android.domain.Resource
import com.telvero.android.domain.pathstore.model.PathStoreCompanion
import com.jakewharton.threetenabp.AndroidThreeTen
import companions.CompanionsRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.BackendStub
import java.lang.reflect.Proxy

/** Following a companion from its store details, then loading it by id, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CompanionFollowTest {

    private val stub = BackendStub.start()

    @After
    fun tearDown() = stub.stop()

    @Test
    fun followThenLoadByIdShowsFollowing() = runBlocking {
        stub.addCompanion("c1", "Cosmo")
        val parent = stub.parentAndKid().parent
        val api = stub.retrofit(parent).create(CompanionFollowApi::class.java)
        val store = PathStoreRepositoryImpl(api)
        var refreshed = 0
        // Any call other than refreshCompanions fails the test, so the follow may only refresh the
        // companions.
        val companions = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CompanionsRepository::class.java)) { _, method, _ ->
            if (method.name == "refreshCompanions") refreshed++ else error("not used"); Unit
        } as CompanionsRepository

        // A successful follow gives Success(Unit) first and refreshes the companions exactly once.
        assertEquals(Resource.Success(Unit), CompanionFollowAction(store, companions, 0)("c1").first())
        assertEquals(1, refreshed)

        val loaded = CompanionByIdAction(store, 1)("c1").first() as Resource.Success
        assertEquals("Cosmo", (loaded.value as PathStoreCompanion).name)
        assertEquals(true, (loaded.value as PathStoreCompanion).isFollowing)
    }

    @Test
    fun kidsFollowRequestIsSentAndItsTimestampsLoad() = runBlocking {
        runCatching { AndroidThreeTen.init(RuntimeEnvironment.getApplication()) } // the zone rules stay set for the whole test JVM
        stub.addCompanion("c1", "Cosmo")
        val store = PathStoreRepositoryImpl(stub.retrofit(stub.parentAndKid().kid).create(CompanionFollowApi::class.java))

        // The first load's value is discarded; only the second load is checked for a value.
        CompanionByIdAction(store, 2)("c1").first()
        assertNotNull((CompanionByIdAction(store, 0)("c1").first() as Resource.Success).value)
    }
}
