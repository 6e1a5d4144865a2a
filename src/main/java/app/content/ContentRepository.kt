package app.content

import api.MarkupApi
import okhttp3.ResponseBody

/**
 * Reads content files that the CDN serves, by their URL; the body is streamed and the caller
 * closes it.
 */
class ContentRepository(private val api: MarkupApi) {
    fun fetchFile(url: String): ResponseBody? = api.fetchFile(url).execute().body()
}
