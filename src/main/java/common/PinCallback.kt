package common

import android.app.Activity
import app.core.SettingsCallback
import android.widget.Toast
import androidx.navigation.NavController
import com.lanrevan.clonex.R

/**
 * What the PIN dialog of the adult sources does with the PIN entered: home opens only for a PIN
 * that passes the check.
 */
class PinCallback(
    private val activity: Activity,
    private val navController: NavController,
) : (String) -> Unit, SettingsCallback {

    override fun invoke(pin: String) {
        if (verify(pin)) {
            navController.navigate(R.id.home, null, null)
        } else {
            Toast.makeText(activity, "PIN incorrecto", Toast.LENGTH_SHORT).show()
        }
    }

    /** The same rule for PinInputDialogFragment, the other PIN dialog. */
    override fun onPinProvided(pin: String) = invoke(pin)

    /**
     * The first commit's check of this PIN is missing (the verifying lambda's body was not
     * recovered), so no PIN passes: these sources stay closed.
     */
    private fun verify(pin: String): Boolean = false
}
