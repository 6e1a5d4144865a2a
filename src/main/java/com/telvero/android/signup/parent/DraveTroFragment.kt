/*
 * Runs a sign-up step where the user types a code to link an account. The confirm button stays
 * disabled until the field holds a non-blank character. A press stores the code on the
 * activity-scoped SignupViewModel draft, shows loading and passes the check result to
 * DraveTroResultObserver. The host must be a SignupChildActivity, because onViewCreated and the
 * back handler cast to it and read its source to pick the texts and the back behaviour. The
 * fragment also declares camera and microphone permissions and can open a settings screen by
 * intent.
 */
package com.telvero.android.signup.parent

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.dialogs.showDialogWithCallbacks
import app.dialogs.showDismissableDialog
import app.dravetro.DraveTroFragmentArgs
import app.dravetro.DraveTroResultObserver
import app.navigation2.NavigationTarget
import app.signup.CheckDummyMagicCode
import app.signup.SignupChildViewModel
import app.signup.SignupViewModel
import app.signup2.VeldelixSignupDraft
import app.signup2.ParentSignupDraft
import app.textlinks.LinkBuilder
import app.textlinks.LinkClickAdapter
import app.textviews.applyLinks
import app.ui.PermissionChecker
import app.util2.AppUtils
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.domain.Resource
import com.telvero.android.signup.SignupChildActivity
import com.telvero.android.signup.databinding.FragmentDraveTroBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * viewModel is the SignupChildViewModel. signupViewModel is the activity-scoped SignupViewModel that
 * holds the shared draft.
 */
class DraveTroFragment : BaseFragment<FragmentDraveTroBinding, SignupChildViewModel>(false),
    PermissionChecker {

    /**
     * Takes the title and message that AppUtils.getErrorMessage builds from the resource and shows
     * them in a dialog whose dismiss callback does nothing.
     */
    fun handleResource(resource: Resource<*>) {

        with(
            AppUtils.getErrorMessage(resource)
        ) {
            showDismissableDialog(title, message) {}
        }
    }

    /**
     * Scoped to the activity, so every fragment of the same activity shares this instance and sees
     * any change made to signUpInfo here.
     */
    private val signupViewModel by activityViewModel<SignupViewModel>()
    private val navArgs by navArgs<DraveTroFragmentArgs>()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDraveTroBinding =
        FragmentDraveTroBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.processInput(resources.getString(R.string.add_kid_enter_key))
        (activity as SignupChildActivity).dummyAccountLinked = true
        // The button shows only when the navigation argument isFirstDummy is true; the source
        // check further down can hide it again.
        binding.btnDontHave.visibility = if (navArgs.isFirstDummy) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.txtLearnMore.applyLinks(
            LinkBuilder(getString(R.string.singup_link_dummy_learn_more)).apply {
                underlined = false
                // Every click on the link opens the same help dialog, built from fixed icon,
                // background, title and body resources.
                clickListener = LinkClickAdapter { item: String ->
                    showDialogWithCallbacks(
                        R.drawable.ic_help_white_40dp,
                        R.drawable.bg_oval_purple,
                        R.string.signup_link_dummy_learn_more_txt_title,
                        R.string.singup_link_dummy_learn_more_txt_body
                    )
                }
            })

        // Ensures the confirm button is disabled until there is a non blank character added to the field
        binding.edtDummyMagicCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.btnNext.isEnabled = !(s.isNullOrBlank())
            }
        })

        // Starts disabled because the watcher only runs on later edits. Without this, an empty
        // field would still allow a press.
        binding.btnNext.isEnabled = false
        binding.btnNext.setOnClickListener {
            // The code is stored on the shared draft and checked as typed; the observer gets it too.
            val code = binding.edtDummyMagicCode.text.toString().also { binding.btnNext.setLoading(true); signupViewModel.signUpInfo.setInviteCode(it) }
            // Each press starts a new check and a new observation; the observer is given the
            // fragment and the exact code that was sent.
            viewModel.CheckDummyMagicCode(code).observeInFragment(this, DraveTroResultObserver(this, code))
        }
        binding.btnDontHave.setOnClickListener {
            // Replaces the shared sign-up draft with a fresh ParentSignupDraft.
            signupViewModel.signUpInfo = ParentSignupDraft()
        }

        // For these four sources the screen switches to the add-kid title and body and hides the
        // other button, overriding isFirstDummy. Any other source keeps the texts from the layout.
        when ((activity as SignupChildActivity).source) {
            NavigationTarget.HOME,
            NavigationTarget.SETTINGS,
            NavigationTarget.ADULT_SIGNUP,
            NavigationTarget.UNKNOWN -> {
                binding.btnDontHave.visibility = View.GONE
                binding.txtTitle.text = getString(R.string.add_kid_link_dummy_title)
                binding.txtBody.text = getString(R.string.add_kid_link_dummy_body)
            }
            else -> {
                activity as SignupChildActivity
            }
        }

        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // Passing true enables it at once, so it takes over back presses from the default
        // handling.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Outside the listed sources, only a veldelix draft closes the activity.
                    // Otherwise the press goes back one screen.
                    when ((activity as SignupChildActivity).source) {
                        NavigationTarget.HOME,
                        NavigationTarget.SETTINGS,
                        NavigationTarget.ADULT_SIGNUP,
                        NavigationTarget.UNKNOWN -> {
                            // For these sources a back press always steps back one screen,
                            // whatever the draft type.
                            findNavController().popBackStack()
                        }
                        else -> if (signupViewModel.signUpInfo is VeldelixSignupDraft)
                            activity?.finish()
                        else
                            findNavController().popBackStack()
                    }
                }
            })
    }

    /**
     * hasPermissions checks exactly this array, so reassigning this var changes which grants are
     * required.
     */
    override var permissions = arrayOf(
        android.Manifest.permission.CAMERA,
        android.Manifest.permission.RECORD_AUDIO
    )
    /**
     * Whether camera and microphone, both required, are granted.
     */
    override fun hasPermissions(context: Context): Boolean = PermissionChecker.hasPermissions(context, permissions)

    var hasPendingFlag: Boolean = false

    fun openPermissionSettings() {
        val hostActivity = requireActivity()
        // Setting the package limits the custom action to components inside this app's own
        // package.
        val settingsIntent = Intent("com.telvero.android.permissions.open").apply {
            `package` = requireContext().packageName
        }
        // The call goes through the host activity, so the result with request code 100 comes back
        // to the activity's onActivityResult and not to this fragment's.
        hostActivity.startActivityForResult(settingsIntent, 100)
    }

}
