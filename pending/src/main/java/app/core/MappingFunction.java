/*
 * Provides nine one-argument transforms in a single class, picked by the mode fixed at
 * construction. Each public constant passes 1 to the superclass and a mode from 0 to 8, and
 * transform branches on that mode. Modes 0 and 2 read from a JN argument. Mode 1 tests a cookie's
 * expiry, and mode 3 copies a Cursor row into a ContentValues map wrapped in a
 * ContentValuesProgram. Modes 4 to 6 build "name=value" strings, mode 7 converts a LiveChannel,
 * and every other mode reads an HtmlElement's data. Each branch casts the Object argument to the
 * type it expects, so pairing a constant with the wrong input fails with ClassCastException.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.tv.TvContentRating;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import app.core.JN;

/**
 * Only transform is overridden here, and the final mode field is the only per-instance state, so
 * one instance can be reused across calls and threads without setup.
 */
public final class MappingFunction extends LambdaBase implements BackEventConsumer {
    /**
     * The constants are shared instances that differ only in mode, which picks the branch that
     * transform runs.
     */
    public static final MappingFunction ID = new MappingFunction(1, 0);
    public static final MappingFunction EXPIRED_FILTER = new MappingFunction(1, 1);
    public static final MappingFunction SECOND_FIELD = new MappingFunction(1, 2);
    public static final MappingFunction CURSOR_TO_VALUES = new MappingFunction(1, 3);
    public static final MappingFunction REDACTED = new MappingFunction(1, 4);
    public static final MappingFunction ENTRY_TO_STRING = new MappingFunction(1, 5);
    public static final MappingFunction COOKIE_TO_STRING = new MappingFunction(1, 6);
    public static final MappingFunction VIEW_TO_STRING = new MappingFunction(1, 7);
    /**
     * Mode 8 is never tested by name in transform, so this constant reaches the final fallback
     * branch and treats its argument as an HtmlElement.
     */
    public static final MappingFunction MESSAGE_TO_STRING = new MappingFunction(1, 8);
    /**
     * Set once in the constructor and read at the start of every transform call; no other member
     * changes it.
     */
    public final int mode;

    /**
     * The first argument goes to LambdaBase unchanged and the second becomes mode; any mode
     * outside 0 to 7 takes the HtmlElement fallback, the same as 8.
     */
    public MappingFunction(int i, int i2) {
        super(i);
        this.mode = i2;
    }

    @Override // app.core.BackEventConsumer
    public final Object transform(Object obj) {
        String str;
        int i;
        Boolean bool;
        int i2;
        String str2;
        int i3;
        int i4;
        String str3;
        int i5;
        String string4;
        String string5;
        String string6;
        String string7;
        // The checks run in order 0, then not-1, then 2, 3, 4, 5, 6, 7, so mode 1 ends up in the
        // outermost else block at the bottom.
        int i6 = this.mode;
        // Holds the constant 1, so the test below sends mode 1 to the final else branch and lets
        // every other mode fall into the nested chain.
        int i7 = 1;
        if (i6 == 0) {
            JN matchResult = (JN) obj;
            // Throws on a null argument before c() is called, so a null never reaches the JN call.
            Intrinsics.checkNotNullParameter(matchResult, "it");
            return matchResult.c();
        } else if (i6 != i7) {
            if (i6 == 2) {
                JN matchResult2 = (JN) obj;
                Intrinsics.checkNotNullParameter(matchResult2, "it");
                // Reads index 1 of whatever a() returns and casts it to String; the cast throws
                // ClassCastException if that element is not a String.
                return (String) matchResult2.a().get(1);
            } else if (i6 == 3) {
                // Mode 3 builds a new ContentValues from the cursor's current row and does not
                // move the cursor, so the caller must position it on a row first.
                Cursor cursor2 = (Cursor) obj;
                Intrinsics.checkNotNullParameter(cursor2, "it");
                String[] strArr = ContentValuesProgram.PROJECTION;
                // The builder's values field and the local contentValues are the same map, so puts
                // through either reference land in one place, and that map is what the returned
                // program receives.
                ContentValuesBuilder contentValuesBuilder = new ContentValuesBuilder();
                ContentValues contentValues = new ContentValues();
                contentValuesBuilder.values = contentValues;
                // getColumnIndex returns -1 for a column the cursor lacks; with the isNull test, a
                // missing or SQL NULL column leaves the key out of the map rather than storing a
                // null.
                int columnIndex = cursor2.getColumnIndex("_id");
                if (columnIndex >= 0 && !cursor2.isNull(columnIndex)) {
                    contentValues.put("_id", Long.valueOf(cursor2.getLong(columnIndex)));
                }
                int columnIndex2 = cursor2.getColumnIndex("package_name");
                if (columnIndex2 >= 0 && !cursor2.isNull(columnIndex2)) {
                    contentValues.put("package_name", cursor2.getString(columnIndex2));
                }
                int columnIndex3 = cursor2.getColumnIndex("title");
                if (columnIndex3 >= 0 && !cursor2.isNull(columnIndex3)) {
                    contentValues.put("title", cursor2.getString(columnIndex3));
                }
                int columnIndex4 = cursor2.getColumnIndex("episode_title");
                if (columnIndex4 >= 0 && !cursor2.isNull(columnIndex4)) {
                    contentValues.put("episode_title", cursor2.getString(columnIndex4));
                }
                // On API 24 and up the season is copied as the display string; below that, the
                // integer season_number column is copied as an int instead.
                if (Build.VERSION.SDK_INT >= 24) {
                    int columnIndex5 = cursor2.getColumnIndex("season_display_number");
                    if (columnIndex5 >= 0 && !cursor2.isNull(columnIndex5)) {
                        String seasonDisplayNumber = cursor2.getString(columnIndex5);
                        ContentValues seasonValues = (ContentValues) contentValuesBuilder.values;
                        if (Build.VERSION.SDK_INT >= 24) {
                            seasonValues.put("season_display_number", seasonDisplayNumber);
                        } else {
                            seasonValues.put("season_number", Integer.valueOf(-1));
                        }
                    }
                } else {
                    // An integer season of 3 is read with getInt and stored under season_number as
                    // the boxed value 3.
                    int columnIndex6 = cursor2.getColumnIndex("season_number");
                    if (columnIndex6 >= 0 && !cursor2.isNull(columnIndex6)) {
                        int i8 = cursor2.getInt(columnIndex6);
                        String seasonNumber = String.valueOf(i8);
                        ContentValues seasonValues = (ContentValues) contentValuesBuilder.values;
                        if (Build.VERSION.SDK_INT >= 24) {
                            seasonValues.put("season_display_number", seasonNumber);
                        } else {
                            seasonValues.put("season_number", Integer.valueOf(i8));
                        }
                    }
                }
                // Episodes follow the same version split as seasons: display string from API 24,
                // integer episode_number before that.
                if (Build.VERSION.SDK_INT >= 24) {
                    int columnIndex7 = cursor2.getColumnIndex("episode_display_number");
                    if (columnIndex7 >= 0 && !cursor2.isNull(columnIndex7)) {
                        String episodeDisplayNumber = cursor2.getString(columnIndex7);
                        ContentValues episodeValues = (ContentValues) contentValuesBuilder.values;
                        if (Build.VERSION.SDK_INT >= 24) {
                            episodeValues.put("episode_display_number", episodeDisplayNumber);
                        } else {
                            episodeValues.put("episode_number", Integer.valueOf(-1));
                        }
                    }
                } else {
                    int columnIndex8 = cursor2.getColumnIndex("episode_number");
                    if (columnIndex8 >= 0 && !cursor2.isNull(columnIndex8)) {
                        int i9 = cursor2.getInt(columnIndex8);
                        String episodeNumber = String.valueOf(i9);
                        ContentValues episodeValues = (ContentValues) contentValuesBuilder.values;
                        if (Build.VERSION.SDK_INT >= 24) {
                            episodeValues.put("episode_display_number", episodeNumber);
                        } else {
                            episodeValues.put("episode_number", Integer.valueOf(i9));
                        }
                    }
                }
                int columnIndex9 = cursor2.getColumnIndex("short_description");
                if (columnIndex9 >= 0 && !cursor2.isNull(columnIndex9)) {
                    contentValues.put("short_description", cursor2.getString(columnIndex9));
                }
                int columnIndex10 = cursor2.getColumnIndex("long_description");
                if (columnIndex10 >= 0 && !cursor2.isNull(columnIndex10)) {
                    contentValues.put("long_description", cursor2.getString(columnIndex10));
                }
                int columnIndex11 = cursor2.getColumnIndex("poster_art_uri");
                if (columnIndex11 >= 0 && !cursor2.isNull(columnIndex11)) {
                    // Each URI column is parsed with Uri.parse and stored back as its string form,
                    // so the map holds text, not Uri objects.
                    Uri parse4 = Uri.parse(cursor2.getString(columnIndex11));
                    if (parse4 == null) {
                        str2 = null;
                    } else {
                        str2 = parse4.toString();
                    }
                    contentValues.put("poster_art_uri", str2);
                }
                int columnIndex12 = cursor2.getColumnIndex("thumbnail_uri");
                if (columnIndex12 >= 0 && !cursor2.isNull(columnIndex12)) {
                    Uri parse5 = Uri.parse(cursor2.getString(columnIndex12));
                    if (parse5 == null) {
                        str = null;
                    } else {
                        str = parse5.toString();
                    }
                    contentValues.put("thumbnail_uri", str);
                }
                int columnIndex13 = cursor2.getColumnIndex("audio_language");
                if (columnIndex13 >= 0 && !cursor2.isNull(columnIndex13)) {
                    String string8 = cursor2.getString(columnIndex13);
                    // Splitting on commas with any surrounding whitespace and rejoining with a
                    // bare comma normalises spacing: "en , fr ,de" becomes "en,fr,de". An empty
                    // string stores a null value under the key, unlike a missing column, which
                    // stores nothing.
                    String[] split = TextUtils.isEmpty(string8) ? null : string8.split("\\s*,\\s*");
                    if (split == null || split.length == 0) {
                        string7 = null;
                    } else {
                        StringBuilder sb = new StringBuilder(split[0]);
                        for (int i10 = 1; i10 < split.length; i10++) {
                            sb.append(",");
                            sb.append(split[i10]);
                        }
                        string7 = sb.toString();
                    }
                    contentValues.put("audio_language", string7);
                }
                int columnIndex14 = cursor2.getColumnIndex("canonical_genre");
                if (columnIndex14 >= 0 && !cursor2.isNull(columnIndex14)) {
                    // The genre list is decoded from its stored text into separate genres, then
                    // encoded again with escapes so that commas and quotes inside a genre survive.
                    String string9 = cursor2.getString(columnIndex14);
                    String[] strArr2 = GenreConstants.EMPTY;
                    if (!TextUtils.isEmpty(string9)) {
                        // Only a value containing either of the two checked characters needs the
                        // character-by-character decoder; any other value is taken as one trimmed
                        // genre.
                        if (string9.indexOf(44) != -1 || string9.indexOf(34) != -1) {
                            // Split on unquoted commas; a quote takes the next character literally
                            StringBuilder sb2 = new StringBuilder();
                            ArrayList arrayList = new ArrayList();
                            boolean z = false;
                            // z records that the previous character was an unconsumed quote. Trace
                            // for A"",B: A is appended, the first quote sets z, the second quote
                            // is appended and clears z, the comma flushes A" as a token, and B is
                            // flushed at the end, giving the genres A" and B.
                            for (int i11 = 0; i11 < string9.length(); i11++) {
                                char charAt = string9.charAt(i11);
                                if (charAt != '\"') {
                                    // A comma splits only when z is false; after a quote, as in
                                    // x",y, the comma is kept and the result is the single genre
                                    // x,y.
                                    if (charAt == ',' && !z) {
                                        String trim = sb2.toString().trim();
                                        int length = trim.length();
                                        // Tokens that are empty after trimming are dropped, so
                                        // "a,,b" and " a , b " both decode to the two genres a and
                                        // b.
                                        if (length > 0) {
                                            arrayList.add(trim);
                                        }
                                        sb2 = new StringBuilder();
                                        continue;
                                    }
                                } else if (!z) {
                                    // The first quote is consumed and not kept; a quote left at
                                    // the very end of the string is lost, so a" decodes to just a.
                                    z = true;
                                    continue;
                                }
                                sb2.append(charAt);
                                // Every literal character clears z, so a quote escapes only the
                                // single character right after it.
                                z = false;
                            }
                            // The last token has no trailing comma to trigger the flush in the
                            // loop, so it is flushed here under the same trimming and empty-token
                            // rule.
                            String trim2 = sb2.toString().trim();
                            int length2 = trim2.length();
                            if (length2 > 0) {
                                arrayList.add(trim2);
                            }
                            strArr2 = (String[]) arrayList.toArray(new String[arrayList.size()]);
                        } else {
                            strArr2 = new String[]{string9.trim()};
                        }
                    }
                    StringBuilder sb3 = null;
                    // Each genre is written with a quote before every quote or comma and joined
                    // with bare commas. The decoded genres A" and B become A"",B and x,y becomes
                    // x",y, both of which decode back to the same genres.
                    if (strArr2 != null) {
                        StringBuilder sb4 = new StringBuilder();
                        int length3 = strArr2.length;
                        int i12 = 0;
                        String str4 = "";
                        while (i12 < length3) {
                            String str5 = strArr2[i12];
                            sb4.append(str4);
                            // Quotes and commas are escaped with a leading quote
                            StringBuilder sb5 = new StringBuilder();
                            int length4 = str5.length();
                            for (int i13 = 0; i13 < length4; i13++) {
                                char charAt2 = str5.charAt(i13);
                                if (charAt2 == '\"') {
                                    sb5.append('\"');
                                } else if (charAt2 == ',') {
                                    sb5.append('\"');
                                }
                                sb5.append(charAt2);
                            }
                            sb4.append(sb5.toString());
                            i12++;
                            // The separator is empty before the first genre and a comma after it,
                            // so no leading or trailing comma is written.
                            str4 = ",";
                        }
                        sb3 = sb4;
                    }
                    // A null array stores a null value under canonical_genre; otherwise the stored
                    // text is whatever the encoder built, including for the GenreConstants.EMPTY
                    // default used for an empty string.
                    if (sb3 == null) {
                        string6 = null;
                    } else {
                        string6 = sb3.toString();
                    }
                    contentValues.put("canonical_genre", string6);
                }
                // Ratings are parsed one by one into TvContentRating objects and written back in
                // their flattened form, so only items that parse survive into the map.
                int columnIndex15 = cursor2.getColumnIndex("content_rating");
                if (columnIndex15 >= 0 && !cursor2.isNull(columnIndex15)) {
                    String string10 = cursor2.getString(columnIndex15);
                    TvContentRating[] tvContentRatingArr = AppUtils2.emptyRatings;
                    if (!TextUtils.isEmpty(string10)) {
                        // The limit of -1 keeps trailing empty items, so "x," yields two items;
                        // the list is sized to that item count before parsing.
                        ArrayList arrayList2 = new ArrayList(string10.split("\\s*,\\s*", -1).length);
                        for (String str6 : string10.split("\\s*,\\s*", -1)) {
                            try {
                                // An item that makes unflattenFromString throw
                                // IllegalArgumentException is skipped, and the remaining items are
                                // still parsed in order.
                                arrayList2.add(TvContentRating.unflattenFromString(str6));
                            } catch (IllegalArgumentException unused) {
                            }
                        }
                        // If no item parsed, the array stays AppUtils2.emptyRatings rather than
                        // becoming a new zero-length array.
                        if (arrayList2.size() != 0) {
                            tvContentRatingArr = (TvContentRating[]) arrayList2.toArray(new TvContentRating[arrayList2.size()]);
                        }
                    }
                    // A null or zero-length array stores a null value; otherwise the flattened
                    // ratings are joined with commas, so two items where only the first parses
                    // store just that first rating's flattened string.
                    if (tvContentRatingArr == null || tvContentRatingArr.length == 0) {
                        string5 = null;
                    } else {
                        StringBuilder sb6 = new StringBuilder(tvContentRatingArr[0].flattenToString());
                        for (int i14 = 1; i14 < tvContentRatingArr.length; i14++) {
                            sb6.append(",");
                            sb6.append(tvContentRatingArr[i14].flattenToString());
                        }
                        string5 = sb6.toString();
                    }
                    contentValues.put("content_rating", string5);
                }
                int columnIndex16 = cursor2.getColumnIndex("video_width");
                if (columnIndex16 >= 0 && !cursor2.isNull(columnIndex16)) {
                    contentValues.put("video_width", Integer.valueOf((int) cursor2.getLong(columnIndex16)));
                }
                int columnIndex17 = cursor2.getColumnIndex("video_height");
                if (columnIndex17 >= 0 && !cursor2.isNull(columnIndex17)) {
                    contentValues.put("video_height", Integer.valueOf((int) cursor2.getLong(columnIndex17)));
                }
                int columnIndex18 = cursor2.getColumnIndex("internal_provider_data");
                if (columnIndex18 >= 0 && !cursor2.isNull(columnIndex18)) {
                    contentValues.put("internal_provider_data", cursor2.getBlob(columnIndex18));
                }
                // The SDK level is read once here and reused by the later version checks, which
                // gate columns at 23, 24 and 26.
                int i15 = Build.VERSION.SDK_INT;
                if (i15 >= 23) {
                    int columnIndex19 = cursor2.getColumnIndex("searchable");
                    if (columnIndex19 >= 0 && !cursor2.isNull(columnIndex19)) {
                        // Only a stored 1 maps to 1; any other integer, such as 2 or -1, is stored
                        // as 0, so the map holds strictly 0 or 1.
                        if (cursor2.getInt(columnIndex19) == 1) {
                            i5 = 1;
                        } else {
                            i5 = 0;
                        }
                        contentValues.put("searchable", Integer.valueOf(i5));
                    }
                    int columnIndex20 = cursor2.getColumnIndex("internal_provider_flag1");
                    if (columnIndex20 >= 0 && !cursor2.isNull(columnIndex20)) {
                        contentValues.put("internal_provider_flag1", Long.valueOf(cursor2.getLong(columnIndex20)));
                    }
                    int columnIndex21 = cursor2.getColumnIndex("internal_provider_flag2");
                    if (columnIndex21 >= 0 && !cursor2.isNull(columnIndex21)) {
                        contentValues.put("internal_provider_flag2", Long.valueOf(cursor2.getLong(columnIndex21)));
                    }
                    int columnIndex22 = cursor2.getColumnIndex("internal_provider_flag3");
                    if (columnIndex22 >= 0 && !cursor2.isNull(columnIndex22)) {
                        contentValues.put("internal_provider_flag3", Long.valueOf(cursor2.getLong(columnIndex22)));
                    }
                    int columnIndex23 = cursor2.getColumnIndex("internal_provider_flag4");
                    if (columnIndex23 >= 0 && !cursor2.isNull(columnIndex23)) {
                        contentValues.put("internal_provider_flag4", Long.valueOf(cursor2.getLong(columnIndex23)));
                    }
                }
                // season_title is copied only from API 24 on; on older versions it is left out
                // even if the cursor has it.
                if (i15 >= 24) {
                    int columnIndex24 = cursor2.getColumnIndex("season_title");
                    if (columnIndex24 >= 0 && !cursor2.isNull(columnIndex24)) {
                        contentValues.put("season_title", cursor2.getString(columnIndex24));
                    }
                }
                // Both review rating columns are gated on API 26: the style as an int and the
                // rating as a string.
                if (i15 >= 26) {
                    int columnIndex25 = cursor2.getColumnIndex("review_rating_style");
                    if (columnIndex25 >= 0 && !cursor2.isNull(columnIndex25)) {
                        contentValues.put("review_rating_style", Integer.valueOf(cursor2.getInt(columnIndex25)));
                    }
                    int columnIndex26 = cursor2.getColumnIndex("review_rating");
                    if (columnIndex26 >= 0 && !cursor2.isNull(columnIndex26)) {
                        contentValues.put("review_rating", cursor2.getString(columnIndex26));
                    }
                }
                // series_id sits outside the version checks, so it is copied on every API level
                // whenever the column is present and non-null.
                int columnIndex27 = cursor2.getColumnIndex("series_id");
                if (columnIndex27 >= 0 && !cursor2.isNull(columnIndex27)) {
                    contentValues.put("series_id", cursor2.getString(columnIndex27));
                }
                // Everything in this block, from internal_provider_id through tv_series_item_type,
                // is copied only on API 26 and above.
                if (i15 >= 26) {
                    int columnIndex28 = cursor2.getColumnIndex("internal_provider_id");
                    if (columnIndex28 >= 0 && !cursor2.isNull(columnIndex28)) {
                        contentValues.put("internal_provider_id", cursor2.getString(columnIndex28));
                    }
                    int columnIndex29 = cursor2.getColumnIndex("preview_video_uri");
                    if (columnIndex29 >= 0 && !cursor2.isNull(columnIndex29)) {
                        Uri parse6 = Uri.parse(cursor2.getString(columnIndex29));
                        if (parse6 == null) {
                            string4 = null;
                        } else {
                            string4 = parse6.toString();
                        }
                        contentValues.put("preview_video_uri", string4);
                    }
                    int columnIndex30 = cursor2.getColumnIndex("last_playback_position_millis");
                    if (columnIndex30 >= 0 && !cursor2.isNull(columnIndex30)) {
                        contentValues.put("last_playback_position_millis", Integer.valueOf(cursor2.getInt(columnIndex30)));
                    }
                    int columnIndex31 = cursor2.getColumnIndex("duration_millis");
                    if (columnIndex31 >= 0 && !cursor2.isNull(columnIndex31)) {
                        contentValues.put("duration_millis", Integer.valueOf(cursor2.getInt(columnIndex31)));
                    }
                    int columnIndex32 = cursor2.getColumnIndex("intent_uri");
                    if (columnIndex32 >= 0 && !cursor2.isNull(columnIndex32)) {
                        Uri parse7 = Uri.parse(cursor2.getString(columnIndex32));
                        if (parse7 == null) {
                            str3 = null;
                        } else {
                            str3 = parse7.toString();
                        }
                        contentValues.put("intent_uri", str3);
                    }
                    int columnIndex33 = cursor2.getColumnIndex("transient");
                    if (columnIndex33 >= 0 && !cursor2.isNull(columnIndex33)) {
                        // Like searchable, transient, live and browsable are normalised so that
                        // only a stored 1 becomes 1 and anything else becomes 0.
                        if (cursor2.getInt(columnIndex33) == 1) {
                            i4 = 1;
                        } else {
                            i4 = 0;
                        }
                        contentValues.put("transient", Integer.valueOf(i4));
                    }
                    int columnIndex34 = cursor2.getColumnIndex("type");
                    if (columnIndex34 >= 0 && !cursor2.isNull(columnIndex34)) {
                        contentValues.put("type", Integer.valueOf(cursor2.getInt(columnIndex34)));
                    }
                    int columnIndex35 = cursor2.getColumnIndex("poster_art_aspect_ratio");
                    if (columnIndex35 >= 0 && !cursor2.isNull(columnIndex35)) {
                        contentValues.put("poster_art_aspect_ratio", Integer.valueOf(cursor2.getInt(columnIndex35)));
                    }
                    int columnIndex36 = cursor2.getColumnIndex("poster_thumbnail_aspect_ratio");
                    if (columnIndex36 >= 0 && !cursor2.isNull(columnIndex36)) {
                        contentValues.put("poster_thumbnail_aspect_ratio", Integer.valueOf(cursor2.getInt(columnIndex36)));
                    }
                    int columnIndex37 = cursor2.getColumnIndex("logo_uri");
                    if (columnIndex37 >= 0 && !cursor2.isNull(columnIndex37)) {
                        Uri parse8 = Uri.parse(cursor2.getString(columnIndex37));
                        if (parse8 == null) {
                            str3 = null;
                        } else {
                            str3 = parse8.toString();
                        }
                        contentValues.put("logo_uri", str3);
                    }
                    int columnIndex38 = cursor2.getColumnIndex("availability");
                    if (columnIndex38 >= 0 && !cursor2.isNull(columnIndex38)) {
                        contentValues.put("availability", Integer.valueOf(cursor2.getInt(columnIndex38)));
                    }
                    int columnIndex39 = cursor2.getColumnIndex("starting_price");
                    if (columnIndex39 >= 0 && !cursor2.isNull(columnIndex39)) {
                        contentValues.put("starting_price", cursor2.getString(columnIndex39));
                    }
                    int columnIndex40 = cursor2.getColumnIndex("offer_price");
                    if (columnIndex40 >= 0 && !cursor2.isNull(columnIndex40)) {
                        contentValues.put("offer_price", cursor2.getString(columnIndex40));
                    }
                    int columnIndex41 = cursor2.getColumnIndex("release_date");
                    if (columnIndex41 >= 0 && !cursor2.isNull(columnIndex41)) {
                        contentValues.put("release_date", cursor2.getString(columnIndex41));
                    }
                    int columnIndex42 = cursor2.getColumnIndex("item_count");
                    if (columnIndex42 >= 0 && !cursor2.isNull(columnIndex42)) {
                        contentValues.put("item_count", Integer.valueOf(cursor2.getInt(columnIndex42)));
                    }
                    int columnIndex43 = cursor2.getColumnIndex("live");
                    if (columnIndex43 >= 0 && !cursor2.isNull(columnIndex43)) {
                        if (cursor2.getInt(columnIndex43) == 1) {
                            i3 = 1;
                        } else {
                            i3 = 0;
                        }
                        contentValues.put("live", Integer.valueOf(i3));
                    }
                    int columnIndex44 = cursor2.getColumnIndex("interaction_type");
                    if (columnIndex44 >= 0 && !cursor2.isNull(columnIndex44)) {
                        contentValues.put("interaction_type", Integer.valueOf(cursor2.getInt(columnIndex44)));
                    }
                    int columnIndex45 = cursor2.getColumnIndex("interaction_count");
                    if (columnIndex45 >= 0 && !cursor2.isNull(columnIndex45)) {
                        // The count is read with getLong and boxed as a Long, so the stored
                        // value keeps the full long range.
                        contentValues.put("interaction_count", Long.valueOf(cursor2.getLong(columnIndex45)));
                    }
                    int columnIndex46 = cursor2.getColumnIndex("author");
                    if (columnIndex46 >= 0 && !cursor2.isNull(columnIndex46)) {
                        contentValues.put("author", cursor2.getString(columnIndex46));
                    }
                    int columnIndex47 = cursor2.getColumnIndex("browsable");
                    if (columnIndex47 >= 0 && !cursor2.isNull(columnIndex47)) {
                        if (cursor2.getInt(columnIndex47) == 1) {
                            i2 = 1;
                        } else {
                            i2 = 0;
                        }
                        contentValues.put("browsable", Integer.valueOf(i2));
                    }
                    int columnIndex48 = cursor2.getColumnIndex("content_id");
                    if (columnIndex48 >= 0 && !cursor2.isNull(columnIndex48)) {
                        contentValues.put("content_id", cursor2.getString(columnIndex48));
                    }
                    int columnIndex49 = cursor2.getColumnIndex("logo_content_description");
                    if (columnIndex49 >= 0 && !cursor2.isNull(columnIndex49)) {
                        contentValues.put("logo_content_description", cursor2.getString(columnIndex49));
                    }
                    int columnIndex50 = cursor2.getColumnIndex("genre");
                    if (columnIndex50 >= 0 && !cursor2.isNull(columnIndex50)) {
                        contentValues.put("genre", cursor2.getString(columnIndex50));
                    }
                    int columnIndex51 = cursor2.getColumnIndex("start_time_utc_millis");
                    if (columnIndex51 >= 0 && !cursor2.isNull(columnIndex51)) {
                        contentValues.put("start_time_utc_millis", Long.valueOf(cursor2.getLong(columnIndex51)));
                    }
                    int columnIndex52 = cursor2.getColumnIndex("end_time_utc_millis");
                    if (columnIndex52 >= 0 && !cursor2.isNull(columnIndex52)) {
                        contentValues.put("end_time_utc_millis", Long.valueOf(cursor2.getLong(columnIndex52)));
                    }
                    int columnIndex53 = cursor2.getColumnIndex("preview_audio_uri");
                    if (columnIndex53 >= 0 && !cursor2.isNull(columnIndex53)) {
                        Uri parse9 = Uri.parse(cursor2.getString(columnIndex53));
                        if (parse9 == null) {
                            str3 = null;
                        } else {
                            str3 = parse9.toString();
                        }
                        contentValues.put("preview_audio_uri", str3);
                    }
                    int columnIndex54 = cursor2.getColumnIndex("tv_series_item_type");
                    if (columnIndex54 >= 0 && !cursor2.isNull(columnIndex54)) {
                        contentValues.put("tv_series_item_type", Integer.valueOf(cursor2.getInt(columnIndex54)));
                    }
                }
                // The watch-next type and last engagement time are copied on every API level, not
                // only inside the API 26 block.
                int columnIndex55 = cursor2.getColumnIndex("watch_next_type");
                if (columnIndex55 >= 0 && !cursor2.isNull(columnIndex55)) {
                    contentValues.put("watch_next_type", Integer.valueOf(cursor2.getInt(columnIndex55)));
                }
                int columnIndex56 = cursor2.getColumnIndex("last_engagement_time_utc_millis");
                if (columnIndex56 >= 0 && !cursor2.isNull(columnIndex56)) {
                    contentValues.put("last_engagement_time_utc_millis", Long.valueOf(cursor2.getLong(columnIndex56)));
                }
                // The finished map is handed to a new ContentValuesProgram through its values
                // field; the builder is not used after this.
                ContentValuesProgram contentValuesProgram = new ContentValuesProgram();
                contentValuesProgram.values = (ContentValues) contentValuesBuilder.values;
                return contentValuesProgram;
            } else if (i6 != 4) {
                if (i6 != 5) {
                    if (i6 != 6) {
                        if (i6 != 7) {
                            // Reached for mode 8 and for any mode not handled above; the argument
                            // must be an HtmlElement, and a null from getData() makes the check
                            // throw.
                            String data = ((HtmlElement) obj).getData();
                            Intrinsics.checkNotNullExpressionValue(data, "data(...)");
                            return data;
                        }
                        LiveChannel liveChannel = (LiveChannel) obj;
                        Intrinsics.checkNotNullParameter(liveChannel, "it");
                        // Mode 7 passes the non-null LiveChannel to ListItemsKt.toChannelItem and
                        // returns that result unchanged.
                        return ListItemsKt.toChannelItem(liveChannel);
                    }
                    CookieEntry cookieEntry = (CookieEntry) obj;
                    Intrinsics.checkNotNullParameter(cookieEntry, "cookie");
                    // Mode 6 joins name and value with '=': a cookie named sid with value abc
                    // gives "sid=abc".
                    return cookieEntry.name + '=' + cookieEntry.value;
                }
                Map.Entry entry = (Map.Entry) obj;
                // Only the entry itself is checked for null; a null key or value is passed on to
                // the calls below unchanged.
                Intrinsics.checkNotNullParameter(entry, "<name for destructuring parameter 0>");
                String str7 = (String) entry.getKey();
                String str8 = (String) entry.getValue();
                Context context = AppContext.context;
                // The key appears as-is on the left of "=", and the right side is whatever
                // MediaUtils2.redactHeader returns for that key and value pair.
                return ConnectionType.joinPair(str7, "=", MediaUtils2.redactHeader(str7, str8));
            } else {
                // Mode 4 never uses a value: the input "token" becomes "token=<redacted>".
                Intrinsics.checkNotNullParameter((String) obj, "it");
                return ((String) obj) + "=<redacted>";
            }
        } else {
            CookieEntry cookieEntry2 = (CookieEntry) obj;
            Intrinsics.checkNotNullParameter(cookieEntry2, "it");
            // The comparison is inclusive, so a cookie whose expiresAt equals the current
            // millisecond time already counts as expired and yields TRUE.
            if (cookieEntry2.expiresAt <= System.currentTimeMillis()) {
                i = 1;
            } else {
                i = 0;
            }
            if (i != 0) {
                bool = Boolean.TRUE;
            } else {
                bool = Boolean.FALSE;
            }
            // The result is always a boxed Boolean, TRUE for expired and FALSE otherwise, never
            // null.
            return bool;
        }
    }
}
