/*
 * Shows a bottom sheet that lets the user take a photo or choose one, and can also offer removal
 * of the current photo. onCreateView inflates the layout. onViewCreated then looks up the five
 * child views in a fixed order and fails with a NullPointerException naming the first one it
 * cannot find. When all five are present, it sets visibility and wires the clicks. Take, choose
 * and remove each go through pick, which passes the option to the result callback from
 * BaseBottomSheetDialog and then dismisses the sheet. Cancel only dismisses the sheet.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.telvero.android.R

/**
 * showRemoveOption comes only from the constructor. The base type parameter is the callback type,
 * which receives the PhotoOption the user picked.
 */
class AddPhotoBottomSheet(val showRemoveOption: Boolean = false) : BaseBottomSheetDialog<(AddPhotoBottomSheet.PhotoOption) -> Unit>() {

    enum class PhotoOption { TAKE_PHOTO, CHOOSE_PHOTO, REMOVE_PHOTO }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_add_photo, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The root of the layout must be a LinearLayout
        view as LinearLayout
        // missingId is set just before each lookup, so if a lookup fails it still holds that
        // view's ID. For example, if cancel and choose are found but remove is absent, the error
        // names sheet_add_photo_btn_remove.
        var missingId = R.id.sheet_add_photo_btn_cancel
        val btnCancel = ViewBindings.findChildViewById<View>(view, R.id.sheet_add_photo_btn_cancel) as TextView?
        if (btnCancel != null) {
            missingId = R.id.sheet_add_photo_btn_choose
            val btnChoose = ViewBindings.findChildViewById<View>(view, R.id.sheet_add_photo_btn_choose) as TextView?
            if (btnChoose != null) {
                missingId = R.id.sheet_add_photo_btn_remove
                val btnRemove = ViewBindings.findChildViewById<View>(view, R.id.sheet_add_photo_btn_remove) as TextView?
                if (btnRemove != null) {
                    missingId = R.id.sheet_add_photo_btn_remove_div
                    val btnRemoveDiv = ViewBindings.findChildViewById<View>(view, R.id.sheet_add_photo_btn_remove_div) as View?
                    if (btnRemoveDiv != null) {
                        missingId = R.id.sheet_add_photo_btn_take
                        val btnTake = ViewBindings.findChildViewById<View>(view, R.id.sheet_add_photo_btn_take) as TextView?
                        if (btnTake != null) {
                            // The remove button and its divider follow the same flag. With
                            // showRemoveOption false, both become GONE, so neither takes any
                            // layout space.
                            btnRemove.visibility = if (showRemoveOption) View.VISIBLE else View.GONE
                            btnRemoveDiv.visibility = if (showRemoveOption) View.VISIBLE else View.GONE
                            btnTake.setOnClickListener { pick(PhotoOption.TAKE_PHOTO) }
                            btnChoose.setOnClickListener { pick(PhotoOption.CHOOSE_PHOTO) }
                            btnRemove.setOnClickListener { pick(PhotoOption.REMOVE_PHOTO) }
                            btnCancel.setOnClickListener { dismiss() }
                            // Returning here means the throw below runs only when a required view
                            // was missing.
                            return
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Hands the chosen option to the caller's result callback and closes the sheet.
     */
    private fun pick(option: PhotoOption) {
        // If no callback has been set, the safe call skips it and the sheet still closes.
        result?.invoke(option)
        dismiss()
    }
}
