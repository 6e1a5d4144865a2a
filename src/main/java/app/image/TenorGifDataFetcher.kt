/*
 * Feeds Glide a GIF stream in two network steps. loadData requests the Tenor API URL, parses the
 * JSON with Moshi, and takes the tinygif URL of the first media entry of the first result. It then
 * requests that URL and passes the body stream to onDataReady. Each failure along the way goes to
 * onLoadFailed; cancel stops whichever calls have started, and cleanup closes the response bodies.
 */
package app.image

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import com.telvero.android.data.gifs.model.GifResponseEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class TenorGifDataFetcher(
    client: OkHttpClient,
    private val url: String,
) : DataFetcher<InputStream> {

    private val callFactory: Call.Factory = client
    private var responseBody: ResponseBody? = null
    private var mediaResponseBody: ResponseBody? = null
    /**
     * Volatile because cancel may run on a different thread from the one that assigned the call;
     * mediaCall is assigned on an OkHttp callback thread.
     */
    @Volatile
    private var call: Call? = null
    @Volatile
    private var mediaCall: Call? = null
    /**
     * Built once per fetcher in init with KotlinJsonAdapterFactory, so Moshi maps
     * GifResponseEntity's Kotlin properties by reflection.
     */
    private var gifResponseAdapter: JsonAdapter<GifResponseEntity>?
    init {
        val moshiBuilder = Moshi.Builder()
        moshiBuilder.add(KotlinJsonAdapterFactory())
        gifResponseAdapter = moshiBuilder.build().adapter(GifResponseEntity::class.java)
    }

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    override fun cancel() {
        call?.cancel()
        mediaCall?.cancel()
    }

    /**
     * REMOTE tells Glide the bytes came from the network, which its disk cache strategy uses when
     * deciding what to store.
     */
    override fun getDataSource(): DataSource = DataSource.REMOTE

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val request = Request.Builder().url(url).build()
        call = callFactory.newCall(request)
        call?.enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                responseBody = response.body
                if (response.isSuccessful){
                    if (responseBody != null) {
                        val gifResponseEntity = try {
                            // string() reads the whole body and closes it, so the later close in
                            // cleanup has nothing left to release for this body.
                            gifResponseAdapter?.fromJson(responseBody!!.string().toString())
                        } catch (e: Exception) {
                            callback.onLoadFailed(e)
                            return
                        }

                        if (gifResponseEntity != null){
                            // Example: results [{media [{tinygif {url U}}]}] leads to a second
                            // request for U; an empty results or media list, or a missing tinygif
                            // URL, fails the load.
                            val media = if (gifResponseEntity.results.isNotEmpty()) {
                                gifResponseEntity.results[0].media
                            } else null

                            if (media != null) {
                                val tenorGifUrl = media.getOrNull(0)?.tinygif?.url
                                if (tenorGifUrl != null) {
                                    val mediaRequest = Request.Builder().url(tenorGifUrl).build()
                                      mediaCall =  callFactory.newCall(mediaRequest)
                                    mediaCall?.enqueue(object : Callback {
                                        override fun onResponse(call: Call, response: Response) {
                                            mediaResponseBody = response.body
                                            if (response.isSuccessful){
                                                if (mediaResponseBody != null) {
                                                    // The body stays open here because Glide reads the
                                                    // stream after this call returns; cleanup closes it.
                                                    callback.onDataReady(mediaResponseBody!!.source().inputStream())
                                                } else {
                                                    callback.onLoadFailed(HttpException("respondBody is null", 0))
                                                }
                                            } else {
                                                callback.onLoadFailed(HttpException(response.message, 0))
                                            }
                                        }

                                        override fun onFailure(call: Call, exception: IOException) {
                                            callback.onLoadFailed(exception)
                                        }
                                    })
                                } else {
                                    callback.onLoadFailed(Exception("Tenor gifs response data is null or empty"))
                                }
                            }else{
                                callback.onLoadFailed(Exception("Tenor gifs response data is null or empty"))
                            }
                        }else{
                            callback.onLoadFailed(HttpException("respondBody is null", 0))
                        }
                    } else {
                        callback.onLoadFailed(HttpException("respondBody is null", 0))
                    }
                } else {
                    callback.onLoadFailed(HttpException(response.message, 0))
                }
            }

            override fun onFailure(call: Call, exception: IOException) {
                callback.onLoadFailed(exception)
            }
        })
    }

    /**
     * Glide calls this once it has read the data or the load has failed; either body may still be
     * null if its step never ran.
     */
    override fun cleanup() {
        responseBody?.close()
        mediaResponseBody?.close()
    }
}
