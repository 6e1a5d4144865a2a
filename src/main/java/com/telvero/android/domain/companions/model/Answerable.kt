/*
 * Marks models exposing a mutable answerable flag that callers may change after construction.
 */
package com.telvero.android.domain.companions.model

interface Answerable {
    var answerable: Boolean
}
