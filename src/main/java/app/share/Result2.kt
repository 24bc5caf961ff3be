/*
 * Result-like wrapper whose one rawValue field holds both cases. A Failure2 instance marks
 * failure, and any other value, including null, is success. Instances come from success or failure
 * and are read through isSuccess, value or exception.
 */
package app.share

// Holds either the success value or a [Failure2]
class Result2<out T>(val rawValue: Any?) {
    val isSuccess get() = rawValue !is Failure2
    val isFailure get() = !isSuccess
    val exception: Throwable? get() = (rawValue as? Failure2)?.exception

    fun exceptionOrNull(): Throwable? = exception

    /**
     * Failure also yields null here, so a null value can mean failure or success(null); check
     * isSuccess to tell them apart.
     */
    val value: T?
        get() = if (rawValue is Failure2) null else rawValue as T?

    fun getOrNull(): T? = value

    fun getValueOrNull(): T? = value

    override fun toString(): String {
        return when (rawValue) {
            is Failure2 -> rawValue.toString() // "Failure($exception)"
            else -> "Success($rawValue)"
        }
    }

    companion object {
        fun <T> success(value: T): Result2<T> = Result2<T>(value)

        fun <T> failure(exception: Throwable): Result2<T> = Result2<T>(Failure2(exception))
    }

    class Failure2(
        @JvmField
        val exception: Throwable
    ) {
        /**
         * Two failures are equal when their exceptions are equal. Result2 doesn't override equals,
         * so Result2 wrappers compare by identity.
         */
        override fun equals(other: Any?): Boolean = other is Failure2 && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }

}
