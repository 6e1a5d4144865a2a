/*
 * Tests LiveDataRegistry's shared liveDatas map and its dispatch. An EventLiveData registered
 * under id 0 receives the value dispatched to 0. A dispatch to id 5, where nothing is registered,
 * is dropped without an error and reaches no observer.
 */
package app.livedata

import android.app.Application
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A message dispatched to a registered id reaches that id's observers; other ids are ignored. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveDataRegistryTest {

    @After
    fun clear() = LiveDataRegistry.liveDatas.clear()

    @Test
    fun dispatchReachesTheRegisteredLiveData() {
        val received = mutableListOf<Any>()
        val liveData = EventLiveData()
        liveData.observeForever { received += it }
        LiveDataRegistry.liveDatas.put(0, liveData)

        LiveDataRegistry.dispatch(0, true)
        LiveDataRegistry.dispatch(5, "nobody listens")
        // received is read only after the main looper has run, so values delivered through it have
        // arrived.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<Any>(true), received)
    }
}
