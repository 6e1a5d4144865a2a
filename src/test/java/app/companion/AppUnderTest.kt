package app.companion

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.auth2.AuthRepository
import com.telvero.android.domain.auth.repository.model.AuthToken
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendStub

/**
 * The app as TelveroApp starts it (all its Koin modules, pointed at the backend stand-in by the
 * `telvero.backend` setting), signed in as sign-in leaves it, with a screen hosted in its own nav
 * graph as the app's activities host it.
 */
object AppUnderTest {

    /**
     * Debian's mosquitto on a free loopback port, as host:port (null where it is not installed),
     * stopped with the test JVM: the stand-in publishes its device notices on it, and a test that
     * puts the app on it sets `telvero.mqtt` to it.
     */
    val broker: String? by lazy {
        val mosquitto = File("/usr/sbin/mosquitto").takeIf { it.canExecute() } ?: return@lazy null
        val port = ServerSocket(0).use { it.localPort }
        val process = ProcessBuilder(mosquitto.path, "-p", port.toString()).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        repeat(500) { if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) return@lazy "127.0.0.1:$port"; Thread.sleep(20) }
        error("mosquitto did not start")
    }

    /**
     * One backend stand-in per class loader, never stopped: the app's network definitions take the
     * `telvero.backend` address once per class loader, so every screen test here points at this one.
     */
    private val backend: BackendStub by lazy { BackendStub.start(mqtt = broker) }

    /** Points the app at the shared stand-in (set before the app starts) and gives it. */
    fun useBackend(): BackendStub = backend.also { System.setProperty("telvero.backend", it.baseUrl) }

    /** Stores [token] as sign-in does; Room refuses the main thread, as sign-in's own coroutine does. */
    fun signIn(token: String, type: AuthToken.Type) {
        Thread { GlobalContext.get().get<AuthRepository>().saveAuthToken(AuthToken(token, type)) }.apply { start(); join() }
    }

    /**
     * Runs the main looper until [done] holds, giving the app's background requests time: up to
     * 500 turns 20 ms apart, then fails naming [what].
     */
    fun idleUntil(what: String = "the screen", done: () -> Boolean) {
        repeat(500) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("$what did not happen")
    }

    /**
     * A link tapped outside the app, as the system opens it: the screen the package manager resolves
     * for a browsable ACTION_VIEW of [url], built with that intent; fails when no screen takes it.
     */
    @Suppress("UNCHECKED_CAST")
    fun openLink(url: String): ActivityController<Activity> {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        val screen = ApplicationProvider.getApplicationContext<Application>().packageManager
            .resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo ?: throw AssertionError("no screen takes $url")
        return Robolectric.buildActivity(Class.forName(screen.name) as Class<Activity>, link.setClassName(screen.packageName, screen.name))
    }

    /** Opens [graphId] at [startId] with [args] in an activity of the app's theme, as a navigation to that destination does. */
    fun open(graphId: Int, startId: Int, args: Bundle): NavHostFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val graph = host.navController.navInflater.inflate(graphId).apply { setStartDestination(startId) }
        host.navController.setGraph(graph, args)
        ShadowLooper.idleMainLooper()
        return host
    }
}
