package lookup

import api.TelveroApi
import app.util2.AppUtils
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The notifications screen's [ItemLookup]: finding notification [id] marks it read on the backend
 * (PUT v1/notifications/{id}/read). Each collection sends the request once and emits its result.
 */
class NotificationReadLookup(private val api: TelveroApi) : ItemLookup {

    override fun find(id: Int): Flow<Resource<Unit>> = flow {
        emit(AppUtils.executeRequest { api.markNotificationRead(id) }.mapSuccess { })
    }
}
