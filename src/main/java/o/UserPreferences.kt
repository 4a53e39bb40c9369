package o

import android.content.Context
import com.melrorix.dfs.ec.common.util.SPUtil

/**
 * The older web shop's stored user state (view/MainActivity reaches it by reflection through UserPreferences$Resolver),
 * kept in the app's settings (SPUtil): `･`(Context) gives the instance; `･`() / `･`(String) read and write the signed-in
 * user id ("" when signed out), `ˊ`() / `ˊ`(String) the cart count shown on the cart button, `ˋ`() / `･`(Boolean) the
 * flag that the session's first page has yet to finish loading.
 */
class UserPreferences private constructor(private val context: Context) {

    fun `･`(): String = SPUtil.getSharedPreference(context, KEY_USER_ID, "") ?: ""

    fun `･`(userId: String?) = SPUtil.setSharedPreference(context, KEY_USER_ID, userId ?: "")

    fun `ˊ`(): String = SPUtil.getSharedPreference(context, KEY_CART_NUM, "0") ?: "0"

    fun `ˊ`(cartNum: String?) = SPUtil.setSharedPreference(context, KEY_CART_NUM, cartNum ?: "0")

    fun `ˋ`(): Boolean = SPUtil.getBooleanSharedPreference(context, KEY_FIRST_LOAD, true)

    fun `･`(firstLoad: Boolean) = SPUtil.setSharedPreference(context, KEY_FIRST_LOAD, firstLoad)

    companion object {
        private const val KEY_USER_ID = "webshop_user_id"
        private const val KEY_CART_NUM = "webshop_cart_num"
        private const val KEY_FIRST_LOAD = "webshop_first_load"

        @JvmStatic
        fun `･`(context: Context): UserPreferences = UserPreferences(context.applicationContext ?: context)
    }
}
