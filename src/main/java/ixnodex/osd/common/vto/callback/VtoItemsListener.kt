/*
 * A callback that delivers a category string along with a nullable list of VtoColorItem entries.
 */
package ixnodex.osd.common.vto.callback

import ixnodex.osd.common.vto.vo.VtoColorItem

interface VtoItemsListener {
    fun onReceiveItems(category: String, items: ArrayList<VtoColorItem>?)
}
