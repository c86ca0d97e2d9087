/*
 * Adapts TextWatcher to a single callback. The before and during hooks do nothing, and
 * afterTextChanged passes the whole text to onValueChanged.
 */
package app.interfaces

import android.text.Editable
import android.text.TextWatcher

/** A TextWatcher that reports the text after each change. */
interface TextInputWatcher : TextWatcher {

    fun onValueChanged(value: String)

    fun disableSaveButton()

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable is reported as an empty string, so onValueChanged never gets null.
        onValueChanged(s?.toString() ?: "")
    }
}
