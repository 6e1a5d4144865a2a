/*
 * Declares Retrofit calls that fetch the partner apps list as parsed JSON and stream a file from a
 * signed URL passed whole through @Url.
 */
package api

import com.telvero.android.data.games.ppi.model.PPIGameResponseEntity

import retrofit2.Call

import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

import okhttp3.ResponseBody

interface PartnerAppsApi {
    @GET("partner-apps.json")
    fun fetchPartnerApps(): Call<List<PPIGameResponseEntity>>

    @GET
    @Streaming
    fun fetchSignedFile(@Url signedUrl: String): Call<ResponseBody>
}
