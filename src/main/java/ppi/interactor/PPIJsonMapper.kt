/*
 * Holds Moshi adapters for the game-interface models. Each adapter is built lazily on its first
 * .value access, so adapters that are never used are never built. Callers in this package read the
 * Lazy fields directly. The two helper functions serialize a User or an ErrorContext to a JSON
 * string and then wrap it in an org.json JSONObject.
 */
package ppi.interactor

import com.telvero.android.domain.games.ppi.model.CreateCustomSticker
import com.telvero.android.domain.games.ppi.model.ErrorContext
import com.telvero.android.domain.games.ppi.model.InvitationContext
import com.telvero.android.domain.games.ppi.model.LaunchParameter
import com.telvero.android.domain.games.ppi.model.User
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.json.JSONObject

class PPIJsonMapper(moshi: Moshi) {

    fun userToJson(user: User): JSONObject {
        val json = userAdapter.value.toJson(user)
        return JSONObject(json)
    }

    fun errorToJson(context: ErrorContext): JSONObject {
        val json = errorJsonAdapter.value.toJson(context)
        return JSONObject(json)
    }

    val userAdapter = lazy { moshi.adapter(User::class.java) }
    /**
     * The element type is given as Integer so the adapter reads the JSON numbers as integers; it
     * parses the conversation ID list for doodle sharing.
     */
    val listIntAdapter =
        lazy { moshi.adapter<List<Int>>(Types.newParameterizedType(List::class.java, Integer::class.java)) }
    val invitationContextAdapter = lazy { moshi.adapter(InvitationContext::class.java) }
    val errorJsonAdapter = lazy { moshi.adapter(ErrorContext::class.java) }
    /**
     * Parses a JSON string array of context keys for the multi-context fetch.
     */
    val keysJsonAdapter =
        lazy { moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java)) }
    val launchParameterJsonAdapter = lazy { moshi.adapter(LaunchParameter::class.java) }
    val createCustomStickerAdapter = lazy { moshi.adapter(CreateCustomSticker::class.java) }
}
