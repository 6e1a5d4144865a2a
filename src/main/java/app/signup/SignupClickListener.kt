/*
 * Routes sign-up button clicks by a fixed id to one of several actions on the screen object passed
 * in: setting a flag, classifying a birthdate, dropping an invite code, opening the app or a
 * reminder screen, showing the photo sheet, or saving a name. Branches cast the stored object,
 * read its view model or activity, and then fire a live event, navigate or start an activity.
 * Analytics jobs are launched on the view model's scope and not awaited, so navigation can happen
 * before they finish.
 */
package app.signup

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.dialogs.AddPhotoBottomSheet
import app.dravetro.PhotoPickResultHandler
import app.ui.LiveEventUtils
import com.telvero.android.R
import com.telvero.android.signup.SignupActivity
import com.telvero.android.signup.SignupChildActivity
import com.telvero.android.signup.child.BirthdateFragment
import com.telvero.android.signup.child.DraveTroCheckFragment
import com.telvero.android.signup.child.PrivacyInformationFragment
import com.telvero.android.signup.parent.AddPhotoFragment
import app.signup2.ChildSignupDraft
import app.signup2.VeldelixSignupDraft
import app.signup2.ParentSignupDraft
import com.telvero.android.signup.parent.AddKidWarningForPLGFragment
import com.telvero.android.signup.parent.FirstLastNameFragment
import navargs.navigateToDestination
import kotlinx.coroutines.launch

/**
 * One listener serves the sign-up screens' buttons: id picks the branch (1 the top bar's skip, 2
 * the birthdate's next, 3 the dummy check's "no", 4 the privacy OK, 5 the
 * PLG warning's "yes", 6 the add-photo avatar, 9 the name step's next), and binding must be the
 * type that branch casts to, or the cast throws ClassCastException. Any other id does nothing.
 */
class SignupClickListener(private val id: Int, private val binding: Any) : View.OnClickListener  {
    override fun onClick(view : View) {
        when (id) {
            // Only sets the flag on the activity's view model; this branch does not navigate.
            1 -> {
                val binding = binding as SignupActivity
                with(binding) {
                    getViewModel().updateVeldelixFlag(true)
                }
            }
            2 -> {
                val binding = binding as BirthdateFragment
                with(binding) {
                    with(birthdateViewModel) {
                        // Read once before the age check so every branch reports the same linked
                        // state.
                        val dummyLinked = (activity as SignupChildActivity).dummyAccountLinked
                        // The month is passed as the stored value plus one, so a stored 0 is sent
                        // as 1; both values are forced non-null and throw if either is unset.
                        val age = preferences.calculateAgeBracket(
                            dayData.value!!,
                            monthData.value!! + 1
                        )
                        // Bracket 1 moves on, 2 shows an error and any other value finishes; the
                        // code reported is 1, 2 or 3, so an unexpected bracket such as 4 is
                        // reported as 3. The event fires before the report is sent.
                        when (age) {
                            1 -> {
                                LiveEventUtils.fire(navigateEvent)
                                sendChildBirthdate(1, monthData.value!! + 1, dayData.value!!, dummyLinked)
                            }

                            2 -> {
                                LiveEventUtils.fire(errorEvent)
                                sendChildBirthdate(2, monthData.value!! + 1, dayData.value!!, dummyLinked)
                            }

                            else -> {
                                LiveEventUtils.fire(finishEvent)
                                sendChildBirthdate(3, monthData.value!! + 1, dayData.value!!, dummyLinked)
                            }
                        }
                    }

                }
            }
            3 -> {
                val binding = binding as DraveTroCheckFragment
                with(binding) {
                    (activity as SignupChildActivity).dummyAccountLinked = false
                    (viewModel as SignupViewModel).viewModelScope.launch {
                        // Launched on the view model's scope without waiting, so the navigation
                        // below can run before this job finishes.
                        ChildHaveKeyAnalyticsJob(viewModel as SignupViewModel, false)
                    }
                    (viewModel as SignupViewModel).signUpInfo.setInviteCode("")
                    findNavController().navigateToDestination(R.id.action_draveTroCheck_to_firstLastName)
                }
            }
            4 -> {
                val binding = binding as PrivacyInformationFragment
                with(binding) {
                    val vm = viewModel as SignupChildViewModel
                    // When isSameDevice is true the activity's openAppAndFinish is called;
                    // otherwise an activity is started for a result instead.
                    if (vm.isSameDevice) {
                        (activity as SignupChildActivity).openAppAndFinish()
                    } else {
                        // setPackage limits the action to this app's own package, and the result
                        // returns to the activity under request code 10_000.
                        val intent = Intent("com.telvero.android.signup.app.reminder.open")
                            .setPackage((activity as SignupChildActivity).packageName)
                        (activity as SignupChildActivity).startActivityForResult(intent, 10_000)
                    }
                }
            }
            5 -> {
                val binding = binding as AddKidWarningForPLGFragment
                with(binding) {
                    findNavController().navigateToDestination(R.id.kid_warning_plg_to_link_dummy)
                }
            }
            6 -> {
                val binding = binding as AddPhotoFragment
                with(binding) {
                    // The sheet is told whether a cropped photo already exists, judged only by the
                    // URI being non-null.
                    val hasPhoto = photoViewModel.croppedUri.value != null
                    AddPhotoBottomSheet(hasPhoto)
                        .apply {
                            // The result handler is built around this fragment before the sheet is
                            // shown on the child fragment manager, tagged with the sheet's simple
                            // class name.
                            result = (
                                PhotoPickResultHandler(
                                    binding
                                )
                            )
                        }
                        .show(
                            childFragmentManager,
                            AddPhotoBottomSheet::class.java.simpleName
                        )
                }
            }
            // Runs in order: save the names, report child analytics, then navigate by draft type.
            9 -> {
                val binding = binding as FirstLastNameFragment
                with(binding) {
                    val vm = viewModel as SignupViewModel
                    // The first and last names are read from the form's first and last name
                    // fields, in that order.
                    vm.signUpInfo.setName(
                        first = binding.binding.nameEdtFirst
                            .text.toString(),
                        last = binding.binding.nameEdtLast
                            .text.toString()
                    )

                    // Analytics run only for child drafts, and only there is the activity cast to
                    // SignupChildActivity; the inner vm shadows the outer one but is the same
                    // object.
                    if (vm.signUpInfo is ChildSignupDraft) {
                        val vm = (viewModel as SignupViewModel)
                        val usedDummy = (activity as SignupChildActivity).dummyAccountLinked
                        vm.viewModelScope.launch {
                            ChildNameEnteredAnalyticsJob(vm, usedDummy)
                        }
                    }

                    // The destination follows the draft type, checked in this order; an unmatched
                    // draft leaves nd null and the click only saves the name.
                    val nd = when (vm.signUpInfo) {
                        is ParentSignupDraft -> {
                            R.id.name_to_pin
                        }

                        is VeldelixSignupDraft -> {
                            R.id.name_to_nickname
                        }

                        is ChildSignupDraft -> {
                            R.id.child_name_to_parent_nickname
                        }

                        else -> {
                            null
                        }
                    }
                    if (nd != null) findNavController().navigateToDestination(nd)
                }
            }
        }
    }
}
