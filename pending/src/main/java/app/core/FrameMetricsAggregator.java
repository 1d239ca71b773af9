/*
 * Collects frame durations from activity windows into histograms of millisecond counts.
 * onActivityReady starts one shared background handler thread on first use, creates a histogram
 * for each slot enabled in the flag mask, and registers the frame listener on the window's
 * frame-metrics callbacks delivered through that handler. Windows are kept as weak references so
 * getSparseIntArrays and stopAll can unregister them later. resetMetrics puts in a fresh empty
 * array and returns the old one.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseIntArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class FrameMetricsAggregator extends HttpUrlHelper {
    public static Handler sHandler;
    public static HandlerThread sThread;
    public final FrameListener mListener;
    public SparseIntArray[] mMetrics;
    public final int mMetricsFlags;
    public final ArrayList mWindows;

    // Rounds a nanosecond duration to whole milliseconds and counts it in that bucket.
    public static void addDuration(SparseIntArray sparseIntArray, long j) {
        if (sparseIntArray != null) {
            // Adding 500,000 before dividing by 1,000,000 rounds to the nearest millisecond. For
            // example, 1,499,999 ns counts in bucket 1 and 1,500,000 ns in bucket 2. Negative
            // durations are not counted.
            int i = (int) ((500000 + j) / 1000000);
            if (j < 0) {
                return;
            }
            sparseIntArray.put(i, sparseIntArray.get(i) + 1);
        }
    }

    @Override // app.core.HttpUrlHelper
    public final SparseIntArray[] getSparseIntArrays(Activity activity) {
        ArrayList arrayList = this.mWindows;
        Iterator it = arrayList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            WeakReference weakReference = (WeakReference) it.next();
            // Only the first reference to this activity is removed. The loop stops at once, so
            // iteration never continues over the changed list.
            if (weakReference.get() == activity) {
                arrayList.remove(weakReference);
                break;
            }
        }
        activity.getWindow().removeOnFrameMetricsAvailableListener(this.mListener);
        return this.mMetrics;
    }

    @Override // app.core.HttpUrlHelper
    public final SparseIntArray[] resetMetrics() {
        SparseIntArray[] previous = this.mMetrics;
        this.mMetrics = new SparseIntArray[9];
        return previous;
    }

    @Override // app.core.HttpUrlHelper
    public final SparseIntArray[] stopAll() {
        ArrayList arrayList = this.mWindows;
        int size = arrayList.size() - 1;
        // The walk runs from the end so that removing an entry by index does not skip the next
        // one.
        while (size >= 0) {
            WeakReference weakReference = (WeakReference) arrayList.get(size);
            Activity activity = (Activity) weakReference.get();
            if (weakReference.get() != null) {
                activity.getWindow().removeOnFrameMetricsAvailableListener(this.mListener);
                arrayList.remove(size);
            }
            size--;
        }
        return this.mMetrics;
    }

    @Override // app.core.HttpUrlHelper
    public final void onActivityReady(Activity activity) {
        // The thread and handler are static, so every aggregator shares one background thread,
        // created by the first call.
        if (sThread == null) {
            HandlerThread handlerThread = new HandlerThread("FrameMetricsAggregator");
            sThread = handlerThread;
            handlerThread.start();
            sHandler = new Handler(sThread.getLooper());
        }
        int i = 0;
        while (true) {
            SparseIntArray[] metrics = this.mMetrics;
            if (i > 8) {
                break;
            }
            // Bit i of the flag mask enables slot i. A mask of 0b101 creates histograms for slots
            // 0 and 2 only. Slots that already exist keep their counts.
            if (metrics[i] == null && (this.mMetricsFlags & (1 << i)) != 0) {
                metrics[i] = new SparseIntArray();
            }
            i++;
        }
        activity.getWindow().addOnFrameMetricsAvailableListener(this.mListener, sHandler);
        this.mWindows.add(new WeakReference(activity));
    }

    @Override // app.core.HttpUrlHelper
    public final SparseIntArray[] getMetrics() {
        return this.mMetrics;
    }

    public FrameMetricsAggregator(int i) {
        super(23);
        // Nine slots, indexes 0 to 8, matching the loop bound in onActivityReady.
        this.mMetrics = new SparseIntArray[9];
        this.mWindows = new ArrayList();
        this.mListener = new FrameListener(this);
        this.mMetricsFlags = i;
    }
}
