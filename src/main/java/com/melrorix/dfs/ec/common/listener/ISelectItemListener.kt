/*
 * Callback that receives the one item chosen, of type T.
 */
package com.melrorix.dfs.ec.common.listener

interface ISelectItemListener<T> {
    fun onSelect(item: T)
}
