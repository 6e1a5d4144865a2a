/*
 * ViewModel that only holds the PremiumTabChecker passed in at construction.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import app.review.PremiumTabChecker

class DelegateViewModel(val viewModelProvider: PremiumTabChecker) : ViewModel()
