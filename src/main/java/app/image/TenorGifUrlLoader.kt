/*
 * Lets Glide load a Tenor GIF from a JSONObject that holds an id and a key, by building a Tenor
 * API URL and handing it to TenorGifDataFetcher.
 */
package app.image

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream
import okhttp3.OkHttpClient
import org.json.JSONObject

class TenorGifUrlLoader(private val client: OkHttpClient) : ModelLoader<JSONObject, InputStream> {
    override fun handles(tenorUrl: JSONObject): Boolean {
        // Claims every JSONObject model passed to Glide while this loader is registered.
        return true
    }

    override fun buildLoadData(gifMetadata: JSONObject, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
        // JSONObject.get throws JSONException when a key is absent. The values go into the query
        // unencoded, so id 123 with key K gives ids=123&key=K, and that URL is also the cache key.
        val ids = gifMetadata.get("id")
        val tenorKey = gifMetadata.get("tenor_key")
        val apiUrl = "https://api.tenor.com/v1/gifs?ids=$ids&key=$tenorKey"
        return ModelLoader.LoadData(ObjectKey(apiUrl), TenorGifDataFetcher(client, apiUrl))
    }

    class TenorGifUrlLoaderFactory(private val httpClient: OkHttpClient) : ModelLoaderFactory<JSONObject, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<JSONObject, InputStream> {
            return TenorGifUrlLoader(httpClient)
        }

        override fun teardown() {
        }
    }
}
