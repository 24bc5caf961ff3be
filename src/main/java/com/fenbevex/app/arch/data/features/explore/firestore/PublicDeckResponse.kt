/*
 * Wraps the result of a Firebase callable function. The constructor reads the result as a map,
 * turns its "code" entry into a Code and its "message" entry into text, and keeps the whole map so
 * that get can look up other entries.
 */
package com.fenbevex.app.arch.data.features.explore.firestore

import com.google.firebase.functions.HttpsCallableResult as CallableResult

class PublicDeckResponse private constructor(
    val code: PublicDeckResponse.Code,
    val message: String? = null,
    val data: Map<*, *>? = null
) {
    constructor(response: CallableResult) : this(
        code = PublicDeckResponse.Code.from((response.data as? Map<*, *>)?.get("code") as? Int),
        message = (response.data as? Map<*, *>)?.get("message") as? String,
        data = response.data as? Map<*, *>
    )

    @Suppress("UNCHECKED_CAST")
    inline fun <reified T> get(key: String): T = this.data?.get(key) as T

    enum class Code(val value: Int) {
        SUCCESS(0),

        ERROR_DECK_NOT_FOUND(100),
        ERROR_DECK_ALREADY_PUBLIC(101),
        ERROR_DECK_MODERATED(102),
        ERROR_DECK_UNKNOWN_STATE(103),
        ERROR_DECK_NOT_PUBLIC(104),

        ERROR_NEED_PREMIUM(200),

        UNKNOWN(-1);

        companion object {
            /**
             * Matches entries by numeric value. A missing code, or one with no matching entry such
             * as 105, gives UNKNOWN.
             */
            fun from(code: Int?) = Code.values().firstOrNull { it.value == code } ?: Code.UNKNOWN
        }
    }

}
