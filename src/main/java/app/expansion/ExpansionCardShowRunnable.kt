/*
 * Slides a row's background top margin back to 0 unless a margin animation is already running.
 */
package app.expansion

class ExpansionCardShowRunnable(private val holder: ExpansionViewHolder) : Runnable {
    override fun run() {
        if (holder.animator?.isRunning != true) {
            holder.animator?.cancel()
            holder.animator = holder.animateTopMargin(holder.background, 0)
        }
    }
}
