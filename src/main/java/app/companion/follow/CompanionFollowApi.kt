package app.companion.follow

import com.telvero.android.data.pathstore.model.FollowPathStoreResponse
import com.telvero.android.data.stickers.model.NotificationsEntity
import com.telvero.android.domain.pathstore.model.FollowPathRequest
import com.telvero.android.domain.pathstore.model.PathStoreCompanion
import k70.b_2
import n70.a_2
import n70.f_2
import n70.o_2
import n70.p_2
import n70.s_2

/**
 * Each path placeholder name matches the string in its parameter annotation, for example
 * {companionId} and "companionId". Rename both together or the value lands nowhere.
 */
interface CompanionFollowApi {
    @p_2("v1/companion/{id}/follow")
    fun followCompanion(@s_2("id") companionId: String): b_2<Unit>

    @p_2("v1/companion/{id}/unfollow")
    fun unfollowCompanion(@s_2("id") companionId: String): b_2<Unit>

    @o_2("v1/companion-follow-requests")
    fun requestFollow(@a_2 body: FollowPathRequest): b_2<FollowPathStoreResponse>

    @f_2("v1/companion-follow-requests/{companionId}/timestamps")
    fun getFollowTimestamps(@s_2("companionId") companionId: String): b_2<FollowPathStoreResponse>

    /**
     * The type query value is fixed in the path, so callers cannot ask for any other notification
     * type through this method.
     */
    @f_2("v1/notifications?type=companionFollowed")
    fun getFollowNotifications(): b_2<NotificationsEntity>

    @f_2("v1/companion-store/{companionId}")
    fun getCompanionStore(@s_2("companionId") companionId: String): b_2<PathStoreCompanion>
}
