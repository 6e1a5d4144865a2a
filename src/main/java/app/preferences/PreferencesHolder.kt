package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

private val Context.chatPreferences: DataStore<Preferences> by preferencesDataStore(name = "chat-preferences")

/**
 * Small per-user values of the chat screens (e.g. the last read message of each conversation),
 * kept in a preferences DataStore: [preferences] reads them, [writer] stores them.
 */
class PreferencesHolder(context: Context) {

    private val store = context.applicationContext.chatPreferences

    val preferences: PreferencesHolder get() = this

    val writer: PreferencesHolder get() = this

    /** Emits the value stored under [key] once (null when none is stored), then completes. */
    fun <T> observe(key: Preferences.Key<T>): Flow<T?> = flow {
        emit(store.data.first()[key])
    }

    /** Stores [value] under [key]; emits Success when written. */
    fun put(key: String, value: String): Flow<Resource<Unit>> = flow {
        store.edit { it[stringPreferencesKey(key)] = value }
        emit(Resource.Success(Unit))
    }
}
