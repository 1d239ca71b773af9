/*
 * Scans text held in a qX for name-like tokens. readToken skips whitespace and block comments,
 * then returns a run of letters, digits, '#', '-', '.' or '_'. When no such run starts there, it
 * returns a one-character string built from u(). Each reader inspects bytes of a from index b up
 * to c and passes the count it consumed to G.
 */
package app.core;

import java.util.regex.Pattern;

import app.core.qX;

public final class HtmlTagParser {
    public static final Pattern VOICE_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
    public static final Pattern SIZE_PATTERN = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");
    public final qX reader = new qX();
    public final StringBuilder builder = new StringBuilder();

    /**
     * sb is cleared first so it holds only this run, and each byte is cast to its own char. For
     * "font-size:1em" the loop stops at the colon, returns "font-size" and passes 9 to G.
     */
    public static String readTagName(qX byteBuffer2, StringBuilder sb) {
        sb.setLength(0);
        int i = byteBuffer2.b;
        int i2 = byteBuffer2.c;
        boolean z = false;
        while (i < i2 && !z) {
            char c = (char) byteBuffer2.a[i];
            if ((c < 'A' || c > 'Z') && ((c < 'a' || c > 'z') && ((c < '0' || c > '9') && c != '#' && c != '-' && c != '.' && c != '_'))) {
                z = true;
            } else {
                i++;
                sb.append(c);
            }
        }
        byteBuffer2.G(i - byteBuffer2.b);
        return sb.toString();
    }

    public static String readToken(qX byteBuffer2, StringBuilder sb) {
        skipWhitespaceAndComments(byteBuffer2);
        if (byteBuffer2.a() == 0) {
            return null;
        }
        String readTagName = readTagName(byteBuffer2, sb);
        // An empty run means the byte at b is not a name character, such as ':'.
        if (!"".equals(readTagName)) {
            return readTagName;
        }
        return "" + ((char) byteBuffer2.u());
    }

    public static void skipWhitespaceAndComments(qX byteBuffer2) {
        boolean z = true;
        // Whitespace and comments may alternate any number of times, and the loop ends at the
        // first byte that is neither.
        while (byteBuffer2.a() > 0 && z) {
            if (isWhitespace(byteBuffer2)) {
                byteBuffer2.G(1);
            } else if (!skipComments(byteBuffer2)) {
                z = false;
            }
        }
    }

    private static boolean skipComments(qX byteBuffer2) {
        int i = byteBuffer2.b;
        int i2 = byteBuffer2.c;
        byte[] bArr = byteBuffer2.a;
        if (i + 2 <= i2) {
            if (bArr[i] == 47 && bArr[i + 1] == 42) {
                int i3 = i + 2;
                // Without a closing pair, i2 keeps the value of c, and everything to the end is
                // treated as comment.
                while (i3 + 1 < i2) {
                    if (((char) bArr[i3]) == '*' && ((char) bArr[i3 + 1]) == '/') {
                        // the end of the comment becomes the limit, which ends the scan
                        i3 += 2;
                        i2 = i3;
                    } else {
                        i3++;
                    }
                }
                byteBuffer2.G(i2 - byteBuffer2.b);
                return true;
            }
            return false;
        }
        return false;
    }

    private static boolean isWhitespace(qX byteBuffer2) {
        char c = (char) byteBuffer2.a[byteBuffer2.b];
        return c == '\t' || c == '\n' || c == '\f' || c == '\r' || c == ' ';
    }
}
