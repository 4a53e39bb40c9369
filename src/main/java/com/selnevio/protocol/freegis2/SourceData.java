/*
 * Holds two lists, ArcsdeInfo entries and FileInfo entries, each created empty by its getter on
 * the first call and filled by adding to it.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

public class SourceData {

    protected List<ArcsdeInfo> arcsdeInfo;
    protected List<FileInfo> fileInfo;

    public List<ArcsdeInfo> getArcsdeInfo() {
        if (arcsdeInfo == null) {
            arcsdeInfo = new ArrayList<ArcsdeInfo>();
        }
        return this.arcsdeInfo;
    }

    public List<FileInfo> getFileInfo() {
        if (fileInfo == null) {
            fileInfo = new ArrayList<FileInfo>();
        }
        return this.fileInfo;
    }

}
