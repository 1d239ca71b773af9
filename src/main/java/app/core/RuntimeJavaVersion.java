/*
 * Reads the major Java version once, at class initialization, from the java.version property,
 * defaulting to 6 when no number can be parsed.
 */
package app.core;

public abstract class RuntimeJavaVersion {
    public static final int MAJOR_VERSION;

    static {
        String property = System.getProperty("java.version");
        int i = -1;
        try {
            // Strings that start with 1 take their second part: "1.8.0_292" gives 8, while
            // "17.0.2" gives 17.
            String[] parts = property.split("[._]");
            if (Integer.parseInt(parts[0]) == 1 && parts.length > 1) {
                i = Integer.parseInt(parts[1]);
            } else {
                i = Integer.parseInt(parts[0]);
            }
        } catch (NumberFormatException e) {
        }
        // Si el formato no es el esperado, toma los dígitos iniciales.
        if (i == -1) {
            // For example, "21-ea" fails the first parse, and its leading digits give 21. A
            // property with no leading digits leaves -1.
            try {
                StringBuilder sb = new StringBuilder();
                for (int index = 0; index < property.length(); index++) {
                    char ch = property.charAt(index);
                    if (!Character.isDigit(ch)) {
                        break;
                    } else {
                        sb.append(ch);
                    }
                }
                i = Integer.parseInt(sb.toString());
            } catch (NumberFormatException e2) {
            }
        }
        MAJOR_VERSION = i == -1 ? 6 : i;
    }
}
