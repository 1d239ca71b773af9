/*
 * Buffers preference edits as type-tagged strings and, on apply or commit, encrypts each one with
 * AES-GCM under the store's secret key and writes Base64 text into the store's underlying
 * preferences. Put methods record values in pendingValues, while remove and null values record
 * null. clear sets a flag that makes the write start by clearing the underlying editor. Nothing
 * reaches storage until apply or commit calls buildEncryptedEditor.
 */
package app.core;

import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class EncryptedEditor implements SharedPreferences.Editor {

    public final EncryptedPreferences store;
    /**
     * When true, the underlying editor is cleared before the buffered entries are written, so only
     * entries put after clear() survive.
     */
    public boolean cleared;
    /**
     * Maps each key to its tagged value, or to null for a removal. A later put for the same key
     * replaces the earlier value and keeps the key's original position.
     */
    public final LinkedHashMap pendingValues = new LinkedHashMap();

    public EncryptedEditor(EncryptedPreferences encryptedPreferences) {
        this.store = encryptedPreferences;
    }

    public final SharedPreferences.Editor buildEncryptedEditor() {
        try {
            EncryptedPreferences encryptedPreferences = this.store;
            SharedPreferences.Editor editor = encryptedPreferences.prefs.edit();
            if (this.cleared) {
                editor.clear();
            }
            for (Map.Entry entry : (Set<Map.Entry>) this.pendingValues.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (value == null) {
                    editor.remove(key);
                    continue;
                }
                // A new cipher is initialised for each value, so each entry is encrypted under its
                // own IV, which init generates.
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, encryptedPreferences.secretKey);
                byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                byte[] encrypted = cipher.doFinal(bytes);
                byte[] iv = cipher.getIV();
                Intrinsics.checkNotNullExpressionValue(iv, "getIV(...)");
                Intrinsics.checkNotNull(encrypted);
                // Se guarda el IV delante del texto cifrado.
                String encoded = Base64.encodeToString(ArraysKt.plus(iv, encrypted), Base64.NO_WRAP);
                Intrinsics.checkNotNullExpressionValue(encoded, "encodeToString(...)");
                editor.putString(key, encoded);
            }
            Intrinsics.checkNotNullExpressionValue(editor, "also(...)");
            return editor;
        } catch (Throwable thrown) {
            // Any failure, including checked crypto exceptions, reaches the caller of apply or
            // commit unwrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override // android.content.SharedPreferences.Editor
    public final void apply() {
        buildEncryptedEditor().apply();
    }

    @Override // android.content.SharedPreferences.Editor
    public final SharedPreferences.Editor clear() {
        this.cleared = true;
        this.pendingValues.clear();
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public final boolean commit() {
        return buildEncryptedEditor().commit();
    }

    @Override // android.content.SharedPreferences.Editor
    public final SharedPreferences.Editor putBoolean(String key, boolean value) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Values carry a one-letter type tag: putBoolean(k, true) buffers "b:true" and putInt(k,
        // 5) buffers "i:5", so the stored text records which type was written.
        this.pendingValues.put(key, "b:" + value);
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public final SharedPreferences.Editor putFloat(String key, float value) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.pendingValues.put(key, "f:" + value);
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public final SharedPreferences.Editor putInt(String key, int value) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.pendingValues.put(key, "i:" + value);
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public final SharedPreferences.Editor putLong(String key, long value) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.pendingValues.put(key, "l:" + value);
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public final SharedPreferences.Editor putString(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        // A null string is buffered as null, which buildEncryptedEditor treats the same as
        // remove(key).
        this.pendingValues.put(key, value != null ? "s:".concat(value) : null);
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public final SharedPreferences.Editor putStringSet(String key, Set values) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Each member is Base64-encoded before the members are joined with commas. The Base64
        // alphabet has no comma, so the separator never occurs inside a member; for example, {"a"}
        // becomes "x:YQ==".
        this.pendingValues.put(key, values != null ? "x:" + String.join(",", ((Set<String>) values).stream().map(v -> Base64.encodeToString(v.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)).toArray(String[]::new)) : null);
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public final SharedPreferences.Editor remove(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.pendingValues.put(key, null);
        return this;
    }

    /**
     * Because of type erasure the cast to T is not checked at run time, so a checked exception is
     * thrown as it is. The RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
