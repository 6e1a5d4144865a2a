/*
 * Parses video call metadata JSON with Moshi. Each adapter is built on the first access to its
 * value and reused after that, and only the metadata adapter is used here. fromJson yields null
 * for a JSON null literal.
 */
package app.videocall2

import com.telvero.android.domain.games.ppi.model.PPIInvitation
import com.telvero.android.domain.global.model.IceServers
import com.telvero.android.domain.video_call.model.VideoCallMeta
import com.squareup.moshi.Moshi

class VideoCallMetaParser(moshi: Moshi) {
    val ppiInvitationAdapter = lazy { moshi.adapter(PPIInvitation::class.java) }
    val videoCallMetaAdapter = lazy { moshi.adapter(VideoCallMeta::class.java) }
    val iceServersAdapter = lazy { moshi.adapter(IceServers::class.java) }


    fun parseVideoCallMeta(json: String): VideoCallMeta? =
        videoCallMetaAdapter.value.fromJson(json)

}
