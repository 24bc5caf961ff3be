/*
 * Every lookup first turns the owner into a Context through contextOf, then reads the resource
 * from that context. dimensionOf and getDimension forward to dimen, and resolveColor forwards to
 * getColor, so each alias returns what its target returns.
 */
package app.util

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * Resource lookups from whatever the caller holds: a context, a fragment, a view or a view holder.
 */
object DimensionUtils {

    /**
     * Owner is typed Any so callers can pass what they hold. Any other type throws
     * IllegalArgumentException. A fragment that isn't attached throws from requireContext.
     */
    private fun contextOf(owner: Any): Context = when (owner) {
        is Context -> owner
        is Fragment -> owner.requireContext()
        is View -> owner.context
        is RecyclerView.ViewHolder -> owner.itemView.context
        else -> throw IllegalArgumentException("No context in $owner")
    }

    @JvmStatic fun dimen(owner: Any, dimenRes: Int): Float = contextOf(owner).resources.getDimension(dimenRes)

    @JvmStatic fun dimensionOf(owner: Any, dimenRes: Int): Float = dimen(owner, dimenRes)

    @JvmStatic fun getDimension(owner: Any, dimenRes: Int): Float = dimen(owner, dimenRes)

    /**
     * getDimensionPixelSize rounds to whole pixels and makes a nonzero size at least one pixel.
     * getDimension in dimen keeps the fraction.
     */
    @JvmStatic fun getDimensionPixels(owner: Any, dimenRes: Int): Float =
        contextOf(owner).resources.getDimensionPixelSize(dimenRes).toFloat()

    /**
     * Multiplies dp by the display density: 8 dp at density 2.75 gives 22.0.
     */
    @JvmStatic fun dpToPx(owner: Any, dp: Float): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, contextOf(owner).resources.displayMetrics
    )

    /**
     * toInt truncates: 3 dp at density 2.75 is 8.25 px, which becomes 8.
     */
    @JvmStatic fun dpToPx(owner: Any, dp: Int): Int = dpToPx(owner, dp.toFloat()).toInt()

    @JvmStatic fun getColor(owner: Any, colorRes: Int): Int = ContextCompat.getColor(contextOf(owner), colorRes)

    @JvmStatic fun resolveColor(owner: Any, colorRes: Int): Int = getColor(owner, colorRes)

    @JvmStatic fun resolveInteger(owner: Any, integerRes: Int): Int = contextOf(owner).resources.getInteger(integerRes)

    @JvmStatic fun getString(owner: Any, stringRes: Int): String = contextOf(owner).getString(stringRes)
}
