/*
 * Answers subtitle timeline queries over two parallel lists: ascending cue start times in
 * microseconds, and the cue list that begins at each of those times. A time lookup returns the
 * next event index, an index lookup returns its time, and the cue lookup returns the list in force
 * at a time. The binary searches work only while keys stays sorted.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SubtitleCues implements SubtitleTimeline {
    public final List items;
    public final List keys;

    /**
     * The given lists are stored by reference and must be the same length.
     */
    public SubtitleCues(ArrayList cues, ArrayList times) {
        this.items = cues;
        this.keys = times;
    }

    @Override
    public int getPeriodCount() {
        return this.keys.size();
    }

    @Override
    public int getIndexForTimeUs(long timeUs) {
        int index;
        Long key = Long.valueOf(timeUs);
        int sdkLevel = GaplessConstants.SDK_LEVEL;
        List list = this.keys;
        int binarySearch = Collections.binarySearch(list, key);
        if (binarySearch < 0) {
            index = binarySearch ^ (-1);
        } else {
            // Skip past all entries equal to the key
            int size = list.size();
            do {
                binarySearch++;
            } while (binarySearch < size && ((Comparable) list.get(binarySearch)).compareTo(key) == 0);
            index = binarySearch;
        }
        if (index >= list.size()) {
            return -1;
        }
        return index;
    }

    @Override
    public long getTimeUsForIndex(int period) {
        // Precondition: 0 <= period < keys.size().
        MediaUtils.checkArgument(period >= 0);
        List list = this.keys;
        MediaUtils.checkArgument(period < list.size());
        return ((Long) list.get(period)).longValue();
    }

    @Override
    public List getCuesAtTimeUs(long timeUs) {
        // A -1 from floorIndex gives an empty list; otherwise the cue list stored at that index is
        // returned.
        int floor = GaplessConstants.floorIndex(this.keys, Long.valueOf(timeUs), false);
        return floor == -1 ? Collections.emptyList() : (List) this.items.get(floor);
    }
}
