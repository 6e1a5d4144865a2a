/*
 * Assembles the partner game screen's dependencies by hand on a BackendStub: a real messaging
 * repository over Retrofit, an auth repository fake signed in as the parent, and Koin modules that
 * give the screen its game interactor and share-sheet dependencies. The page's bridge is invoked
 * by reflection with selectConversations, which opens a dialog fragment listing conversations. The
 * test taps the chat row, presses share and waits for the page's callback. The order matters: the
 * fragment must be present before its list is read, and the list must be laid out before a row can
 * be tapped.
 */
package app.games

import analytics2.ActivitiesAnalyticsInteractor
import analytics2.ChatAnalyticsInteractor
import analytics2.SendAnalyticsEvent
import android.app.Application
import android.content.Intent
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import api.TelveroApi
import app.analytics.AnalyticsTracker
import app.auth2.AuthRepository
import app.companion.AppUnderTest.idleUntil as waitFor
import app.file.media.Base64ImageEncoder
import app.file.media.FileStore
import app.file.media.FileStoreHolder
import app.file.media.UploadImageFile
import app.files.FileRepository
import app.games.ppi.PpiModule
import app.messaging2.ConversationsSubscriber
import app.messaging3.ConversationSubscriptions
import app.messaging3.GameInvitationHolder
import app.messaging3.SendPhotoMessage
import app.parentAndKid
import app.remote.TelveroRemoteSource
import app.retrofit
import app.startKoinWithAppMoshi
import app.videocall2.CallEventHandler
import app.videocall2.DispatcherHolder
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.squareup.moshi.Moshi
import com.telvero.android.R
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.games.ppi.model.SelectedPlayerItem
import com.telvero.android.ppi.game.PPIDSBridgeGameActivity
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import com.telvero.android.domain.signup.model.AdultAccount
import messaging.MessagingRepositoryImpl
import messaging2.MessagingStoreImpl
import org.junit.After
import ppi.share.ShareContactAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ppi.interactor.PPIGameInteractor
import ppi.interactor.PPIJsonMapper
import ppi.interactor.ShareContactDependencies
import stickers3.SaveCustomStickerRequest
import stubs.backend.BackendStub
import wendu.dsbridge.DWebView
import java.io.File
import java.lang.reflect.Proxy

/** A partner game asks the app to pick conversations: the share sheet lists the user's chats, and the one tapped goes back to the page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameShareTest {

    /**
     * The stub is started per test instance and stopped in tearDown.
     */
    private val stub = BackendStub.start()

    @After
    fun tearDown() {
        stub.stop()
        // startKoinWithAppMoshi leaves a global Koin running; stopping it here lets the next test
        // start its own.
        stopKoin()
    }

    /**
     * Answers only from the method name, with the arguments ignored; a proxy works only for
     * interfaces.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Test
    fun pickedConversationGoesBackToTheGame() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val family = stub.parentAndKid()
        val moshi = startKoinWithAppMoshi()
        // The repository and its subscriber each get their own API client, both authorised as the
        // parent and parsing with the Moshi that was just started.
        val messages = MessagingRepositoryImpl(stub.retrofit(family.parent, moshi).create(TelveroApi::class.java), MessagingStoreImpl(),
            ConversationsSubscriber(stub.retrofit(family.parent, moshi).create(TelveroApi::class.java)))
        // The conversation's users come back from removeContact; the single user named Ann gives
        // the parent's id, which the adult account below needs.
        val parentId = (messages.removeContact(family.conversation) as Resource.Success).data.users.single { it.firstName == "Ann" }.id
        // Token lookups answer the parent's adult token, the account lookup answers Ann's adult
        // account, and every other call answers null.
        val auth = fake<AuthRepository> {
            when (it) {
                "getAuthToken", "getStoredToken" -> AuthToken(family.parent, AuthToken.Type.ADULT)
                "getAdultAccount" -> Resource.Success(AdultAccount(parentId, "Ann", "Lee", null, "p@example.test", null, isSolo = false, isDeleted = false))
                else -> null
            }
        }
        val tokens = GetAuthTokenInteractor(auth)
        // The call event handler's overrides do nothing; the account interactor only needs an
        // instance.
        val accounts = GetCurrentAccountInteractor(tokens, auth, DispatcherHolder(), object : CallEventHandler() {
            override fun onEvent(event: String, data: String) = Unit
            override fun onStateChanged(state: Int) = Unit
        })
        val events = SendAnalyticsEvent(AnalyticsTracker(MixpanelAPI.getInstance(app, "game-share-test", false), FirebaseAnalytics.getInstance(app)))
        // File uploads, the remote source and the file store below all answer null to every call.
        val uploads = UploadImageFile(fake<FileRepository> { null })
        val remote = fake<TelveroRemoteSource> { null }
        val mapper = PPIJsonMapper(Moshi.Builder().build())
        // Loads modules into the running Koin: the app's ppiModule plus one that gives the game
        // screen its dependencies, with factory making a new instance on each lookup.
        GlobalContext.get().loadModules(listOf(PpiModule.ppiModule, module {
            factory { PPIGameInteractor(app, accounts, remote, mapper, SendPhotoMessage(messages, uploads), FileStoreHolder(fake<FileStore> { null }),
                Base64ImageEncoder(Glide.with(app)), GameInvitationHolder(messages, uploads), ActivitiesAnalyticsInteractor(events),
                SaveCustomStickerRequest(remote, uploads, mapper)) }
            factory { ActivitiesAnalyticsInteractor(events) }
            // single keeps one SelectedPlayerItem shared by everything that asks for it.
            single { SelectedPlayerItem() }
            factory { tokens }
            factory { ChatAnalyticsInteractor(events, tokens) }
            factory { ShareContactDependencies(accounts, ConversationSubscriptions(messages)) }
        }))
        // A minimal www/index.html under the cache's games/hop folder gives the activity a page to
        // load without any download.
        val game = File(app.cacheDir, "games/hop").apply { File(this, "www").mkdirs(); File(this, "www/index.html").writeText("<html></html>") }
        // The action, limited to the app's package, reaches the game activity, and the nested
        // bundle carries the game folder's path.
        val intent = Intent("com.telvero.android.ppi.game.open").setPackage(app.packageName)
            .putExtra("extra-game-argument-key", bundleOf("extra-game-path-key" to game.path))
        val activity = Robolectric.buildActivity(PPIDSBridgeGameActivity::class.java, intent).setup().get()
        // The DWebView is the first child of the activity's content view.
        val page = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as DWebView
        // _dsbridge is the JavaScript interface name under which DSBridge exposes its call method.
        val bridge = shadowOf(page).getJavascriptInterface("_dsbridge")

        // The page calls the bridge as DSBridge's script does.
        bridge.javaClass.getMethod("call", String::class.java, String::class.java).apply { isAccessible = true }
            .invoke(bridge, "Telvero.selectConversations", """{"data":{"title":"Hop","image":"Share your doodle"},"_dscbstub":"cb1"}""")
        // Runs the main looper so the share sheet's fragment is added before it is looked up.
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("shared_dialog_fragment") as DialogFragment
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.contact_list)
        // Waits for two rows, since the adapter's list fills in asynchronously.
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        assertEquals(2, list.adapter!!.itemCount) // the doodle header and the chat with Kim
        // RecyclerView only creates view holders after measure and layout, so without these lines
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)

        // Position 0 is the header, so 1 is the chat row.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The toggled list is diffed off the main thread before the sheet reads the selection.
        waitFor { (list.adapter as ShareContactAdapter).currentList.any { it.isSelected } }
        sheet.requireView().findViewById<android.view.View>(R.id.share_btn).performClick()
        // The answer is evaluated as a call to cb1, the callback named in the bridge request.
        waitFor { shadowOf(page).lastEvaluatedJavascript?.startsWith("cb1(") == true }

        val answer = shadowOf(page).lastEvaluatedJavascript
        // data is a JSON string inside the callback's JSON, so the quotes around value are
        // escaped, and the value is an array holding the family's conversation id.
        assertTrue(answer, answer.contains(""""data":"{\"value\":[${family.conversation}]}""""))
    }
}
