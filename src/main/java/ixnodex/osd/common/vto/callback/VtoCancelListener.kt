/*
 * Declares one callback, onCancel, which takes no arguments and returns nothing.
 */
package ixnodex.osd.common.vto.callback

interface VtoCancelListener {
    fun onCancel()
}
