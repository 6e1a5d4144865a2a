/*
 * Packages the call that closes the host activity as a no-argument function value; requireActivity
 * throws if the fragment is detached.
 */
package com.telvero.android.conversations.invitation.withcode

/**
 * Finishes the activity hosting [KidEnterInviteCodeFragment].
 */
class FinishHostAction(val fragment: KidEnterInviteCodeFragment) :
  () -> Unit {
  override fun invoke() {
    fragment.requireActivity().finish()
  }
}
