package common

import android.app.Activity
import android.text.InputType
import android.view.View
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
        val accept = View.OnClickListener {
            val name = nameField.text.toString().trim()
            if (name.isEmpty()) {
                Toast.makeText(activity, "Escribe un nombre", Toast.LENGTH_SHORT).show()
            } else {
                AppSettings.setActiveProfile(name)
                dismiss()
            }
        }
        setButton(BUTTON_POSITIVE, "Aceptar") { _, _ -> }
        // The button's own click would close the prompt even on a blank name: once shown, it runs accept instead.
        setOnShowListener {
            getButton(BUTTON_POSITIVE).setOnClickListener(accept)
            if (kind == 1) nameField.requestFocus()
        }
    }
}
