package app.settings3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.settings.model.FollowRequestsForApproval
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * All four setters take an Int id and a Boolean and return Resource<Unit>.
 */
interface SettingsRepository {

    fun updateOption(id: Int, value: Boolean): Resource<Unit>

    fun toggleOption(id: Int, value: Boolean): Resource<Unit>

    fun setOption(id: Int, value: Boolean): Resource<Unit>

    fun setDeviceEnabled(id: Int, value: Boolean): Resource<Unit>

    fun observeItem(key: Int): Flow<Resource<Unit>>

    fun observeAll(): Flow<Resource<*>>

    fun observeById(value: Int): Flow<Resource<Unit>>

    val events: MutableSharedFlow<Unit>

    fun observeState(): Flow<Unit> = events

    /** The follow requests awaiting approval, as [observeAll] emits them. */
    @Suppress("UNCHECKED_CAST")
    fun getFollowRequestsForApproval(): Flow<Resource<List<FollowRequestsForApproval>>> =
        observeAll() as Flow<Resource<List<FollowRequestsForApproval>>>

    /** The same follow requests, counted by the pending-requests badge. */
    fun requests(): Flow<Resource<List<FollowRequestsForApproval>>> = getFollowRequestsForApproval()

}
