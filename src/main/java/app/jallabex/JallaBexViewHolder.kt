/*
 * Provides one ViewHolder per JallaBexItem kind. The adapter chooses the holder through the
 * ViewType enum, whose layoutRes must match the layoutId each item reports. Every bind casts the
 * item to its expected subtype, so a mismatched item throws ClassCastException. DeckTypeViewHolder
 * keeps its toggle group in step with the bound item and reports only user-made changes.
 * DeckOptionViewHolder reports checkbox changes together with its current adapter position.
 */
package app.jallabex

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.checkbox.MaterialCheckBox
import com.fenbevex.app.R
import deck.format.DeckSection

sealed class JallaBexViewHolder<I : JallaBexItem>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: I)

    class HeaderViewHolder(itemView: View) : JallaBexViewHolder<JallaBexItem>(itemView) {
        // Views are looked up once, when the holder is created, and reused on every bind.
        private val titleView = itemView.findViewById<TextView>(R.id.title)

        override fun bind(item: JallaBexItem) {
            val headerItem = item as JallaBexItem.Header

            titleView.setText(headerItem.titleResId)
        }
    }

    class DeckTypeViewHolder(itemView: View, private val onDeckTypeChanged: (DeckSection) -> Unit) : JallaBexViewHolder<JallaBexItem>(itemView) {
        private val titleView = itemView.findViewById<TextView>(R.id.title)
        private val toggleGroup = itemView.findViewById<MaterialButtonToggleGroup>(R.id.deckTypeToggleGroup)
        /**
         * A single listener instance is kept so that the remove and add calls in bind act on the
         * same object.
         */
        private val buttonCheckedListener = ButtonCheckedListenerAdapter(::onButtonChecked)

        override fun bind(item: JallaBexItem) {
            val deckTypeItem = item as JallaBexItem.DeckTypeToggle

            // Used as an expression, this when must be exhaustive, so these three branches cover
            // every DeckSection value.
            titleView.setText(when (deckTypeItem.deckType) {
                DeckSection.MAIN -> R.string.option_deck_main
                DeckSection.SIDE -> R.string.option_deck_side
                DeckSection.EXTRA -> R.string.option_deck_extra
            })

            // The listener is detached before the programmatic check so that syncing to the item
            // does not call onDeckTypeChanged back. It is attached again at the end of bind.
            toggleGroup.removeOnButtonCheckedListener(buttonCheckedListener)
            // With no button checked, checkedButtonId is View.NO_ID, which maps to MAIN. So a
            // fresh group bound to a MAIN item triggers no check call.
            val currentDeckType = mapDeckTypeFromButtonId(toggleGroup.checkedButtonId)
            if(currentDeckType != deckTypeItem.deckType) {
                val updateToDeckId = when(deckTypeItem.deckType) {
                    DeckSection.MAIN -> R.id.optionDeckMain
                    DeckSection.SIDE -> R.id.optionDeckSide
                    DeckSection.EXTRA -> R.id.optionDeckExtra
                }
                toggleGroup.check(updateToDeckId)
            }

            toggleGroup.addOnButtonCheckedListener(buttonCheckedListener)
        }

        private fun onButtonChecked(group: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean) {
            // Switching buttons fires an uncheck for the old button and a check for the new one.
            // Going from MAIN to SIDE gives (optionDeckMain, false), which is ignored, and then
            // (optionDeckSide, true), which reports SIDE.
            if (isChecked) {
                onDeckTypeChanged.invoke(mapDeckTypeFromButtonId(checkedId))
            }
        }

        /**
         * Any id other than the extra or side buttons, including optionDeckMain and View.NO_ID,
         * maps to MAIN.
         */
        private fun mapDeckTypeFromButtonId(id: Int): DeckSection = when (id) {
            R.id.optionDeckExtra -> DeckSection.EXTRA
            R.id.optionDeckSide -> DeckSection.SIDE
            else -> DeckSection.MAIN
        }
    }

    class DeckOptionViewHolder(itemView: View, private val onOptionChecked: (position: Int, isChecked: Boolean) -> Unit) : JallaBexViewHolder<JallaBexItem>(itemView), CompoundButton.OnCheckedChangeListener {
        private val optionCheckBox = itemView.findViewById<MaterialCheckBox>(R.id.option)

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // adapterPosition is read at event time rather than captured at bind time, so the
            // index matches the adapter's current list.
            onOptionChecked(adapterPosition, isChecked)
        }

        override fun bind(item: JallaBexItem) {
            val deckOptionItem = item as JallaBexItem.DeckOption

            optionCheckBox.text = deckOptionItem.deck.name
            optionCheckBox.isChecked = deckOptionItem.isSelected
            optionCheckBox.setOnCheckedChangeListener(this)
        }
    }

    class NewDeckViewHolder(itemView: View) : JallaBexViewHolder<JallaBexItem>(itemView) {
        override fun bind(item: JallaBexItem) {
            // Nothing to bind; the cast only checks that the item kind matches this holder.
            val newDeckItem = item as JallaBexItem.NewDeckItem
        }
    }

    class LoadingViewHolder(itemView: View) : JallaBexViewHolder<JallaBexItem>(itemView) {
        override fun bind(item: JallaBexItem) {
            // Nothing to bind; the cast only checks that the item kind matches this holder.
            val loadingItem = item as JallaBexItem.LoadingItem
        }
    }

    /**
     * Each layout appears once, so the adapter's find returns exactly one entry per item layoutId.
     */
    enum class ViewType(@LayoutRes val layoutRes: Int) {
        DECK_TYPE_TOGGLE(R.layout.item_add_to_deck_header), HEADER(R.layout.item_add_to_deck_header_single), DECK_OPTION(R.layout.item_add_to_deck_deckoption), NEW_DECk(R.layout.item_add_to_deck_new), LOADING(R.layout.item_add_to_deck_loading);
    }
}
