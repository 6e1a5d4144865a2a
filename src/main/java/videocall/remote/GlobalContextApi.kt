/*
 * Retrofit interface for GET endpoints under v1/global-context that return feature flags and
 * settings. Each method returns an unexecuted Call, which the caller must execute or enqueue. The
 * first four share GlobalContextEntity; the two scorecard endpoints use
 * ScorecardGlobalContextResponse.
 */
package videocall.remote

import com.telvero.android.data.global.model.GlobalContextEntity
import com.telvero.android.data.scorecard.model.ScorecardGlobalContextResponse
import retrofit2.Call
import retrofit2.http.GET

interface GlobalContextApi {

    @GET("v1/global-context/mqtt-enable")
    fun getMqttEnabled(): Call<GlobalContextEntity>

    @GET("v1/global-context/video-call-enable")
    fun getVideoCallEnabled(): Call<GlobalContextEntity>

    @GET("v1/global-context/blip-duration")
    fun getBlipDuration(): Call<GlobalContextEntity>

    @GET("v1/global-context/turn-stun-servers")
    fun getTurnStunServers(): Call<GlobalContextEntity>

    @GET("v1/global-context/lftg-nfd-2021-scorecard-button")
    fun getScorecardButton(): Call<ScorecardGlobalContextResponse>

    @GET("v1/global-context/lftg-nfd-2021-scorecard-activities")
    fun getScorecardActivities(): Call<ScorecardGlobalContextResponse>
}
