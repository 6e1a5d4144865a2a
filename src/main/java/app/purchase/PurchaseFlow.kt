package app.purchase

import android.app.Activity
import app.ui.helpers.ProductType2
import app.ui.helpers.StorePurchaseData
import com.telvero.android.domain.Resource

interface PurchaseFlow {
   /**
    * Suspends until the store purchase finishes and returns its outcome as a Resource.
    */
   suspend fun startPurchase(
      /** The activity initiating the purchase */
      activity: Activity,
      productType: ProductType2,
      productId: String
   ): Resource<StorePurchaseData>

   /**
    * Returns Any?, so callers must cast the result and handle null.
    */
   suspend fun fetchAccessToken(key: String): Any?

}
