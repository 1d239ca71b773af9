/*
 * Scrolls a ListView automatically while a touch stays near its top or bottom edge. onTouch turns
 * each down or move event into a per-axis speed with computeScrollDelta and stores it in the
 * shared ScrollState. It starts the scroll runnable once canScrollInDirection finds content to
 * move toward. An up or cancel event hands off to updateScroller, and no event is ever consumed,
 * so the list still handles touches normally.
 */
package app.core;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import java.util.WeakHashMap;

public final class ListViewAutoScroller implements View.OnTouchListener {
    public DelayedRunnable2 scrollRunnable;
    public final ScrollState scroller;
    public final ListView listView;
    public final View target;
    public final AccelerateInterpolator interpolator = new AccelerateInterpolator();
    /**
     * Fraction of the view's size on each axis (index 0 horizontal, 1 vertical) that counts as the
     * edge zone where scrolling begins.
     */
    public final float[] activationRatio = {0.0f, 0.0f};
    public final float[] maxEdge = {Float.MAX_VALUE, Float.MAX_VALUE};
    public final int edgeType;
    public boolean active;
    public boolean touching;
    public final float[] scrollFactor = {0.0f, 0.0f};
    public final float[] minVelocity = {0.0f, 0.0f};
    public final float[] maxVelocity = {Float.MAX_VALUE, Float.MAX_VALUE};
    /**
     * Starts false, and while it is false onTouch returns at once and ignores every event.
     */
    public boolean enabled;
    public boolean scrolling;
    public boolean started;
    public final int delay;
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();

    public ListViewAutoScroller(ListView scrollView) {
        ScrollState scrollState = new ScrollState();
        scrollState.startTime = Long.MIN_VALUE;
        scrollState.lastUpdateTime = -1L;
        scrollState.lastElapsed = 0L;
        this.scroller = scrollState;
        this.target = scrollView;
        float screenDensity = Resources.getSystem().getDisplayMetrics().density;
        // Converts 1575 dp/s to whole pixels per second and then to pixels per millisecond: at
        // density 2 that is 3150 px/s, stored as 3.15. The minimum below does the same with 315
        // dp/s, giving 0.63.
        float defaultMaxSpeed = (int) ((1575.0f * screenDensity) + 0.5f);
        this.maxVelocity[0] = defaultMaxSpeed / 1000.0f;
        this.maxVelocity[1] = defaultMaxSpeed / 1000.0f;
        float defaultMinSpeed = (int) ((315.0f * screenDensity) + 0.5f);
        this.minVelocity[0] = defaultMinSpeed / 1000.0f;
        this.minVelocity[1] = defaultMinSpeed / 1000.0f;
        this.edgeType = 1;
        this.maxEdge[0] = Float.MAX_VALUE;
        this.maxEdge[1] = Float.MAX_VALUE;
        this.activationRatio[0] = 0.2f;
        this.activationRatio[1] = 0.2f;
        this.scrollFactor[0] = 0.001f;
        this.scrollFactor[1] = 0.001f;
        this.delay = tapTimeout;
        this.scroller.rampUp = 500;
        this.scroller.rampDown = 500;
        this.listView = scrollView;
    }

    public static float clamp(float value, float min, float max) {
        return value > max ? max : value < min ? min : value;
    }

    /**
     * Worked example with edgeType 1, not active: a boundary of 1000 gives a 200 px zone. At
     * position 50 the near-edge ratio is 1 - 50/200 = 0.75 and the far-edge ratio is 0, so
     * scrollIntensity is -0.75. The accelerate interpolator squares its size to 0.5625, giving a
     * scrollRate of -0.5625. With a 1000 px target the base speed is 1.0, and at density 2 the
     * result of 0.5625 is raised to the 0.63 minimum, so the method returns -0.63.
     */
    public final float computeScrollDelta(int axis, float position, float boundary, float maxRate) {
        float zone = clamp(boundary * this.activationRatio[axis], 0.0f, this.maxEdge[axis]);
        float entryIntensity = computeEdgeRatio(position, zone);
        float scrollIntensity = computeEdgeRatio(boundary - position, zone) - entryIntensity;
        float normalizedProgress = this.interpolator.getInterpolation(Math.abs(scrollIntensity));
        float scrollRate = 0.0f;
        if (scrollIntensity < 0.0f) {
            scrollRate = clamp(-normalizedProgress, -1.0f, 1.0f);
        } else if (scrollIntensity > 0.0f) {
            scrollRate = clamp(normalizedProgress, -1.0f, 1.0f);
        }
        if (scrollRate == 0.0f) {
            return 0.0f;
        }
        float configuredFactor = this.scrollFactor[axis];
        float minSpeed = this.minVelocity[axis];
        float maxSpeed = this.maxVelocity[axis];
        float baseSpeed = configuredFactor * maxRate;
        if (scrollRate > 0.0f) {
            return clamp(scrollRate * baseSpeed, minSpeed, maxSpeed);
        }
        return -clamp((-scrollRate) * baseSpeed, minSpeed, maxSpeed);
    }

    public final float computeEdgeRatio(float touchPosition, float edgeZone) {
        // A zero zone, as when the view has zero size, would divide by zero below, so it yields no
        // scrolling.
        if (edgeZone == 0.0f) {
            return 0.0f;
        }
        switch (this.edgeType) {
            case 0:
            case 1:
                if (touchPosition < edgeZone) {
                    // Inside the zone the ratio falls linearly from 1 at the edge to 0 at the
                    // zone's inner border. A touch past the edge (a negative position) keeps full
                    // speed only while scrolling is already active.
                    return touchPosition >= 0.0f ? 1.0f - (touchPosition / edgeZone) : this.active && this.edgeType == 1 ? 1.0f : 0.0f;
                }
                return 0.0f;
            case 2:
                return touchPosition < 0.0f ? touchPosition / (-edgeZone) : 0.0f;
            default:
                return 0.0f;
        }
    }

    public final void updateScroller() {
        // While scrolling is still set, an up or cancel only clears active; otherwise the
        // ramp-down bookkeeping below runs.
        if (this.scrolling) {
            this.active = false;
            return;
        }
        ScrollState scrollState = this.scroller;
        scrollState.getClass();
        long currentTime = AnimationUtils.currentAnimationTimeMillis();
        int elapsed = (int) (currentTime - scrollState.startTime);
        int duration = scrollState.rampDown;
        // The time since startTime is clamped to [0, rampDown]: with rampDown at 500, an elapsed
        // 620 ms gives 500 and a negative value gives 0.
        int clampedElapsed = 0;
        if (elapsed > duration) {
            clampedElapsed = duration;
        } else if (elapsed >= 0) {
            clampedElapsed = elapsed;
        }
        scrollState.elapsedTime = clampedElapsed;
        scrollState.scrollAmount = scrollState.computeScrollValue(currentTime);
        scrollState.lastUpdateTime = currentTime;
    }

    public final boolean canScrollInDirection() {
        boolean primaryAxisHasContent;
        ScrollState scrollState = this.scroller;
        float deltaY = scrollState.deltaY;
        // Only the vertical sign is used: 3.2 gives 1, -0.7 gives -1, and 0 gives 0/0 = NaN, which
        // casts to 0 and so makes the method return false.
        int direction = (int) (deltaY / Math.abs(deltaY));
        Math.abs(scrollState.deltaX);
        if (direction != 0) {
            int totalChildren = this.listView.getCount();
            if (totalChildren != 0) {
                int visibleChildren = this.listView.getChildCount();
                int firstPos = this.listView.getFirstVisiblePosition();
                if (direction <= 0) {
                    primaryAxisHasContent = (direction < 0) &&
                            (firstPos > 0 || this.listView.getChildAt(0).getTop() < 0);
                } else {
                    primaryAxisHasContent = (firstPos + visibleChildren < totalChildren) ||
                            (this.listView.getChildAt(visibleChildren - 1).getBottom() > this.listView.getHeight());
                }
                return primaryAxisHasContent;
            }
        }
        return false;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (!this.enabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            // A down event resets started and then falls through into the move case, so the first
            // touch point is evaluated right away.
            case 0:
                this.touching = true;
                this.started = false;
            case 2:
                // The touched view's size sets the edge zones, while the target's size scales the
                // speed.
                float deltaX = computeScrollDelta(0, event.getX(), v.getWidth(), this.target.getWidth());
                float deltaY = computeScrollDelta(1, event.getY(), v.getHeight(), this.target.getHeight());
                this.scroller.deltaX = deltaX;
                this.scroller.deltaY = deltaY;
                if (!this.active && canScrollInDirection()) {
                    if (this.scrollRunnable == null) {
                        this.scrollRunnable = new DelayedRunnable2(2, this);
                    }
                    this.active = true;
                    this.scrolling = true;
                    // Only the first start in a gesture waits one tap timeout; later restarts in
                    // the same gesture run the runnable immediately.
                    if (!this.started && this.delay > 0) {
                        View trackedView = this.target;
                        DelayedRunnable2 scrollCallback = this.scrollRunnable;
                        WeakHashMap weakMap = UnhandledKeyDispatcher.viewMap;
                        trackedView.postOnAnimationDelayed(scrollCallback, this.delay);
                    } else {
                        this.scrollRunnable.run();
                    }
                    this.started = true;
                }
                break;
            case 1:
            case 3:
                updateScroller();
                break;
        }
        return false;
    }
}
