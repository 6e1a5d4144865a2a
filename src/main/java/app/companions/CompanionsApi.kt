/*
 * Declares the companion HTTP endpoints for Retrofit, which generates the implementation. Each
 * method returns an unexecuted Call that the caller must execute or enqueue. Path placeholders are
 * filled from the annotated arguments.
 */
package app.companions

import com.telvero.android.data.companions.model.ActionResponse
import com.telvero.android.data.companions.model.PublicationsEntity
import com.telvero.android.domain.companions.model.CompanionTimestamp
import com.telvero.android.domain.companions.model.Mute
import com.telvero.android.domain.companions.model.ScheduledPublications
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface CompanionsApi {

    @GET("v1/marketplace/companions/latest/timestamp")
    fun getLatestTimestamp(): Call<CompanionTimestamp>

    /**
     * The Mute value is sent as the request body. With Call<Unit>, no response value is returned.
     */
    @PUT("v1/companion/{id}/mute")
    fun muteCompanion(
        @Path("id") companionId: String,
        @Body body: Mute,
    ): Call<Unit>

    @POST("v1/companion/{id}/read")
    fun markAsRead(
        @Path("id") companionId: String,
    ): Call<Unit>

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null for afterId or
     * beforeId drops that bound from the URL.
     */
    @GET("v1/companion/{id}/publications")
    fun getPublications(
        @Path("id") companionId: String,
        @Query("after") afterId: Int?,
        @Query("before") beforeId: Int?,
    ): Call<PublicationsEntity>

    @GET("v1/companions/scheduled-publications")
    fun getScheduledPublications(): Call<ScheduledPublications>

    /**
     * The publication id is an Int and the answer id a String; both are placed into the path.
     */
    @POST("v1/companion/publication/{pub-id}/answer/{answer-id}")
    fun answerPublication(
        @Path("pub-id") publicationId: Int,
        @Path("answer-id") answerId: String,
    ): Call<ActionResponse>
}
