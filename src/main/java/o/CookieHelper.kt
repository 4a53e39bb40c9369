package o

import android.content.Context
import android.webkit.CookieManager

/**
 * The older web shop's web cookies and cache (view/MainActivity reaches it by reflection through CookieHelper$Resolver):
 * `･`() tells whether there are cookies to write out, `ˊ`() writes them to storage, `･`(Context) clears the web cache.
 */
object CookieHelper {
    @JvmStatic
    fun `･`(): Boolean = CookieManager.getInstance().hasCookies()

    @JvmStatic
    fun `ˊ`() {
        CookieManager.getInstance().flush()
    }

    @JvmStatic
    fun `･`(context: Context) {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
