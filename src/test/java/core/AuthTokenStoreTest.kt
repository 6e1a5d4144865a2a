/*
 * Exercises AuthRepository over an AuthTokenStore backed by an in-memory Room database, with a
 * Retrofit API pointed at the local host, to show which stored entry each read and write touches.
 */
package core

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import api.TelveroApi
import app.auth.AuthRepository
import authstore.AuthTokenStore
import com.telvero.android.data.TelveroDatabase
import com.telvero.android.data.auth.model.AuthTokenEntity
import com.telvero.android.domain.auth.repository.model.AuthToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/**
 * Over Room's generated database on Robolectric's SQLite: the store reads the session token under
 * "auth-token" (what sign-in saves) and keeps the anonymous kid's token apart under
 * "dummy-auth-token" (what a merge clears).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthTokenStoreTest {

    private val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), TelveroDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() = database.close()

    @Test
    fun sessionAndDummyTokensKeepTheirKeys() {
        val store = AuthTokenStore(database.authTokenDao())
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(TelveroApi::class.java)
        val repository = AuthRepository(api, store)

        repository.saveAuthToken(AuthToken("adult-token", AuthToken.Type.ADULT))
        // The store holds an entity with its own type enum, so saving maps the domain ADULT to
        // AuthTokenEntity.Type.ADULT.
        assertEquals(AuthTokenEntity("adult-token", AuthTokenEntity.Type.ADULT), store.getToken())

        // updateAuthToken writes the other entry. getStoredToken then returns the kid token, while
        // store.getToken still returns the adult one.
        repository.updateAuthToken(AuthToken("kid-token", AuthToken.Type.CHILD))
        assertEquals(AuthToken("kid-token", AuthToken.Type.CHILD), repository.getStoredToken())
        assertEquals("adult-token", store.getToken()?.token)

        // Writing null through the store clears the entry that getStoredToken reads. getAuthToken
        // still returns the adult token, so these two reads come from different entries.
        store.saveToken(null)
        assertNull(repository.getStoredToken())
        assertEquals("adult-token", repository.getAuthToken()?.token)
    }
}
