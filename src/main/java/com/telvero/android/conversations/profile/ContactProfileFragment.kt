/*
 * Shows a contact's profile as a list fed by the view model's settingsItems, and turns each row
 * tap into a view-model call or event. The fragment observes those events and answers each with a
 * navigation action, an activity started by an action string limited to the app's own package, a
 * dialog or a toast. The photo flow chains several steps: the permission request, the camera or
 * picker launcher, the picked-media handler, the imageUri observer, the crop launcher and finally
 * the uploader. The launchers are created as property initializers, so they are registered before
 * the fragment is created, as the Activity Result API requires. viewModel.start runs last, after
 * every observer is attached.
 */
package com.telvero.android.conversations.profile

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentContactProfileBinding
import app.dialogs.AddPhotoBottomSheet
import app.dialogs.showDialogWithCallbacks
import app.dialogs.showExclamationDialogDefault
import app.ui.MediaPicker
import app.ui.PermissionChecker
import app.ui.emit
import app.ui.post
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.conversations.ConversationArgs
import com.telvero.android.conversations.profile.update.BirthdateFieldUpdateArg
import com.telvero.android.conversations.profile.update.InformationFieldUpdateArg
import contactprofile.ActionContactProfileFragmentToBirthdateUpdateFragment
import contactprofile.ActionContactProfileFragmentToInformationFieldUpdateFragment
import contactprofile.ActionContactProfileFragmentToMergeDummyFragment
import contactprofile.ActionContactProfileFragmentToNavChatGraph
import contactprofile.ContactProfileAdapter
import contactprofile.ContactProfileFragmentArgs
import contactprofile.ContactProfileItem
import contactprofile.ContactProfileToProfileDeleteAction
import contactprofile.ContactProfileToQrCodeAction
import contactprofile.ContactProfileViewModel
import contactprofile.ProfileEventType
import errors.getErrorMessage
import extensions.copyToClipboard
import extensions.showToast
import navargs.navigateToDirections
import contactprofile.updatePermissions

/**
 * A fragment representing a list of Items.
 */
class ContactProfileFragment : BaseFragment<FragmentContactProfileBinding, ContactProfileViewModel>(false), MediaPicker {
    /**
     * Backing store for the permissions override. It must be declared before
     * cameraPermissionRequest, because that initializer reads element DEFAULT_INDEX (0, the camera
     * permission) while the object is being built. Replacing the array later does not change the
     * already built request.
     */
    private var cameraPermissions: Array<String> = arrayOf(Manifest.permission.CAMERA)

    /**
     * Supplies profileArgument. Its id goes to the merge-dummy screen, and the whole argument goes
     * to viewModel.start.
     */
    private val args: ContactProfileFragmentArgs by navArgs()

    /**
     * Shared result path for both the camera (openCamera) and the media picker (backEvent). Each
     * result goes to deliverPickedMedia with a ContactProfileUriHandler bound to this fragment.
     */
    val takePhotoLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { res ->
            deliverPickedMedia(res, null, ContactProfileUriHandler(this))
        }

    /**
     * Receives the crop screen's result, launched from the imageUri observer, and hands it to
     * deliverPickedUri with a ContactProfilePhotoUploader.
     */
    val cropPhotoLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { res ->
            deliverPickedUri(res, ContactProfilePhotoUploader(this))
        }
    /**
     * Asks only for the single permission at DEFAULT_INDEX. It is passed to
     * launchCameraOrPermission as the fallback when the camera cannot be opened directly.
     */
    val cameraPermissionRequest =
        requestCameraPermission(
            this, cameraPermissions[DEFAULT_INDEX]
        ) { isGranted ->
            if (isGranted) {
                // A granted permission repeats the whole openCamera path rather than launching the
                // camera intent here.
                openCamera(this)
            } else {
                // The callback can arrive when the fragment has no context, and then the toast is
                // skipped.
                context?.let {
                    Toast.makeText(it, R.string.permission_camera_required, Toast.LENGTH_SHORT).show()
                }
            }
        }


    override val inflateBinding = FragmentContactProfileBinding::inflate

    /**
     * Bridges settingsItems to the adapter. Every emission replaces the whole list and calls
     * notifyDataSetChanged, so all rows rebind with no diffing.
     */
    private class ProfileItemsListener : (List<ContactProfileItem>) -> Unit {

        /**
         * Reference to adapter
         */
        private val adapter: ContactProfileAdapter

        /**
         * Constructor
         */
        constructor(adapter: ContactProfileAdapter) {
            this.adapter = adapter
        }

        override fun invoke(items: List<ContactProfileItem>) {
            adapter.items = items
            adapter.notifyDataSetChanged()
        }
    }


    /**
     * Wires the list callbacks first, then every observer, and starts the view model only at the
     * end. Events emitted during start therefore already have observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().window.apply {
            // Changes the status bar colour on the host activity's window, which is shared with
            // any other screen in that activity.
            this.statusBarColor = ContextCompat.getColor(requireContext(), R.color.gray_ef)
        }


        setupToolbar(binding.toolbar).apply {
            // apply is used only to log the screen-view analytics event with the edit-view screen
            // name. The toolbar result is otherwise unused.
            viewModel.logSettingsScreenAnalytics(resources.getString(R.string.settings_profile_edit_view))
        }


        /**
         * Listener to profile photo change events
         */
        val onPhotoClick = { deleteNew: Boolean ->
            AddPhotoBottomSheet(deleteNew).apply {
                // The bottom sheet's choice is routed back through ContactProfileActionHandler.
                // The sheet is shown on the parent fragment's child manager, so
                // requireParentFragment throws IllegalStateException if there is no parent
                // fragment.
                result = ContactProfileActionHandler(this@ContactProfileFragment)
            }.show(
                requireParentFragment().childFragmentManager,
                AddPhotoBottomSheet::class.java.simpleName
            )
        }

        // Copying is not done here. The view model is expected to answer on copyEvent, which the
        // observer below handles with the clipboard and a toast.
        val onCopy = { targetText: String? ->
            viewModel.copyRequested(targetText)
        }

        /**
         * Listener to profile actions
         */
        val onActionClick = { action: ContactProfileItem.ContactProfileAction ->
            viewModel.profileActionSelected(action)
        }

        /**
         * Listener to shortcut taps
         */
        val onShortcutClick = { shortcutType: Int ->
            viewModel.countEvent.emit(shortcutType)
        }

        /**
         * Shows magic code explain dialog
         */
        val onLearnMoreClick = {
            showDialogWithCallbacks(
                iconResId = R.drawable.ic_magic_code_white,
                iconBackgroundResId = R.drawable.bg_oval_purple,
                titleResId = R.string.magic_code_explain_dialog_title_personal,
                bodyResId = R.string.magic_code_explain_dialog_subtitle_personal,
            )
        }

        /**
         * Listener to permission changes for child profile section
         */
        val onPermissionSwitch = { action: ContactProfileItem.ChildActionType, enable: Boolean ->
            viewModel.updatePermissions(action, enable)
        }

        /**
         * Listener to merge dummy profile specific events
         */
        val onMergeDummyClick = { _: ContactProfileItem.MergeDummyType ->
            viewModel.sendLinkAnalytics()
            val direction =
                ActionContactProfileFragmentToMergeDummyFragment(args.profileArgument.id)
            findNavController().navigateToDirections(
                R.id.action_contactProfileFragment_to_mergeDummyFragment,
                direction
            )
        }

        /**
         * Initializes [RecyclerView]
         */
        with(binding.list) {
            // Items arrive later through ProfileItemsListener. The adapter is created here only
            // with the callbacks.
            layoutManager = LinearLayoutManager(this@ContactProfileFragment.context)
            // Set the adapter
            ContactProfileAdapter(
                onPhotoClick,
                onCopy,
                onFieldClick = { name: String, item: ContactProfileItem.TypedProfileItem ->
                    with(viewModel) {
                        // Each event type leads to a different event stream. An eventType missing
                        // from this when does nothing.
                        when (item.eventType) {
                            ProfileEventType.INFORMATION_FIELD_UPDATE_EVENT -> {
                                // Only child profile and child name items build an argument; any
                                // other item emits nothing on informationUpdateEvent.
                                val updateArg = when {
                                    item is ContactProfileItem.ChildProfileItem -> {
                                        InformationFieldUpdateArg.NamedContactArg(
                                            item.childFirstName, item.childLastName, name, contactProfile
                                        )
                                    }

                                    item is ContactProfileItem.ChildNameItem -> {
                                        InformationFieldUpdateArg.NamedContactArg(
                                            item.firstName, item.lastName, name, contactProfile
                                        )
                                    }

                                    else -> null
                                }
                                updateArg?.let { informationUpdateEvent.emit(it) }
                            }

                            ProfileEventType.TEXT_EVENT -> {
                                // A null label becomes an empty string. The textEvent observer
                                // ignores the value and only opens the email update activity.
                                textEvent.post(item.label.orEmpty())
                            }

                            ProfileEventType.CONTACT_PROFILE_EVENT -> {
                                // Posts the whole contactProfile, which the observer sends as the
                                // "extra-contact-profile" extra.
                                contactProfileEvent.post(contactProfile)
                            }

                            ProfileEventType.PRIVACY_EVENT -> {
                                // The pair is (label, name); a null label makes the whole value
                                // null, and nothing is emitted.
                                val value = when {
                                    item is ContactProfileItem.ChildProfileItem -> {
                                        item.label?.let { label -> label to item.childFirstName }
                                    }

                                    else -> {
                                        item.label?.let { label -> label to item.targetName }
                                    }
                                }
                                value?.let { settingEvent.emit(it) }
                            }

                            // Unlike the other branches, this one always emits. A child profile
                            // uses its nickname, or an empty string when that is null; any other
                            // item uses targetName.
                            ProfileEventType.HINTED_CONTACT_EVENT -> {
                                val updateArg = when {
                                    item is ContactProfileItem.ChildProfileItem -> {
                                        InformationFieldUpdateArg.HintedContactArg(
                                            item.nickname.orEmpty(), item.label,
                                            name, contactProfile
                                        )
                                    }

                                    else -> {
                                        InformationFieldUpdateArg.HintedContactArg(
                                            item.targetName, item.label,
                                            name, contactProfile
                                        )
                                    }
                                }
                                informationUpdateEvent.emit(updateArg)
                            }

                            ProfileEventType.BIRTHDAY_FIELD_UPDATE -> {
                                // Only a child profile item yields a birthdate argument; every
                                // other item emits nothing on birthdateUpdateEvent.
                                val birthArg = when (item) {
                                    is ContactProfileItem.ChildProfileItem -> {
                                        // Passes the child's index and count together with the
                                        // parent contact id and the child id to the birthdate
                                        // screen.
                                        BirthdateFieldUpdateArg.Concrete(
                                            item.childFirstName,
                                            contactProfile.id,
                                            item.childId,
                                            item.index,
                                            item.count
                                        )
                                    }

                                    else -> null
                                }
                                birthArg?.let { birthdateUpdateEvent.emit(it) }
                            }
                        }
                    }
                },
                onActionClick,
                onShortcutClick,
                onLearnMoreClick,
                onPermissionSwitch,
                onMergeDummyClick
            ).also { adapter = it }
        }.also {
            // The with block returns the adapter, because also assigns it to the list and yields
            // it. That adapter is then wrapped by the listener observing settingsItems.
            observeInFragment(viewModel.settingsItems, this, ProfileItemsListener(it))
        }

        observeInFragment(viewModel.contactProfileEvent, this) {
            requireContext().apply {
                // Starts the PIN-change screen through an action string. setPackage keeps the
                // intent inside this app.
                this@ContactProfileFragment.startActivity(
                    Intent("com.telvero.android.pinentry.change.open")
                        .setPackage(this.packageName)
                        .putExtra("extra-contact-profile", it)
                )
            }
        }


        // The emitted label is not used; only the email update screen is opened.
        observeInFragment(viewModel.textEvent, this) {
            requireContext().apply {
                this@ContactProfileFragment.startActivity(
                    Intent("com.telvero.android.profile.update.email.open")
                        .setPackage(this.packageName)
                )
            }
        }

        // A birthdate argument is emitted only for ChildProfileItem rows. This observer turns it
        // into the navigation to the birthdate update screen.
        observeInFragment(viewModel.birthdateUpdateEvent, this) { updateArg ->
            val direction =
                ActionContactProfileFragmentToBirthdateUpdateFragment(updateArg)
            findNavController().navigateToDirections(
                R.id.action_contactProfileFragment_to_birthdateUpdateFragment,
                direction
            )
        }

        // Passes the view model's profile-delete value straight into the navigation action for the
        // delete screen.
        observeInFragment(viewModel.profileDeleteEvent, this) { profileDelete ->
            val direction =
                ContactProfileToProfileDeleteAction(profileDelete)
            findNavController().navigateToDirections(
                R.id.action_contactProfileFragment_to_profileDeleteFragment,
                direction
            )
        }

        // Open camera
        observeInFragment(viewModel.closeEvent, this) {
            // On closeEvent, the camera analytics view is logged before the camera or permission
            // flow starts.
            viewModel.logSettingsScreenAnalytics(resources.getString(R.string.settings_profile_camera_view))
            openCamera(this)
        }

        // Open media picker
        observeInFragment(viewModel.backEvent, this) {
            // The picker result shares takePhotoLauncher with the camera, so both feed the same
            // handler.
            launchPicker(takePhotoLauncher, requireContext(), MediaPicker.MediaType.PHOTO)
        }


        // Open crop photo screen
        observeInFragment(viewModel.imageUri, this) { userInput ->
            userInput?.let { uri ->
                viewModel.logSettingsScreenAnalytics(resources.getString(R.string.settings_profile_picture_preview_crop))
                // A null uri is ignored. A non-null uri is sent as the "extra-photo-uri" extra to
                // the crop screen, whose result returns to cropPhotoLauncher.
                cropPhotoLauncher.launch(
                    Intent("com.telvero.android.cropphoto.open")
                        .setPackage(requireContext().packageName)
                        .putExtra("extra-photo-uri", uri)
                )
            }
        }

        // Handles errors
        observeInFragment(viewModel.resourceResult, this) { exception ->
            val message = exception.getErrorMessage()
            // Every error from resourceResult is mapped to a title and body resource pair and
            // shown in an exclamation dialog.
            showExclamationDialogDefault(
                this,
                message.titleResId,
                message.bodyResId,
            )
        }

        // Display initial loader
        observeInFragment(viewModel.scope.stateView, this) { loadState ->
            binding.loader.setState(loadState)
        }

        // Copy code
        observeInFragment(viewModel.copyEvent, this) { targetText ->
            val messageResId = when {
                // copyToClipboard's Boolean picks the message. For example, true gives
                // success_copied_to_clipboard with name_magic_code filled into its placeholder,
                // and false gives the failure text with the same name.
                requireContext().copyToClipboard(targetText) -> {
                    R.string.success_copied_to_clipboard
                }

                else -> {
                    R.string.failed_copied_to_clipboard
                }
            }
            showToast(
                Toast.LENGTH_SHORT, requireContext(),
                getString(messageResId, getString(R.string.name_magic_code))
            )
        }


        // Updates profile information field
        observeInFragment(viewModel.informationUpdateEvent, this) { updateArg ->
            val direction =
                ActionContactProfileFragmentToInformationFieldUpdateFragment(updateArg)
            findNavController().navigateToDirections(
                R.id.action_contactProfileFragment_to_informationFieldUpdateFragment,
                direction
            )
        }


        // Launch chat fragment
        observeInFragment(viewModel.countEvent, this) { targetId ->
            with(targetId) {
                // The shortcut type from onShortcutClick is used as the target id. For example, 5
                // becomes IdListArgs(intArrayOf(5), true), a one-element list.
                val direction =
                    ActionContactProfileFragmentToNavChatGraph(
                        ConversationArgs.IdListArgs(
                            intArrayOf(this), true
                        )
                    )
                findNavController().navigateToDirections(
                    R.id.action_contactProfileFragment_to_nav_chat_graph,
                    direction
                )
            }
        }

        // Launch qr fragment
        observeInFragment(viewModel.settingEvent, this, {
            // The pair built in the PRIVACY_EVENT branch arrives here in (label, name) order and
            // becomes the QR code action's two arguments.
            val direction = ContactProfileToQrCodeAction(it.first, it.second)
            findNavController().navigateToDirections(
                R.id.action_contactProfileFragment_to_QRCodeFragment, direction
            )
        })

        // Start scope
        viewModel.start(args.profileArgument)
    }

    /**
     * Reads and writes cameraPermissions, so hasPermissions checks whatever array was last set.
     */
    override var permissions: Array<String>
        get() = cameraPermissions
        set(value) { cameraPermissions = value }

    /**
     * The result depends on PermissionChecker evaluating every entry of the current permissions
     * array against the given context.
     */
    override fun hasPermissions(context: Context): Boolean = PermissionChecker.hasPermissions(context, permissions)


    companion object {

        // Index into cameraPermissions for the one permission requested at runtime.
        private const val DEFAULT_INDEX = 0

        /**
         * Opens camera
         */
        fun openCamera(fragment: ContactProfileFragment) {
            // The context must exist, because requireContext throws once the fragment is detached.
            // Both the observer and the permission callback call this method.
            val context = fragment.requireContext()
            val cameraIntent = Intent("com.telvero.android.takephoto.open")
                .setPackage(context.packageName)
            // The camera result goes to takePhotoLauncher. cameraPermissionRequest is supplied as
            // the path to take when permission is needed.
            fragment.launchCameraOrPermission(
                context,
                cameraIntent,
                fragment.takePhotoLauncher,
                fragment.cameraPermissionRequest
            )
        }
    }
}
