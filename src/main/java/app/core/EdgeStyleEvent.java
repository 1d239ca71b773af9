package app.core;

import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.lanrevan.clonex.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** A subtitle edge type (CaptionStyleCompat.EDGE_TYPE_*); the edge colour stays as stored. */
public final class EdgeStyleEvent implements Keyed, EdgeStyleItem {
    /** The caption style row that opens this page. */
    public static final NavItems INSTANCE = new NavItems() {
    };
    public static final List<EdgeStyleEvent> options = CollectionsKt.listOf(new EdgeStyleEvent[]{
            new EdgeStyleEvent(CaptionStyleCompat.EDGE_TYPE_NONE, R.string.player_settings_edge_none),
            new EdgeStyleEvent(CaptionStyleCompat.EDGE_TYPE_OUTLINE, R.string.player_settings_edge_outline),
            new EdgeStyleEvent(CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW, R.string.player_settings_edge_drop_shadow),
            new EdgeStyleEvent(CaptionStyleCompat.EDGE_TYPE_RAISED, R.string.player_settings_edge_raised),
            new EdgeStyleEvent(CaptionStyleCompat.EDGE_TYPE_DEPRESSED, R.string.player_settings_edge_depressed)});

    public final int edgeType;
    public final int labelRes;

    public EdgeStyleEvent(int edgeType, int labelRes) {
        this.edgeType = edgeType;
        this.labelRes = labelRes;
    }

    public static EdgeStyleEvent getCurrent() {
        int current = PlayerConfig.getCaptionStyle().edgeType;
        for (EdgeStyleEvent option : options) {
            if (option.edgeType == current) {
                return option;
            }
        }
        return options.get(0);
    }
}
