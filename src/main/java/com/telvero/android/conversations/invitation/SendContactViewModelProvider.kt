/*
 * Supplies SendContactInviteViewModel to a lazy delegate by resolving it through Koin, with the
 * given activity as its ViewModelStoreOwner.
 */
package com.telvero.android.conversations.invitation

import androidx.activity.ComponentActivity
import invitation.SendContactInviteViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SendContactViewModelProvider(private val activity: ComponentActivity): Function0<SendContactInviteViewModel> {
    override fun invoke(): SendContactInviteViewModel {
        return activity.getViewModel()
    }
}
