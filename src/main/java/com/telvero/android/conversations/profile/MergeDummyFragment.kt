/*
 * Screen where the user types a code and submits it against the child named in the navigation
 * args. A text watcher checks the field after each edit and enables Next only while it holds
 * non-blank text. Pressing Next hides the keyboard, passes the code and childId to the view model,
 * and observes the returned result through a result handler. Back pops the navigation stack.
 */
package com.telvero.android.conversations.profile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.util.ActivityUtils
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.conversations.databinding.FragmentMergeDummyBinding
import contactprofile.DummyMergeViewModel
import contactprofile.MergeDummyFragmentArgs
import contactprofile.MergeDummyResultHandler
import views.setupViews

class MergeDummyFragment : BaseFragment<FragmentMergeDummyBinding, DummyMergeViewModel>(
    false) {

  override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMergeDummyBinding =
      FragmentMergeDummyBinding::inflate

  companion object {

    const val INITIAL_VALUE = 0

  }

  val args: MergeDummyFragmentArgs by navArgs()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    setupViews(binding.edtDummyMagicCode)
    binding.edtDummyMagicCode.addTextChangedListener(object : TextWatcher {

      override fun afterTextChanged(s: Editable?) {
        // Blank covers empty text, whitespace only and a null Editable, so a code made only of
        // spaces keeps Next disabled.
        binding.btnNext.isEnabled = !s.isNullOrBlank()
      }

      override fun beforeTextChanged(s: CharSequence?,
          start: Int,
          count: Int,
          after: Int) {

      }

      override fun onTextChanged(s: CharSequence?,
          start: Int,
          before: Int,
          count: Int) {

      }
    })
    // The watcher runs only on later edits, not on the field's current text, so the button is
    // disabled here to start.
    binding.btnNext.isEnabled = false
    binding.btnNext.setOnClickListener {
      ActivityUtils.hideKeyboard(view)
      // The typed code is merged into the child of the args; the result shows as a dialog.
      viewModel.onNewDummyCode(binding.edtDummyMagicCode.text, args.childId).observeInFragment(this, MergeDummyResultHandler(this))
    }
    binding.btnBack.setOnClickListener {
      findNavController().popBackStack()
    }
  }
}
