/*
 * ViewModel that only exposes the PremiumTabChecker it was given as a public store.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.review.PremiumTabChecker

class ScreenViewModel(val store: PremiumTabChecker) : ViewModel()
