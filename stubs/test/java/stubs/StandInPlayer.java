/*
 * StandInPlayer: the HLS playlists behind the stand-in's goodstream.one and thomasalthoughhear.com (VOE) embeds
 * (/hls/ID/master.m3u8), so that the player learns a video's length: a VOD media playlist of two one-minute segments
 * (the segments themselves are not served). Part of stubs.StandIn, which routes those hosts here.
 */
package stubs;

final class StandInPlayer {
    private StandInPlayer() {
    }

    /** The playlist of /hls/ID/master.m3u8, else null (404). */
    static String playlist(String path) {
        if (!path.matches("/hls/\\w+/master\\.m3u8")) return null;
        String dir = path.substring(0, path.lastIndexOf('/') + 1);
        return "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:60\n#EXT-X-PLAYLIST-TYPE:VOD\n"
                + "#EXTINF:60.0,\n" + dir + "seg-0.ts\n#EXTINF:60.0,\n" + dir + "seg-1.ts\n#EXT-X-ENDLIST\n";
    }
}
