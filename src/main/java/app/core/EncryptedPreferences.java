/*
 * Read side of a SharedPreferences wrapper whose stored strings are Base64 text holding a 12-byte
 * IV followed by AES-GCM ciphertext. Each getter decrypts the stored string and checks its type
 * prefix. It then parses the rest, and falls back to the caller's default on any failure, wrong
 * prefix or parse error. Writes go through an editor built on this instance, and change listeners
 * are registered straight on the wrapped preferences.
 */
package app.core;

import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * SharedPreferences implementation that decrypts all values read from the wrapped preferences.
 * Values are stored with a type prefix such as "b:", "i:" or "s:".
 */
public final class EncryptedPreferences implements SharedPreferences {

  /**
   * The underlying store; its values are the encrypted strings, never plain ones.
   */
  public final SharedPreferences prefs;
  /**
   * AES key used to decrypt every value.
   */
  public final SecretKeySpec secretKey;

  /**
   * Returns null when the key is absent or decryption throws for any reason, such as a wrong key,
   * altered bytes or bad Base64.
   */
  public final String decryptOrNull(String key) {
    String encrypted = prefs.getString(key, null);
    if (encrypted != null) {
      try {
        return decrypt(encrypted);
      } catch (Throwable exception) {
        return null;
      }
    }
    return null;
  }

  /**
   * Decodes without line wrapping, takes bytes 0 to 11 as the GCM IV, and treats the rest as
   * ciphertext with a 128-bit tag.
   */
  public final String decrypt(String encrypted) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    byte[] data = Base64.decode(encrypted, 2);
    // At least one byte beyond the IV is needed; shorter input throws IllegalArgumentException,
    // which decryptOrNull turns into null.
    if (!(data.length > 12)) {
      throw new IllegalArgumentException("Failed requirement.".toString());
    }
    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

    // The first 12 bytes are the IV, the rest is the ciphertext.
    AlgorithmParameterSpec spec = new GCMParameterSpec(
            128,
            data,
            0,
            12
    );

    cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);
    byte[] decrypted = cipher.doFinal(data, 12, data.length - 12);
    return new String(decrypted, StandardCharsets.UTF_8);
  }

  /**
   * Only the exact texts "b:true" and "b:false" are accepted; "b:TRUE" or "b:1" returns the
   * default.
   */
  public final boolean getBoolean(String key, boolean defValue) {
    String value = decryptOrNull(key);
    if (value != null && StringsKt.startsWith(value, "b:", false)) {
      String stringValue = value.substring(2);

      Boolean booleanValue;
      if (Objects.equals(stringValue, "true")) {
        booleanValue = Boolean.TRUE;
      } else if (Objects.equals(stringValue, "false")) {
        booleanValue = Boolean.FALSE;
      } else {
        booleanValue = null;
      }
      if (booleanValue != null) {
        return booleanValue;
      }
    }
    return defValue;
  }


  /**
   * For example, "i:42" gives 42, while "i:4x" or "l:42" gives the default.
   */
  public final int getInt(String key, int defValue) {
    String value = decryptOrNull(key);
    if (value != null && StringsKt.startsWith(value, "i:", false)) {
      String stringValue = value.substring(2);

      Integer intValue = StringsKt.toIntOrNull(stringValue);
      return intValue != null ? intValue : defValue;
    }
    return defValue;
  }

  public final long getLong(String key, long defValue) {
    String value = decryptOrNull(key);
    if (value != null && StringsKt.startsWith(value, "l:", false)) {
      String stringValue = value.substring(2);

      Long longValue = StringsKt.toLongOrNull(stringValue);
      return longValue != null ? longValue : defValue;
    }
    return defValue;
  }

  /**
   * Strings that toFloatOrNull rejects return the default before any parse; the catch also returns
   * the default if parsing still throws.
   */
  public final float getFloat(String key, float defValue) {
    String value = decryptOrNull(key);
    if (value != null && StringsKt.startsWith(value, "f:", false)) {
      String stringValue = value.substring(2);

      try {
        if (StringsKt.toFloatOrNull(stringValue) != null)
          return Float.parseFloat(stringValue);
        else
          return defValue;
      } catch (NumberFormatException nfe) {
        return defValue;
      }
    }
    return defValue;
  }

  /**
   * The text after "s:" is returned as is, so "s:" alone gives an empty string, not the default.
   */
  public final String getString(String key, String defValue) {
    String value = decryptOrNull(key);
    if (value != null && StringsKt.startsWith(value, "s:", false)) {
      return value.substring(2);
    }
    return defValue;
  }


  /**
   * A key whose stored value cannot be decrypted counts as absent.
   */
  public final boolean contains(String key) {
    return prefs.contains(key) && decryptOrNull(key) != null;
  }

  /**
   * Every value comes back as a string with its type prefix removed, so "i:42" maps to "42" and
   * the type is lost. Entries that fail to decrypt are left out, and a value without ':' is kept
   * whole.
   */
  public Map getAll() {
    Map<String, ?> all = prefs.getAll();
    ArrayList pairs = new ArrayList<>();
    for (Map.Entry<String, ?> entry : all.entrySet()) {
      String key = entry.getKey();
      Objects.requireNonNull(key);

      Pair<String, String> pair;
      String decrypted = decryptOrNull(key);
      if (decrypted != null) {
        // Drop the type prefix in front of the first ':'.
        String stripped = StringsKt.substringAfter(decrypted, ':', decrypted);
        pair = new Pair<>(key, stripped);
      } else {
        pair = null;
      }
      if (pair != null) {
        pairs.add(pair);
      }
    }
    return MapsKt.toMap((List<Pair<String, String>>) pairs);
  }

  /**
   * The editor is handed this instance, so its writes can use the same store and key.
   */
  public final SharedPreferences.Editor edit() {
    return (new EncryptedEditor(this));
  }

  public EncryptedPreferences(SharedPreferences prefs, SecretKeySpec secretKey) {
    this.prefs = prefs;
    this.secretKey = secretKey;
  }

  /**
   * Expects "x:" followed by comma-separated Base64 entries. Empty pieces are skipped, each
   * remaining piece is decoded as UTF-8, and duplicate entries collapse in the returned set.
   */
  public Set getStringSet(String key, Set defValues) {
    String value = decryptOrNull(key);
    if (value != null && StringsKt.startsWith(value, "x:", false)) {
      String stringValue = value.substring(2);

      // Set entries are Base64-encoded and separated by ','.
      Iterable parts = StringsKt.split(stringValue, new char[]{','}, false, 0);
      List<String> nonEmptyParts = new ArrayList<>();
      for (Object part : parts) {
        if (((String) part).length() > 0) {
          nonEmptyParts.add((String) part);
        }
      }

      List<String> decoded = new ArrayList<>(nonEmptyParts.size());
      for (String part : nonEmptyParts) {
        decoded.add(new String(Base64.decode(part, 2), StandardCharsets.UTF_8));
      }

      return CollectionsKt.toSet(decoded);
    }
    return defValues;
  }

  /**
   * The listener goes to the wrapped store, which holds the encrypted values.
   */
  public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    prefs.registerOnSharedPreferenceChangeListener(listener);
  }

  public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    prefs.unregisterOnSharedPreferenceChangeListener(listener);
  }
}
