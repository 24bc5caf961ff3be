/*
 * A filter screen that inflates a list layout and wires it to a FilterViewModel and to a
 * Filterable taken from an injected component holder. In onViewCreated the view model is started
 * and the adapter is built around its callbacks. Items from the view model feed the adapter, and
 * each new filter state is applied to the Filterable. In the other direction, clear-all events
 * from the Filterable are sent back to the view model as a ClearAllFilter operation.
 */
package com.fenbevex.app.arch.ui.features.filter

import app.filter.FilterAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.components.SnappingLinearLayoutManager
import component.FilterEntryPoint
import app.filter2.FilterableComponentHolder
import com.fenbevex.app.arch.ui.features.filter.FilterFragmentBase as BaseViewModelFragment
import search.filter.FilterOperation
import search.filter.Filterable
import app.viewmodel2.ComponentEntryPoints
import javax.inject.Inject
import kotlin.reflect.KClass

class FilterFragment: BaseViewModelFragment() {

    companion object {
        private const val defaultPosition = 0
    }

    override val viewModelClass: KClass<out FilterViewModel> = FilterViewModel::class

    internal lateinit var adapter: FilterAdapter
    lateinit var filterable: Filterable
    /**
     * The holder's component must be non-null by the time the view is created, or the !! in
     * onViewCreated throws.
     */
    @Inject
    lateinit var filterableManager: FilterableComponentHolder

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_filter, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Filterable is assigned first because the scroll listener and the filterState
        // observer below read this lateinit field, which would throw if it were still unset.
        filterable = ComponentEntryPoints.get(filterableManager.component!!, FilterEntryPoint::class.java).filterable()
        (viewModel as FilterViewModel).start()
        // When a filter at, say, position 3 gains focus, the list smooth-scrolls to position 3.
        adapter = FilterAdapter(
            context = requireContext(),
            filterActions = (viewModel as FilterViewModel).callbacks,
            onFilterFocusChangeListener = { position ->
                requireView().findViewById<RecyclerView>(R.id.filterRecycler).smoothScrollToPosition(position)
            }
        )
        requireView().findViewById<RecyclerView>(R.id.filterRecycler).adapter = adapter

        requireView().findViewById<RecyclerView>(R.id.filterRecycler).layoutManager =
            SnappingLinearLayoutManager(context = requireContext())
        (requireView().findViewById<RecyclerView>(R.id.filterRecycler).itemAnimator as? SimpleItemAnimator)?.apply {
            // Turning off change animations stops updated rows from cross-fading when submitList
            // replaces their content.
            supportsChangeAnimations = false
        }
        // The Filterable and the adapter both get the scroll events of this one list.
        requireView().findViewById<RecyclerView>(R.id.filterRecycler).addOnScrollListener(filterable.scrollListener())
        requireView().findViewById<RecyclerView>(R.id.filterRecycler).addOnScrollListener(adapter.scrollListener)
        (viewModel as FilterViewModel).filterItems.observe(viewLifecycleOwner) { items ->
            adapter.submitList(items)
        }
        (viewModel as FilterViewModel).filterState.observe(viewLifecycleOwner) { filter ->
            filterable.applyFilter(filter)
        }
        // Every reset signalled by the filterable clears all filters
        filterable.clearAllEvents().asLiveData().observe(viewLifecycleOwner) {
            (viewModel as FilterViewModel).send(FilterOperation.ClearAllFilter)
        }
    }

}
