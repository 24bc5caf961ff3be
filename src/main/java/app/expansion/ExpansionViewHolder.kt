/*
 * Holds the views of one expansion row, its three callbacks, and the ValueAnimator driving the
 * background strip's top margin. The adapter and ExpansionCardShowRunnable check animator before
 * starting a slide, cancel the old one and store animateTopMargin's result back into it, so each
 * row tracks one margin animation at a time.
 */
package app.expansion

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator as SmoothInterpolator
import com.google.android.material.card.MaterialCardView
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.widgets.ExpansionProgressBar
import model.Expansion as Expansion2
import app.extensions.animDuration
import app.extensions.setMargins

class ExpansionViewHolder(itemView: View, val onItemClickListener: (Expansion2) -> Unit, val onItemLongClickListener: (ExpansionItem) -> Boolean, val onLeadingClickListener: (ExpansionItem) -> Unit) : RecyclerView.ViewHolder(itemView) {
    /**
     * Null until the first slide; a finished animator stays here with isRunning false, which
     * callers treat as free to replace.
     */
    var animator: ValueAnimator? = null

    /** The row's callbacks under the names its Java click listeners read. */
    @JvmField val onItemClick = onItemClickListener
    @JvmField val onItemLongClick = onItemLongClickListener
    @JvmField val onLeadingClick = onLeadingClickListener
    
    val card: MaterialCardView = itemView.findViewById(R.id.expansionCard)
    val background: LinearLayout = itemView.findViewById(R.id.background)
    val status: TextView = itemView.findViewById(R.id.status)
    val statusProgress: TextView = itemView.findViewById(R.id.statusProgress)
    val leading: ImageView = itemView.findViewById(R.id.leading)
    val progressBar: ExpansionProgressBar = itemView.findViewById(R.id.progress)
    val name: TextView = itemView.findViewById(R.id.name)
    val countLabel: TextView = itemView.findViewById(R.id.count)
    val progressAmount: TextView = itemView.findViewById(R.id.progressAmount)

    /**
     * Starts from the view's current top margin, or 0 if its params carry no margins, so an
     * interrupted slide resumes from where it stopped; each frame writes the animated Int back
     * through setMargins.
     */
    fun animateTopMargin(view: View, target: Int): ValueAnimator = ValueAnimator.ofInt(
            view.layoutParams.let { (it as? ViewGroup.MarginLayoutParams)?.topMargin } ?: 0,
            target
    ).apply {
        duration = itemView.animDuration(android.R.integer.config_shortAnimTime)
        interpolator = SmoothInterpolator()
        addUpdateListener { view.setMargins(top = it.animatedValue as Int) }
        start()
    }

}
