/*
 * Asks the user for a PIN in a non-cancelable AlertDialog and hands the typed text to callback
 * when Aceptar is pressed. onCreateDialog inflates the layout and stores its EditText. onStart
 * then uses that field to keep the positive button disabled while it is empty. A fragment restored
 * without a callback dismisses itself in onCreate.
 */
package app.core

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lanrevan.clonex.R

class PinInputDialogFragment(private val callback: SettingsCallback? = null) : DialogFragment() {

    private lateinit var pinEditText: EditText
    /**
     * Held so a later onStart can detach the previous watcher; otherwise each restart would add
     * another listener bound to an older button reference.
     */
    private var pinWatcher: TextWatcher? = null

    /** Re-created by the system (rotation, process restore) without its callback: nothing would take the PIN. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (callback == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.dialog_pin_input, null)

        pinEditText = view.findViewById<EditText>(R.id.pin_edit_text)!!

        // Back presses and outside touches do not close it; only the two buttons do, each
        // dismissing the dialog after its click handler runs.
        builder.setView(view)
            .setTitle("Ingrese PIN")
            .setCancelable(false)
            .setPositiveButton("Aceptar") { dialog, id ->
                val pin = pinEditText.text.toString()
                callback?.onPinProvided(pin)
            }
            .setNegativeButton("Cancelar") { dialog, id ->

            }

        val dialog = builder.create()

        return dialog
    }

    override fun onStart() {
        // super.onStart() shows the dialog, which creates its buttons; getButton called before it
        // would return null.
        super.onStart()

        val dialog = dialog as AlertDialog
        val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        // Enabled only when a PIN is present so an empty PIN cannot be submitted; the watcher
        // updates it as characters are typed.
        positiveButton.isEnabled = pinEditText.text.isNotEmpty()
        pinWatcher?.let { pinEditText.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val pin = s.toString()
                positiveButton.isEnabled = pin.length > 0
            }

            override fun afterTextChanged(s: Editable?) {}
        }
        pinWatcher = watcher
        pinEditText.addTextChangedListener(watcher)
    }

}
