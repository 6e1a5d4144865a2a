/*
 * Supplies EnterInviteCodeViewModel to a lazy delegate by resolving it through Koin, with the
 * given activity as its ViewModelStoreOwner.
 */
package com.telvero.android.conversations.invitation

import androidx.activity.ComponentActivity
import app.invitation.code.EnterInviteCodeViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class KidInvitationViewModelProvider(private val activity: ComponentActivity) : Function0<EnterInviteCodeViewModel> {
    override fun invoke(): EnterInviteCodeViewModel {
        return activity.getViewModel()
    }
}
