/*
 * Callback that hands back a single result of type T.
 */
package com.melrorix.dfs.ec.common.listener

public interface OnResultListener<T> {
    fun onResult(result: T)
}
