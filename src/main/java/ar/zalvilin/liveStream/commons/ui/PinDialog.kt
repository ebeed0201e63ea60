package ar.zalvilin.liveStream.commons.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import ar.zalvilin.liveStream.R

/**
 * Asks for the parental PIN, set in the parental controls screen. It reports to its listener (the
 * fragment that hosts its caller) only when the PIN is right; a wrong PIN says so and the dialog
 * stays open.
 */
class PinDialog : DialogFragment() {

    interface PinResultListener {
        fun onPinResult(requestCode: Int, success: Boolean, data: String?)

        fun onPinCancelled()
    }

    private val listener get() = parentFragment as PinResultListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_pin, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val input = view.findViewById<EditText>(R.id.pinInput)
        view.findViewById<Button>(R.id.pinOk).setOnClickListener {
            if (input.text.toString() == storedPin(this)) {
                listener.onPinResult(requireArguments().getInt(REQUEST_CODE), true, null)
                dismiss()
            } else {
                view.findViewById<TextView>(R.id.pinMessage).setText(R.string.pin_wrong)
                input.text.clear()
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        listener.onPinCancelled()
    }

    companion object {
        private const val REQUEST_CODE = "requestCode"

        private fun storedPin(fragment: Fragment): String =
            PreferenceManager.getDefaultSharedPreferences(fragment.requireContext()).getString("parentalPin", null).orEmpty()

        /**
         * Asks [caller]'s host for the PIN of [requestCode]; with no PIN set, the host gets the
         * result at once.
         */
        fun ask(caller: Fragment, requestCode: Int) {
            if (storedPin(caller).isEmpty()) {
                (caller.parentFragment as PinResultListener).onPinResult(requestCode, true, null)
            } else {
                PinDialog().apply { arguments = bundleOf(REQUEST_CODE to requestCode) }
                    .show(caller.parentFragmentManager, "pin")
            }
        }
    }
}
