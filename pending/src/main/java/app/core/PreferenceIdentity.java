/*
 * Makes a value key for a Preference from its runtime class name and its P and Q ints, with equals
 * and hashCode built on the same three values.
 */
package app.core;

import android.text.TextUtils;

import androidx.preference.Preference;

public final class PreferenceIdentity {
  public final String className;

  public final int order;

  public final int layoutRes;

  public PreferenceIdentity(Preference preference) {
    this.className = preference.getClass().getName();
    this.order = preference.P;
    this.layoutRes = preference.Q;
  }

  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof PreferenceIdentity))
      return false;
    PreferenceIdentity other = (PreferenceIdentity)o;
    return (this.order == other.order && this.layoutRes == other.layoutRes && TextUtils.equals(this.className, other.className));
  }

  @Override
  public final int hashCode() {
    // Standard 17/31 hash; Class.getName never returns null, so className.hashCode cannot throw.
    int result = 17;
    result = 31 * result + this.order;
    result = 31 * result + this.layoutRes;
    result = 31 * result + this.className.hashCode();
    return result;
  }
}
