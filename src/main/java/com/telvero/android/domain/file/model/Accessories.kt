/*
 * Wraps a list of accessories, which may be empty.
 */
package com.telvero.android.domain.file.model

data class Accessories(
    val accessories: List<Accessory>
)
