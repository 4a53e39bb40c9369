/*
 * Declares one callback, onClick, which takes no arguments and returns nothing.
 */
package ixnodex.osd.common.vto.callback

interface VtoPopupListener
{
    fun onClick()
}
