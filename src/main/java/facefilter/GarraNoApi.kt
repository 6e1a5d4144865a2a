/*
 * Retrofit interface declaring one GET request for the user's face-filter entity.
 */
package facefilter

import com.telvero.android.data.facefilter.model.GarraNoEntity
import retrofit2.Call
import retrofit2.http.GET

interface GarraNoApi {

    @GET("v1/marketplace/face-filters/user")
    fun getUserGarraNo(
    ): Call<GarraNoEntity>
}
