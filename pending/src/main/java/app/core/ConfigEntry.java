/*
 * Immutable record holding a name, a status, a media item and an index. It also carries a shared
 * static registry list and a shared empty track-helper instance. The name is checked for null on
 * construction.
 */
package app.core;

import java.util.ArrayList;

import app.core.fG;

public final class ConfigEntry implements Keyed {
    public static final ArrayList registry = new ArrayList();
    public static final PlayerTrackHelper EMPTY = new PlayerTrackHelper(0);
    public final String name;
    public final String status;
    public final MediaItemInfo mediaItemInfo;
    public final int index;

    public ConfigEntry(String name, String status, MediaItemInfo mediaItemInfo, int i) {
        fG.j(name, "name");
        this.name = name;
        this.status = status;
        this.mediaItemInfo = mediaItemInfo;
        this.index = i;
    }
}
