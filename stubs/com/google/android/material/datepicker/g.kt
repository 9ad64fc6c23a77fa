// Stand-in: Material's DateFormatTextWatcher under its compiled name g (package-private in the served library):
// the text field, its date format and the invalid-date step that SwitchRunnable kind 7 uses.
package com.google.android.material.datepicker

import com.google.android.material.textfield.TextInputLayout
import java.text.DateFormat

abstract class g(@JvmField val c: TextInputLayout, @JvmField val d: DateFormat) {
    abstract fun a()
}
