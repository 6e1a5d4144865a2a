/*
 * Koin module that provides a new TransferApprovalNotificationsDeps on each injection from three
 * resolved dependencies.
 */
package app.di4

import org.koin.dsl.module
import app.wallet.TransferApprovalNotificationsDeps

val ChatRepositoryDefinition = module {
    factory { TransferApprovalNotificationsDeps(get(), get(), get()) }
}
