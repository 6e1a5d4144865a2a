/*
 * Runs the scorecard's write and read continuations against an in-memory TelveroRemoteSource. That
 * source keeps each submitted payload under a pair of its two keys and answers context reads from
 * the same map. The continuation that sets activities encodes the list and submits it through
 * GetScorecardUserContext. The one that completes reads it back as a raw JSON string, which the
 * test decodes with the same codec. A failing read turns into null.
 */
package app.scorecard

import android.app.Application
import app.remote.TelveroRemoteSource
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.telvero.android.domain.Resource
import com.telvero.android.domain.games.ppi.model.PPIGame
import com.telvero.android.domain.scorecard.model.ScorecardUserActivityPayload
import com.telvero.android.domain.userContext.model.UserContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Entering scorecard activities stores them in the user context, and the scorecard reads them back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScorecardActivitiesStoreTest {

    /** The user-context store as the server keeps it: one payload per context and key. */
    private class UserContextStore(private val failReads: Boolean = false) : TelveroRemoteSource {
        /**
         * Writes land under (key, id), while reads look up (userId, k). A write is therefore read
         * back only when its key matches the reader's userId, here "telvero-app".
         */
        val saved = mutableMapOf<Pair<String, String>, String>()
        override fun submitData(key: String, id: String, payload: String): Resource<Unit?> {
            // A second write with the same pair replaces the first one.
            saved[key to id] = payload
            return Resource.Success(Unit)
        }
        override fun fetchUserContexts(userId: String, payload: List<String>): Resource<List<UserContext>> =
            if (failReads) Resource.ApiError(500, "down")
            else Resource.Success(payload.mapNotNull { k -> saved[userId to k]?.let { UserContext(k, it) } })
        /**
         * These members return fixed answers that do not depend on saved.
         */
        override fun sendRequest(s: String, s1: String): Resource<Unit?> = Resource.Success(Unit)
        override fun hasPermission(i: Int, s: String) = false
        override fun getAccessToken() = ""
        override fun downloadFile(url: String, index: Int?, value: String): Resource<File> = Resource.ApiError(404, null)
        override fun fetchUserContextsById(key: String): Resource<List<UserContext>> = Resource.Success(emptyList())
        override fun fetchPpiGames(): Resource<List<PPIGame>> = Resource.Success(emptyList())
    }

    /**
     * The same codec instance is given to the context and used to decode the stored JSON in the
     * assertion.
     */
    private val codec = UserActivityPayloadHolder(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())

    @Test
    fun enteredActivitiesAreReadBack() = runBlocking {
        val store = UserContextStore()
        val context = GetScorecardUserContext(store, codec)
        // The continuation runs through invoke() and writes the one-activity list.
        SetCompletedActivitiesContinuation(context, listOf(ScorecardUserActivityPayload(3, 2, 1)))()

        val stored = CompletedActivitiesContinuation(context)()

        // The test decodes before comparing, so the JSON's spacing and field order don't matter.
        assertEquals(listOf(ScorecardUserActivityPayload(3, 2, 1)), codec.listPayloadAdapter.fromJson(stored!!))
        // Exactly one entry is written, under the app's key and the scorecard activities key.
        assertEquals(setOf("telvero-app" to "lftg-nfd-2021-scorecard-activities"), store.saved.keys)
    }

    @Test
    fun failedReadGivesNoActivities() = runBlocking {
        // A 500 error from the read gives null, not an empty list or an exception.
        assertNull(CompletedActivitiesContinuation(GetScorecardUserContext(UserContextStore(failReads = true), codec))())
    }
}
