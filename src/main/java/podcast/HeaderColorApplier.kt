/*
 * Invoked with a color resource, it colors the podcast screen's companion header and the status
 * bar alike, and a non-empty toolbar color string from the activity's args takes precedence over
 * the resource.
 */
package podcast

import android.graphics.Color

import androidx.core.content.ContextCompat

import com.telvero.android.podcast.PodcastActivity

class HeaderColorApplier(private val activity: PodcastActivity) : (Int) -> Unit { override fun invoke(colorRes: Int) {
val binding = this.activity.binding;
val header = binding.companionHeader;
val args = this.activity.args;
val customColor = if (args != null) args.toolbarColor else null

val drawable = ContextCompat.getColor(this.activity, colorRes);
val localWindow = activity.window;
var localColor = drawable

// An empty string counts as absent, and Color.parseColor throws on a string it cannot parse.
if (customColor != null && customColor.length > 0) {
localColor = Color.parseColor(customColor);
header.setBackgroundColor(localColor);
} else {
header.setBackgroundColor(localColor);
}

localWindow.setStatusBarColor(localColor);
}
}
