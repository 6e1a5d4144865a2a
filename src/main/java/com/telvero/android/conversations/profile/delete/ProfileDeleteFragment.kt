/*
 * Screen that confirms deleting a profile whose kind (kid, family adult or solo adult) comes from
 * the navigation args. onViewCreated logs a screen event and fills the title, subtitle and
 * description for that kind. It turns a learn-more phrase in the description into a link that
 * opens a help dialog, and it wires the back, next and preserve-data controls. Next asks the view
 * model to delete. When deleteCompleted fires, a PIN entry activity starts for a result, and
 * onActivityResult pops back to the household screen on the expected result.
 */
package com.telvero.android.conversations.profile.delete

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.conversations.databinding.FragmentProfileDeleteBinding
import com.telvero.android.navigation.ProfileDelete
import app.textviews.applyLinks
import profiledelete.PreserveDataCheckedListener
import io.ProfileDeleteFragmentArgs
import io.ProfileDeleteViewModel
import io.ShowPreserveHelpDialog
import app.textlinks.LinkBuilder
import app.textlinks.LinkClickAdapter

class ProfileDeleteFragment : BaseFragment<FragmentProfileDeleteBinding, ProfileDeleteViewModel>(
    false) {

  override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentProfileDeleteBinding
    get() = FragmentProfileDeleteBinding::inflate

  companion object {

    const val INITIAL_VALUE = 0

  }

  private val args: ProfileDeleteFragmentArgs by navArgs()

  /**
   * Only the PIN screen launched below with request code 100 is handled here. With result code
   * 1000, the back stack pops down to householdFragment, which stays on the stack because
   * inclusive is false. Any other result leaves this screen showing.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == 100 && resultCode == 1000) {
      findNavController().popBackStack(R.id.householdFragment, false)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val eventName = resources.getString(R.string.settings_account_deletion)
    viewModel.logEventSettingsScreen(eventName)
    // SoloAdultProfile is matched as an object by equality, while the other two kinds are matched
    // by type with is.
    when (val profileType = args.profileDeleteType) {
      is ProfileDelete.KidProfile -> {
        binding.profileDeleteTitle.setText(R.string.contact_profile_delete_title_kid)
        val profileName = getString(R.string.contact_profile_delete_subtitle_default_kid)
        // When kidFirstName is null, the default kid label fills the placeholder in both the
        // subtitle and the description.
        val name = profileType.kidFirstName ?: profileName
        binding.profileDeleteSubtitle.text = getString(R.string.contact_profile_delete_subtitle_kid, name)
        binding.profileDeleteDescription.text =
            getString(R.string.contact_profile_delete_preserve_subtitle_kid, name)
      }

      is ProfileDelete.FamilyAdultProfile -> {
        binding.profileDeleteTitle.setText(R.string.contact_profile_delete_title_adult)

        val familyAttributes = profileType.familyAttributes
        // With a veldelix and kids, only the subtitle tells one kid from several; the description
        // is shared. With no kid, the texts match those for solo adults.
        if (familyAttributes.hasVeldelix) {
          // Example: hasVeldelix true, hasKid true and hasMultipleKids false pick the
          // single-kid-with-veldelix subtitle and the shared veldelix description.
          if (familyAttributes.hasKid) {
            binding.profileDeleteSubtitle.setText(
                if (familyAttributes.hasMultipleKids)
                  R.string.contact_profile_delete_subtitle_adult_multiple_kids_with_veldelix
                else R.string.contact_profile_delete_subtitle_adult_single_kid_with_veldelix)
            binding.profileDeleteDescription.setText(
                R.string.contact_profile_delete_preserve_subtitle_adult_kid_with_veldelix)
          } else {
            binding.profileDeleteSubtitle.setText(R.string.contact_profile_delete_subtitle_adult_no_kid)
            binding.profileDeleteDescription.setText(
                R.string.contact_profile_delete_preserve_subtitle_adult_no_kid)
          }
        } else if (familyAttributes.hasKid) {
          // Without a veldelix, hasMultipleKids also chooses between two descriptions, unlike in
          // the veldelix branch.
          binding.profileDeleteSubtitle.setText(
              if (familyAttributes.hasMultipleKids)
                R.string.contact_profile_delete_subtitle_adult_multiple_kids_no_veldelix
              else R.string.contact_profile_delete_subtitle_adult_single_kid_no_veldelix)
          binding.profileDeleteDescription.setText(
              if (familyAttributes.hasMultipleKids)
                R.string.contact_profile_delete_preserve_subtitle_adult_multiple_kids_no_veldelix
              else R.string.contact_profile_delete_preserve_subtitle_adult_single_kid_no_veldelix)
        } else {
          // With no kid, hasMultipleKids is never read.
          binding.profileDeleteSubtitle.setText(R.string.contact_profile_delete_subtitle_adult_no_kid)
          binding.profileDeleteDescription.setText(R.string.contact_profile_delete_preserve_subtitle_adult_no_kid)
        }
      }

      ProfileDelete.SoloAdultProfile -> {
        binding.profileDeleteTitle.setText(R.string.contact_profile_delete_title_adult)
        binding.profileDeleteSubtitle.setText(R.string.contact_profile_delete_subtitle_adult_no_kid)
        binding.profileDeleteDescription.setText(
            R.string.contact_profile_delete_preserve_subtitle_adult_no_kid)
      }
    }

    // Same split by type for the help text, but any veldelix picks a single text whatever the kid
    // count.
    val learnMoreDescription = when (val profileType = args.profileDeleteType) {
      ProfileDelete.SoloAdultProfile ->
        getString(R.string.contact_profile_delete_learn_more_description_adult_no_kid)
      is ProfileDelete.KidProfile -> {
        val profileName = getString(R.string.contact_profile_delete_subtitle_default_kid)
        val name = profileType.kidFirstName ?: profileName
        getString(R.string.contact_profile_delete_learn_more_description_kid, name)
      }
      is ProfileDelete.FamilyAdultProfile -> {
        val fam = profileType.familyAttributes
        // hasVeldelix is checked first, so a family with a veldelix and several kids still gets
        // the single with-veldelix help text.
        if (fam.hasVeldelix) {
          getString(
              R.string.contact_profile_delete_learn_more_description_adult_with_veldelix)
        } else {
          getString(
              if (fam.hasKid) {
                if (fam.hasMultipleKids)
                  R.string.contact_profile_delete_learn_more_description_adult_multiple_kid_no_veldelix
                else R.string.contact_profile_delete_learn_more_description_adult_single_kid_no_veldelix
              } else R.string.contact_profile_delete_learn_more_description_adult_no_kid)
        }
      }
    }
    // The link is built for the learn-more string, is not underlined, and on click runs
    // ShowPreserveHelpDialog with the help text picked above.
    binding.profileDeleteDescription.applyLinks(LinkBuilder(getString(R.string.contact_profile_delete_learn_more)).apply {
      underlined = false
      clickListener = LinkClickAdapter(ShowPreserveHelpDialog(this@ProfileDeleteFragment, learnMoreDescription))
    })

    binding.profileDeleteBtnBack.setOnClickListener {
      findNavController().popBackStack()
    }
    // The view model only performs the deletion here; moving on to PIN entry waits for
    // deleteCompleted below.
    binding.profileDeleteNextBtn.setOnClickListener {
      viewModel.deleteData()
    }
    binding.profileDeletePreserveDataSwitch.setOnCheckedChangeListener(PreserveDataCheckedListener(this))

    // deleteCompleted delivers preserveData, and the clear-data extra is its negation, so keeping
    // data sends false. A second screen event is logged before the activity opens.
    viewModel.deleteCompleted.observeInFragment(this) { preserveData ->
      val eventName = resources.getString(R.string.settings_account_deletion_pin)
      viewModel.logEventSettingsScreen(eventName)

      // The implicit action is limited to this app's own package, and request code 100 links the
      // result to the check in onActivityResult.
      startActivityForResult(
          Intent("com.telvero.android.profile.delete.pin.entry.open")
              .setPackage(requireContext().packageName)
              .putExtra(
                  "extra-profile-delete-clear-data", !preserveData)
              .putExtra(
                  "extra-profile_delete-type",
                  args.profileDeleteType), 100)
    }
  }

}
