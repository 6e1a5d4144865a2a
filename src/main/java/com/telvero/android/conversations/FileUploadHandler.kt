/*
 * Hands a cropped photo's Uri, as a File, to the companions view model.
 */
package com.telvero.android.conversations

import android.net.Uri
import androidx.core.net.toFile

class FileUploadHandler(private val fragment: ConversationsFragment) : (Uri) -> Unit {

    /**
     * toFile accepts only file-scheme Uris and throws for any other scheme.
     */
    override fun invoke(uri: Uri) = fragment.companionsViewModel.onNewPhotoCropped(uri.toFile())
}
