/*
 * Resolves EnterInviteCodeViewModel through Koin for the fragment and stores it in whichever owner
 * storeProvider returns. EnterInviteCodeFragment passes itself, so the instance is
 * fragment-scoped.
 */
package com.telvero.android.conversations.invitation.withcode

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.invitation.code.EnterInviteCodeViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class EnterInviteCodeViewModelProvider(private val fragment: Fragment, private val storeProvider: Function0<ViewModelStoreOwner>) :
    Function0<EnterInviteCodeViewModel> {
    override fun invoke(): EnterInviteCodeViewModel {
        return fragment.getViewModel(ownerProducer = storeProvider)
    }
}
