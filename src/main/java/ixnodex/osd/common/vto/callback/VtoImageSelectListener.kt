/*
 * A callback that receives a selected image as a nullable Uri, a nullable path, or neither.
 */
package ixnodex.osd.common.vto.callback

import android.net.Uri

interface VtoImageSelectListener {
    fun onSelectItems(uri: Uri?, path: String?)
}
