/*
 * A single no-argument callback method, so implementers receive no details of what changed.
 */
package app.util;

public interface VisibilityCallback {
    void onStateChanged();
}
