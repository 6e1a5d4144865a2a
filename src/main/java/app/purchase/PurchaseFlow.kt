package app.purchase

import android.app.Activity
import app.ui.helpers.ProductType
import app.ui.helpers.StoreProduct
import app.ui.helpers.StorePurchaseData
import com.telvero.android.domain.Resource

interface PurchaseFlow {
   /**
    * Suspends until the store purchase finishes and returns its outcome as a Resource.
    */
   suspend fun startPurchase(
      /** The activity initiating the purchase */
      activity: Activity,
      productType: ProductType,
      productId: String
   ): Resource<StorePurchaseData>

   /**
    * Store products of the offering [key]; a null or empty key selects the current offering.
    */
   suspend fun fetchAccessToken(key: String?): Resource<List<StoreProduct>>

}
