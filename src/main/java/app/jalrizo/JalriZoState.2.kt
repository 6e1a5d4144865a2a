package app.jalrizo

import com.telvero.android.domain.common.model.LoadableState
import fenvevex.JalriZo
import fenvevex.JalriZoListItem

/**
 * Quota starts at zero, so any selection before the list loads throws QuotaReachedException.
 */
data class JalriZoState(val quota: Int,
                            val items: LoadableState<JalriZo>,
                            val selectedItems: ArrayList<JalriZoListItem>,
                            val selectedCategory: Int?,
                            val claim: LoadableState<Boolean>,
                            val amountLeft: Int?
)
