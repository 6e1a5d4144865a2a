package com.telvero.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.junit.runner.notification.Failure
import org.junit.runner.notification.RunNotifier
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.backend.BackendStub
import java.io.File
import java.net.ServerSocket
import java.net.Socket

/**
 * The start command (README): starts the app as the manifest declares it (TelveroApp, then the
 * launcher activity), follows the activities that the first routing starts up to the first screen
 * a new user sees, and leaves that screen in target/start-screen.png and its view tree in
 * target/start-screen.txt. Beside the app it starts the servers the app talks to, on loopback:
 * Debian's mosquitto as the MQTT broker (`telvero.mqtt`) and the backend stand-in
 * (`telvero.backend`), which publishes its device notices on that broker.
 */
@RunWith(StartApp.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The manifest's androidx.startup provider (process lifecycle, WorkManager), which a
        // device starts with the process; Robolectric starts no provider by itself.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        var intent: Intent? = launch
        var screen: Activity? = null
        // Each started activity is resolved through the manifest, as the system would; a screen
        // that starts no further activity is the one the user sees.
        for (step in 0 until MAX_STEPS) {
            val next = intent ?: break
            val info = app.packageManager.resolveActivity(next, 0)
            assertNotNull("no activity in the manifest answers $next", info)
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(info!!.activityInfo.name) as Class<out Activity>
            screen = Robolectric.buildActivity(type, next).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            intent = shadowOf(screen).nextStartedActivity
        }
        val shown = screen!!
        val root = shown.window.decorView
        val out = File("target").apply { mkdirs() }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(out, "start-screen.txt").writeText(shown.javaClass.name + "\n" + tree(root, ""))
        println("start: ${shown.javaClass.name}; screenshot target/start-screen.png, view tree target/start-screen.txt")
    }

    private fun tree(view: View, indent: String): String {
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val visible = if (view.visibility == View.VISIBLE) "" else " (hidden)"
        val line = "$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text$visible\n"
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).joinToString("") { tree(group.getChildAt(it), "$indent  ") } } ?: ""
        return line + children
    }

    /**
     * Fails the start command with a plain message while the app's Application or launcher class
     * is not part of the build yet, instead of Robolectric's class-loading error.
     */
    class Runner(type: Class<*>) : RobolectricTestRunner(type) {
        override fun run(notifier: RunNotifier) {
            val missing = listOf(APPLICATION, LAUNCHER).filter { runCatching { Class.forName(it) }.isFailure }
            if (missing.isEmpty()) return servers { super.run(notifier) }
            val description = Description.createTestDescription(StartApp::class.java, "start")
            notifier.fireTestStarted(description)
            notifier.fireTestFailure(Failure(description, AssertionError("cannot start the app: ${missing.joinToString()} is not in the build yet (see README, files left out)")))
            notifier.fireTestFinished(description)
        }

        /**
         * Runs [block] with the broker (when mosquitto is installed) and the backend stand-in
         * started and the app's settings pointing at them; stops both afterwards.
         */
        private fun servers(block: () -> Unit) {
            val port = ServerSocket(0).use { it.localPort }
            val config = File.createTempFile("mosquitto", ".conf").apply { deleteOnExit(); writeText("listener $port 127.0.0.1\nallow_anonymous true\n") }
            val broker = if (File(MOSQUITTO).canExecute()) ProcessBuilder(MOSQUITTO, "-c", config.path)
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start() else null
            if (broker == null) println("start: $MOSQUITTO is not installed; the app runs without an MQTT broker")
            val deadline = System.currentTimeMillis() + 10_000
            while (broker != null && runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
                check(broker.isAlive && System.currentTimeMillis() < deadline) { "mosquitto did not start on port $port" }
                Thread.sleep(50)
            }
            val mqtt = broker?.let { "127.0.0.1:$port" }
            val backend = BackendStub.start(mqtt = mqtt)
            mqtt?.let { System.setProperty("telvero.mqtt", it) }
            System.setProperty("telvero.backend", backend.baseUrl)
            println("start: backend stand-in at ${backend.baseUrl}" + (mqtt?.let { ", MQTT broker at $it" } ?: ""))
            try {
                block()
            } finally {
                System.clearProperty("telvero.backend")
                System.clearProperty("telvero.mqtt")
                backend.stop()
                broker?.destroy()
            }
        }
    }

    companion object {
        const val MOSQUITTO = "/usr/sbin/mosquitto"
        const val APPLICATION = "com.telvero.android.TelveroApp"
        const val LAUNCHER = "com.telvero.android.MainActivity"
        const val MAX_STEPS = 5
    }
}
