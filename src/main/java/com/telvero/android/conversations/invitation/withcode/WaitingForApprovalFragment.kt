/*
 * Confirmation screen reached once family members have been submitted. It runs applyViews on its
 * body text and OK button. Tapping OK finishes the hosting activity rather than popping back
 * through the invitation screens.
 */
package com.telvero.android.conversations.invitation.withcode

import android.widget.TextView
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.telvero.android.R
import viewutils.applyViews

class WaitingForApprovalFragment :
  Fragment(R.layout.fragment_invitation_with_code_waiting_for_approval) {
  private val invitation_waiting_for_approval_body get() = requireView().findViewById<TextView>(R.id.invitation_waiting_for_approval_body)
  private val invitation_waiting_for_approval_btn_ok get() = requireView().findViewById<View>(R.id.invitation_waiting_for_approval_btn_ok)
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    // Each getter calls requireView, which is non-null from onViewCreated onward.
    applyViews(invitation_waiting_for_approval_body)
    applyViews(invitation_waiting_for_approval_btn_ok)

    //setup the close button
    invitation_waiting_for_approval_btn_ok
      .setOnClickListener {
        requireActivity().finish()
      }
  }
}
