package app.marketplace

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.auth2.AuthRepository
import app.dialogs.BottomDialogFragment
import app.parentAndKid
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.marketplace.MarketplaceActivity
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/**
 * A grown-up opens the marketplace as the app starts it (TelveroApp's modules, the backend
 * stand-in): its first section lists the companions, and tapping one already followed asks to
 * confirm the unfollow, with the companion's picture.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class MarketplaceCompanionsTest {

    companion object {
        private lateinit var stub: BackendStub

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Set before the app starts: the network definitions read it when created.
            stub = BackendStub.start()
            System.setProperty("telvero.backend", stub.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            System.clearProperty("telvero.backend")
            stub.stop()
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aFollowedCompanionAsksToConfirmTheUnfollow() {
        val parent = stub.parentAndKid().parent
        stub.addItem("companion", "original", "c1", 0, mapOf("name" to "Cosmo", "thumbnailURL" to "cosmo.png", "isFollowing" to true,
            "pricing" to mapOf("name" to "Cosmo", "id" to "p1", "pricing_class" to "original", "pricing_type" to "free",
                "prices" to listOf(mapOf("tier" to 0, "price" to 0)))))
        val app = ApplicationProvider.getApplicationContext<TelveroApp>()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")
        // Room refuses the main thread, as sign-in's own coroutine does.
        Thread { GlobalContext.get().get<AuthRepository>().saveAuthToken(AuthToken(parent, AuthToken.Type.ADULT)) }.apply { start(); join() }

        val intent = Intent("com.telvero.android.marketplace.open").setPackage(app.packageName)
        val activity = Robolectric.buildActivity(MarketplaceActivity::class.java, intent).setup().get()
        val name = waitFor { find(activity.window.decorView) { it is TextView && it.text.toString() == "Cosmo" } }

        // The row's click is guarded against double taps by the clock, so time moves on first.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        generateSequence(name) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val dialog = waitFor {
            activity.supportFragmentManager.fragments.filterIsInstance<BottomDialogFragment>().firstOrNull()?.takeIf { it.view != null }
        }
        assertEquals(app.getString(R.string.title_unfollow_companion, "Cosmo"),
            dialog.requireView().findViewById<TextView>(R.id.dialog_txt_title).text.toString())
        // The companion's picture stands in for the icon, with its badge.
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.ic_purchased_bg).visibility)
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /** The screen's requests run off the main thread, so their results arrive later. */
    private fun <T> waitFor(read: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(10)
        }
        return read() ?: throw AssertionError("the marketplace did not get there")
    }
}
