package app.core;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public abstract class LanguageCodes {
    /**
     * Keys must be lower-case and accent-free, because lookups happen only after the input is
     * lower-cased and its combining marks are removed.
     */
    public static final Map<String, String> LANGUAGE_ALIASES = HeadersUtils.mapOf(new ValuePair("es", "es"), new ValuePair("spa", "es"), new ValuePair("esp", "es"), new ValuePair("spanish", "es"), new ValuePair("espanol", "es"), new ValuePair("castellano", "es"), new ValuePair("en", "en"), new ValuePair("eng", "en"), new ValuePair("english", "en"), new ValuePair("ingles", "en"), new ValuePair("pt", "pt"), new ValuePair("por", "pt"), new ValuePair("portuguese", "pt"), new ValuePair("portugues", "pt"), new ValuePair("fr", "fr"), new ValuePair("fra", "fr"), new ValuePair("fre", "fr"), new ValuePair("french", "fr"), new ValuePair("frances", "fr"), new ValuePair("de", "de"), new ValuePair("deu", "de"), new ValuePair("ger", "de"), new ValuePair("german", "de"), new ValuePair("aleman", "de"), new ValuePair("it", "it"), new ValuePair("ita", "it"), new ValuePair("italian", "it"), new ValuePair("italiano", "it"), new ValuePair("ru", "ru"), new ValuePair("rus", "ru"), new ValuePair("russian", "ru"), new ValuePair("ruso", "ru"), new ValuePair("ar", "ar"), new ValuePair("ara", "ar"), new ValuePair("arabic", "ar"), new ValuePair("arabe", "ar"), new ValuePair("ja", "ja"), new ValuePair("jpn", "ja"), new ValuePair("japanese", "ja"), new ValuePair("japones", "ja"), new ValuePair("ko", "ko"), new ValuePair("kor", "ko"), new ValuePair("korean", "ko"), new ValuePair("coreano", "ko"), new ValuePair("zh", "zh"), new ValuePair("zho", "zh"), new ValuePair("chi", "zh"), new ValuePair("chinese", "zh"), new ValuePair("chino", "zh"), new ValuePair("nl", "nl"), new ValuePair("nld", "nl"), new ValuePair("dut", "nl"), new ValuePair("dutch", "nl"), new ValuePair("neerlandes", "nl"), new ValuePair("pl", "pl"), new ValuePair("pol", "pl"), new ValuePair("polish", "pl"), new ValuePair("polaco", "pl"), new ValuePair("tr", "tr"), new ValuePair("tur", "tr"), new ValuePair("turkish", "tr"), new ValuePair("turco", "tr"));

    /**
     * Returns a two-letter language code, optionally followed by an upper-case region, or null for
     * null, blank or unrecognised input. For example "Español" gives "es", "pt_br" gives "pt-BR"
     * and "English (US)" gives "en".
     */
    public static final String toLanguageCode(String str) {
        String str2 = null;
        if (str == null) {
            return null;
        }
        // Underscores become hyphens so "pt_BR" and "pt-BR" split the same way.
        String replaced = StringJvmOps.replace(StringOps.trim(str).toString(), '_', '-');
        if (replaced.length() <= 0) {
            return null;
        }
        String trim = StringOps.trim(replaced).toString();
        Locale locale = Locale.ROOT;
        String lowerCase = trim.toLowerCase(locale);
        // NFD splits accented letters into a base letter plus a mark, so stripping the marks turns
        // "inglés" into "ingles".
        String normalized = Normalizer.normalize(lowerCase, Normalizer.Form.NFD);
        // strip combining marks (accents) left by NFD decomposition
        Pattern compile = Pattern.compile("\\p{Mn}+");
        String replaceAll = compile.matcher(normalized).replaceAll("");
        // Whole-string lookup first, so full names that would not survive splitting still match.
        String str22 = LANGUAGE_ALIASES.get(replaceAll);
        if (str22 != null) {
            return str22;
        }
        Iterable parts = StringOps.split(replaceAll, new char[]{'-'}, 0, 6);
        ArrayList<String> arrayList2 = new ArrayList<>(IterableOps.collectionSizeOrDefault(parts, 10));
        for (String part : (Iterable<String>) parts) {
            arrayList2.add(StringOps.trim(part).toString());
        }
        ArrayList<String> nonBlank = new ArrayList<>();
        for (String next : arrayList2) {
            if (!StringJvmOps.isBlank(next)) {
                nonBlank.add(next);
            }
        }
        if (nonBlank.isEmpty()) {
            return null;
        }
        String first = (String) ListOps.first(nonBlank);
        // Drops anything after a space or '(' so "english (us)" is looked up as "english".
        String beforeSpace = StringOps.substringBefore(first, ' ', first);
        String code = StringOps.trim(StringOps.substringBefore(beforeSpace, '(', beforeSpace)).toString();
        String str3 = LANGUAGE_ALIASES.get(code);
        if (str3 == null) {
            // unknown names are only accepted as two-letter codes
            boolean twoLetters = code.length() == 2;
            // Character.isLetter also accepts non-ASCII letters.
            for (int i = 0; twoLetters && i < code.length(); i++) {
                if (!Character.isLetter(code.charAt(i))) {
                    twoLetters = false;
                }
            }
            if (!twoLetters) {
                return null;
            }
            str3 = code;
        }
        // Only the second part is considered and later ones are ignored. A second part that is not
        // two letters is dropped, so "en-latn" gives "en".
        String str4 = (String) ListOps.getOrNull(1, nonBlank);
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
     * Returns the Spanish name of the language with its first letter upper-cased, for example "en"
     * gives "Inglés". Input that is not recognised comes back trimmed and capitalised. Null or
     * blank input returns null.
     */
    public static final String getLanguageDisplayName(String str) {
        if (str == null) {
            return null;
        }
        String trim = StringOps.trim(str).toString();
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
        if (str == null) {
            // Input that is not recognised is kept as typed, with only its first letter
            // upper-cased.
            if (trim.length() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                char charAt = trim.charAt(0);
                String str2 = Character.isLowerCase(charAt) ? ViewModelScopes.uppercase(charAt, new Locale("es")) : String.valueOf(charAt);
                stringBuilder.append(str2);
                str = trim.substring(1);
                stringBuilder.append(str);
                trim = stringBuilder.toString();
            }
            return trim;
        }
        displayLanguage = Locale.forLanguageTag(str).getDisplayLanguage(new Locale("es"));
        // Locale returns the code itself when it has no localized name, so an echo of the code
        // counts as no name.
        if (StringJvmOps.isBlank(displayLanguage) || StringJvmOps.equals(displayLanguage, str, true)) {
            displayLanguage = null;
        }
        String result = displayLanguage != null ? displayLanguage : trim;
        if (result.length() > 0) {
            StringBuilder stringBuilder2 = new StringBuilder();
            char charAt2 = result.charAt(0);
            String first = Character.isLowerCase(charAt2) ? ViewModelScopes.uppercase(charAt2, new Locale("es")) : String.valueOf(charAt2);
            stringBuilder2.append(first);
            str = result.substring(1);
            stringBuilder2.append(str);
            result = stringBuilder2.toString();
        }
        return result;
    }
}
