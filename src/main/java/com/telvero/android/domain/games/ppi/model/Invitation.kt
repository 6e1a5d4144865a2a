/*
 * A marker interface with no members, for invitation types to implement.
 */
package com.telvero.android.domain.games.ppi.model

interface Invitation
