/*
 * Callback that receives a running transferred count and a progress value.
 */
package zenridor.beauty.multipart;

/**
 * Progress listener
 */
public interface OnProgressListener2 {
    void transferred(long transferred, float progress);
}
