package core

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.ui.LiveEventUtils
import app.ui.SingleLiveEvent
import app.ui.fire
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/** A fired event reaches its observer once, also when the screen comes back or it is fired off the main thread. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveEventTest {

    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun eventIsDeliveredOnce() {
        val owner = Owner().apply { registry.currentState = Lifecycle.State.RESUMED }
        val event = SingleLiveEvent<Unit>()
        var received = 0
        event.observe(owner) { received++ }

        event.fire()
        assertEquals(1, received)

        // Stopping and resuming the screen re-activates the observer; the old event is not handed again.
        owner.registry.currentState = Lifecycle.State.CREATED
        owner.registry.currentState = Lifecycle.State.RESUMED
        assertEquals(1, received)

        // From another thread the event is posted and arrives once on the main thread.
        val worker = Thread { LiveEventUtils.post(event) }
        worker.start()
        worker.join()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, received)
    }
}
