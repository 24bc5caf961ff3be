/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin (no longer available)
 * generated for layout/fragment_browse: each looks its view up by id.
 */
package kotlinx.android.synthetic.main.fragment_browse

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fenbevex.app.R
import com.ftinc.kit.widget.EmptyView

val Fragment.foreground: View get() = requireView().findViewById(R.id.foreground)

val Fragment.filter: View get() = requireView().findViewById(R.id.filter)

val Fragment.filterCount: View get() = requireView().findViewById(R.id.filterCount)

val Fragment.labelFilterCount: TextView get() = requireView().findViewById(R.id.labelFilterCount)

val Fragment.recycler: RecyclerView get() = requireView().findViewById(R.id.recycler)

val Fragment.emptyView: EmptyView get() = requireView().findViewById(R.id.emptyView)
