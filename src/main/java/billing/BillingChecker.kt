/*
 * Queries in-app purchases only when the billing library is on the classpath, a helper exists and
 * purchasing is enabled, choosing the query by cache validity; both callbacks end by clearing the
 * purchase caches.
 */
package billing

import android.content.Context

object BillingChecker {

    @JvmStatic
    fun queryInAppPurchases(context: Context) {
        // Nothing to do when the billing library is not on the classpath
        if (ClassLookup.findClassOrNull("com.android.billingclient.api.Purchase") == null) return

        val helper = BillingHelper.helperFor(context) ?: return

        if (!BillingHelper.purchaseEnabled().get()) return

        if (PurchaseStore.isCacheValid()) {
            helper.queryPurchases("inapp") { onPurchasesAvailable() }
        } else {
            helper.queryPurchasesOnError("inapp") { onPurchasesUnavailable() }
        }
    }

    private fun onPurchasesAvailable() {
        clearPurchaseCache()
    }

    private fun onPurchasesUnavailable() {
        clearPurchaseCache()
    }

    private fun clearPurchaseCache() {
        // The stores are cleared from the cached lists before the purchase list is emptied, so
        // clearCaches still sees its entries.
        PurchaseStore.clearCaches(BillingHelper.cachedPurchases(), BillingHelper.cachedSkus())
        BillingHelper.cachedPurchases().clear()
    }
}
