/*
 * Declares how companions are loaded as a flow of Resource-wrapped lists, and how they are
 * refreshed or cleared.
 */
package app.companion4

import com.telvero.android.domain.Resource
import com.telvero.android.domain.companions.model.Companion
import kotlinx.coroutines.flow.Flow

interface CompanionRepository {
    suspend fun fetchCompanions(): Flow<Resource<List<Companion>>>
    
    suspend fun refresh()
    
    fun clear()
}
