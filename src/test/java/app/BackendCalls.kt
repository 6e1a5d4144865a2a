package app

import com.squareup.moshi.Moshi
import java.net.HttpURLConnection
import java.net.URL
import stubs.backend.BackendStub

private val json = Moshi.Builder().build().adapter(Any::class.java)

/** POSTs [body] as JSON to the stand-in's `api/v1/[path]`, as [token]'s bearer, and reads the reply. */
fun BackendStub.post(path: String, token: String?, body: Map<String, Any?>): Map<*, *> {
    val connection = URL(baseUrl + "api/v1/$path").openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
    connection.doOutput = true
    connection.setRequestProperty("Content-Type", "application/json")
    connection.outputStream.use { it.write(json.toJson(body).toByteArray()) }
    val text = connection.inputStream.use { String(it.readBytes()) }
    return (if (text.isEmpty()) emptyMap<String, Any>() else json.fromJson(text)) as Map<*, *>
}
