package com.telvero.android.conversations.report

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.startup.InitializationProvider
import app.auth2.AuthRepository
import app.companion.AppTest
import app.companion.AppUnderTest
import app.parentAndKid
import app.post
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.domain.auth.repository.model.AuthToken
import navargs.ReportTarget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The report screen as the chat and the media viewers start it (the manifest's report action with
 * the target): the parent reports the kid, picks a reason and writes what happened; the report
 * reaches the backend stand-in and the screen hands the target back; the report button stays off
 * until a reason and a text are given.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class ReportScreenTest : AppTest() {

    companion object {
        /** One parent, kid and conversation for the class: the stand-in takes each email once. */
        private val family by lazy { stub.parentAndKid() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /** Signs the parent in and opens the report screen on [target], then goes on to its details. */
    private fun openDetails(target: ReportTarget): Activity {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")
        Thread { GlobalContext.get().get<AuthRepository>().saveAuthToken(AuthToken(family.parent, AuthToken.Type.ADULT)) }.apply { start(); join() }
        val app = GlobalContext.get().get<android.content.Context>()
        val intent = Intent("com.telvero.android.conversations.report.open").setPackage(app.packageName).putExtra("extra-report-type", target)
        val resolved = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(ReportActivity::class.java.name, resolved)
        val activity = Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.report_info_btn_next).performClick()
        idle()
        return activity
    }

    /** The report button's own button, which takes the clicks and shows whether it is enabled. */
    private fun reportButton(activity: Activity) = activity.findViewById<View>(R.id.report_details_btn_report).findViewById<View>(R.id.lbButton)

    @Test
    fun reportedUserReachesTheServerAndTheTargetComesBack() {
        val target = ReportTarget.User(family.kidId, 0, "Kim", true)
        val activity = openDetails(target)
        val reasons = activity.findViewById<LinearLayout>(R.id.report_details_layout_reasons)
        assertEquals(3, reasons.childCount)

        reasons.getChildAt(0).performClick()
        assertTrue(!reportButton(activity).isEnabled)
        activity.findViewById<EditText>(R.id.report_details_edt_body).setText("scary messages")
        idle()
        assertTrue(reportButton(activity).isEnabled)
        reportButton(activity).performClick()

        repeat(500) {
            if (activity.isFinishing) return@repeat
            idle()
            Thread.sleep(20)
        }
        assertTrue(activity.isFinishing)
        val (kind, body) = synchronized(stub.state.lock) { stub.state.reports.last() }
        assertEquals("user", kind)
        assertTrue(body!!.values.any { it == "scary messages" })
        assertTrue(body.values.any { (it as? Number)?.toInt() == family.kidId })
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertEquals(target, shadow.resultIntent.getParcelableExtra<ReportTarget>("extra-report-type"))
    }

    @Test
    fun reportedMessageReachesTheServer() {
        val messageId = (stub.post("messages", family.kid, mapOf("conversationID" to family.conversation, "type" to "text", "text" to "mean"))["id"] as Number).toInt()
        val activity = openDetails(ReportTarget.Message(messageId, family.kidId, "Kim", true))

        activity.findViewById<LinearLayout>(R.id.report_details_layout_reasons).getChildAt(0).performClick()
        activity.findViewById<EditText>(R.id.report_details_edt_body).setText("rude words")
        idle()
        reportButton(activity).performClick()

        AppUnderTest.idleUntil("the report's send") { idle(); activity.isFinishing }
        val (kind, body) = synchronized(stub.state.lock) { stub.state.reports.last() }
        assertEquals("message", kind)
        assertTrue(body!!.values.any { it == "rude words" })
        assertTrue(body.values.any { (it as? Number)?.toInt() == messageId })
    }
}
