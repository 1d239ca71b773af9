/*
 * Navigation target contract: an action id plus its arguments as a Bundle.
 */
package app.core;

import android.os.Bundle;

public interface NavDirections {
    int getActionId();

    Bundle toBundle();
}
