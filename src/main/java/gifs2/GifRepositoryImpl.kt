/*
 * Serves GIF data as a GifDataSource, wrapping each TelveroApi call in AppUtils.executeRequest and
 * mapping the result into domain types. The key lookup and the category list are kept in two
 * instance fields after their first successful fetch, so later calls return the stored value
 * without a request. Failures are not stored, so the next call tries again. Searches are never
 * cached. Nothing in this class clears the two fields, so cached values last as long as the
 * instance.
 */
package gifs2

import api.TelveroApi
import app.gifs3.GifDataSource
import app.util2.AppUtils
import com.telvero.android.data.gifs.model.GifCategoryEntity
import com.telvero.android.data.gifs.model.GifResponseEntity
import com.telvero.android.domain.Resource
import com.telvero.android.domain.gifs.model.GifCategory
import com.telvero.android.domain.gifs.model.GifResponse

class GifRepositoryImpl(private val remoteDataSource: TelveroApi) : GifDataSource {

    /**
     * Null until getApiKey succeeds. Each getter copies its field into a local first so the
     * non-null smart cast holds for the early return.
     */
    private var cachedTenorKey: String? = null
    private var cachedCategories: List<GifCategory>? = null

    override fun getApiKey(): Resource<String> {
        val currentKey = cachedTenorKey
        if (currentKey != null) {
            return Resource.Success(currentKey)
        }
        // Example: the first call hits getTenorKey and, on Success, stores the key. A second call
        // then returns Success straight from cachedTenorKey without a request.
        val resource = AppUtils.executeRequest { remoteDataSource.getTenorKey() }
            .map(TenorKeyMapper)
        if (resource is Resource.Success) {
            cachedTenorKey = resource.data
        }
        return resource
    }

    override fun getCategories(): Resource<List<GifCategory>> {
        val currentCategories = cachedCategories
        if (currentCategories != null) {
            return Resource.Success(currentCategories)
        }
        val resource = AppUtils.executeRequest { remoteDataSource.getGifCategories() }
            .map(CategoryListMapper)
        if (resource is Resource.Success) {
            cachedCategories = resource.data
        }
        return resource
    }

    /**
     * Not cached: each call runs a fresh search with the given categoryName.
     */
    override fun getCategoriesFor(categoryName: String): Resource<List<GifCategory>> {
        return AppUtils.executeRequest { remoteDataSource.searchTenorGifs(categoryName) }
            .map(SearchCategoryListMapper)
    }

    override fun searchGifs(ids: String, tenorApiKey: String): Resource<GifResponse> {
        // The request target is passed as a fixed string, along with ids and the caller-supplied
        // key, which getApiKey can provide.
        return AppUtils.executeRequest { remoteDataSource.searchGifs("https://api.tenor.com/v1/gifs", ids, tenorApiKey) }
            .map(GifResponseMapper)
    }

    object CategoryListMapper : (List<GifCategoryEntity>) -> List<GifCategory> {
        override fun invoke(gifs: List<GifCategoryEntity>) = gifs.map { gif -> gif.toModel() }
    }

    object SearchCategoryListMapper : (List<GifCategoryEntity>) -> List<GifCategory> {
        override fun invoke(gifs: List<GifCategoryEntity>) = gifs.map { gif -> gif.toModel() }
    }

    object GifResponseMapper : (GifResponseEntity) -> GifResponse {
        override fun invoke(it: GifResponseEntity) = it.toModel()
    }

    object TenorKeyMapper : (String) -> String {
        override fun invoke(tenorKey: String) = tenorKey
    }
}
