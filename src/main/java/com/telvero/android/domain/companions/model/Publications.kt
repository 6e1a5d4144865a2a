/*
 * One page of user publications, with a flag marking the last page.
 */
package com.telvero.android.domain.companions.model

data class Publications(
    val isLastPage: Boolean,
    val userPublications: List<UserPublication>
)
