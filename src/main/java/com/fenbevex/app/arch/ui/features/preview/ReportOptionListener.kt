/*
 * Stores the index of the report option the user taps in the shared holder that is read on submit.
 */
package com.fenbevex.app.arch.ui.features.preview

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class ReportOptionListener(private val resultKey: Ref.ObjectRef<Int?>) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, i: Int) {
        resultKey.element = i
    }
}
