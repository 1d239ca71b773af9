package common

import android.app.Activity
import android.text.InputType
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog

/**
 * Asked on the main screens while no profile is active: the name entered becomes the active
 * profile. [kind] 0 is the phone screen, 1 the TV screen (the field takes the D-pad focus).
 */
class AccessDialog(activity: Activity, kind: Int) : AlertDialog(activity) {

    private val nameField = EditText(activity).apply {
        inputType = InputType.TYPE_CLASS_TEXT
        hint = "Nombre del perfil"
    }

    init {
        setTitle("Perfil")
        setMessage("No hay un perfil activo. Escribe un nombre para continuar.")
        setView(nameField)
        setCancelable(false)
        setButton(BUTTON_POSITIVE, "Aceptar") { _, _ ->
            val name = nameField.text.toString().trim()
            if (name.isEmpty()) {
                Toast.makeText(activity, "Escribe un nombre", Toast.LENGTH_SHORT).show()
                show()
            } else {
                AppSettings.setActiveProfile(name)
            }
        }
        if (kind == 1) {
            setOnShowListener { nameField.requestFocus() }
        }
    }
}
