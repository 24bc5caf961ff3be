/*
 * Returns whatever document.U gives for lastParam, nullable as declared.
 */
package app.network2

import callatra.CallaTra
import hk.f_2
import hk.h_2

fun openRequest(
    document: f_2,
    param: String,
    step: CallaTra.Builder,
    step2: String,
    lastParam: String
): h_2? {
    return document.U(lastParam)
}
