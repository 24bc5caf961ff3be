package app.filter

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.cards.ModifierInt.Modifier
import app.extensions.colorAttr
import app.extensions.dp
import app.ui.string
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.slider.Slider
import com.google.android.material.textfield.TextInputEditText
import com.fenbevex.app.R
import search.filter.FilterActions
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.roundToInt

internal sealed class FilterViewHolder<I : FilterItem>(view: View) : RecyclerView.ViewHolder(view) {

    enum class ViewType(@LayoutRes val layoutResId: Int) {
        /**
         * Each constant pairs a row kind with the layout resource that is inflated for it; the
         * order of the constants is the order that values() returns.
         */
        HEADER(R.layout.item_filter_header),
        FILTER(R.layout.item_filter_filterable),
        SINGLE_SELECT(R.layout.item_filter_single_select),
        MULTI_SELECT(R.layout.item_filter_multi_select),
        ARCHETYPE(R.layout.item_filter_archetype),
        EXPANSION(R.layout.item_filter_expansion),
        VIEW_MORE(R.layout.item_filter_view_more),
        VALUE_RANGE(R.layout.item_filter_value_range);

        companion object {

            /**
             * values() builds a new array on every call, so the lazy holder builds that array
             * once, on first access, and hands back the same array after that.
             */
            val valuesLazy = lazy { values() }
        }
    }

    /**
     * This default does nothing and is overridden in this file only by FilterTextViewHolder, which
     * is also the only holder that overrides onUnbind.
     */
    open fun onAttach() = Unit

    /**
     * Every subclass casts the FilterItem it receives with `as` to the one subtype it draws, so a
     * holder bound to a different subtype throws ClassCastException.
     */
    abstract fun bind(item: I)

    open fun onUnbind() = Unit

    internal class HeaderViewHolder(
        itemView: View,
        private val actions: FilterActions,
    ) : FilterViewHolder<FilterItem>(itemView) {

        /**
         * These views are looked up once, when the holder is built, so each bind only updates
         * their state and does not search the view tree again.
         */
        private val divider = itemView.findViewById<View>(R.id.divider)
        private val text = itemView.findViewById<TextView>(android.R.id.text1)
        private val collapseButton = itemView.findViewById<ImageView>(R.id.actionCollapse)

        override fun bind(item: FilterItem) {
            val header = item as FilterItem.HeaderItem
            // The divider shows only for an expanded header.
            divider.isVisible = header.expanded
            text.setText(header.level)
            // The collapse button shows only for a compact header.
            collapseButton.isVisible = header.compact
            // The listener is set again on every bind so the lambda holds the itemId of the header
            // now shown, not the itemId of an earlier item in a recycled row.
            collapseButton.setOnClickListener {
                actions.onCardRemoved().invoke(header.itemId)
            }
        }
    }

    internal class FilterTextViewHolder(
        itemView: View,
        private val actions: FilterActions,
        val onFilterFocusChangeListener: (Int) -> Unit,
        private val onScroll: Flow<Unit>,
    ) : FilterViewHolder<FilterItem>(itemView) {

        /**
         * Lazy, so the system service is fetched only when the first scroll event needs it.
         */
        private val inputMethodManager by lazy {
            itemView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
        private val inputFilter = itemView.findViewById<TextInputEditText>(R.id.inputFilter)
        private var job: Job? = null

        /**
         * A single watcher belongs to each holder and is reused across binds, and only its itemId
         * changes, so the remove-then-add in bind keeps exactly one copy registered.
         */
        private val textWatcher = object : TextWatcher {

            // This stays 0L until the first bind assigns the real id.
            var itemId: Long = 0L

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each change is reported with the itemId from the latest bind, and that includes
                // text changes made in code, not only typing.
                actions.onTextChanged().invoke(itemId, s)
            }

            override fun afterTextChanged(s: Editable?) = Unit
        }

        override fun bind(item: FilterItem) {
            val filter = item as FilterItem.FilterableItem
            // The value must be an Int when present, and setHint(Int) reads it as a string
            // resource id. A non-Int value throws here, and a null value keeps whatever hint the
            // row already had.
            val defaultValue = filter.value
            if (defaultValue != null) {
                inputFilter.setHint(defaultValue as Int)
            }
            // Without this removal, each rebind would add one more watcher, and every keystroke
            // would be reported once per watcher.
            inputFilter.removeTextChangedListener(textWatcher)
            textWatcher.itemId = filter.itemId
            inputFilter.addTextChangedListener(textWatcher)
            // A new focus listener is built on every bind and is given this holder.
            inputFilter.onFocusChangeListener = FilterTextFocusListener(this)
        }

        // Scrolling the list drops the focus and hides the keyboard.
        override fun onAttach() {
            // While the job is running, each emission of onScroll, collected on the main thread,
            // clears focus and hides the keyboard. The Job is kept so that onUnbind can cancel it.
            job = onScroll.onEach {
                inputFilter.clearFocus()
                inputMethodManager.hideSoftInputFromWindow(inputFilter.windowToken, 0)
            }.launchIn(MainScope())
        }

        override fun onUnbind() {
            // Cancelling ends the collection started in onAttach. The null-safe call does nothing
            // if onAttach never ran.
            job?.cancel()
        }
    }

    internal class SingleSelectViewHolder(
        itemView: View,
        val actions: FilterActions,
    ) : FilterViewHolder<FilterItem>(itemView) {

        private val inflater = LayoutInflater.from(itemView.context)
        private val chipGroup = itemView.findViewById<ChipGroup>(R.id.options)

        /**
         * Chips already in the group are reconciled against the options rather than all rebuilt.
         * For example, with chips A, B, X, options A, B, C and B selected: A and B are kept, B's
         * id becomes the checked id, X is removed, and only C is inflated.
         */
        override fun bind(item: FilterItem) {
            @Suppress("UNCHECKED_CAST")
            val singleSelect = item as FilterItem.SingleSelectItem<Any>
            // This set starts with every option. Any option that already has a chip is taken out,
            // so only options still needing a new chip remain.
            val optionModels = singleSelect.options.map {
                FilterItem.SingleSelectItem.RenderableOption(it, item.titleRenderer(it), item.iconRenderer(it))
            }.toMutableSet()

            val options = singleSelect.options
            val selected = singleSelect.selectedOption

            var currentlySelected: Int? = null
            var viewsToRemove: MutableList<View>? = null

            for (chipIndex in 0 until chipGroup.childCount) {
                val chip = chipGroup.getChildAt(chipIndex)
                if (chip is Chip) {
                    // A chip is matched to an option by equality between its tag and the option
                    // value.
                    val filterValue = options.find { it == chip.tag }

                    if (filterValue != null) {
                        optionModels.removeAll { it.option == filterValue }
                        if (selected == filterValue) {
                            currentlySelected = chip.id
                        }
                    } else {
                        // The list is created only when the first stale chip appears. Removal is
                        // put off until after the loop because removing children while walking
                        // them by index would shift the later ones and skip a chip.
                        viewsToRemove = (viewsToRemove ?: mutableListOf()).apply { add(chip) }
                    }
                }
            }

            viewsToRemove?.let { views ->
                views.forEach {
                    chipGroup.removeView(it)
                }
            }

            if (optionModels.isNotEmpty()) {
                for (option in optionModels) {
                    // attachToRoot is false so the layout params come from the group while the
                    // chip is added by hand below.
                    val chip = inflater.inflate(R.layout.item_filter_chip, chipGroup, false) as Chip
                    // A unique id is needed because ChipGroup tracks and checks chips by view id.
                    chip.id = View.generateViewId()
                    chip.tag = option.option
                    chip.text = option.title
                    option.icon?.let { chip.setChipIconResource(it) }
                    chip.setChipIconSize(dp(24))

                    if (selected == option.option) {
                        currentlySelected = chip.id
                    }

                    chipGroup.addView(chip)
                }
            }

            // When no chip matches the selection, any existing check is cleared.
            if (currentlySelected == null) {
                chipGroup.clearCheck()
            } else {
                // check is called only when the checked chip differs, so a rebind that keeps the
                // same selection does not call check again.
                if (currentlySelected != chipGroup.checkedChipId) {
                    chipGroup.check(currentlySelected)
                }
            }

            // A new listener is built on each bind, holding this holder and the current item.
            chipGroup.setOnCheckedChangeListener(SingleSelectChipListener(this, singleSelect))
        }
    }

    internal class MultiSelectViewHolder(
        itemView: View,
        val actions: FilterActions,
    ) : FilterViewHolder<FilterItem>(itemView) {

        private val inflater = LayoutInflater.from(itemView.context)
        private val chipGroup = itemView.findViewById<ChipGroup>(R.id.options)

        override fun bind(item: FilterItem) {
            @Suppress("UNCHECKED_CAST")
            val multiSelect = item as FilterItem.MultiSelectItem<Any>
            val optionModels = multiSelect.options.map {
                FilterItem.MultiSelectItem.RenderableOption(it, item.titleRenderer(it), item.iconRenderer(it))
            }.toMutableSet()
            val options = multiSelect.options
            val selected = multiSelect.selected
            // One action object is built per bind and shared by every chip's listener.
            val onCheckedChangeListener = ChipCheckedAction(this, multiSelect)

            val viewsToRemove = mutableListOf<View>()

            for (chipIndex in 0 until chipGroup.childCount) {
                val chip = chipGroup.getChildAt(chipIndex)
                if (chip is Chip) {
                    val filterValue = options.find { it == chip.tag }
                    if (filterValue != null) {
                        optionModels.removeAll { it.option == filterValue }
                        // The listener is removed before isChecked is set so that restoring the
                        // state does not pass through the listener from an earlier bind.
                        chip.setOnCheckedChangeListener(null)
                        chip.isChecked = selected.contains(filterValue)
                        // Existing chips get a listener that holds the shared collections
                        // themselves: optionModels is still being reduced and viewsToRemove is
                        // still being filled while this loop runs.
                        val listener = MultiSelectCheckedListener(
                            chip = chip,
                            options = options,
                            toProcess = optionModels,
                            selected = selected,
                            chipCheckedAction = onCheckedChangeListener,
                            viewsToRemove = viewsToRemove,
                        )
                        chip.setOnCheckedChangeListener(listener)
                    } else {
                        // As in the single-select holder, chips whose tag matches no option are
                        // collected here and removed after the loop.
                        viewsToRemove.add(chip)
                    }
                }
            }

            if (viewsToRemove.isNotEmpty()) {
                viewsToRemove.forEach {
                    chipGroup.removeView(it)
                }
            }

            if (optionModels.isNotEmpty()) {
                optionModels.forEach { option ->
                    val chip = inflater.inflate(R.layout.item_filter_chip, chipGroup, false) as Chip
                    chip.id = View.generateViewId()
                    chip.tag = option.option
                    chip.text = option.title
                    option.icon?.let { chip.setChipIconResource(it) }
                    chip.setChipIconSize(dp(24))
                    // The checked state is set before the listener is attached, so the initial
                    // state is not reported.
                    chip.isChecked = selected.contains(option.option)
                    // Newly inflated chips get MultiSelectChipListener, while reused chips get
                    // MultiSelectCheckedListener.
                    chip.setOnCheckedChangeListener(
                        MultiSelectChipListener(
                            chip,
                            this,
                            selected,
                            onCheckedChangeListener
                        )
                    )
                    chipGroup.addView(chip)
                }
            }
        }
    }

    internal class RadioViewHolder(
        itemView: View,
        private val actions: FilterActions,
    ) : FilterViewHolder<FilterItem>(itemView) {

        private val radioButton = itemView.findViewById<MaterialRadioButton>(R.id.option)

        override fun bind(item: FilterItem) {
            val archetypeItem = item as FilterItem.ArchetypeItem
            radioButton.text = archetypeItem.archetype
            radioButton.isChecked = archetypeItem.isSelected
            // A click listener is used rather than a checked-change listener, so setting isChecked
            // in bind never reports a selection. A click sends the archetype string itself.
            radioButton.setOnClickListener {
                actions.onArchetypeSelected().invoke(archetypeItem.archetype)
            }
        }
    }

    internal class CheckBoxViewHolder(
        itemView: View,
        val actions: FilterActions,
    ) : FilterViewHolder<FilterItem>(itemView) {

        private val checkBox = itemView.findViewById<CheckBox>(R.id.option)

        override fun bind(item: FilterItem) {
            val expansionItem = item as FilterItem.ExpansionItem
            // The listener is cleared first so that setting isChecked for a recycled row does not
            // report a change against the previous item.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.text = expansionItem.expansion.name
            checkBox.isChecked = expansionItem.isSelected
            checkBox.setOnCheckedChangeListener(CheckBoxChangeListener(this, expansionItem))
        }
    }

    internal class ViewMoreViewHolder(
        itemView: View,
        private val actions: FilterActions,
    ) : FilterViewHolder<FilterItem>(itemView) {

        private val viewMoreButton = itemView.findViewById<TextView>(R.id.actionViewMore)
        private val viewAllButton = itemView.findViewById<TextView>(R.id.actionViewAll)

        override fun bind(item: FilterItem) {
            val viewMoreItem = item as FilterItem.ViewMoreItem
            // The view-all button shows only when the item is expanded. Both buttons send the same
            // itemId to different actions.
            viewAllButton.isVisible = viewMoreItem.isExpanded
            viewMoreButton.setOnClickListener {
                actions.onCardDeselected().invoke(viewMoreItem.itemId)
            }
            viewAllButton.setOnClickListener {
                actions.onCardSelected().invoke(viewMoreItem.itemId)
            }
        }
    }

    internal class ValueRangeViewHolder(
        itemView: View,
        val actions: FilterActions,
    ) : FilterViewHolder<FilterItem>(itemView) {

        private val title = itemView.findViewById<TextView>(R.id.title)
        val slider = itemView.findViewById<Slider>(R.id.slider)
        /**
         * The four modifier icons. bind dims or highlights each one by comparing its view id with
         * the selected modifier.
         */
        val modifierViews = listOf<ImageView>(
            itemView.findViewById(R.id.modifier_greater_than),
            itemView.findViewById(R.id.modifier_greater_than_equal),
            itemView.findViewById(R.id.modifier_less_than),
            itemView.findViewById(R.id.modifier_less_than_equal),
        )

        /**
         * This maps a modifier icon's view id back to its Modifier. Any other id gives NONE.
         */
        fun modifierForViewId(id: Int): Modifier = when (id) {
            R.id.modifier_greater_than -> Modifier.GREATER_THAN
            R.id.modifier_greater_than_equal -> Modifier.GREATER_THAN_EQUALS
            R.id.modifier_less_than -> Modifier.LESS_THAN
            R.id.modifier_less_than_equal -> Modifier.LESS_THAN_EQUALS
            else -> Modifier.NONE
        }

        /**
         * The title reads label, " - ", modifier text, a space, then the value. With LESS_THAN and
         * a value of 5 it ends "- <less-than text> 5". With NONE or no selected button the
         * modifier text is empty, which leaves two spaces before the number.
         */
        fun updateTitle(item: FilterItem.ValueRangeItem, value: Int) {
            title.text = buildString {
                append(string(item.value))
                append(" - ")
                append(when (item.selectedButton?.modifier) {
                    Modifier.NONE -> ""
                    Modifier.LESS_THAN -> string(R.string.modifier_less_than)
                    Modifier.LESS_THAN_EQUALS -> string(R.string.modifier_less_than_equals)
                    Modifier.GREATER_THAN -> string(R.string.modifier_greater_than)
                    Modifier.GREATER_THAN_EQUALS -> string(R.string.modifier_greater_than_equals)
                    null -> ""
                })
                append(' ')
                append(value)
            }
        }

        override fun bind(item: FilterItem) {
            val range = item as FilterItem.ValueRangeItem

            // The bounds are set before the value so that the value is placed within the new
            // range. With no selected button the slider starts at min. For example, min 0 and max
            // 10 put it at 0, and the title ends in " 0".
            slider.valueFrom = range.min.toFloat()
            slider.valueTo = range.max.toFloat()
            slider.value = range.selectedButton?.value?.toFloat() ?: slider.valueFrom
            // The slider holds a Float, so the value is rounded for display.
            updateTitle(range, slider.value.roundToInt())
            // Cleared first, like the touch listeners, so a recycled row holds no listener of an earlier item.
            slider.clearOnChangeListeners()
            slider.addOnChangeListener(ValueRangeSliderListener(this, range))
            slider.clearOnSliderTouchListeners()
            slider.addOnSliderTouchListener(ValueRangeTouchListener(this, range))

            modifierViews.forEach { touchTarget ->
                val id = touchTarget.id
                val modifier = range.selectedButton?.modifier
                // An icon is enabled only when the selected modifier maps to that icon's own id.
                // NONE maps to -1, which matches none of these views' ids, so every icon is
                // dimmed.
                val enabled = modifier != null && id == when (modifier) {
                    Modifier.NONE -> -1
                    Modifier.GREATER_THAN -> R.id.modifier_greater_than
                    Modifier.GREATER_THAN_EQUALS -> R.id.modifier_greater_than_equal
                    Modifier.LESS_THAN -> R.id.modifier_less_than
                    Modifier.LESS_THAN_EQUALS -> R.id.modifier_less_than_equal
                }
                // Full opacity for the chosen modifier, 0.38 for the others.
                touchTarget.alpha = when (enabled) {
                    true -> 1.0f
                    false -> 0.38f
                }
                // The chosen icon is tinted with colorSecondary and the rest with
                // colorOnPrimarySurface.
                touchTarget.imageTintList = ColorStateList.valueOf(
                    colorAttr(
                        if (enabled) R.attr.colorSecondary
                        else R.attr.colorOnPrimarySurface
                    )
                )
                // Every icon gets its own click listener, built from this holder and the current
                // item.
                touchTarget.setOnClickListener(ValueRangeClickListener(this, range))
            }
        }
    }
}
