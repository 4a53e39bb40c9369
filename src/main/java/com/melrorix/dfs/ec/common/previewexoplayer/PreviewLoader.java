/*
 * Contract for loading a preview for a position out of max.
 */
package com.melrorix.dfs.ec.common.previewexoplayer;

public interface PreviewLoader {

    void loadPreview(long currentPosition, long max);

}
