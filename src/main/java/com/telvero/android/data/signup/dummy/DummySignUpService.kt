/*
 * Retrofit endpoints for the dummy sign-up flow; each returns a Call that the repository executes.
 * Avatars and magic-code validation are GETs, dummy creation is a POST with no body, and linking
 * and merging are PUTs keyed by the magic code in the path, with merge also taking the child id.
 */
package com.telvero.android.data.signup.dummy

import com.telvero.android.data.signup.model.ChildAccountEntity
import com.telvero.android.data.signup.model.NewChildAccountEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface DummySignUpService {

    @GET("v1/dummy-avatars")
    fun getAvatars(): Call<DummyAvatarResponse>

    @GET("v1/dummy/{magicCode}/validate")
    fun checkMagicCode(@Path("magicCode") magicCode: String): Call<DummyMagicCodeValidationResponse>

    @POST("v1/dummies")
    fun createDummyAccount(): Call<DummyAccountResponse>

    @PUT("v1/dummy/{magicCode}/link")
    fun draveTroAccount(@Path("magicCode") magicCode: String, @Body childAccount: NewChildAccountEntity): Call<ChildAccountEntity>

    @PUT("v1/dummy/{magicCode}/merge/kid/{id}")
    fun mergeDummyAccount(@Path("magicCode") magicCode: String, @Path("id") id: Int): Call<ChildAccountEntity>

}
