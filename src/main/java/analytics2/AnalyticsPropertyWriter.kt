/*
 * Writes one analytics value under a key into either a JSONObject or an Android Bundle, picking
 * the put method by the value's runtime type. Strings, Ints and Doubles keep their type. A nested
 * JSONObject is flattened by recursing over its keys into the same target, so its sub-keys take
 * the place of the outer key. Anything else is stored as its string form. The class also acts as a
 * coroutine scope on the IO dispatcher.
 */
package analytics2

import android.os.Bundle
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.json.JSONException
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

class AnalyticsPropertyWriter(val repository: SendAnalyticsEvent) : CoroutineScope {

    /**
     * This is a getter, so each access creates a new SupervisorJob. Coroutines launched through
     * different accesses share no parent job and cannot be cancelled together.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + CoroutineName(AnalyticsPropertyWriter::class.java.simpleName) + Dispatchers.IO

    /**
     * Adding analytics value by data type
     */
    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun putAnalyticsValue(value: Any?, key: String, jsonParam: Any?) {
            // A target that is neither a JSONObject nor a Bundle is left untouched, with no error.
            if (jsonParam is JSONObject) {
                when (value) {
                    is String -> {
                        jsonParam.put(key, value)
                    }

                    is Int -> {
                        jsonParam.put(key, value)
                    }

                    is Double -> {
                        jsonParam.put(key, value)
                    }

                    is JSONObject -> {
                        // For example, value {"a":1,"b":"x"} under key "p" writes a=1 and b="x"
                        // straight into the target, and "p" itself is never written. Deeper
                        // objects flatten the same way.
                        val keys: Iterator<String> = value.keys()
                        while (keys.hasNext()) {
                            val subKey: String = keys.next()
                            val _value: Any? = value.opt(subKey)
                            AnalyticsPropertyWriter.Companion.putAnalyticsValue(
                                _value,
                                subKey,
                                jsonParam
                            );
                        }
                    }

                    else -> {
                        // Booleans, Longs, Floats, JSONArrays and null end up here as strings, and
                        // null becomes "null" through Kotlin's toString on a nullable value.
                        jsonParam.put(key, value.toString() ?: "null")
                    }

                }
            } else if (jsonParam is Bundle) {
                when (value) {
                    is String -> {
                        jsonParam.putString(key, value)
                    }

                    is Int -> {
                        jsonParam.putInt(key, value)
                    }

                    is Double -> {
                        jsonParam.putDouble(key, value)
                    }

                    is JSONObject -> {
                        val keys: Iterator<String> = value.keys()
                        while (keys.hasNext()) {
                            val subKey: String = keys.next()
                            val _value: Any? = value.opt(subKey)
                            AnalyticsPropertyWriter.Companion.putAnalyticsValue(
                                _value,
                                subKey,
                                jsonParam
                            );
                        }
                    }

                    else -> {
                        // The Bundle branch has the same fallback, so, for example, true is stored
                        // with putString as "true".
                        jsonParam.putString(key, value.toString() ?: "null")
                    }

                }

            }
        }
    }
}
