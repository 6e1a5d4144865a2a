/*
 * Registers a Koin factory for GetPLGList over the kid's API client from BackendStub and shows
 * RequestPLGForItemDialog with its arguments. It waits for the parents list to fill, then clicks
 * the action button and checks the list handed to onPlgsChanged. Koin and the backend are both
 * torn down after each test.
 */
package app.dialogs

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.api
import app.parentAndKid
import app.plg2.PlgDataRepository
import com.telvero.android.R
import com.telvero.android.domain.plg.model.PLG
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import plg.interactor.GetPLGList
import stubs.backend.BackendStub

/**
 * A kid asks a grown-up for an item: the dialog lists the kid's PLGs from the backend stand-in,
 * preselects the only one, and the request button hands the list on and closes the dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestPlgForItemDialogTest {

    /**
     * JUnit makes a new instance per test, so each test starts its own backend and tearDown stops
     * it.
     */
    private val stub = BackendStub.start()

    @After
    fun tearDown() {
        // Koin's global context must be stopped so the next test's startKoin does not find one
        // already running.
        stopKoin()
        stub.stop()
    }

    @Test
    fun theOnlyGrownUpIsPreselectedAndRequested() {
        val kid = stub.parentAndKid().kid
        // factory builds a new GetPLGList, tied to the kid's client, on each lookup.
        startKoin { modules(module { factory { GetPLGList(PlgDataRepository(stub.api(kid))) } }) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var requested: List<PLG>? = null
        val dialog = RequestPLGForItemDialog().apply {
            arguments = Bundle().apply {
                putString("dialogTitleExtra", "Ask for it")
                putInt("dialogIconDrawableId", R.drawable.md_transparent)
                putString("actionButtonText", "Ask")
            }
            onPlgsChanged = { requested = it }
        }
        dialog.show(activity.supportFragmentManager, "request-plg")
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.parents_list)
        // The list fills from the backend off the main thread, so the loop idles the looper and
        // sleeps 20 ms, up to 500 times (about ten seconds), before the assert below reports a
        // missing row.
        for (attempt in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter?.itemCount == 1) break
            Thread.sleep(20)
        }
        assertEquals(1, list.adapter?.itemCount)

        dialog.requireView().findViewById<View>(R.id.lbButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("Ann" to true), requested?.map { it.firstName to it.isSelected })
        assertFalse(dialog.isAdded)
    }
}
