/*
 * A callback that reports a clicked VtoColorItem together with its integer position.
 */
package ixnodex.osd.common.vto.callback

import ixnodex.osd.common.vto.vo.VtoColorItem

interface VtoListener {
    fun onItemClick(item: VtoColorItem, position: Int)
}
