/*
 * Maps each sharing type to its fixed label; the exhaustive when needs a branch for every type.
 */
package com.telvero.android.domain.games.ppi.model

fun SharingType.toPluginSharingType(): String {
    return when (this) {
        SharingType.TYPE_DOODLE -> "Share your doodle"
        SharingType.TYPE_FACT -> "Share your TIL"
    }
}
