/*
 * Declares clear(), which the parsers call to reset a reused data object.
 */
package ixnodex.osd.common.network.data;

public interface IData {
    public void clear();
}
