/*
 * Key made from a map of options to values. Equality, hashing and the digest are all derived from
 * that map, so two keys holding the same options and values match.
 */
package app.core;

import java.security.MessageDigest;

public final class OptionsKey implements Key {
    public final CachedHashMap values = new CachedHashMap(0);

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Each option's key string is encoded once and cached on the option. Its updater then
        // feeds those bytes and the value into the digest, in the map's entry order.
        for (int i = 0; i < values.entryCount; i++) {
            Option option = (Option) values.keyAt(i);
            Object value = values.valueAt(i);
            Updater updater = option.updater;
            if (option.digestCache == null) {
                option.digestCache = option.key.getBytes(Key.CHARSET);
            }
            updater.update(option.digestCache, value, messageDigest);
        }
    }

    public Object getValueOrDefault(Option option) {
        // containsKey is checked instead of testing for a null result, so an option stored with a
        // null value returns null rather than its default.
        return values.containsKey(option) ? values.get(option) : option.value;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof OptionsKey) {
            OptionsKey otherKey = (OptionsKey) other;
            return values.equals(otherKey.values);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + values + '}';
    }
}
