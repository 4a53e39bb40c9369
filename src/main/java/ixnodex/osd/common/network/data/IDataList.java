/*
 * Declares a list of IData items with add, lookup and removal by index or object.
 */
package ixnodex.osd.common.network.data;

public interface IDataList extends IData{
    public int size();
    public IData get(int p);
    public int add(IData dt);
    public boolean remove(IData dt);
    public IData remove(int p);
}
