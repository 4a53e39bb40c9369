package o

import android.view.View
import com.zenridor.melrorixCnMobile.view.MainActivity

/** Shows the cart count on the older web shop's cart button (hidden for none) and keeps it in the stored user state. */
private fun showCartNumber(activity: MainActivity, cartNum: String?) {
    val badge = MainActivity.getShoppingNum(activity)
    if (cartNum.isNullOrEmpty() || cartNum == "0") {
        badge.visibility = View.GONE
    } else {
        badge.visibility = View.VISIBLE
        badge.text = cartNum
    }
    UserPreferences.`･`(activity).`ˊ`(cartNum ?: "0")
}

/** The page's cart count changed (bridge updateCartNumber): shown while a user is signed in. */
class CartNumberRunnable(
    private val connection: MainActivity.InterConnection,
    private val userId: String?,
    private val totalNum: String?
) : Runnable {
    override fun run() {
        val activity = MainActivity.InterConnection.getActivity(connection)
        showCartNumber(activity, if (userId.isNullOrEmpty()) "0" else totalNum)
    }
}

/** The page set the current cart count (bridge setCurrentId). */
class CurrentIdRunnable(
    private val connection: MainActivity.InterConnection,
    private val cartNoAndTotalNum: String?
) : Runnable {
    override fun run() {
        showCartNumber(MainActivity.InterConnection.getActivity(connection), cartNoAndTotalNum)
    }
}

/** The page's sign-in changed (bridge updateLoginState): the user id is kept; signing out clears the cart count. */
class LoginStateRunnable(
    private val connection: MainActivity.InterConnection,
    private val userId: String?
) : Runnable {
    override fun run() {
        val activity = MainActivity.InterConnection.getActivity(connection)
        UserPreferences.`･`(activity).`･`(userId ?: "")
        if (userId.isNullOrEmpty()) {
            showCartNumber(activity, "0")
        }
    }
}
