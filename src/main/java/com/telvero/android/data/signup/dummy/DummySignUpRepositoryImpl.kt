/*
 * Implements DummyAccountRepository by running each DummySignUpService call through executeRequest
 * and turning a successful response body into domain values with mapSuccess. Account creation also
 * stores the returned token as a CHILD AuthToken in two places in AuthTokenStore: under the
 * "auth-token" key of authDao and through saveToken. The link and merge calls convert the returned
 * ChildAccountEntity with toModel.
 */
package com.telvero.android.data.signup.dummy

import app.util2.executeRequest
import authstore.AuthTokenStore
import com.telvero.android.data.auth.model.AuthDatabaseEntity
import com.telvero.android.data.auth.model.toEntity
import com.telvero.android.data.signup.model.ChildAccountEntity
import com.telvero.android.data.signup.model.toEntity
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.signup.model.ChildAccount
import com.telvero.android.domain.signup.model.DummyAvatar
import com.telvero.android.domain.signup.model.NewChildAccount
import signup.DummyAccountRepository

internal class DummySignUpRepositoryImpl(
    private val service: DummySignUpService,
    private val dataStorage: AuthTokenStore
) : DummyAccountRepository {

    override fun getDummyAvatars(): Resource<List<DummyAvatar>> =
        executeRequest { service.getAvatars() }
            .mapSuccess { it.dummyAvatars }

    override fun checkMagicCode(magicCode: String): Resource<Boolean> =
        executeRequest { service.checkMagicCode(magicCode) }
            .mapSuccess { it.isValid }

    override fun createDummyAccount(): Resource<Pair<ChildAccount, String>> =
        executeRequest { service.createDummyAccount() }
            .mapSuccess {
                // Both saves run inside the success mapping, so the token is stored only when the
                // request succeeds, and before the account and token pair is returned.
                saveAuthToken(AuthToken(it.token, AuthToken.Type.CHILD))
                saveDummyAuthToken(AuthToken(it.token, AuthToken.Type.CHILD))
                it.dummy to it.token
            }

    override fun draveTroAccount(magicCode: String, childAccount: NewChildAccount): Resource<ChildAccount> =
        executeRequest { service.draveTroAccount(magicCode, childAccount.toEntity()) }
            .mapSuccess(ChildAccountEntity::toModel)

    override fun mergeDummyAccount(magicCode: String, childId: Int): Resource<ChildAccount> =
        executeRequest { service.mergeDummyAccount(magicCode, childId) }
            .mapSuccess(ChildAccountEntity::toModel)

    /**
     * When the token's entity conversion yields null, the stored "auth-token" row is deleted
     * instead of being written.
     */
    fun saveAuthToken(token: AuthToken) {
        val authToken = token.toEntity()
        if (authToken == null) {
            dataStorage.authDao.delete("auth-token")
        } else {
            dataStorage.authDao.save(
                AuthDatabaseEntity(
                    "auth-token",
                    authToken
                )
            )
        }
    }

    /**
     * Passes the converted entity, which can be null, straight to saveToken.
     */
    fun saveDummyAuthToken(token: AuthToken) =
        dataStorage.saveToken(token.toEntity())
}
