package o

import android.content.Intent
import android.webkit.WebView
import com.zenridor.melrorixCnMobile.util.PaymentUtil

/**
 * The pay-app return of the older web shop: view/MainActivity makes one by reflection (PayHandler$Resolver) and hands
 * it the return intent with `･`(Intent, WebView), which is the app's payment handling (PaymentUtil.logical).
 */
class PayHandler : PaymentUtil() {
    fun `･`(intent: Intent, webView: WebView) = logical(intent, webView)
}
