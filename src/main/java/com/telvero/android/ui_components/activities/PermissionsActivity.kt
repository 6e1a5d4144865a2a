/*
 * Runs a screen of four permission toggles (camera, microphone, phone state and notifications),
 * each bound by position to an entry of requiredPermissions. At creation each toggle is checked
 * from the current grant state, and tapping an unchecked one requests that single permission under
 * its own request code. onRequestPermissionsResult maps the code back to the matching flag and
 * toggle. Whenever all four flags are true the activity returns RESULT_OK and finishes, while the
 * close button returns RESULT_CANCELED.
 */
package com.telvero.android.ui_components.activities

import app.helpers.AppHelpers
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import app.camera.listeners.InAppMessagingActivity
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.CheckableButton
import app.binding.PublicationItemBinding
import app.dialogs.InfoDialogFragment
import app.ui.PermissionChecker

class PermissionsActivity : InAppMessagingActivity(), PermissionChecker {

  companion object {

    /**
     * Opens a dialog with a fixed title and OK button, its body taken from the given string
     * resource; each toggle's info icon uses it.
     */
    private fun showPermissionInfo(
      activity: PermissionsActivity,
      @StringRes message: Int
    ) {
      InfoDialogFragment.Factory.newInstance(activity.supportFragmentManager,
          activity.getString(R.string.permissions_about_this_permission),
          activity.getString(message), cancelButtonText = activity.getString(R.string.ok),
          dialogBackgroundColor = R.color.white, dialogTitleTextColor = R.color.black,
          dialogSubtitleTextColor = R.color.gray_6f, dialogCancelButtonTextColor = R.color.purple)
    }

    /**
     * Requests one permission at a time; the system answers in onRequestPermissionsResult with the
     * same requestCode.
     */
    fun requestPermission(
      host: PermissionsActivity,
      permission: String,
      requestCode: Int
    ) {
      ActivityCompat.requestPermissions(host, arrayOf(permission), requestCode)
    }
  }

  private lateinit var binding: PublicationItemBinding
  /**
   * Each flag mirrors one toggle's checked state and is set both in onCreate and after each
   * request result.
   */
  private var cameraGranted = false
  private var microphoneGranted = false
  private var readPhoneStateGranted = false
  private var notificationsGranted = false

  /**
   * Positions are fixed: 0 camera, 1 microphone, 2 phone state, 3 notifications, as read in
   * onCreate and the click handlers.
   */
  private var requiredPermissions: Array<String> = AppHelpers.requiredPermissions()

  override var permissions: Array<String>
    get() = requiredPermissions
    set(value) { requiredPermissions = value }

  /**
   * Runs after every flag change, so whichever grant completes the set ends the screen.
   */
  private fun finishIfAllGranted() {
    if (cameraGranted && microphoneGranted && readPhoneStateGranted && notificationsGranted) {
      setResult(RESULT_OK)
      finish()
    }
  }

  override fun hasPermissions(context: Context): Boolean = throw NullPointerException()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val root = layoutInflater.inflate(R.layout.activity_permissions, null) as ConstraintLayout
    // The binding's generic fields hold this layout's views: shareButton is camera, sharedImage
    // microphone, previewView phone state, avatarView notifications and timeText the close button.
    binding = PublicationItemBinding(root, root.findViewById(R.id.permissions_close_btn), root.findViewById(R.id.permissions_notifications_btn), root.findViewById(R.id.permissions_camera_btn),
        root.findViewById(R.id.permissions_microphone_btn), root.findViewById(R.id.permissions_phone_state_btn), null, null, 0)
    setContentView(binding.rootLayout)

    // setup initial state
    cameraGranted = PermissionChecker.isGranted(this, requiredPermissions[0])
    (binding.shareButton as CheckableButton).checked = cameraGranted
    finishIfAllGranted()

    microphoneGranted = PermissionChecker.isGranted(this, requiredPermissions[1])
    (binding.sharedImage as CheckableButton).checked = microphoneGranted
    finishIfAllGranted()

    // Below Android S, or with fewer than three entries, phone state counts as granted so it
    // cannot hold the screen open; on API 30, for example, the flag is true whatever the grant
    // state.
    readPhoneStateGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
        requiredPermissions.size >= 3) {
      PermissionChecker.isGranted(this, requiredPermissions[2])
    }
    else {
      true
    }
    (binding.previewView as CheckableButton).checked = readPhoneStateGranted
    finishIfAllGranted()

    // Same rule for notifications, keyed on Tiramisu and a fourth entry.
    notificationsGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
        requiredPermissions.size >= 4) {
      PermissionChecker.isGranted(this, requiredPermissions[3])
    }
    else {
      true
    }
    (binding.avatarView as CheckableButton).checked = notificationsGranted

    finishIfAllGranted()

    // Hide permission for phone state on platforms not requesting it
    (binding.previewView as CheckableButton).visibility =
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) View.INVISIBLE else View.VISIBLE

    // Hide permission for notifications on platforms not requesting it
    (binding.avatarView as CheckableButton).visibility =
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) View.INVISIBLE else View.VISIBLE

    (binding.timeText).setOnClickListener {
      // Closing reports RESULT_CANCELED even when some permissions were already granted.
      setResult(RESULT_CANCELED)
      finish()
    }

    (binding.shareButton as CheckableButton).setOnButtonClickListener {

      // Tapping a granted toggle does nothing; the codes 1000, 4000, 6000 and 7000 tell the result
      // handler which flag to update.
      if (!cameraGranted) {
        requestPermission(this, requiredPermissions[0], 1000)
      }
    }

    (binding.sharedImage as CheckableButton).setOnButtonClickListener {
      if (!microphoneGranted) {
        requestPermission(this, requiredPermissions[1], 4000)
      }
    }

    (binding.previewView as CheckableButton).setOnButtonClickListener {
      if (!readPhoneStateGranted) {
        requestPermission(this, requiredPermissions[2], 6000)
      }
    }

    (binding.avatarView as CheckableButton).setOnButtonClickListener {
      if (!notificationsGranted) {
        requestPermission(this, requiredPermissions[3], 7000)
      }
    }

    (binding.shareButton as CheckableButton).setOnInfoClickListener {
      showPermissionInfo(this, R.string.permissions_camera_permission_info)
    }

    (binding.sharedImage as CheckableButton).setOnInfoClickListener {
      showPermissionInfo(this, R.string.permissions_microphone_permission_info)
    }

    (binding.previewView as CheckableButton).setOnInfoClickListener {
      showPermissionInfo(this, R.string.permissions_read_phone_state_permission_info)
    }

    (binding.avatarView as CheckableButton).setOnInfoClickListener {
      showPermissionInfo(this, R.string.permissions_allow_notifications_permission_info)
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    // An empty grantResults counts as denied, and only the first result is read because each
    // request asks for a single permission.
    val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED

    // Any other request code leaves every flag and toggle unchanged.
    when (requestCode) {

      1000 -> {
        cameraGranted = granted
        (binding.shareButton as CheckableButton).checked = cameraGranted
        finishIfAllGranted()
      }

      4000 -> {
        microphoneGranted = granted
        (binding.sharedImage as CheckableButton).checked = microphoneGranted
        finishIfAllGranted()
      }

      6000 -> {
        readPhoneStateGranted = granted
        (binding.previewView as CheckableButton).checked = readPhoneStateGranted
        finishIfAllGranted()
      }

      7000 -> {
        notificationsGranted = granted
        (binding.avatarView as CheckableButton).checked = notificationsGranted
        finishIfAllGranted()
      }
    }
  }
}
