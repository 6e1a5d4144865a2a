package app.companion

import org.junit.After
import org.junit.BeforeClass
import org.koin.core.context.stopKoin
import stubs.backend.BackendStub

/**
 * A test of the app as TelveroApp starts it: before the class's first test starts the app it points
 * the app at the shared backend stand-in ([AppUnderTest.useBackend]), and after each test it stops
 * Koin, which TelveroApp starts again for the next. A test's own `@After` runs before this one.
 */
abstract class AppTest {

    companion object {
        /** The backend stand-in the app talks to, one for the class loader. */
        val stub: BackendStub get() = AppUnderTest.useBackend()

        @JvmStatic
        @BeforeClass
        fun pointTheAppAtTheBackend() {
            // Set before the app starts: the network definitions read it when created.
            AppUnderTest.useBackend()
        }
    }

    @After
    fun stopTheApp() = stopKoin()
}
