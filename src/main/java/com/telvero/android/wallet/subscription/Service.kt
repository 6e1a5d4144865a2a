package com.telvero.android.wallet.subscription

/**
 * The club plans a grown-up can subscribe to.
 */
enum class Service {
    PAYMENT_METHOD_1MONTH,
    PAYMENT_METHOD_1YEAR,
}
