/*
 * Koin module that registers a view model for cropping photos and a factory that makes a new
 * PermissionHelper for each Context passed as a parameter.
 */
package wallet.di

import android.content.Context
import base.PermissionHelper
import app.camera.listeners.CropPhotoViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val walletModule = module {
    viewModel { CropPhotoViewModel() }
    factory { (context: Context) -> PermissionHelper(context) }
}
