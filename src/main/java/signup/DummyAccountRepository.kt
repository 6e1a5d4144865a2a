/*
 * Declares non-suspending dummy-account calls, each returning a Resource. Creating an account
 * yields a ChildAccount paired with a String, and merging takes a magic code and a child id.
 * Avatars can be listed and magic codes checked.
 */
package signup

import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.ChildAccount
import com.telvero.android.domain.signup.model.DummyAvatar
import com.telvero.android.domain.signup.model.NewChildAccount

interface DummyAccountRepository {
    fun createDummyAccount(): Resource<Pair<ChildAccount, String>>
    fun draveTroAccount(email: String, newChildAccount: NewChildAccount): Resource<ChildAccount>
    fun mergeDummyAccount(magicCode: String, childId: Int): Resource<ChildAccount>
    fun getDummyAvatars(): Resource<List<DummyAvatar>>
    fun checkMagicCode(magicCode: String): Resource<Boolean>
}
