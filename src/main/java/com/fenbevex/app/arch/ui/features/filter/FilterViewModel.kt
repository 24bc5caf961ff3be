/*
 * Turns filter-screen callbacks, debounced text input, an observed expansion list and a one-time
 * archetype name load into FilterOperation values, and folds them into a SearchState.
 * FilterCallbacks pushes UI events into two buffered channels. buildFlows merges those channels
 * with the repository flows and adds the results to the list handed in by the base class. reduce
 * maps each operation to a new state, and filterItems and filterState are derived from that state
 * as LiveData.
 */
package com.fenbevex.app.arch.ui.features.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.cards.CardFormat
import app.ui.base.BaseViewModel
import app.ui.base.UiMessage
import app.ui.base.UiText
import deck.format.CardFormat as DeckFormat
import app.cards.Filter
import app.cards.ModifierInt
import cardstore.CardDao
import com.fenbevex.app.R
import com.fenbevex.model.Attribute
import com.fenbevex.model.Race
import com.fenbevex.model.Type
import model.Expansion as Expansion2
import app.extensions.catchAndRelease
import app.extensions.offer
import app.filter.FilterItem
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import repository2.CardRepository
import search.filter.CardFlowMapper
import search.filter.FilterActions
import search.filter.FilterOperation
import search.filter.FilterOption
import search.filter.SearchState
import timber.log.Timber
import search.transform.FilterTransform
import kotlin.math.max

class FilterViewModel(
    private val expansionRepository: CardRepository,
    private val cardRepository: CardDao,
    handle: SavedStateHandle,
) : BaseViewModel<SearchState, FilterOperation>(handle) {
    /**
     * Wraps each UI callback so it becomes a FilterOperation offered to a channel. Text edits go
     * to their own channel so they can be debounced apart from discrete actions.
     */
    class FilterCallbacks : FilterActions {
        val actions = Channel<FilterOperation>(Channel.BUFFERED)
        val textChanges =
            Channel<Pair<Long, CharSequence?>>(Channel.BUFFERED)

        override fun onTextChanged(): ((Long, CharSequence?) -> Unit) = { id, text ->
            offer(textChanges, id to text)
        }

        override fun onCardDeselected(): (Long) -> Unit = {
            offer(actions, FilterOperation.CardIdToggle(it))
        }

        /**
         * An option that is not an Attribute, Type or Race sends nothing, and the when result is
         * discarded.
         */
        override fun onOptionToggled(): ((Any, Boolean) -> Unit) = { option, b ->
            when (option) {
                is Attribute -> offer(actions, FilterOperation.AttributeFilter(option, b))
                is Type -> offer(actions, FilterOperation.TypeFilter(option, b))
                is Race -> offer(actions, FilterOperation.RaceFilter(option, b))
                else -> null
            }
        }

        override fun onExpansionToggled(): ((Expansion2, Boolean) -> Unit) = { expansion, b ->
            offer(actions, FilterOperation.ExpansionFilter(expansion, b))
        }

        override fun onCardRemoved(): (Long) -> Unit = {
            offer(actions, FilterOperation.CardIdOnly(it))
        }

        /**
         * Both formats arrive through one callback, and the runtime type picks a banlist or a
         * format operation.
         */
        override fun onFormatOptionSelected(): (Any) -> Unit = { option ->
            when (option) {
                is CardFormat -> offer(actions, FilterOperation.BanlistFilter(option))
                is DeckFormat -> offer(actions, FilterOperation.FormatFilter(option))
                else -> null
            }
        }

        override fun onArchetypeSelected(): (String) -> Unit = { archetype ->
            offer(actions, FilterOperation.ArchetypeFilter(archetype))
        }

        /**
         * Sends the same CardIdToggle as deselection but with the flag set to true. reduce uses
         * that flag to choose between showing the whole list and showing ten more.
         */
        override fun onCardSelected(): (Long) -> Unit = {
            offer(actions, FilterOperation.CardIdToggle(it, true))
        }

        override fun onModifierChanged(): ((Long, Int, ModifierInt.Modifier) -> Unit) = { id, value, modifier ->
            offer(actions, FilterOperation.ModifierFilter(id, ModifierInt(value, modifier)))
        }
    }

    val callbacks = FilterCallbacks()

    /**
     * Rebuilt on every state change as a fixed sequence of options. Only the archetype and
     * expansion options read the state's lists, search text and visible counts; the five range
     * options use fixed ids and bounds.
     */
    val filterItems: LiveData<List<FilterItem>> = state.map { searchState ->
        listOf(
            FilterOption.AttributeFilterOption,
            FilterOption.RaceFilterOption,
            FilterOption.TypeFilterOption,
            FilterOption.FormatFilterOption,
            FilterOption.BanlistFilterOption,
            FilterOption.ListFilterOption.ArchetypeFilterOption(
                searchState.archetypes,
                searchState.archetypeFilter,
                searchState.visibleArchetypeCount,
            ),
            FilterOption.ExpansionFilterOption(
                searchState.expansions,
                searchState.expansionFilter,
                searchState.visibleExpansionCount,
            ),
            FilterOption.RangeFilterOption(100, R.string.filter_range_attack_prefix, 0, 5000),
            FilterOption.RangeFilterOption(101, R.string.filter_range_defense_prefix, 0, 5000),
            FilterOption.RangeFilterOption(102, R.string.filter_range_level_prefix, 0, 12),
            FilterOption.RangeFilterOption(103, R.string.filter_range_rank_prefix, 0, 12),
            FilterOption.RangeFilterOption(104, R.string.filter_range_scale_prefix, 0, 13),
        ).flatMap {
            // Each option expands into items against the current Filter, and flatMap joins them in
            // the order listed. distinctUntilChanged then drops a list equal to the previous one.
            it.createItems(searchState.filter)
        }
    }.distinctUntilChanged()

    /**
     * Emits only when the Filter itself changes, not when the lists or visible counts change.
     */
    val filterState: LiveData<Filter> = state.map { it.filter }.distinctUntilChanged()

    override fun initialState(): SearchState = SearchState()

    /**
     * The 150 ms debounce applies to the whole text channel, not to each id. If two fields change
     * within 150 ms, only the later pair is forwarded.
     */
    override fun buildFlows(flows: MutableList<Flow<FilterOperation>>) {
        // handle user input
        val textInput = CardFlowMapper(callbacks.textChanges.receiveAsFlow()
                .debounce(150L))
        // receiveAsFlow hands each item to one collector, so the callback channels feed this single
        // merged flow.
        val user = merge(callbacks.actions.receiveAsFlow(), textInput)
                .onEach(FilterEventHandler(callbacks)::handle)
        // FilterEventHandler sees every user operation as a side effect, and the operation passes
        // on unchanged.
        flows += user

        // handle expansion changes
        val expansions = expansionRepository.observeSets()
                .map { FilterOperation.ExpansionListFilter(it) }
                .catchAndRelease {
                    Timber.d(it, "Error observing expansions")
                    emitEffect(UiMessage.SnackBar(UiText.Literal(it.localizedMessage
                            ?: "Error loading expansions")))
                    // The lambda's last value is an empty expansion list, which reduce stores like
                    // any loaded list.
                    FilterOperation.ExpansionListFilter(emptyList())
                }
                .onEach { Timber.e("Expansions Loaded($it)") }
        flows += expansions

        // load archetypes
        flows += flow { emit(FilterOperation.ArchetypeListFilter(cardRepository.getCardNames())) }
    }

    /**
     * Folds one operation into a copy of the state. Operations and ids that match no branch return
     * the receiver unchanged.
     */
    override fun SearchState.reduce(action: FilterOperation): SearchState {
        var newState = this
        // FilterTransform is checked first, so an operation that implements it only updates the
        // filter and never reaches the branches below.
        when (action) {
            is FilterTransform -> newState = newState.copy(filter = action.apply(newState.filter))
            // 42 and 40 target the expansion list, 26 and 24 the archetype list
            is FilterOperation.CardIdToggle -> when (action.cardId) {
                // With selection the count becomes the list size but at least 5. For example, 3
                // expansions give 5 and 20 give 20. Otherwise ten are added, so 5 becomes 15.
                42L -> newState = newState.copy(visibleExpansionCount = when {
                    action.selected -> max(newState.expansions.size, 5)
                    else -> newState.visibleExpansionCount + 10
                })
                // Same rule as the expansion list with a floor of 10: 4 archetypes give 10, and 10
                // more are added when not selected.
                26L -> newState = newState.copy(visibleArchetypeCount = when {
                    action.selected -> max(newState.archetypes.size, 10)
                    else -> newState.visibleArchetypeCount + 10
                })
            }
            is FilterOperation.CardIdOnly -> when (action.cardId) {
                // Resets to the same minimum used above.
                40L -> newState = newState.copy(visibleExpansionCount = 5)
                24L -> newState = newState.copy(visibleArchetypeCount = 10)
            }
            is FilterOperation.CardNameFilter -> when (action.id) {
                // Text from id 25 becomes the archetype search text, and text from id 41 the
                // expansion search text.
                25L -> newState = newState.copy(archetypeFilter = action.name)
                41L -> newState = newState.copy(expansionFilter = action.name)
            }
            is FilterOperation.ExpansionListFilter -> newState = newState.copy(expansions = action.expansions)
            is FilterOperation.ArchetypeListFilter -> newState = newState.copy(archetypes = action.archetypes)
            // Clears only the filter. The loaded lists, search texts and visible counts stay as
            // they are.
            FilterOperation.ClearAllFilter -> newState = newState.copy(filter = Filter())
            else -> {}
        }
        return newState
    }
}
