package app.core;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class Messages {

	private static ResourceBundle bundle;

	private static boolean useFallback;

	private Messages() {
		// do not instantiate.
	}

	/**
	 * Message formatter, uses MessageFormat.
	 *
	 * @param key  message key
	 * @param args arguments, if any
	 */
	public static String getMessage(String key, Object... args) {
		// With the fallback on, the bundle is never consulted.
		if (Messages.useFallback) {
			return Messages.formatFallback(key, args);
		}

		try {
			if (bundle == null) {
				// Loaded on first use. After setBundle(null), the next call loads "messages"
				// again.
				bundle = ResourceBundle.getBundle("messages");
			}
			return MessageFormat.format(bundle.getString(key), args);
		} catch (MissingResourceException e) {
			// Covers both a missing bundle and a missing key.
			return formatFallback(key, args);
		}
	}

	private static String formatFallback(String key, Object[] args) {
		// For example, key "k" with args 1 and 2 gives "k:1:2"; with no args it is just the key.
		StringBuilder os = new StringBuilder(key);
		for (Object type : args) {
			os.append(":").append(type);
		}
		return os.toString();
	}

	/**
	 * Sets the bundle.
	 *
	 * @param bundle the new bundle
	 */
	public static void setBundle(ResourceBundle bundle) {
		Messages.bundle = bundle;
	}

	/**
	 * Sets the use fallback.
	 *
	 * @param useFallbackValue the new use fallback
	 */
	public static void setUseFallback(boolean useFallbackValue) {
		Messages.useFallback = useFallbackValue;
	}
}
