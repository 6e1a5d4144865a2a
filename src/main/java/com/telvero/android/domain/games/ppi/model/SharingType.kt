/*
 * Names the two kinds of content that can be shared.
 */
package com.telvero.android.domain.games.ppi.model

enum class SharingType {
    TYPE_DOODLE, TYPE_FACT
}
