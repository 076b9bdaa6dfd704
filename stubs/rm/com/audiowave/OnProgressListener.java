// Stand-in for audiowave-progressbar (rm.com.audiowave): listener of AudioWaveView's progress.
package rm.com.audiowave;

public interface OnProgressListener {
    void onStartTracking(float progress);

    void onStopTracking(float progress);

    void onProgressChanged(float progress, boolean byUser);
}
