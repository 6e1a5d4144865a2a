package core

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.companion.AppTest
import app.image.TenorGifDataFetcher
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Options
import com.bumptech.glide.signature.ObjectKey
import com.telvero.android.TelveroApp
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Glide applies the app's module (CustomGlideModule, found through the generated
 * GeneratedAppGlideModuleImpl): a chat GIF row without a GIF URL loads its metadata object, which
 * Glide then fetches through the Tenor lookup of the row's id and GIF key.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class GlideModuleTest : AppTest() {

    @After
    fun tearDown() {
        Glide.tearDown()
    }

    @Test
    fun gifRowMetadataLoadsThroughTheTenorLookup() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The model BaseGifHolder hands to Glide: the message metadata with the GIF key added.
        val model = JSONObject("""{"id":"9041","width":200,"height":100}""").put("tenor_key", "key-1")

        val loaders = Glide.get(context).registry.getModelLoaders(model)
        val loadData = loaders.single().buildLoadData(model, 200, 100, Options())!!

        assertEquals(ObjectKey("https://api.tenor.com/v1/gifs?ids=9041&key=key-1"), loadData.sourceKey)
        assertTrue(loadData.fetcher is TenorGifDataFetcher)
    }
}
