/*
 * Turns a Resource result into a next step for RepeatPinFragment: a Success passes the held dummy
 * key to handleRepeatResult, and every other resource shows a red error dialog whose title and
 * body come from AppUtils.getErrorMessage, with PermissionsRequestAction as the positive button
 * callback.
 */
package com.telvero.android.signup.parent

import com.telvero.android.R
import com.telvero.android.domain.Resource
import app.dialogs.showDialogWithCallbacks
import app.dravetro.PermissionsRequestAction
import app.util2.AppUtils

class RepeatPinResultHandler(
	private val fragment: RepeatPinFragment,
	private val dummyKey: String?
) : (Resource<*>) -> Unit {
	override fun invoke(resource: Resource<*>) {
		if (resource is Resource.Success) {
			RepeatPinFragment.handleRepeatResult(fragment, dummyKey)
		} else {
			val errorMessage = AppUtils.getErrorMessage(resource)
			fragment.showDialogWithCallbacks(
				iconResId = R.drawable.ic_exclamation_mark,
				iconBackgroundResId = R.drawable.bg_oval_red,
				titleResId = errorMessage.titleResId,
				bodyResId = errorMessage.bodyResId,
				positiveButtonCallback = PermissionsRequestAction(fragment)
			)
		}
	}
}
