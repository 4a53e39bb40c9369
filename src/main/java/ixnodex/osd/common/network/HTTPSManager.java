package ixnodex.osd.common.network;

import android.annotation.SuppressLint;

/**
 * This class has no members. The NewApi lint suppression applies to the whole class.
 */
@SuppressLint("NewApi")
public class HTTPSManager {
}
