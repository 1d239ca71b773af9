/*
 * Maps an Android Bundle to a BundledObject through one method.
 */
package app.core;

import android.os.Bundle;

public interface BundleMapper {
    BundledObject map(Bundle bundle);
}
