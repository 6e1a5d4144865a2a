package app.scorecard

import app.companion.AppTest
import app.companion.AppUnderTest.idleUntil
import app.companion.AppUnderTest.open
import app.companion.AppUnderTest.signIn
import app.scorecard2.SaveResetEvent
import app.scorecard2.ScorecardAdapter
import app.scorecard2.ScorecardDialogFragment
import app.scorecard2.ScorecardState
import android.provider.MediaStore
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.conversations.scorecard.ScorecardActivitiesFragment
import com.telvero.android.domain.auth.repository.model.AuthToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The scorecard as a companion's feed opens it (TelveroApp's modules, the conversations graph)
 * against the backend stand-in: an activity entered in its dialog is stored and shows as
 * completed, and the download button saves the card's front and back to the device's pictures.
 * (The export needs the host JVM's java.io opened to Robolectric.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class ScorecardEnterActivityTest : AppTest() {

    @Test
    fun enteredActivityIsStoredAndTheCardExports() {
        stub.setGlobalContext("lftg-nfd-2021-scorecard-activities", """[{"id":1,"name":"Read"},{"id":2,"name":"Draw"}]""")
        val user = synchronized(stub.state.lock) { stub.state.newUser("adult", null) }
        signIn(synchronized(stub.state.lock) { stub.state.newToken(user.id) }, AuthToken.Type.ADULT)
        val host = open(R.navigation.nav_conv, R.id.scorecardActivitiesFragment, android.os.Bundle())
        val screen = host.childFragmentManager.fragments.single() as ScorecardActivitiesFragment
        idleUntil("the activities") { screen.viewModel.formItemsLiveData.value?.size == 3 }

        // A row's tap opens the entry dialog; its save hands on the count and feeling picked.
        val read = screen.viewModel.formItemsLiveData.value!![1] as ScorecardState.Activity2
        (screen.binding.scorecardRv.adapter as ScorecardAdapter).onItemClick!!(read)
        idleUntil("the entry dialog") { screen.childFragmentManager.findFragmentByTag(ScorecardDialogFragment::class.java.simpleName) != null }
        val dialog = screen.childFragmentManager.findFragmentByTag(ScorecardDialogFragment::class.java.simpleName) as ScorecardDialogFragment
        dialog.result!!(SaveResetEvent.Save(read.copy(count = 2, feeling = 0)))
        idleUntil("the completed activity") { screen.viewModel.formItemsLiveData.value?.first() == ScorecardState.Heading(1, 2) }
        assertEquals(ScorecardState.Activity2(1, "Read", 2, 0), screen.viewModel.formItemsLiveData.value!![1])
        assertTrue(synchronized(stub.state.lock) { user.contexts.values.any { values -> values.values.any { "\"activityId\":1" in it.replace(" ", "") } } })

        screen.binding.scorecardDownload.performClick()
        val resolver = shadowOf(screen.requireContext().contentResolver)
        fun saved() = resolver.insertStatements.filter { it.uri.authority == MediaStore.AUTHORITY }
            .map { it.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME) }
        idleUntil("both sides of the card saved") { saved().size == 2 }
        assertEquals(setOf("lftg_scorecard_front", "lftg_scorecard_back"), saved().toSet())
        idleUntil("the saved message") { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.photo_saved_success) }
    }
}
