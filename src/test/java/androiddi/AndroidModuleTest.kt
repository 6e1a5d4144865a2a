package androiddi

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.email.update.ChangeEmailViewModel
import com.bumptech.glide.request.RequestOptions
import com.google.android.play.core.review.ReviewManager
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Started on the application alone, the Android module resolves what the rating, GIF and
 * email-change screens ask it for: one Play review manager, fresh Glide options per request and
 * the change-email view model.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AndroidModuleTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun resolvesContextDefinitions() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val koin = startKoin {
            androidContext(app)
            modules(androidModule())
        }.koin
        assertSame(koin.get<ReviewManager>(), koin.get<ReviewManager>())
        assertNotSame(koin.get<RequestOptions>(), koin.get<RequestOptions>())
        assertNotNull(koin.get<ChangeEmailViewModel>())
    }
}
