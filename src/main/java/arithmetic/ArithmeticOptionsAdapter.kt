/*
 * updateData replaces the whole list of amounts. Each bound row shows its amount as text and
 * captures that same amount in its click listener. A tap therefore reports the amount the row
 * showed when it was last bound.
 */
package arithmetic

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenbevex.app.R

/** The preset life-point amounts of one row; a tap hands the amount to onOptionSelected. */
class ArithmeticOptionsAdapter(
    context: Context,
    private val onOptionSelected: (Number) -> Unit,
) : RecyclerView.Adapter<ArithmeticOptionsAdapter.OptionViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private var options: List<Int> = emptyList()

    fun updateData(options: List<Int>) {
        this.options = options
        // No diff is computed between the old and new list, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder =
        OptionViewHolder(inflater.inflate(R.layout.item_calculator_option, parent, false))

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = options[position]
        holder.label.text = option.toString()
        // The listener is set again on each bind because recycled holders move between positions.
        // The Int amount is passed as the Number the callback takes.
        holder.itemView.setOnClickListener { onOptionSelected(option) }
    }

    class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TextView = itemView.findViewById(R.id.title)
    }
}
