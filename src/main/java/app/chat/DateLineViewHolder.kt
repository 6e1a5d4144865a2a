/*
 * Builds the date separator row of the chat list. It looks up the line container and the date
 * text, binds them, and colours the line, the label's fill and border, and the text from the
 * wallpaper theme given at construction.
 */
package app.chat

import app.util2.toColorInt
import app.helpers.AppHelpers

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.RecyclerView
import app.binding.RelativeRowBinding
import com.telvero.android.R
import android.graphics.drawable.GradientDrawable
import wallpaper3.WallpaperTheme

/**
 * ViewHolder for the date line item of the chat RecyclerView.
 */
class DateLineViewHolder(
    view: View,
    theme: WallpaperTheme
) : RecyclerView.ViewHolder(view) {

    val binding: RelativeRowBinding

    init {
        // Both lookups fail at construction with the missing view's resource name, so a layout
        // without either view is reported when the row is created, not later.
        val container = view.findViewById<View>(R.id.chat_item_date_line)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.chat_item_date_line)
            )
        val text = view.findViewById<TextView>(R.id.chat_item_txt_date_text)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.chat_item_txt_date_text)
            )
        binding = RelativeRowBinding(view as RelativeLayout, container, text, 2)

        AppHelpers.tintBackground(container, theme.timelineBorderColor.toColorInt())

        // mutate() gives this label its own drawable state, so recolouring one date label does not
        // change other views sharing the same background.
        val bg = text.background.mutate()
        if (bg is GradientDrawable) {
            bg.setColor(theme.timelineFillColor.toColorInt())
            // Only a GradientDrawable background gets the fill and the border of width 4; any
            // other background is left as it is, while the text is still tinted.
            bg.setStroke(4, theme.timelineBorderColor.toColorInt())
        }

        AppHelpers.tintText(text, theme.timelineTextColor.toColorInt())
    }
}
