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

    /**
     * Each branch casts to the subclass matching value.type, so a value whose type and class
     * disagree throws ClassCastException. Writes go through edit's default asynchronous apply.
     */
    override fun dispatch(value: SharedValue) {
        when (value.type) {
            SharedValueType.STRING -> preferences.edit {
                putString(value.key, (value as SharedValue.StringValue).value)
            }

            SharedValueType.INT -> preferences.edit {
                putInt(value.key, (value as SharedValue.IntValue).value)
            }

            SharedValueType.BOOLEAN -> preferences.edit {
                putBoolean(value.key, (value as SharedValue.BooleanValue).value)
            }

            SharedValueType.LONG -> preferences.edit {
                putLong(value.key, (value as SharedValue.LongValue).value)
            }
        }
    }

    override fun createEvent(
        type: SharedValueType,
        key: String
    ): SharedValue {
        // Missing keys read as defaults: null for STRING, -1 for INT and LONG, false for BOOLEAN.
        // A stored -1 or false reads the same as an absent key.
        return when (type) {
            SharedValueType.STRING -> SharedValue.StringValue(
                type = type, key = key,
                value = preferences.getString(key, null)
            )

            SharedValueType.INT -> SharedValue.IntValue(
               type = type, key =  key,
                value = preferences.getInt(key, -1)
            )

            SharedValueType.BOOLEAN -> SharedValue.BooleanValue(
                type = type, key = key,
                value = preferences.getBoolean(key, false)
            )

            SharedValueType.LONG -> SharedValue.LongValue(
               type =  type, key =  key,
                value = preferences.getLong(key, -1)
            )
        }
    }
}
