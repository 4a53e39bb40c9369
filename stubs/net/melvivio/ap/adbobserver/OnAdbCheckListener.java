// Stand-in for AppProtect's ADB-guard listener (net.melvivio.ap, vendor SDK, not served): the app's listener, handed
// to the guard service in an Intent extra (so Serializable).
package net.melvivio.ap.adbobserver;

import java.io.Serializable;

public interface OnAdbCheckListener extends Serializable {
}
