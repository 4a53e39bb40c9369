/*
 * Holds DeleteStatus entries in a list created empty on the first getDeleteStatus call; entries
 * are added through that returned list.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

public class SDWImportLayerDelete {

    protected List<DeleteStatus> deleteStatus;

    public List<DeleteStatus> getDeleteStatus() {
        if (deleteStatus == null) {
            deleteStatus = new ArrayList<DeleteStatus>();
        }
        return this.deleteStatus;
    }

}
