package com.melrorix.dfs.ec.common.webview;

/**
 * Events the web bridges post on the app's bus (BusProvider) for the screen that hosts the page.
 */
public class ECBaseInterfaceEvent {

    /** The page asks to go back to the service it was opened from. */
    public static class ServiceBack {
    }
}
