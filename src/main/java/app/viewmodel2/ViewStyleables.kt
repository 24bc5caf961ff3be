package app.viewmodel2

import com.fenbevex.app.R

/** The attributes of the coin tally and expansion progress views, read by index. */
object ViewStyleables {
    val flipCountView: IntArray get() = R.styleable.FlipCountView
    val expansionProgressBar: IntArray get() = R.styleable.ExpansionProgressBar
}
