/*
 * Stores and reads typed settings in a private SharedPreferences file, acting as an
 * EventDispatcher. dispatch writes a SharedValue under its key according to its type. createEvent
 * builds a SharedValue of the requested type from whatever is stored under a key. Both methods
 * branch on SharedValueType, so a value's type field must match its subclass.
 */
package authstore

import android.app.Application
import android.content.Context
import androidx.core.content.edit
import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType
import events.EventDispatcher

class PreferencesSettingsStore(application: Application) : EventDispatcher {
    private val preferences =
        application.getSharedPreferences("telvero_shared_preferences", Context.MODE_PRIVATE)

    override fun dispatch(value: SharedValue) {
        // Each branch casts to the subclass for that type, so a value whose type and class
        // disagree throws ClassCastException; the core-ktx edit call applies the change
        // asynchronously instead of committing it.
        when (value.type) {
            SharedValueType.TYPE_STRING -> preferences.edit {
                putString(value.key, (value as SharedValue.SharedStringValue).value)
            }

            SharedValueType.TYPE_INTEGER -> preferences.edit {
                putInt(value.key, (value as SharedValue.SharedIntValue).value)
            }

            SharedValueType.TYPE_BOOLEAN -> preferences.edit {
                putBoolean(value.key, (value as SharedValue.SharedBooleanValue).value)
            }

            SharedValueType.TYPE_LONG -> preferences.edit {
                putLong(value.key, (value as SharedValue.SharedLongValue).value)
            }
        }
    }

    override fun createEvent(
        type: SharedValueType,
        key: String
    ): SharedValue {
        // A missing key yields the default given here: null for strings, -1 for integers and
        // longs, false for booleans, so a stored -1 or false reads the same as no entry.
        return when (type) {
            SharedValueType.TYPE_STRING -> SharedValue.SharedStringValue(
                type = type, key = key,
                value = preferences.getString(key, null)
            )

            SharedValueType.TYPE_INTEGER -> SharedValue.SharedIntValue(
               type = type, key =  key,
                value = preferences.getInt(key, -1)
            )

            SharedValueType.TYPE_BOOLEAN -> SharedValue.SharedBooleanValue(
                type = type, key = key,
                value = preferences.getBoolean(key, false)
            )

            SharedValueType.TYPE_LONG -> SharedValue.SharedLongValue(
               type =  type, key =  key,
                value = preferences.getLong(key, -1)
            )
        }
    }
}
