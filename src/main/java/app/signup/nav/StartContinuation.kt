/*
 * Starts the PIN screen by loading the member through getFamilyMember and returning the resulting
 * Resource.
 */
package app.signup.nav

import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.FamilyMember

suspend fun _start(self: PinEntryViewModel2, memberId: Int): Resource<FamilyMember> {
    return self.getFamilyMember(memberId)
}
