/*
 * Declares a gif source: categories, categories for a type, search by query with a string offset,
 * and the API key, each as a Resource.
 */
package app.gifs3

import com.telvero.android.domain.Resource
import com.telvero.android.domain.gifs.model.GifCategory
import com.telvero.android.domain.gifs.model.GifResponse

interface GifDataSource {
    fun getCategories(): Resource<List<GifCategory>>
    fun getCategoriesFor(type: String): Resource<List<GifCategory>>
    fun searchGifs(query: String, offset: String): Resource<GifResponse>
    fun getApiKey(): Resource<String>
}
