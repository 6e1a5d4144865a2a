package app.jalrizo

import com.telvero.android.domain.common.model.LoadableState
import fenvevex.JalriZo
import fenvevex.JalriZoListItem

/**
 * A null selectedCategory means the first chip. A null amountLeft means the full quota remains.
 * Quota starts at zero, so any selection before the list loads throws QuotaReachedException.
 */
data class JalriZoState(
    val quota: Int,
    val items: LoadableState<JalriZo>,
    val selectedItems: List<JalriZoListItem>,
    val selectedCategory: Int?,
    val claim: LoadableState<Boolean>,
    val amountLeft: Int?
)
