package o

import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import com.zenridor.melrorixCnMobile.util.CommmonUtil

/**
 * Network and picture helpers of the older web shop (view/MainActivity reaches it by reflection through
 * NetworkUtil$Resolver): `･`(Context) tells whether a network is connected, `･`(Context, Bitmap) saves a fetched
 * picture to the device's pictures.
 */
object NetworkUtil {
    @JvmStatic
    fun `･`(context: Context): Boolean = CommmonUtil.isNetworkAvailable2(context)

    @JvmStatic
    @Suppress("DEPRECATION")
    fun `･`(context: Context, bitmap: Bitmap?) {
        if (bitmap != null) {
            MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "shop_" + System.currentTimeMillis(), null)
        }
    }
}
