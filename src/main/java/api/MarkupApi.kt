/*
 * Declares Retrofit calls for markup assets: five fixed JSON catalogs resolved against the
 * client's base URL and converted into typed models, plus a streamed download from an arbitrary
 * URL. Nothing is sent until a returned Call is executed or enqueued, and a streamed ResponseBody
 * has to be read and closed by the caller.
 */
package api

import com.telvero.android.domain.file.model.Accessories
import com.telvero.android.domain.file.model.Emojis
import com.telvero.android.domain.file.model.Fonts
import com.telvero.android.domain.file.model.Frames
import com.telvero.android.domain.file.model.PaletteColors

import retrofit2.Call

import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

import okhttp3.ResponseBody

interface MarkupApi {
    @GET
    @Streaming
    fun fetchFile(@Url url: String): Call<ResponseBody>

    @GET("assets/markups/emojis.json")
    fun fetchEmojis(): Call<Emojis>

    @GET("assets/markups/accessories.json")
    fun fetchAccessories(): Call<Accessories>

    @GET("assets/markups/fonts.json")
    fun fetchFonts(): Call<Fonts>

    @GET("assets/markups/colors.json")
    fun fetchColors(): Call<PaletteColors>

    @GET("assets/markups/frames.json")
    fun fetchFrames(): Call<Frames>
}
