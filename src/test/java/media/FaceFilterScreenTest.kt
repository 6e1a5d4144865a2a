package media

import android.graphics.Bitmap
import android.media.MediaRecorder
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import app.auth2.AuthRepository
import app.chat.BannerState
import app.companion.AppTest
import app.editor.events.ResultState
import app.media.review.CheckEmptyCarouselCoroutine
import brarelio.BrareLioCameraView
import app.facefilter.FaceFilterClickHandler
import app.parentAndKid
import app.post
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.conversations.media_capture.MediaCaptureActivityV2
import com.telvero.android.conversations.media_capture.facefilter.brarelio.BrareLioFaceFilterFragment
import com.telvero.android.conversations.media_capture.facefilter.fenriro.FenriroFaceFilterFragment
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.Account
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.userContext.model.UserContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The face filter camera as the app opens it: the media capture flow starts at the engine
 * processor, which sends the remote settings' engine (Fenriro) to its filter screen; the carousel
 * lists the filters the parent owns on the backend stand-in, tapping one downloads and unpacks it
 * from the CDN and applies it, and tapping it again in photo mode takes the photo to the reviewer.
 * With no filter the carousel offers the welcome gift until its banner is closed. With BrareLio as
 * the engine its screen lists only BrareLio filters, hands a downloaded one's effect file to its
 * camera, takes a photo and records through it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class FaceFilterScreenTest : AppTest() {

    companion object {
        /** One family for the class: the stand-in takes each email once. */
        private val family by lazy { stub.parentAndKid() }
    }

    private lateinit var host: NavHostFragment

    @Test
    fun anOwnedFilterIsDownloadedAppliedAndTakesThePhoto() {
        val parent = family.parent
        stub.addItem("face_filter", "face_filter", "ff1", 0, mapOf("name" to "Ruler", "title" to "Ruler",
            "assetURL" to "filters/Face_Ruler.zip", "thumbnailURL" to "filters/ruler.png", "engine" to "fenriro"))
        stub.addItem("face_filter", "face_filter", "ff2", 0, mapOf("name" to "Hat", "title" to "Hat",
            "assetURL" to "filters/Hat.zip", "engine" to "brareLio"))
        stub.post("marketplace/purchase", parent, mapOf("id" to "ff1", "type" to "face_filter"))
        stub.post("marketplace/purchase", parent, mapOf("id" to "ff2", "type" to "face_filter"))
        stub.putStaticFile("cdn/filters/Face_Ruler.zip", zipOf("config.json" to "{}"), "application/zip")
        val app = ApplicationProvider.getApplicationContext<TelveroApp>()
        val screen = openFenriroScreen(AuthToken(parent, AuthToken.Type.ADULT))

        // Only the Fenriro filter is listed, after the two empty slots (marketplace button, no filter).
        waitFor { screen.filters.takeIf { it.size > 2 } }
        assertEquals(listOf(null, null, "ff1"), screen.filters.map { it?.id })

        // The first tap selects the filter: it is fetched from the CDN, unpacked and applied.
        FaceFilterClickHandler(screen)(2)
        val folder = File(ContextCompat.getExternalFilesDirs(app, null)[0], "filters/faceruler")
        waitFor { screen.getFilterCache()["faceruler"] }
        assertTrue(File(folder, "config.json").exists())
        assertEquals(folder.path, screen.getFilterCache()["faceruler"]!!.value.path)

        // In photo mode a tap on the selected filter takes the photo, which opens the reviewer.
        screen.binding!!.btnCameraMode.performClick()
        // The carousel selects the item it snaps to; unlaid here, it may have snapped elsewhere.
        if (screen.selectedIndex != 2) FaceFilterClickHandler(screen)(2)
        assertEquals(2, screen.selectedIndex)
        FaceFilterClickHandler(screen)(2)
        waitFor { host.navController.currentDestination?.id?.takeIf { it == R.id.photoReviewerFragment } }
        assertNotNull(host.navController.currentBackStackEntry?.arguments?.get("savedFileUri"))
        // The photo is logged as taken with the filter applied.
        val logged = FirebaseAnalytics.getInstance(app).loggedEvents
        val applied = waitFor { synchronized(logged) { logged.toList() }.lastOrNull { it.first == "applied_ar_filter" } }
        assertEquals("picture" to "ff1", applied.second!!.getString("content") to applied.second!!.getString("selected_filter"))
    }

    @Test
    fun withoutFiltersTheGiftBannerShowsUntilClosed() {
        // The kid owns no filter.
        val kid = family.kid
        val screen = openFenriroScreen(AuthToken(kid, AuthToken.Type.CHILD))

        // No filter, the welcome gift not claimed and its banner not seen: the gift banner shows.
        val tooltip = screen.binding!!.tooltip.root
        waitFor { tooltip.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(screen.getString(R.string.txt_empty_tray_filters_title), tooltip.findViewById<TextView>(R.id.txtTitle).text.toString())

        // Closing it stores that it was seen, on the backend, and hides it.
        tooltip.findViewById<View>(R.id.btnClose).performClick()
        assertEquals(View.GONE, tooltip.visibility)
        waitFor { userContext(kid, "has-seen-facefilter-gift-empty-state") }
        assertEquals("true", userContext(kid, "has-seen-facefilter-gift-empty-state"))
    }

    @Test
    fun withoutFiltersAndWithTheGiftClaimedTheMarketplaceBannerShowsWhenOnlyTheGiftBannerWasSeen() {
        // Only the gift banner's context is stored; the marketplace banner's is not yet.
        val state = CheckEmptyCarouselCoroutine.EmptyCarouselStateCombiner()(
            Resource.Success(Account(1, "Kim", "Doe", null, null, false, hasClaimedJalriZo = true)),
            ResultState.Success(emptyList<Any>()),
            Resource.Success(listOf(UserContext("has-seen-facefilter-gift-empty-state", "true")))
        )
        assertEquals(R.string.txt_empty_tray_filters_browse_title, (state as BannerState.Visible).titleRes)
    }

    @Test
    fun aVideoIsRecordedThroughTheEffectAndReviewed() {
        val screen = openFenriroScreen(AuthToken(family.parent, AuthToken.Type.ADULT))

        // The record button starts the effect player's recording and hides the carousel; a
        // second tap stops it after the player's pause, and the file goes to the video reviewer.
        screen.toggleRecording()
        assertEquals(View.GONE, screen.binding!!.recyclerView.visibility)
        screen.toggleRecording()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600))
        waitFor { host.navController.currentDestination?.id?.takeIf { it == R.id.videoReviewerFragment } }
        val video = host.navController.currentBackStackEntry?.arguments?.get("savedFileUri") as android.net.Uri
        assertTrue(File(video.path!!).name.startsWith("face_filter_video_"))
    }

    @Test
    fun aBrareLioFilterIsDownloadedAppliedAndTakesAPhotoAndAVideo() {
        val parent = family.parent
        stub.addItem("face_filter", "face_filter", "ff3", 0, mapOf("name" to "Crown", "title" to "Crown",
            "assetURL" to "filters/Crown.zip", "thumbnailURL" to "filters/crown.png", "engine" to "brareLio"))
        stub.post("marketplace/purchase", parent, mapOf("id" to "ff3", "type" to "face_filter"))
        stub.putStaticFile("cdn/filters/Crown.zip", zipOf("crown.brarelio" to "effect"), "application/zip")
        val screen = openScreen<BrareLioFaceFilterFragment>(AuthToken(parent, AuthToken.Type.ADULT), "brareLio")

        // Only BrareLio filters are listed (none of Fenriro's), after the two empty slots.
        val filters = waitFor { screen.filters.takeIf { list -> list.any { it?.id == "ff3" } } }
        assertTrue(filters.none { it?.id == "ff1" })

        // A tap fetches and unpacks the filter, and its effect file is handed to the camera.
        FaceFilterClickHandler(screen)(filters.indexOfFirst { it?.id == "ff3" })
        val effect = waitFor { screen.getFilterCache().values.firstOrNull { it?.value?.endsWith("crown.brarelio") == true } }
        assertTrue(File(effect!!.value).exists())

        // A photo through it is the camera's latest frame (the device's camera can't be had here:
        // one frame is handed to its analyser); in photo mode a tap on the filter opens the reviewer.
        (screen.getCameraController() as BrareLioCameraView).onFrame(frameOf(Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)))
        val index = filters.indexOfFirst { it?.id == "ff3" }
        screen.binding!!.btnCameraMode.performClick()
        if (screen.selectedIndex != index) FaceFilterClickHandler(screen)(index)
        FaceFilterClickHandler(screen)(index)
        waitFor { host.navController.currentDestination?.id?.takeIf { it == R.id.photoReviewerFragment } }
        assertNotNull(host.navController.currentBackStackEntry?.arguments?.get("savedFileUri"))
        host.navController.popBackStack()
        val again = waitFor { host.childFragmentManager.primaryNavigationFragment as? BrareLioFaceFilterFragment }

        // Recording through it: the camera's recorder writes the file, which goes to the video reviewer.
        again.toggleRecording()
        again.toggleRecording()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600))
        waitFor { host.navController.currentDestination?.id?.takeIf { it == R.id.videoReviewerFragment } }
        val video = host.navController.currentBackStackEntry?.arguments?.get("savedFileUri") as android.net.Uri
        assertTrue(File(video.path!!).name.startsWith("face_filter_video_"))
    }

    @Test
    @Config(shadows = [StopFailingMediaRecorder::class])
    fun aBrareLioRecordingStoppedBeforeAnyFrameReleasesTheRecorderAndReportsNoVideo() {
        val screen = openScreen<BrareLioFaceFilterFragment>(AuthToken(family.parent, AuthToken.Type.ADULT), "brareLio")
        // No frame reaches the recorder, so its stop fails, as a device's does.
        screen.toggleRecording()
        screen.toggleRecording()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600))
        assertTrue(StopFailingMediaRecorder.released)
        assertTrue(host.navController.currentDestination?.id != R.id.videoReviewerFragment)
    }

    /** Opens the media capture flow signed in with [token], with Fenriro as the remote settings' engine, and waits for its filter screen. */
    private fun openFenriroScreen(token: AuthToken): FenriroFaceFilterFragment = openScreen(token, "fenriro")

    /** Opens the media capture flow signed in with [token], with [engine] as the remote settings' engine, and waits for its filter screen. */
    private inline fun <reified F> openScreen(token: AuthToken, engine: String): F {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("faceFilterEngine" to engine, "face_filter_key_$engine" to "key"))
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")
        Thread { GlobalContext.get().get<AuthRepository>().saveAuthToken(token) }.apply { start(); join() }
        val activity = Robolectric.buildActivity(MediaCaptureActivityV2::class.java).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.media_capture_nav_host) as NavHostFragment
        return waitFor { host.childFragmentManager.primaryNavigationFragment as? F }
    }

    /** The payload [token]'s user holds under [key] in the app's user context on the stand-in. */
    private fun userContext(token: String, key: String): String? {
        val connection = URL(stub.baseUrl + "api/v1/user-context/telvero-app?keys=$key").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer $token")
        val text = connection.inputStream.use { String(it.readBytes()) }
        return Regex("\"payload\":\"([^\"]*)\"").find(text)?.groupValues?.get(1)
    }

    /** A camera frame as CameraX's analyser hands it over: upright, holding [bitmap]. */
    private fun frameOf(bitmap: Bitmap): ImageProxy {
        val info = Proxy.newProxyInstance(ImageInfo::class.java.classLoader, arrayOf(ImageInfo::class.java)) { _, method, _ ->
            when (method.name) {
                "getRotationDegrees" -> 0
                "getTimestamp" -> 0L
                else -> null
            }
        }
        return Proxy.newProxyInstance(ImageProxy::class.java.classLoader, arrayOf(ImageProxy::class.java)) { _, method, _ ->
            when (method.name) {
                "toBitmap" -> bitmap
                "getImageInfo" -> info
                "getWidth" -> bitmap.width
                "getHeight" -> bitmap.height
                else -> null
            }
        } as ImageProxy
    }

    private fun zipOf(vararg entries: Pair<String, String>): ByteArray {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            entries.forEach { (name, text) ->
                zip.putNextEntry(ZipEntry(name))
                zip.write(text.toByteArray())
                zip.closeEntry()
            }
        }
        return bytes.toByteArray()
    }

    /** Runs the main looper until [read] gives a value: backend replies and downloads arrive later. */
    private fun <T> waitFor(read: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        return read() ?: throw AssertionError("the face filter screen did not get there")
    }
}

/** A device's recorder that got no frame: its stop fails. */
@Implements(MediaRecorder::class)
class StopFailingMediaRecorder : ShadowMediaRecorder() {
    companion object {
        var released = false
    }

    @Implementation
    override fun stop() {
        throw RuntimeException("stop failed.")
    }

    @Implementation
    override fun release() {
        released = true
        super.release()
    }
}
