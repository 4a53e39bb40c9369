/*
 * Waits for two signals, data download and tile info setup, in either order. The call that finds
 * both flags set marks the indoor map ready and runs the subclass's doComplete.
 */
package com.dw.event;

import com.dw.utils.mgr.DwLogger;

public abstract class MapLoadEventListener {
    
    private boolean isDataDownloadComplete = false;
    private boolean isTileInfoSettingComplete = false;
    
    private boolean indoorMapReady = false;
    
    public void dataDownloadComplete(){
        isDataDownloadComplete = true;
        checkAllComplete();
    }
    
    public void tileInfoSettingComplete(){
        isTileInfoSettingComplete = true;
        checkAllComplete();
    }
    
    private void checkAllComplete(){
        DwLogger.d("MapLoadEvent","isDataDownloadComplete is " + isDataDownloadComplete);
        DwLogger.d("MapLoadEvent","isTileInfoSettingComplete is " + isTileInfoSettingComplete);
               
        // Flags are never reset, so any signal after both are set runs doComplete again.
        if(isDataDownloadComplete && isTileInfoSettingComplete){
        	indoorMapReady = true;
            doComplete();
        }
    }
        
    public abstract void doComplete();

	public boolean isIndoorMapReady() {
		return indoorMapReady;
	}
    
}
