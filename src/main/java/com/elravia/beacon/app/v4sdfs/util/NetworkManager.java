package com.elravia.beacon.app.v4sdfs.util;

/**
 * The map server requests of this package go through the map SDK's own HTTP GET.
 */
public class NetworkManager extends com.dw.utils.mgr.dlsample.NetworkManager {
}
