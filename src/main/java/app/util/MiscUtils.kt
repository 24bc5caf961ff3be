package app.util

import android.os.Looper
import android.util.Base64
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import kotlin.math.pow

object MiscUtils {

    /**
     * Convert a gamma encoded sRGB color channel to a linear float.
     *
     * @see linearToSrgb
     */
    fun srgbToLinear(color: Float): Float {
        // Values up to 0.04045 are on the linear segment. For example, 0.5 becomes ((0.5 + 0.055)
        // / 1.055)^2.4 ≈ 0.214.
        return if (color <= 0.04045f) color / 12.92f
        else (color + 0.055f).div(1.055f).toDouble().pow(2.4000000953674316).toFloat()
    }

    /**
     * Convert a linear float color channel to a gamma encoded sRGB float.
     *
     * @see srgbToLinear
     */
    fun linearToSrgb(color: Float): Float {
        // This is the inverse of srgbToLinear, using exponent 1/2.4, so 0.214 maps back to about
        // 0.5.
        return if (color <= 0.0031308f) color * 12.92f
        else (color.toDouble().pow(0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
    }

    fun sha256OfFiles(
        files: List<File>
    ): String
    {
        // All files feed one digest in list order, so the result is the hash of their concatenated
        // bytes. An empty list hashes empty input.
        val digest = MessageDigest.getInstance("SHA256")
        val buffer = ByteArray(8192)
        for (file in files)
        {
            FileInputStream(file).use { inputStream ->
                var count : Int
                do {
                    // read returns -1 only at end of stream, and a zero count adds nothing to the
                    // digest.
                    count = inputStream.read(buffer)
                    if (count > 0) {
                        digest.update(buffer, 0, count)
                    }
                } while (count != -1)
            }
        }
        // The 32-byte digest encodes to 43 URL-safe characters with no padding and no line breaks.
        return Base64.encodeToString(digest.digest(), Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
    }

    /**
     * Ensures the truth of an expression involving one or more parameters to the calling method.
     *
     * @param expression a boolean expression
     * @throws IllegalArgumentException if `expression` is false
     */
    fun checkArgument(
        expression: Boolean,
    ) {
        if (!expression) {
            throw (IllegalArgumentException())
        }
    }

    /**
     * Ensures the truth of an expression involving one or more parameters to the calling method.
     *
     * @param expression a boolean expression
     * @param errorMessageTemplate the exception message should the check fail
     * @throws IllegalArgumentException if `expression` is false
     */
    fun checkArgumentWithMessage(
        expression: Boolean,
        errorMessageTemplate: Any?,
    ) {
        if (!expression) {
            throw (IllegalArgumentException(errorMessageTemplate.toString()))
        }
    }

    /**
     * Checks that the current thread is the main thread. If it isn't it throws an [IllegalStateException].
     * This is useful to test state preconditions, for example: the requirement that an action only can be performed on a main thread.
     */
    fun checkMainThread() {
        // A thread without a looper has a null looper, so it fails this check too.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw (IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name))
        }
    }

    /**
     * Ensures the truth of an expression involving the state of the calling instance, but not involving any parameters to the calling method.
     *
     * @param expression a boolean expression
     * @throws IllegalStateException if `expression` is false
     */
    fun checkState(
        expression: Boolean,
    ) {
        if (!expression) {
            throw (IllegalStateException())
        }
    }

    /**
     * Ensures the truth of an expression involving the state of the calling instance, but not involving any parameters to the calling method.
     *
     * @param expression a boolean expression
     * @param errorMessageTemplate the exception message should the check fail
     * @throws IllegalStateException if `expression` is false
     */
    fun checkStateWithMessage(
        expression: Boolean,
        errorMessageTemplate: Any?,
    ) {
        if (!expression) {
            throw (IllegalStateException(errorMessageTemplate.toString()))
        }
    }

    fun objectsEqual(
        a: Any?,
        b: Any?,
    ): Boolean {
        // Identity is checked first, so two nulls are equal; otherwise equals is called on a
        // non-null a.
        return a === b || a != null && a == b
    }

    /** Blends [startColor] towards [endColor] by [ratio], interpolating the color channels in linear space. */
    fun blendColors(
        ratio: Float,
        startColor: Int,
        endColor: Int,
    ): Int {
        // Equal colors are returned unchanged, which avoids rounding drift through the gamma round
        // trip.
        if (startColor == endColor) {
            return startColor
        }

        // Unpacks ARGB channels into the range 0..1. Alpha is interpolated directly and never
        // gamma converted.
        val startA = (startColor shr 24 and 255).toFloat() / 255.0f
        var startR = (startColor shr 16 and 255).toFloat() / 255.0f
        var startG = (startColor shr 8 and 255).toFloat() / 255.0f
        var startB = (startColor and 255).toFloat() / 255.0f
        val endR = (endColor shr 16 and 255).toFloat() / 255.0f
        val endG = (endColor shr 8 and 255).toFloat() / 255.0f
        val endB = (endColor and 255).toFloat() / 255.0f
        val endA = (endColor shr 24 and 255).toFloat() / 255.0f

        // RGB is blended in linear light. For example, black to white at ratio 0.5 gives linear
        // 0.5, which is sRGB ≈ 0.735, or 188 rather than 128.
        startR = MiscUtils.srgbToLinear(startR)
        startG = MiscUtils.srgbToLinear(startG)
        startB = MiscUtils.srgbToLinear(startB)
        val endR_ = MiscUtils.srgbToLinear(endR)
        val endG_ = MiscUtils.srgbToLinear(endG)
        val endB_ = MiscUtils.srgbToLinear(endB)

        val a = (endA - startA) * ratio + startA
        var r = (endR_ - startR) * ratio + startR
        var g = (endG_ - startG) * ratio + startG
        var b = (endB_ - startB) * ratio + startB

        r = MiscUtils.linearToSrgb(r)
        g = MiscUtils.linearToSrgb(g)
        b = MiscUtils.linearToSrgb(b)

        r *= 255.0f
        g *= 255.0f
        b *= 255.0f

        // Channels are not clamped, so ratio must stay within 0..1 to keep each value within
        // 0..255 and out of the neighbouring bits.
        val alpha = Math.round(a * 255.0f) shl 24
        val red = Math.round(r)
        val green = Math.round(g)
        val blue = Math.round(b)

        return alpha or (red shl 16) or (green shl 8) or blue
    }

    /**
     * Ensures that an `index` specifies a valid *element* in an array, list or string of size `size`.
     * An element index may range from zero, inclusive, to `size`, exclusive.
     *
     * @param index a user-supplied index identifying an element of an array, list or string
     * @param size the size of that array, list or string
     * @throws IndexOutOfBoundsException if `index` is negative or is not less than `size`
     */
    fun checkElementIndex(
        index: Int,
        size: Int,
    ): Int {
        // Returns the index so the check can be used inline.
        if (index < 0 || index >= size) {
            throw (IndexOutOfBoundsException())
        }

        return index
    }

    fun isTransposed(
        orientationValue: Int,
    ): Boolean {
        return orientationValue == 5
                ||
                orientationValue == 6
                ||
                orientationValue == 4
    }

    fun isFlipped(
        orientationValue: Int,
    ): Boolean {
        return orientationValue == 2
                ||
                orientationValue == 7 ||
                orientationValue == 3
    }

    /**
     * Whether going from [oldOrientation] to [newOrientation] counts as a change, by the fixed pairs below.
     *
     * @param oldOrientation  old orientation
     * @param newOrientation  new orientation
     */
    fun isOrientationChanging(
        oldOrientation: Int,
        newOrientation: Int,
     ): Boolean {
        // The pairs are not symmetric: 5 to 6 counts as a change, but 6 to 5 does not.
        if (oldOrientation == 5 && newOrientation != 5) {
            return true
        }

        if (oldOrientation == 6 && newOrientation != 6 && newOrientation != 5) {
            return true
        }

        if (oldOrientation == 4 && newOrientation != 4) {
            return true
        }

        if (oldOrientation == 3 &&
            (newOrientation == 2 || newOrientation == 7 || newOrientation == 1 || newOrientation == 8)
        ) {
            return true
        }

        return oldOrientation == 2 && (newOrientation == 1 || newOrientation == 8)
    }


    /**
     * Read the UInt32LE stored to [intByteArray], whose first element is at index [offset].
     *
     * @return The value (unsigned int).
     */
    fun readUInt32LE(
        intByteArray: ByteArray,
        offset: Int
    ): Long {
        // The low half comes first, so offset through offset + 3 must be in bounds. For example,
        // bytes 01 00 00 80 read as 0x80000001 = 2147483649.
        val lsb = readUInt16LE(intByteArray, offset)
        val msb = readUInt16LE(intByteArray, offset + 2)
        // With a high half of 0x8000 or more, the Int is negative; the mask restores the unsigned
        // value as a Long.
        return ((msb shl 16) or lsb)
            .toLong()
            .and(0xFF_FF_FF_FF) // "AND" to convert negative values to positive
    }

    /**
     * Read the UInt16LE stored to [intByteArray], whose first element is at index [offset].
     *
     * @return The value (unsigned int).
     */
    fun readUInt16LE(
        intByteArray: ByteArray,
        offset: Int
    ): Int {
        // The mask stops sign extension, so byte 0xFF reads as 255, not -1.
        val lsb = intByteArray[offset].toInt().and(0xFF)
        val msb = intByteArray[offset + 1].toInt().and(0xFF)
            .shl(8)
        return lsb or msb
    }

    var sharedInstance : SharedHelper? = null
}
