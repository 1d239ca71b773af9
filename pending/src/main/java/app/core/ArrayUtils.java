/*
 * Static helpers grouped under one abstract class: theme attribute lookup, choosing and switching
 * between the mobile and TV main layouts, parsing path data into segments and Paths, pinning
 * widget edges in a constraint solver, turning drawables into pooled bitmaps, coroutine context
 * helpers, SQL placeholder and trigger-name strings, a reflective emoji-set lookup, and persisting
 * a security-termination record. Most helpers stand alone. resolveAppLayout and switchAppLayout
 * share the stored layout setting, and switchAppLayout must read the old layout before writing the
 * new one. parsePathData feeds createPath, areSamePathShapes and copySegments. The shared bitmap
 * pool constant is used only by drawableToBitmapResource.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.tv.TvContentRating;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.lanrevan.clonex.R;
import com.lanrevan.clonex.activities.main.MainMobileActivity;
import com.lanrevan.clonex.activities.main.MainTvActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.Lock;

import org.xmlpull.v1.XmlPullParserException;

public abstract class ArrayUtils {
    /**
     * Passed to BitmapResource when the bitmap belongs to the drawable itself, so it is never
     * handed back to the caller's pool.
     */
    public static final PoolAdapter NO_RECYCLE_BITMAP_POOL = new PoolAdapter(25);
    public static final boolean[] FLAGS = new boolean[3];
    /**
     * A shared zero-length array, so callers can hand out an empty ratings array without
     * allocating one.
     */
    public static final TvContentRating[] EMPTY_RATINGS = new TvContentRating[0];

    /**
     * Resolves the attribute through resolveThemeValue and fails at the call, naming both the
     * caller-supplied resource and the attribute's resource name, when the theme leaves the
     * attribute unset.
     */
    public static TypedValue requireThemeAttribute(int resourceId, Context context, String resourceName) {
        TypedValue value = resolveThemeValue(context, resourceId);
        if (value != null) {
            return value;
        }
        String errorMessage = String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                resourceName, context.getResources().getResourceName(resourceId));
        throw new IllegalArgumentException(errorMessage);
    }

    /**
     * A stored setting wins only when some AppLayoutType has that exact value. A missing setting,
     * or an unmatched number such as 7 with no entry of value 7, falls through to device
     * detection: leanback or television features give TV, anything else gives MOBILE.
     */
    public static AppLayoutType resolveAppLayout(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Number number = AppLayoutSetting.APP_LAYOUT.get();
        AppLayoutType appLayootType = null;
        Object match = null;
        if (number != null) {
            int value = number.intValue();
            // Linear scan of ENTRIES from index 0; the first entry with a matching value wins.
            ArrayIterator iterator = new ArrayIterator(0, AppLayoutType.ENTRIES);
            while (iterator.hasNext()) {
                Object element = iterator.next();
                if (((AppLayoutType) element).value == value) {
                    match = element;
                    break;
                }
            }
            appLayootType = (AppLayoutType) match;
        }
        if (appLayootType != null) {
            return appLayootType;
        }
        if (context.getPackageManager().hasSystemFeature("android.software.leanback") || context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            return AppLayoutType.TV;
        }
        return AppLayoutType.MOBILE;
    }

    /**
     * Compares structure only: equal lengths, and at each index the same command type and the same
     * parameter count. Parameter values are ignored, so "M0,0L1,1" and "M5,5L9,9" match. A null on
     * either side gives false.
     */
    public static boolean areSamePathShapes(PathSegment[] first, PathSegment[] second) {
        if (first == null || second == null) {
            return false;
        }
        if (first.length != second.length) {
            return false;
        }
        for (int i = 0; i < first.length; i++) {
            PathSegment segment = first[i];
            PathSegment other = second[i];
            if (segment.type != other.type || segment.params.length != other.params.length) {
                return false;
            }
        }
        return true;
    }

    public static void cancelScope(CoroutineScope coroutineScope) {
        ParentJob job = (ParentJob) coroutineScope.getCoroutineContext().get(ResourceCoder.KEY);
        if (job == null) {
            throw new IllegalStateException(("Scope cannot be cancelled because it does not have a job: " + coroutineScope).toString());
        }
        job.cancel(null);
    }

    public static final void setViewTreeLifecycleOwner(View view, LifecycleHolder owner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(R.id.view_tree_lifecycle_owner, owner);
    }

    /**
     * For each axis where the container's behaviour is not 2 and the widget's is 4, pins both
     * widget edges in the solver to positions taken from the margins and the container size. It
     * then marks that axis 2, records the offset, and sets the size, raised to the minimum if
     * smaller. Example: container width 300, left margin 10, right margin 20 give left 10, right
     * 280, width 270.
     */
    public static void applyDimensionConstraints(ConstraintContainer constraintContainer, ConstraintSolver solver, ConstraintLayoutWidget constraintLayoutWidget) {
        // Reset first so that an axis failing its condition is left at -1 rather than keeping a
        // stale value.
        constraintLayoutWidget.horizontalResolution = -1;
        constraintLayoutWidget.verticalResolution = -1;
        int[] containerBehaviours = constraintContainer.dimensionBehaviours;
        int[] widgetBehaviours = constraintLayoutWidget.dimensionBehaviours;
        if (!(containerBehaviours[0] == 2) && widgetBehaviours[0] == 4) {
            ConstraintConnection left = constraintLayoutWidget.left;
            int left2 = left.margin;
            int width = constraintContainer.getWidth() - constraintLayoutWidget.right.margin;
            ConstraintConnection right = constraintLayoutWidget.right;
            left.solverVariable = solver.createObjectVariable(left);
            right.solverVariable = solver.createObjectVariable(right);
            solver.addEquality(left.solverVariable, left2);
            solver.addEquality(right.solverVariable, width);
            constraintLayoutWidget.horizontalResolution = 2;
            constraintLayoutWidget.horizontalOffset = left2;
            int newWidth = width - left2;
            constraintLayoutWidget.width = newWidth;
            int minWidth = constraintLayoutWidget.minWidth;
            if (newWidth < minWidth) {
                constraintLayoutWidget.width = minWidth;
            }
        }
        if (constraintContainer.dimensionBehaviours[1] != 2 && widgetBehaviours[1] == 4) {
            ConstraintConnection top = constraintLayoutWidget.top;
            int top2 = top.margin;
            int height = constraintContainer.getHeight() - constraintLayoutWidget.bottom.margin;
            ConstraintConnection bottom = constraintLayoutWidget.bottom;
            top.solverVariable = solver.createObjectVariable(top);
            bottom.solverVariable = solver.createObjectVariable(bottom);
            solver.addEquality(top.solverVariable, top2);
            solver.addEquality(bottom.solverVariable, height);
            // The baseline is pinned too, at top margin plus baselineDistance, when a baseline
            // distance exists or visibility is 8.
            if (constraintLayoutWidget.baselineDistance > 0 || constraintLayoutWidget.visibility == 8) {
                ConstraintConnection baseline = constraintLayoutWidget.baseline;
                baseline.solverVariable = solver.createObjectVariable(baseline);
                solver.addEquality(baseline.solverVariable, constraintLayoutWidget.baselineDistance + top2);
            }
            constraintLayoutWidget.verticalResolution = 2;
            constraintLayoutWidget.verticalOffset = top2;
            int newHeight = height - top2;
            constraintLayoutWidget.height = newHeight;
            int minHeight = constraintLayoutWidget.minHeight;
            if (newHeight < minHeight) {
                constraintLayoutWidget.height = minHeight;
            }
        }
    }

    /**
     * Count 3 gives "?,?,?"; a count of 0 or less appends nothing.
     */
    public static final void appendPlaceholders(StringBuilder sb, int count) {
        for (int i = 0; i < count; i++) {
            sb.append("?");
            if (i < count - 1) {
                sb.append(",");
            }
        }
    }

    /**
     * The stored setting and the dialog flag are always written, even when the layout is
     * unchanged; in that case nothing restarts.
     */
    public static void switchAppLayout(Context context, AppLayoutType newLayout) {
        // Must run before setInt below, because resolveAppLayout reads the same setting that is
        // about to be overwritten.
        AppLayoutType currentLayout = resolveAppLayout(context);
        AppLayoutSetting.APP_LAYOUT.setInt(newLayout.value);
        AppLayoutSetting.HAS_SHOWN_LAYOUT_DIALOG.set(Boolean.TRUE);
        if (currentLayout == newLayout) {
            return;
        }

        Class<? extends Activity> activityClass;
        // Ordinal 0 maps to the mobile activity and 1 to the TV activity; any other ordinal
        // throws.
        int ordinal = newLayout.ordinal();
        if (ordinal == 0) {
            activityClass = MainMobileActivity.class;
        } else if (ordinal == 1) {
            activityClass = MainTvActivity.class;
        } else {
            throw new NoWhenBranchException();
        }

        Intent intent = new Intent(context, activityClass);
        // NEW_TASK with CLEAR_TASK makes the chosen activity the root of a fresh task and drops
        // the old layout's activities. NEW_TASK also lets a non-Activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);

        // Only an Activity context is finished; an application context skips this step.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Returns null rather than throwing when the theme lacks the attribute; passing true follows
     * references to their final value.
     */
    public static TypedValue resolveThemeValue(Context context, int styleValue) {
        TypedValue outValue = new TypedValue();
        return context.getTheme().resolveAttribute(styleValue, outValue, true) ? outValue : null;
    }

    public abstract boolean isInteractive();

    public abstract View findViewByIndex(int index);

    public static final Object runInSuspendScope(Function2 function2, Continuation continuation) {
        ScopedJobImpl coroutine = new ScopedJobImpl(continuation, continuation.getContext());
        // The same ScopedJobImpl is passed twice to AsyncRunner.run, and it wraps the caller's
        // continuation and context.
        return AsyncRunner.run(coroutine, coroutine, function2);
    }

    /**
     * The thread context is entered before the block runs and restored in finally, so the previous
     * state returns even if the block throws. The block receives a continuation wrapped with the
     * same context.
     */
    public static final Object runWithThreadContext(CoroutineContext coroutineContext, Object receiver, Object threadValue, Function2 function2, Continuation continuation) {
        Object threadState = AvcParameterSets.enterThreadContext(coroutineContext, threadValue);
        try {
            return function2.invoke(receiver, new ThreadContextContinuation(continuation, coroutineContext));
        } finally {
            AvcParameterSets.restoreThreadContext(coroutineContext, threadState);
        }
    }

    /**
     * True only when every bit of flag is set: with value 0b0110, flag 0b0100 gives true and flag
     * 0b0011 gives false; flag 0 always gives true.
     */
    public static final boolean hasFlag(int value, int flag) {
        return (value & flag) == flag;
    }

    /**
     * Only an attribute of TypedValue type 18 (TYPE_INT_BOOLEAN) counts, and any nonzero data
     * reads as true. An unset or differently typed attribute gives defaultValue.
     */
    public static boolean resolveBooleanAttribute(Context context, int styleValue, boolean defaultValue) {
        TypedValue resolveThemeValue = resolveThemeValue(context, styleValue);
        return (resolveThemeValue == null || resolveThemeValue.type != 18) ? defaultValue : resolveThemeValue.data != 0;
    }

    /**
     * The first type seen, when current is null, becomes the expected one; later matches keep it.
     * A mismatch throws with both type names and the raw data.
     */
    public static ValueType checkTypeConsistency(TypedValue typedValue, ValueType current, ValueType found, String typeName, String foundTypeName) throws XmlPullParserException {
        if (current == null || current == found) {
            return current == null ? found : current;
        }
        throw new XmlPullParserException("Type is " + typeName + " but found " + foundTypeName + ": " + typedValue.data);
    }

    /**
     * Adds a FallbackDispatcher only when the context has nothing under ResourceCoder.KEY; an
     * existing element is left in place.
     */
    public static final DispatchContext ensureDispatcher(CoroutineContext coroutineContext) {
        return new DispatchContext(coroutineContext.get(ResourceCoder.KEY) == null ? coroutineContext.plus(new FallbackDispatcher(null)) : coroutineContext);
    }

    /**
     * Splits the data into one segment per command letter. The outer loop scans ahead to the next
     * letter, skipping 'e' and 'E' so exponents such as 1e-5 stay inside numbers, and then parses
     * the text in between. Example: "M10,20L30-5z" gives M[10,20], L[30,-5], z[].
     */
    public static PathSegment[] parsePathData(String pathData) {
        ArrayList<PathSegment> segments = new ArrayList<>();
        // End starts at 1 because index 0 is taken to be the first command letter.
        int end = 1;
        int start = 0;
        while (end < pathData.length()) {
            // advance to the next command letter; exponent markers are not commands
            while (end < pathData.length()) {
                char charAt = pathData.charAt(end);
                // A character lies in 'A'..'Z' (or 'a'..'z') exactly when the product of its
                // distances to the two bounds is zero or negative.
                if ((((charAt - 'Z') * (charAt - 'A')) <= 0 || ((charAt - 'z') * (charAt - 'a')) <= 0) && charAt != 'e' && charAt != 'E') {
                    break;
                }
                end++;
            }
            String command = pathData.substring(start, end).trim();
            if (!command.isEmpty()) {
                float[] params;
                if (command.charAt(0) != 'z' && command.charAt(0) != 'Z') {
                    try {
                        // The command length is an upper bound on how many numbers it can hold;
                        // the array is trimmed to count afterwards.
                        float[] values = new float[command.length()];
                        int length = command.length();
                        // Starts at 1 to skip the command letter.
                        int valueStart = 1;
                        int count = 0;
                        while (valueStart < length) {
                            int valueEnd = valueStart;
                            boolean isExponent = false;
                            boolean secondDot = false;
                            boolean foundSeparator = false;
                            boolean endsWithNegOrDot = false;
                            for (; valueEnd < command.length(); valueEnd++) {
                                boolean wasExponent = isExponent;
                                isExponent = false;
                                char charAt = command.charAt(valueEnd);
                                switch (charAt) {
                                    case ' ':
                                    case ',':
                                        foundSeparator = true;
                                        break;
                                    case '-':
                                        // a minus sign starts a new number unless it follows an exponent
                                        if (valueEnd != valueStart && !wasExponent) {
                                            foundSeparator = true;
                                            endsWithNegOrDot = true;
                                        }
                                        break;
                                    case '.':
                                        // a second dot starts a new number
                                        if (!secondDot) {
                                            secondDot = true;
                                        } else {
                                            foundSeparator = true;
                                            endsWithNegOrDot = true;
                                        }
                                        break;
                                    case 'E':
                                    case 'e':
                                        isExponent = true;
                                        break;
                                    default:
                                        break;
                                }
                                if (foundSeparator) {
                                    break;
                                }
                            }
                            if (valueStart < valueEnd) {
                                values[count] = Float.parseFloat(command.substring(valueStart, valueEnd));
                                count++;
                            }
                            // If a number ended at a '-' or a second '.', that character begins
                            // the next number and is kept; a space or comma is skipped. Example:
                            // "0.5.5" yields 0.5 and .5.
                            valueStart = endsWithNegOrDot ? valueEnd : valueEnd + 1;
                        }
                        params = copyOfLength(values, count);
                    } catch (NumberFormatException e) {
                        // Wraps the number error with the text of the failing command.
                        throw new RuntimeException(JsonTokenUtils.concat("error in parsing \"", command, "\""), e);
                    }
                } else {
                    // Close-path commands take no parameters.
                    params = new float[0];
                }
                char charAt2 = command.charAt(0);
                segments.add(new PathSegment(charAt2, params));
            }
            start = end;
            end++;
        }
        // A final single-letter command, such as the 'z' in "M1,1z", is left unparsed once end
        // passes the length, so it is added here with no parameters. An empty string fails the
        // start check and yields no segments.
        if ((end - start) == 1 && start < pathData.length()) {
            char charAt3 = pathData.charAt(start);
            float[] fArr = new float[0];
            segments.add(new PathSegment(charAt3, fArr));
        }
        return segments.toArray(new PathSegment[0]);
    }

    /**
     * Shorter lengths truncate, longer ones pad with zeros; a negative length throws.
     */
    public static float[] copyOfLength(float[] source, int newLength) {
        if (newLength < 0) {
            throw new IllegalArgumentException();
        }
        int length = source.length;
        if (length < 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int copied = Math.min(newLength, length);
        float[] result = new float[newLength];
        System.arraycopy(source, 0, result, 0, copied);
        return result;
    }

    public static ActiveCount countActiveItems(ActiveItemSource activeItemSource) {
        // A single clock reading is used, so every item is judged at the same instant.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int length = activeItemSource.length();
        int active = 0;
        for (int index = 0; index < length; index++) {
            if (activeItemSource.isActive(index, elapsedRealtime)) {
                active++;
            }
        }
        return new ActiveCount(1, 0, length, active);
    }

    /**
     * Errors from parsePathData propagate as thrown; only failures while appending to the Path are
     * rewrapped with the whole string.
     */
    public static Path createPath(String str) {
        Path path = new Path();
        PathSegment[] segments = parsePathData(str);
        try {
            PathSegment.appendToPath(segments, path);
            return path;
        } catch (RuntimeException e) {
            throw new RuntimeException("Error in parsing ".concat(str), e);
        }
    }

    /**
     * Each element goes through PathSegment's copy constructor, so the returned array and its
     * elements are new objects.
     */
    public static PathSegment[] copySegments(PathSegment[] arr) {
        PathSegment[] arr2 = new PathSegment[arr.length];
        for (int i = 0; i < arr.length; i++) {
            arr2[i] = new PathSegment(arr[i]);
        }
        return arr2;
    }

    /**
     * A BitmapDrawable returns its own bitmap, and an Animatable yields a null bitmap. Any other
     * drawable is drawn into a pooled ARGB_8888 bitmap, sized by its intrinsic dimensions where
     * they are positive and otherwise by the requested ones.
     */
    public static BitmapResource drawableToBitmapResource(BitmapPool bitmapPool, Drawable drawable, int width, int height) {
        Drawable current = drawable.getCurrent();
        boolean isBitmapDrawable = current instanceof BitmapDrawable;
        boolean isNewBitmap = false;
        Bitmap bitmap;
        if (isBitmapDrawable) {
            bitmap = ((BitmapDrawable) current).getBitmap();
        } else if (!(current instanceof Animatable)) {
            // Integer.MIN_VALUE as the requested size with no positive intrinsic size leaves
            // nothing to size the bitmap by, so the result is null.
            if (width == Integer.MIN_VALUE && current.getIntrinsicWidth() <= 0) {
                if (Log.isLoggable("DrawableToBitmap", 5)) {
                    current.toString();
                }
                bitmap = null;
            } else if (height != Integer.MIN_VALUE || current.getIntrinsicHeight() > 0) {
                if (current.getIntrinsicWidth() > 0) {
                    width = current.getIntrinsicWidth();
                }
                if (current.getIntrinsicHeight() > 0) {
                    height = current.getIntrinsicHeight();
                }
                // Drawing into the pooled bitmap happens only while the shared BitmapLock is held.
                Lock lock = BitmapLock.lock;
                lock.lock();
                bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
                try {
                    Canvas canvas = new Canvas(bitmap);
                    current.setBounds(0, 0, width, height);
                    current.draw(canvas);
                    // Detaches the bitmap from the canvas before the lock is released.
                    canvas.setBitmap(null);
                } finally {
                    lock.unlock();
                }
            } else {
                if (Log.isLoggable("DrawableToBitmap", 5)) {
                    current.toString();
                }
                bitmap = null;
            }
            // Set for every non-bitmap, non-animatable drawable, including the cases that produced
            // null.
            isNewBitmap = true;
        } else {
            bitmap = null;
        }
        // bitmaps owned by the drawable itself must not be recycled into the pool
        return BitmapResource.obtain(bitmap, isNewBitmap ? bitmapPool : NO_RECYCLE_BITMAP_POOL);
    }

    /**
     * Looked up by reflection so that platforms without the class return an empty set. The result
     * is also empty if any element is not an int[], or if anything throws.
     */
    public static Set getEmojiConsistencySet() {
        try {
            Object result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet", (Class<?>[]) null)
                    .invoke(null, (Object[]) null);
            if (result == null) {
                return Collections.emptySet();
            }
            Set set = (Set) result;
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                if (!(iterator.next() instanceof int[])) {
                    return Collections.emptySet();
                }
            }
            return set;
        } catch (Throwable e) {
            return Collections.emptySet();
        }
    }

    /**
     * For example, ("user", "INSERT") gives `room_table_modification_trigger_user_INSERT`,
     * backticks included.
     */
    public static String createTriggerName(String tableName, String triggerType) {
        return "`room_table_modification_trigger_" + tableName + "_" + triggerType + "`";
    }

    /**
     * Stores "source:reason" with a timestamp, an unreported flag, the app version, the device
     * manufacturer and model, and the SDK level in private preferences. commit writes
     * synchronously, and any failure is swallowed so recording never throws to the caller.
     */
    public static void recordSecurityTermination(Context context, String source, String reason) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(reason, "reason");
        String message = JsonTokenUtils.appendAndBuild(new StringBuilder().append(source), ":", reason);
        try {
            SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("security_termination", 0).edit().putString("reason", message);
            editor.putLong("timestamp_ms", System.currentTimeMillis());
            editor.putBoolean("reported", false);
            editor.putString("app_version", "5.6.5");
            editor.putString("device", StringOps.trim(Build.MANUFACTURER + " " + Build.MODEL).toString());
            editor.putInt("sdk", Build.VERSION.SDK_INT);
            editor.commit();
        } catch (Throwable th) {
        }
    }
}
