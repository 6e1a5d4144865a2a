package app.games

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.companion.AppTest
import app.companion.AppUnderTest
import app.parentAndKid
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.navigation.GameArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * An in-chat game as the app opens it (the games action, TelveroApp's modules, the backend
 * stand-in): a finished round shows the completed dialog, whose challenge saves the session in
 * the chat and closes the game and whose retry restarts the round; back asks to confirm quitting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class GamesScreenTest : AppTest() {

    companion object {
        private val family by lazy { stub.parentAndKid() }
    }

    private fun addGame() {
        stub.addItem("game", "original", "g1", 0, mapOf("title" to "Hop", "thumbnailURL" to "t.png", "inChatImageURL" to "c.png",
            "version" to 1, "minAppVersion" to 1, "apiVersion" to 1, "maxAttempts" to 3, "description" to "d", "type" to "game",
            "enabled" to true, "contentURL" to "https://cdn.example/hop/index.html", "createdAt" to "2024-01-01T00:00:00Z",
            "updatedAt" to "2024-01-01T00:00:00Z", "maxPlayers" to 2, "minPlayers" to 1, "analyticsId" to "hop"))
    }

    /** Opens a new game as the games tray does. */
    private fun open(): FragmentActivity {
        addGame()
        val app = ApplicationProvider.getApplicationContext<TelveroApp>()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")
        AppUnderTest.signIn(family.parent, AuthToken.Type.ADULT)
        return openGameScreen(Intent("com.telvero.android.games.open").setPackage(app.packageName)
            .putExtra("game-extra", GameArgs("g1", family.conversation, "https://cdn.example/hop/index.html", 3, "hop")))
    }

    @Test
    fun aFinishedRoundIsSavedInTheChat() {
        playRoundAndExit(open(), 70)
        val sessions = synchronized(stub.state.lock) { stub.state.gameSessions.values.filter { it.conversationId == family.conversation } }
        assertEquals(listOf(70), sessions.flatMap { it.scores }.map { it.third })
    }

    @Test
    fun retryRestartsTheRound() {
        val activity = open()
        endRound(activity, 40).findViewById<View>(R.id.dialog_btn_retry).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("restart()", shadowOf(activity.findViewById<WebView>(R.id.game_view)).lastEvaluatedJavascript)
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun backAsksBeforeQuitting() {
        val activity = open()
        @Suppress("DEPRECATION") activity.onBackPressed()
        val quit = dialog(activity, "GameQuitDialogFragment")
        assertTrue(!activity.isFinishing)
        quit.findViewById<View>(R.id.dialog_btn_yes).performClick()
        AppUnderTest.idleUntil("the game to close") { (activity as Activity).isFinishing }
    }
}

/** The game screen that the games action [intent] opens, as the app resolves it. */
internal fun openGameScreen(intent: Intent): FragmentActivity {
    val screen = ApplicationProvider.getApplicationContext<TelveroApp>().packageManager.resolveActivity(intent, 0)!!.activityInfo.name
    @Suppress("UNCHECKED_CAST")
    return Robolectric.buildActivity(Class.forName(screen) as Class<FragmentActivity>, intent).setup().get()
}

/** The page of the game screen [activity] reports a finished round of [score]; the completed dialog's challenge saves it and closes the game. */
internal fun playRoundAndExit(activity: FragmentActivity, score: Int) {
    endRound(activity, score).findViewById<View>(R.id.dialog_btn_challenge).findViewById<View>(R.id.lbButton).performClick()
    AppUnderTest.idleUntil("the game to close") { activity.isFinishing }
}

/** The page of the game screen [activity] reports a finished round of [score]; gives the completed dialog. */
private fun endRound(activity: FragmentActivity, score: Int): View {
    val game = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.single()
    // The page reports the round's score as the game's script does.
    game.javaClass.getMethod("postEvent", String::class.java).invoke(game, """{"name":"sessionCompleted","value":$score}""")
    return dialog(activity, "GameSessionCompletedDialog")
}

private fun dialog(activity: FragmentActivity, name: String): View {
    var found: View? = null
    AppUnderTest.idleUntil(name) {
        found = allFragments(activity).firstOrNull { it.javaClass.simpleName == name }?.view
        found != null
    }
    return found!!
}

private fun allFragments(activity: FragmentActivity): List<Fragment> {
    fun below(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { below(it) }
    return activity.supportFragmentManager.fragments.flatMap { below(it) }
}
