/*
 * Declares Retrofit HTTP endpoints for following companions, and each method returns an unstarted
 * Call that the caller must execute or enqueue. Follow and unfollow are PUTs keyed by the id path
 * segment and return no body, while the other calls create or read follow requests, notifications
 * and store data.
 */
package app.companion.follow

import com.telvero.android.data.pathstore.model.FollowPathStoreResponse
import com.telvero.android.data.stickers.model.NotificationsEntity
import com.telvero.android.domain.pathstore.model.FollowPathRequest
import com.telvero.android.domain.pathstore.model.PathStoreCompanion
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface CompanionFollowApi {
    @PUT("v1/companion/{id}/follow")
    fun followCompanion(@Path("id") companionId: String): Call<Unit>

    @PUT("v1/companion/{id}/unfollow")
    fun unfollowCompanion(@Path("id") companionId: String): Call<Unit>

    @POST("v1/companion-follow-requests")
    fun requestFollow(@Body body: FollowPathRequest): Call<FollowPathStoreResponse>

    @GET("v1/companion-follow-requests/{companionId}/timestamps")
    fun getFollowTimestamps(@Path("companionId") companionId: String): Call<FollowPathStoreResponse>

    /**
     * The type filter is fixed in the URL, so this requests only companion-followed notifications.
     */
    @GET("v1/notifications?type=companionFollowed")
    fun getFollowNotifications(): Call<NotificationsEntity>

    @GET("v1/companion-store/{companionId}")
    fun getCompanionStore(@Path("companionId") companionId: String): Call<PathStoreCompanion>
}
