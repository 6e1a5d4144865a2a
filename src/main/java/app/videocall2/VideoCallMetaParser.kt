package app.videocall2

import com.telvero.android.domain.games.ppi.model.PPIInvitation
import com.telvero.android.domain.global.model.IceServers
import com.telvero.android.domain.video_call.model.VideoCallMeta
import tz.y_2

class VideoCallMetaParser(moshi: y_2) {
    /**
     * Each adapter is created from moshi only when its value is first read.
     */
    val ppiInvitationAdapter = lazy { moshi.a(PPIInvitation::class.java) }
    val videoCallMetaAdapter = lazy { moshi.a(VideoCallMeta::class.java) }
    val iceServersAdapter = lazy { moshi.a(IceServers::class.java) }


    /**
     * A null result comes straight from the adapter.
     */
    fun parseVideoCallMeta(json: String): VideoCallMeta? =
        videoCallMetaAdapter.value.a(json)

}
