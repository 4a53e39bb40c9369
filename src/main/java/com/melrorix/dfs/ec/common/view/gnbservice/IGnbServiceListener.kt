/*
 * Callbacks a service menu uses to report selection, reload, open and close.
 */
package com.melrorix.dfs.ec.common.view.gnbservice

interface IGnbServiceListener<T> {
    fun onSelect(item: T)
    fun onReload(item: T?)
    fun onOpened()
    fun onClosed()
}
