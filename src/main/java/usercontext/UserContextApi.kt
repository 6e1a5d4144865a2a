/*
 * Declares the Retrofit endpoints that read, delete and save user-context entries. Every endpoint
 * addresses its entries by the context ID in the path.
 */
package usercontext

import com.telvero.android.domain.userContext.model.UserContext
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface UserContextApi {
    /**
     * Uses the same path as getUserContexts. Retrofit sends the keys list as a repeated keys query
     * parameter, which narrows the result.
     */
    @GET("v1/user-context/{contextID}")
    fun getUserContextsByKeys(
        @Path("contextID") contextID: String,
        @Query("keys") keys: List<String>
    ): Call<List<UserContext>>

    @GET("v1/user-context/{contextID}")
    fun getUserContexts(@Path("contextID") contextID: String): Call<List<UserContext>>

    @DELETE("v1/user-context/{contextID}")
    fun deleteUserContext(
        @Path("contextID") contextID: String,
        @Query("key") key: String
    ): Call<Unit>

    @PUT("v1/user-context/{contextID}")
    fun saveUserContext(
        @Path("contextID") contextID: String,
        @Body userContextRequestEntity: UserContext
    ): Call<Unit>
}
