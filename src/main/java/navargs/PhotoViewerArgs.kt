/*
 * Parcelable arguments for a photo viewer; source and reportArgs are nullable and are the only
 * fields without defaults, so callers must pass both.
 */
package navargs

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhotoViewerArgs(
    val source: String?,
    val isMoreButtonVisible: Boolean = true,
    val reportArgs: MediaReportArgs?,
    val isGameImage: Boolean = false,
    val extraViewSource: Bundle = bundleOf(),
) : Parcelable
