package o

import com.melrorix.dfs.ec.common.util.Logger

/**
 * Debug log of the older web shop (view/MainActivity, ui/MWebview, receicer/GetuiReceiver), reached by reflection
 * through LogUtil$Resolver / classlookup.MessageClassLookup: `･`(caller class, message) writes the message under the
 * caller's simple name through the app's logger.
 */
object LogUtil {
    @JvmStatic
    fun `･`(caller: Class<*>?, message: String?) {
        Logger.d(caller?.simpleName ?: "", message ?: "null")
    }
}
