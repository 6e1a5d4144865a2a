/*
 * Marks models holding a mutable, nullable Action that callers may set or clear.
 */
package com.telvero.android.domain.companions.model

interface Actionable {
    var action: Action?
}
