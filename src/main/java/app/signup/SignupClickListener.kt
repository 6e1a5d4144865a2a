package app.signup

import app.helpers.AppHelpers
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.binding2.EditFormBinding
import app.dialogs.AddPhotoBottomSheet
import app.dialogs.BlockerDialogFragment
import app.dialogs.BottomDialogFragment
import app.dialogs.CurrencyReceivedDialog
import app.dialogs.InfoDialogFragment
import app.dialogs.NotificationDialogFragment
import app.dialogs.RequestPlgDialog
import app.dialogs.SubscriptionConfirmedDialog
import app.dialogs.TutorialDialog
import welvorix.WelvoRixBottomSheet
import app.dravetro.PhotoPickResultHandler
import app.signup2.ChildSignupDraft
import app.signup2.VeldelixSignupDraft
import app.signup2.ParentSignupDraft
import app.signup3.AgeBracketCalculator
import app.ui.LiveEventUtils
import app.ui.LoadResult
import app.videocall.VideoCallMessageViewModel
import com.telvero.android.R
import com.telvero.android.signup.SignUpIdentificationFragment
import com.telvero.android.signup.SignupActivity
import com.telvero.android.signup.SignupChildActivity
import com.telvero.android.signup.child.BirthdateFragment
import com.telvero.android.signup.child.DraveTroCheckFragment
import com.telvero.android.signup.child.PrivacyInformationFragment
import com.telvero.android.signup.parent.AddKidWarningForPLGFragment
import com.telvero.android.signup.parent.AddPhotoFragment
import com.telvero.android.signup.parent.AgeVerificationFragment
import com.telvero.android.signup.parent.CodeConfirmationFragment
import com.telvero.android.signup.parent.FirstLastNameFragment
import com.telvero.android.signup.parent.DraveTroFragment
import com.telvero.android.signup.parent.VideoFragmentOld
import com.telvero.android.ui_components.activities.CropPhotoActivity
import com.telvero.android.ui_components.activities.PermissionsActivity
import com.telvero.android.video_calls.ui.FeedbackActivity
import com.telvero.android.video_calls.ui.ReceivingFragment
import com.telvero.android.wallet.household.HouseholdDetailsFragment
import com.telvero.android.wallet.main.adult.WalletBinding
import com.telvero.android.wallet.purchase.PurchaseCurrencyFragment
import navargs.navigateToDestination
import org.threeten.bp.LocalDate
import kotlinx.coroutines.launch

/**
 * One listener serves many screens: id picks the branch, and binding must be the type that branch
 * casts to, or the cast throws ClassCastException. Any id not listed falls to the
 * PurchaseCurrencyFragment branch.
 */
class SignupClickListener(private val id: Int, private val binding: Any) : View.OnClickListener  {
    override fun onClick(view : View) {
        when (id) {
            0 -> {
                val binding = binding as SignUpIdentificationFragment
                with(binding) {
                    val viewModel = viewModel as SignupViewModel
                    // The analytics job is launched and not awaited, so navigation happens at
                    // once.
                    viewModel.viewModelScope.launch {
                        viewModel.sendAdultSignupAnalytics()
                    }
                    findNavController().navigateToDestination(R.id.action_identification_to_email)
                }
            }
            1 -> {
                val binding = binding as SignupActivity
                with(binding) {
                    viewModel.updateVeldelixFlag(true)
                }
            }
            2 -> {
                val binding = binding as BirthdateFragment
                with(binding) {
                    with(birthdateViewModel) {
                        val dummyLinked = (activity as SignupChildActivity).dummyAccountLinked
                        // Both day and month must be set, or the !! throws. The month is always
                        // passed as monthData plus one, so a stored 0 is sent as 1.
                        val age = preferences.calculateAgeBracket(
                            dayData.value!!,
                            monthData.value!! + 1
                        )
                        // Each bracket fires its own event and sends its own code to
                        // sendChildBirthdate: 1, 2 or 3.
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
                // Clears the dummy link flag and empties the invite code before moving to name
                // entry.
                with(binding) {
                    (activity as SignupChildActivity).dummyAccountLinked = false
                    (viewModel as SignupViewModel).viewModelScope.launch {
                        (viewModel as SignupViewModel).sendChildHaveKeyEventJob(false)
                    }
                    (viewModel as SignupViewModel).signUpInfo.setInviteCode("")
                    findNavController().navigateToDestination(R.id.action_draveTroCheck_to_firstLastName)
                }
            }
            4 -> {
                val binding = binding as PrivacyInformationFragment
                with(binding) {
                    val vm = viewModel as SignupChildViewModel
                    // A same-device dummy opens the app directly. Otherwise the reminder screen
                    // starts for a result, and request code 10000 marks that reply in
                    // onActivityResult.
                    if (vm.isSameDeviceDummy) {
                        (activity as SignupChildActivity).openAppAndFinish()
                    } else {
                        // setPackage keeps this implicit intent inside this app's own package.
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
                    // The sheet is told whether a photo is already set. Its pick result returns
                    // through a PhotoPickResultHandler bound to this fragment.
                    val hasPhoto = viewModel3.photoData.value != null
                    AddPhotoBottomSheet(hasPhoto)
                        .apply {
                            setResult(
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
            7 -> {
                val binding = binding as AgeVerificationFragment
                with(binding) {
                    with(ageViewModel) {
                        // toInt throws NumberFormatException on non-numeric text. A year passes
                        // only from the current year minus 100 to the current year minus 18, both
                        // inclusive. For a current year N, N-100 and N-18 pass, and N-17 fails.
                        val temp = value.toInt()
                        val now: LocalDate = LocalDate.now()
                        val min: Int = now.minusYears(100).year
                        val max: Int = now.minusYears(18).year

                        if (temp >= min && temp <= max) {
                            LiveEventUtils.fire(continueEvent)
                            ageError.setValue(null)
                        } else {
                            // A failed check sets the error flag, clears weightedItems and
                            // disables continue. A passing check clears the error by setting null.
                            ageError.setValue(true)
                            weightedItems.clear()
                            LiveEventUtils.set(continueEnabled, false)
                        }
                    }
                }
            }
            8 -> {
                val binding = binding as CodeConfirmationFragment
                with(binding) {
                    submitCode()
                }
            }
            9 -> {
                val binding = binding as FirstLastNameFragment
                with(binding) {
                    val vm = viewModel as SignupViewModel
                    // The first and last names are read from the form's emailField and
                    // passwordField, in that order.
                    vm.setName(
                        first = (binding.binding as EditFormBinding)
                            .emailField.text.toString(),
                        last = (binding.binding as EditFormBinding)
                            .passwordField.text.toString()
                    )

                    // Only child drafts report this analytics event, which records whether a dummy
                    // account was linked.
                    if (vm.signUpInfo is ChildSignupDraft) {
                        val vm = (viewModel as SignupViewModel)
                        val usedDummy = (activity as SignupChildActivity).dummyAccountLinked
                        vm.viewModelScope.launch {
                            vm.childNameEnteredAnalyticsJob(usedDummy)
                        }
                    }

                    // The destination depends on the draft type; any other type leaves the screen
                    // where it is.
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
            10 -> {
                val binding = binding as DraveTroFragment
                with(binding) {
                    // GooglePlay, ClicklessButton, SMS and scavengerHunt go to child name entry.
                    // OpenLink opens permission settings, and any other source does nothing.
                    when ((activity as SignupChildActivity).source) {
                        DeepLinkSource.GooglePlay, DeepLinkSource.ClicklessButton -> {
                            findNavController().navigateToDestination(
                                R.id.action_draveTro_to_childFirstLastNameFragment)
                        }

                        DeepLinkSource.OpenLink -> {
                            openPermissionSettings()
                        }

                        DeepLinkSource.SMS, DeepLinkSource.scavengerHunt -> {
                            findNavController().navigateToDestination(
                                R.id.action_draveTro_to_childFirstLastNameFragment)
                        }

                        else -> {
                        }
                    }
                }
            }
            11 -> {
                val binding = binding as VideoFragmentOld
                with(binding) {
                    (viewModel as SignupViewModel).viewModelScope.launch {
                        (viewModel as SignupViewModel).sendOnboardingGrownUpClickedAnalyticsJob()
                    }
                    findNavController().navigateToDestination(R.id.video_to_age)
                }
            }
            12 -> {
                val binding = binding as AppCompatActivity
                with(binding) {
                    onBackPressed()
                }
            }
            13 -> {
                val binding = binding as CropPhotoActivity
                with(binding) {
                    // The caller gets RESULT_CANCELED, so no crop result is delivered.
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
            14 -> {
                val binding = binding as PermissionsActivity
                with(binding) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            15 -> {
                val binding = binding as CurrencyReceivedDialog
                with(binding) {
                    dismiss()
                }
            }
            16 -> {
                val binding = binding as BlockerDialogFragment
                with(binding) {
                    // The callback runs while the dialog is still showing and is followed by
                    // dismissal.
                    onPrimaryAction.invoke()
                    dismiss()
                }
            }
            17 -> {
                val binding = binding as BottomDialogFragment
                with(binding) {
                    onCancel.invoke()
                    dismissDialog()
                }
            }
            18 -> {
                val binding = binding as InfoDialogFragment
                with(binding) {
                    dismiss()
                }
            }
            19 -> {
                val binding = binding as NotificationDialogFragment
                with(binding) {
                    onPrimaryClickCallback.invoke()
                    // The dialog stays open after the primary callback unless autoDismiss is true.
                    if (autoDismiss.value) {
                        dismissDialog()
                    }
                }
            }
            20 -> {
                val binding = binding as TutorialDialog
                with(binding) {
                    dismiss()
                }
            }
            21 -> {
                val binding = binding as RequestPlgDialog
                with(binding) {
                    onDismissCallback.invoke()
                    dismissDialog()
                }
            }
            22 -> {
                val binding = binding as SubscriptionConfirmedDialog
                with(binding) {
                    dismiss()
                }
            }
            23 -> {
                val binding = binding as LoadResult
                // Only a LoadResult.Failed may use this id; any other LoadResult throws on the
                // cast.
                with(binding) {
                    (this as LoadResult.Failed).tryAgainHandler.invoke()
                }
            }
            24 -> {
                val binding = binding as FeedbackActivity
                with(binding) {
                    // isGoogleReview and ratingArgs must be set, or the !! throws. A review
                    // request only returns RESULT_OK. Otherwise the stars are sent with the text
                    // "false", and then the rating is submitted.
                    if (isGoogleReview.value!!) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        (activityViewModel.value as VideoCallMessageViewModel).sendBlipResponse(
                            isLimited,
                            false.toString(),
                            ratingArgs.value!!.stars
                        )

                        // Submit the rating.
                        viewModel.submitRating(isLimited, ratingArgs.value!!, null)
                    }
                }
            }
            25 -> {
                val binding = binding as ReceivingFragment
                with(binding) {
                    // The initial args are read on the click, before the accept job is launched.
                    val initialArgs = args.initialArgs
                        incomingCallViewModel.viewModelScope.launch {
                            incomingCallViewModel.acceptVideoCallJob(initialArgs)
                        }
                }
            }
            26 -> {
                val binding = binding as HouseholdDetailsFragment
                with(binding) {
                    findNavController().navigateUp()
                }
            }
            27 -> {
                val binding = binding as WalletBinding
                with(binding) {
                    bannerMarketplace.telveroClubBanner.visibility = View.GONE
                }
            }
            28 -> {
                val binding = binding as WelvoRixBottomSheet
                with(binding) {
                    // The dialog is dismissed first, and then the result built from
                    // "walletRequestCurrency" is sent.
                    dismissDialog()
                    sendResult(AppHelpers.walletIntent(requireContext(), "walletRequestCurrency"))
                }
            }
            else -> {
                val binding = binding as PurchaseCurrencyFragment
                with(binding) {
                    // navigateUp returns false when there is nothing to go up to. In that case the
                    // whole activity is finished.
                    if (!findNavController().navigateUp()) {
                        requireActivity().finish()
                    }
                }
            }
        }
    }
}
