/*
 * Declares Retrofit calls that stream a file from any given URL without buffering it and upload a
 * raw request body to a URL with PUT.
 */
package api

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Streaming
import retrofit2.http.Url

import okhttp3.RequestBody
import okhttp3.ResponseBody

interface FileApi {
    @GET
    @Streaming
    fun fetchFile(@Url url: String): Call<ResponseBody>

    @PUT
    fun uploadFile(
        @Url url: String,
        @Body fileRequestBody: RequestBody
    ): Call<Unit>
}
