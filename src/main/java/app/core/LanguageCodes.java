/*
 * Turns free-form language labels into short language codes and Spanish display names.
 * toLanguageCode normalizes the text by trimming, changing underscores to hyphens, lowercasing and
 * stripping accents. It tries the whole string in the alias table, then falls back to the first
 * hyphen part as the language and an optional second part as the region. getLanguageDisplayName
 * builds on it and capitalizes the result.
 */
package app.core;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public abstract class LanguageCodes {
    /**
     * Keys are lowercase and accent-free because lookups happen after normalization: two- and
     * three-letter codes, English names and Spanish names each map to a two-letter code.
     */
    public static final Map<String, String> LANGUAGE_ALIASES = kotlin.collections.MapsKt.mapOf(new kotlin.Pair("es", "es"), new kotlin.Pair("spa", "es"), new kotlin.Pair("esp", "es"), new kotlin.Pair("spanish", "es"), new kotlin.Pair("espanol", "es"), new kotlin.Pair("castellano", "es"), new kotlin.Pair("en", "en"), new kotlin.Pair("eng", "en"), new kotlin.Pair("english", "en"), new kotlin.Pair("ingles", "en"), new kotlin.Pair("pt", "pt"), new kotlin.Pair("por", "pt"), new kotlin.Pair("portuguese", "pt"), new kotlin.Pair("portugues", "pt"), new kotlin.Pair("fr", "fr"), new kotlin.Pair("fra", "fr"), new kotlin.Pair("fre", "fr"), new kotlin.Pair("french", "fr"), new kotlin.Pair("frances", "fr"), new kotlin.Pair("de", "de"), new kotlin.Pair("deu", "de"), new kotlin.Pair("ger", "de"), new kotlin.Pair("german", "de"), new kotlin.Pair("aleman", "de"), new kotlin.Pair("it", "it"), new kotlin.Pair("ita", "it"), new kotlin.Pair("italian", "it"), new kotlin.Pair("italiano", "it"), new kotlin.Pair("ru", "ru"), new kotlin.Pair("rus", "ru"), new kotlin.Pair("russian", "ru"), new kotlin.Pair("ruso", "ru"), new kotlin.Pair("ar", "ar"), new kotlin.Pair("ara", "ar"), new kotlin.Pair("arabic", "ar"), new kotlin.Pair("arabe", "ar"), new kotlin.Pair("ja", "ja"), new kotlin.Pair("jpn", "ja"), new kotlin.Pair("japanese", "ja"), new kotlin.Pair("japones", "ja"), new kotlin.Pair("ko", "ko"), new kotlin.Pair("kor", "ko"), new kotlin.Pair("korean", "ko"), new kotlin.Pair("coreano", "ko"), new kotlin.Pair("zh", "zh"), new kotlin.Pair("zho", "zh"), new kotlin.Pair("chi", "zh"), new kotlin.Pair("chinese", "zh"), new kotlin.Pair("chino", "zh"), new kotlin.Pair("nl", "nl"), new kotlin.Pair("nld", "nl"), new kotlin.Pair("dut", "nl"), new kotlin.Pair("dutch", "nl"), new kotlin.Pair("neerlandes", "nl"), new kotlin.Pair("pl", "pl"), new kotlin.Pair("pol", "pl"), new kotlin.Pair("polish", "pl"), new kotlin.Pair("polaco", "pl"), new kotlin.Pair("tr", "tr"), new kotlin.Pair("tur", "tr"), new kotlin.Pair("turkish", "tr"), new kotlin.Pair("turco", "tr"));

    public static final String toLanguageCode(String str) {
        String str2 = null;
        if (str == null) {
            return null;
        }
        String replaced = kotlin.text.StringsKt.trim(str).toString().replace('_', '-');
        // Blank input returns null.
        if (replaced.length() <= 0) {
            return null;
        }
        String trim = kotlin.text.StringsKt.trim(replaced).toString();
        Locale locale = Locale.ROOT;
        String lowerCase = trim.toLowerCase(locale);
        String normalized = Normalizer.normalize(lowerCase, Normalizer.Form.NFD);
        // strip combining marks (accents) left by NFD decomposition
        Pattern compile = Pattern.compile("\\p{Mn}+");
        String replaceAll = compile.matcher(normalized).replaceAll("");
        // The whole string is matched first, e.g. "Español" becomes "espanol" and maps to "es".
        String str22 = LANGUAGE_ALIASES.get(replaceAll);
        if (str22 != null) {
            return str22;
        }
        // Splits on hyphens, trims each part and drops blank ones, so "-en" and "en-" both yield
        // the single part "en".
        Iterable parts = kotlin.text.StringsKt.split(replaceAll, new char[]{'-'}, false, 0);
        ArrayList<String> arrayList2 = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(parts, 10));
        for (String part : (Iterable<String>) parts) {
            arrayList2.add(kotlin.text.StringsKt.trim(part).toString());
        }
        ArrayList<String> nonBlank = new ArrayList<>();
        for (String next : arrayList2) {
            if (!kotlin.text.StringsKt.isBlank(next)) {
                nonBlank.add(next);
            }
        }
        if (nonBlank.isEmpty()) {
            return null;
        }
        String first = (String) kotlin.collections.CollectionsKt.first(nonBlank);
        // The language part is cut at its first space, then at '(', so "english (us)" gives
        // "english" and then "en".
        String beforeSpace = kotlin.text.StringsKt.substringBefore(first, ' ', first);
        String code = kotlin.text.StringsKt.trim(kotlin.text.StringsKt.substringBefore(beforeSpace, '(', beforeSpace)).toString();
        String str3 = LANGUAGE_ALIASES.get(code);
        if (str3 == null) {
            // unknown names are only accepted as two-letter codes
            boolean twoLetters = code.length() == 2;
            // Character.isLetter accepts any Unicode letter, not only ASCII.
            for (int i = 0; twoLetters && i < code.length(); i++) {
                if (!Character.isLetter(code.charAt(i))) {
                    twoLetters = false;
                }
            }
            // Unknown names that are not two letters, such as "klingon", give null.
            if (!twoLetters) {
                return null;
            }
            str3 = code;
        }
        // Only the second part is considered as a region, and any later parts are ignored. E.g.
        // "pt_BR" becomes "pt-br", splits into "pt" and "br", and returns "pt-BR"; "xx-123"
        // returns "xx" because "123" is not letters.
        String str4 = (String) kotlin.collections.CollectionsKt.getOrNull(nonBlank, 1);
        if (str4 != null) {
            // a second two-letter part becomes the region
            boolean twoLetters = str4.length() == 2;
            for (int i = 0; twoLetters && i < str4.length(); i++) {
                if (!Character.isLetter(str4.charAt(i))) {
                    twoLetters = false;
                }
            }
            if (twoLetters) {
                Locale locale2 = Locale.ROOT;
                str2 = str4.toUpperCase(locale2);
            }
        }
        if (str2 != null) {
            return str3 + "-" + str2;
        }
        return str3;
    }

    /**
     * Null or blank input gives null. Otherwise the input is mapped to a code and shown in
     * Spanish, falling back to the trimmed input, with the first letter uppercased under Spanish
     * rules either way.
     */
    public static final String getLanguageDisplayName(String str) {
        if (str == null) {
            return null;
        }
        String trim = kotlin.text.StringsKt.trim(str).toString();
        if (trim == null) {
            return null;
        }
        if (trim.length() <= 0) {
            trim = null;
        }
        if (trim == null) {
            return null;
        }
        str = toLanguageCode(trim);
        String displayLanguage;
        // Unrecognized labels are echoed back with a capital first letter, e.g. "klingon" returns
        // "Klingon".
        if (str == null) {
            if (trim.length() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                char charAt = trim.charAt(0);
                String str2 = Character.isLowerCase(charAt) ? String.valueOf(charAt).toUpperCase(new Locale("es")) : String.valueOf(charAt);
                stringBuilder.append(str2);
                str = trim.substring(1);
                stringBuilder.append(str);
                trim = stringBuilder.toString();
            }
            return trim;
        }
        // Only the language subtag is displayed, so "pt-BR" shows the same as "pt".
        displayLanguage = Locale.forLanguageTag(str).getDisplayLanguage(new Locale("es"));
        // A blank name, or one equal to the code ignoring case, means Locale has no name for it,
        // so the trimmed input is used instead.
        if (kotlin.text.StringsKt.isBlank(displayLanguage) || kotlin.text.StringsKt.equals(displayLanguage, str, true)) {
            displayLanguage = null;
        }
        String result = displayLanguage != null ? displayLanguage : trim;
        // E.g. "eng" maps to "en", displays as "inglés" and returns "Inglés".
        if (result.length() > 0) {
            StringBuilder stringBuilder2 = new StringBuilder();
            char charAt2 = result.charAt(0);
            String first = Character.isLowerCase(charAt2) ? String.valueOf(charAt2).toUpperCase(new Locale("es")) : String.valueOf(charAt2);
            stringBuilder2.append(first);
            str = result.substring(1);
            stringBuilder2.append(str);
            result = stringBuilder2.toString();
        }
        return result;
    }
}
