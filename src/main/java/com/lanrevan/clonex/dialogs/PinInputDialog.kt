package com.lanrevan.clonex.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lanrevan.clonex.R

class PinInputDialog(private val onPinEntered: ((String) -> Unit)? = null) : DialogFragment() {

    private lateinit var pinEditText: EditText
    private var pinWatcherAdded = false

    /** Re-created by the system (rotation, process restore) without its callback: nothing would take the PIN. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (onPinEntered == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        
        // Inflate the layout for the dialog
        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.dialog_pin_input, null)
        pinEditText = view.findViewById<EditText>(R.id.pin_edit_text)!!
        pinWatcherAdded = false

        builder.setView(view)
            .setTitle("Ingrese PIN")
            .setCancelable(false)
            .setPositiveButton("Aceptar") { _, _ ->
                val pin = pinEditText.text.toString()
                onPinEntered?.invoke(pin)
            }
            .setNegativeButton("Cancelar") { dialog, _ ->
                dialog.cancel()
            }

        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog as AlertDialog
        val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        // Habilitar el botón de aceptar solo si ya hay un PIN
        positiveButton.isEnabled = pinEditText.text.isNotEmpty()

        if (!pinWatcherAdded) {
        pinWatcherAdded = true
        pinEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Habilitar el botón solo si el campo de texto no está vacío
                positiveButton.isEnabled = s != null && s.isNotEmpty()
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
        }
    }
}
