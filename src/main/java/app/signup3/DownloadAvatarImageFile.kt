/*
 * Holds the Android context that avatar image downloads load files through.
 */
package app.signup3

import android.content.Context

class DownloadAvatarImageFile(val context: Context)
