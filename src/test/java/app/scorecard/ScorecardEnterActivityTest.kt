package app.scorecard

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import analytics2.SendAnalyticsEvent
import app.analytics.AnalyticsTracker
import app.auth2.AuthRepository
import app.file.media.FileStore
import app.file.media.MediaDownloader
import app.file.media.MediaToDeviceSaver
import app.files.FileRepository
import app.remote.TelveroRemoteSource
import app.scorecard2.ScorecardActivitiesViewModel
import app.scorecard2.ScorecardState
import app.scorecard2.SetCompletedActivities
import app.scorecard2.getScorecardItems
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.scorecard.model.ScorecardGlobalContext
import com.telvero.android.domain.userContext.model.UserContext
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import scorecard.ScorecardContextProvider
import scorecard.ScorecardMapper
import java.lang.reflect.Proxy

/** Entering an activity's count and feeling on the scorecard saves it and redraws the list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScorecardEnterActivityTest {

    @Test
    fun enteredActivityShowsAsCompleted() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val saved = mutableMapOf<String, String>()
        val userContexts = fake<TelveroRemoteSource> { name, args ->
            when (name) {
                "submitData" -> { saved[args!![1] as String] = args[2] as String; Resource.Success(Unit) }
                "fetchUserContexts" -> Resource.Success((args!![1] as List<*>).mapNotNull { k -> saved[k]?.let { UserContext(k as String, it) } })
                else -> null
            }
        }
        val catalogue = fake<ScorecardContextProvider> { _, _ ->
            Resource.Success(ScorecardGlobalContext(ScorecardGlobalContext.Key.values().first(), """[{"id":1,"name":"Read"},{"id":2,"name":"Draw"}]"""))
        }
        val auth = fake<AuthRepository> { name, _ -> if (name == "getAuthToken") AuthToken("t", AuthToken.Type.ADULT) else null }
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val codec = UserActivityPayloadHolder(moshi)
        val analytics = SendAnalyticsEvent(AnalyticsTracker(MixpanelAPI.getInstance(app, "scorecard-test", false), FirebaseAnalytics.getInstance(app)))
        val fileStore = fake<FileStore> { _, _ -> null }
        val tokens = GetAuthTokenInteractor(auth)
        val viewModel = ScorecardActivitiesViewModel(
            ScorecardInteractors(
                GetScorecardUserContext(userContexts, codec),
                GetScorecardActivities(catalogue),
                ScorecardMapper(),
                ScorecardExporter(MediaToDeviceSaver(app, MediaDownloader(fileStore, fake<FileRepository> { _, _ -> null })), fileStore),
                ScorecardAnalyticsScope(analytics)
            ),
            ScorecardPayloadProvider(moshi),
            codec,
            tokens,
            GetCurrentAccountInteractor(tokens, auth, DispatcherHolder(), object : CallEventHandler() {
                override fun onEvent(event: String, data: String) {}
                override fun onStateChanged(state: Int) {}
            })
        )

        viewModel.getScorecardItems()
        SetCompletedActivities(viewModel, ScorecardState.Activity2(1, "Read", count = 2, feeling = 0))()
        viewModel.getScorecardItems()

        val items = viewModel.formItemsLiveData.value!!
        assertEquals(ScorecardState.Heading(1, 2), items.first())
        assertEquals(ScorecardState.Activity2(1, "Read", 2, 0), items[1])
        assertEquals(ScorecardState.Activity2(2, "Draw"), items[2])
    }

    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                "toString" -> T::class.java.simpleName
                else -> answer(method.name, args)
            }
        } as T
}
