package app.files

import o50.l0

/**
 * Each store section has its own accessor, and all of them return l0.
 */
interface StoreFlows {
    fun companionsFlow(): l0
    fun notificationsFlow(): l0
    fun followRequestsFlow(): l0

    fun accountFlow(): l0

    fun analyticsFlow(): l0
}
