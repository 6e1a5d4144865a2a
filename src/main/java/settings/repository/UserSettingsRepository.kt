/*
 * Implements SettingsRepository over TelveroApi, wrapping each API call in AppUtils.executeRequest
 * and returning its outcome as a Resource. The four setters take a child id and a flag, send the
 * matching permission request body, and drop any success payload by mapping it to Unit. The three
 * flow methods run their request only when collected and emit one Resource, so each new collection
 * repeats the network call.
 */
package settings.repository

import api.TelveroApi
import app.settings3.SettingsRepository
import app.util2.AppUtils
import com.telvero.android.data.settings.model.KidMakeVideoCallPermission
import com.telvero.android.data.settings.model.ToggleFollowPathPermissionRequest
import com.telvero.android.data.settings.model.TogglePresencePermissionRequest
import com.telvero.android.data.settings.model.ToggleTypingPermissionRequest
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow

class UserSettingsRepository(
    val api: TelveroApi
) : SettingsRepository {
    override fun setDeviceEnabled(
        childId: Int,
        allowed: Boolean
    ): Resource<Unit> {
        return AppUtils.executeRequest {
            api.updateKidFollowPathPermission(
                childId,
                ToggleFollowPathPermissionRequest(allowed)
            )
        }.mapSuccess {  }
    }

    /**
     * Built with default arguments: no replay and no buffer, so values emitted before a collector
     * subscribes are not delivered to it.
     */
    override val events = MutableSharedFlow<Unit>()

    override fun updateOption(
        childId: Int,
        allowed: Boolean
    ): Resource<Unit> {
        return AppUtils.executeRequest {
            api.updateKidVideoCallPermission(
                childId,
                KidMakeVideoCallPermission(allowed)
            )
        }.mapSuccess {  }
    }

    override fun toggleOption(
        childId: Int,
        allowed: Boolean
    ): Resource<Unit> {
        return AppUtils.executeRequest {
            api.updateTypingIndicator(
                childId,
                ToggleTypingPermissionRequest(allowed)
            )
        }.mapSuccess {  }
    }

    override fun setOption(
        childId: Int,
        allowed: Boolean
    ): Resource<Unit> {
        return AppUtils.executeRequest {
            api.updatePresenceIndicator(
                childId,
                TogglePresencePermissionRequest(allowed)
            )
        }.mapSuccess {  }
    }

    /**
     * Emits the result of declining the follow request with the given id.
     */
    override fun observeItem(id: Int): Flow<Resource<Unit>> = flow {
        emit(
            AppUtils.executeRequest {
                api.declineCompanionFollowRequest(id)
            }.mapSuccess {  }
        )
    }

    /**
     * Unlike the other flows, keeps the success payload: it maps the response to its model and
     * emits the followRequests list.
     */
    override fun observeAll() = flow {
        emit(
            AppUtils.executeRequest {
                api.getFollowRequestsForApproval()
            }.mapSuccess { it.toModel().followRequests }
        )
    }

    override fun observeById(id: Int): Flow<Resource<Unit>>  = flow{
        emit(
            AppUtils.executeRequest {
                api.approveCompanionFollowRequest(id)
            }.mapSuccess {  }
        )
    }
}
