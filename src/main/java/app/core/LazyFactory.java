/*
 * A no-argument producer tied to a player fragment, where kind chooses what invoke returns. The
 * choices are the current source's database, a launched subtitle file picker, a ViewModelFactory,
 * or a device PerformanceProfile. The profile branch joins lower-cased build fields into one hint
 * string, looks for known chip names in it, and combines that with ActivityManager memory data.
 * create wraps any producer in a LazyValue with the given mode.
 */
package app.core;

import android.app.ActivityManager;
import android.os.Build;

import com.lanrevan.clonex.database.AppDatabase;
import com.lanrevan.clonex.fragments.player.PlayerTvFragment;
import common.AppSettings;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * kind picks what invoke() produces: 0 the current provider's database, 1 launches the subtitle picker and
 * returns Unit, 2 a FragmentTask, anything else a PerformanceProfile.
 */
public final class LazyFactory extends LambdaBase implements Producer {
    public final int kind;
    public final PlayerTvFragment fragment;

    public LazyFactory(PlayerTvFragment fragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    /** A lazy value of [producer], made as [mode] says. */
    public static LazyValue create(LazyMode mode, Function0<?> producer) {
        return new LazyValue(mode, (Function0<Object>) producer);
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Looks up the database by the name of the source that AppSettings reports as
                // current, using the fragment's context. requireContext throws if the fragment is
                // not attached.
                return AppDatabase.versionInfo.getDatabaseFor(fragment.requireContext(), AppSettings.getCurrentSource().getName());
            case 1:
                // The picker is offered nine MIME types, from plain text and SubRip to WebVTT,
                // SSA, TTML and generic binary. The branch returns Unit once the launch call
                // returns.
                fragment.subtitlePicker.launch(new String[]{"text/plain", "text/str", "application/octet-stream",
                        "text/x-unknown", "text/vtt", "text/x-ssa", "application/ttml+xml", "application/x-mp4-vtt",
                        "application/x-subrip"});
                return Unit.INSTANCE;
            case 2:
                // Each call builds a new ViewModelFactory with code 16 and this fragment.
                return new ViewModelFactory(16, fragment);
            default:
                {
                    // Null build fields become empty strings before lower-casing with Locale.ROOT.
                    // The chip checks therefore never see null and do not vary with the user's
                    // locale.
                    String model = Build.MODEL;
                    String modelText = model == null ? "" : model;
                    Locale locale = Locale.ROOT;
                    String modelLower = modelText.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(modelLower, "toLowerCase(...)");
                    String device = Build.DEVICE;
                    String deviceLower = (device == null ? "" : device).toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(deviceLower, "toLowerCase(...)");
                    String hardware = Build.HARDWARE;
                    String hardwareLower = (hardware == null ? "" : hardware).toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(hardwareLower, "toLowerCase(...)");
                    String manufacturer = Build.MANUFACTURER;
                    String manufacturerText = manufacturer != null ? manufacturer : "";
                    String[] parts = new String[4];
                    parts[0] = modelLower;
                    parts[1] = deviceLower;
                    parts[2] = hardwareLower;
                    String manufacturerLower = manufacturerText.toLowerCase(locale);
                    parts[3] = manufacturerLower;
                    Intrinsics.checkNotNullExpressionValue(manufacturerLower, "toLowerCase(...)");
                    // The four parts are joined with single spaces. For example, model "tv box",
                    // device "p1", hardware "rk3229" and manufacturer "generic" give "tv box p1
                    // rk3229 generic".
                    String hints = CollectionsKt.joinToString(CollectionsKt.listOf(parts), " ", "", "", -1, "...", null);
                    Object systemService = fragment.requireContext().getSystemService("activity");
                    ActivityManager manager;
                    if (systemService instanceof ActivityManager) {
                        manager = (ActivityManager) systemService;
                    } else {
                        manager = null;
                    }
                    boolean lowRam = manager != null && manager.isLowRamDevice();
                    int memoryClass;
                    if (manager != null) {
                        memoryClass = manager.getMemoryClass();
                    } else {
                        // Without an ActivityManager, lowRam stays false and memoryClass is
                        // treated as unlimited, so memory alone never lowers the profile.
                        memoryClass = Integer.MAX_VALUE;
                    }
                    // SoC names matched against the combined build hints.
                    List legacyChips = CollectionsKt.listOf(new String[]{"rk3128", "rk3228", "rk3229", "s805", "s905w",
                            "sun8i", "h3", "h313"});
                    // Matching is plain substring search, so a short name like h3 matches any hint
                    // containing those two characters. The first hit stops the scan.
                    boolean legacyChip = false;
                    if (!legacyChips.isEmpty()) {
                        Iterator iterator = legacyChips.iterator();
                        while (iterator.hasNext()) {
                            if (StringsKt.contains(hints, (CharSequence) iterator.next(), false)) {
                                legacyChip = true;
                                break;
                            }
                        }
                    }
                    boolean weakChip = false;
                    // A legacy chip always counts as weak. Otherwise, weak means a hit from the
                    // second list or a manufacturer containing rockchip.
                    if (!legacyChip) {
                        List weakChips = CollectionsKt.listOf(new String[]{"rk322", "rk331", "rk332", "rk3368",
                                "rk3399", "s905", "s905x", "s912", "amlogic", "allwinner", "sun50i", "h6"});
                        if (!weakChips.isEmpty()) {
                            Iterator iterator = weakChips.iterator();
                            while (iterator.hasNext()) {
                                if (StringsKt.contains(hints, (CharSequence) iterator.next(), false)) {
                                    weakChip = true;
                                    break;
                                }
                            }
                        }
                        if (!weakChip && StringsKt.contains(manufacturerLower, "rockchip", false)) {
                            weakChip = true;
                        }
                    } else {
                        weakChip = true;
                    }
                    PerformanceProfile profile;
                    // The result is VERY_LOW_RESOURCE when memoryClass is 128 or less, or when the
                    // device is both low-RAM and legacy. NORMAL needs no low-RAM flag, memoryClass
                    // above 192, no weak chip and SDK above 25; everything between is
                    // LOW_RESOURCE. The example hints above, with memoryClass 256 and no low-RAM
                    // flag, give LOW_RESOURCE because rk3229 counts as a weak chip.
                    if (memoryClass > 128 && (!lowRam || !legacyChip)) {
                        if (!lowRam && memoryClass > 192 && !weakChip && Build.VERSION.SDK_INT > 25) {
                            profile = PerformanceProfile.NORMAL;
                        } else {
                            profile = PerformanceProfile.LOW_RESOURCE;
                        }
                    } else {
                        profile = PerformanceProfile.VERY_LOW_RESOURCE;
                    }
                    profile.toString();
                    return profile;
                }
        }
    }
}
