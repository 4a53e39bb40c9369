/*
 * Declares the reordering and column-count operations that a dynamic grid adapter provides.
 */
package com.melrorix.dfs.ec.common.dynamicgrid;

public interface DynamicGridAdapterInterface {
    boolean canReorder(int position);

    void reorderItems(int originalPosition, int newPosition);

    int getColumnCount();
}
