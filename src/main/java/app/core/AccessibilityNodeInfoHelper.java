/*
 * Static pass-throughs to AccessibilityNodeInfo's state-description accessors and to the RangeInfo
 * constructor.
 */
package app.core;

import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AccessibilityNodeInfoHelper {


    public static CharSequence getStateDescription(AccessibilityNodeInfo info) {
        return info.getStateDescription();
    }

    public static void setStateDescription(AccessibilityNodeInfo info, CharSequence state) {
        info.setStateDescription(state);
    }

    /**
     * Returns the new RangeInfo typed as Object, so callers must cast it back.
     */
    public static Object createRangeInfo(
            int type, float min, float max, float current) {
        return new AccessibilityNodeInfo.RangeInfo(type, min, max, current);
    }
}
