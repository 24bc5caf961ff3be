/*
 * The fragment is injected in onAttach through the component manager. The view model is created on
 * first read, through defaultViewModelProviderFactory. That factory comes from
 * ViewModelFactoryResolver when it returns one, and from the fragment's own default otherwise.
 */
package com.fenbevex.app.arch.ui.features.filter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel2.ViewModelFactoryResolver
import components.ComponentManager
import hilt.api.ComponentProvider
import kotlin.reflect.KClass

/**
 * The filter panel's base: injected from the component made for it, its view model (of
 * viewModelClass) from the screen graph's factory.
 */
abstract class FilterFragmentBase : Fragment(), ComponentProvider {

    /**
     * NONE skips locking, so read these lazy values from the main thread only.
     */
    private val componentManager by lazy(LazyThreadSafetyMode.NONE) { ComponentManager(this) }

    abstract val viewModelClass: KClass<out ViewModel>

    /**
     * Reading this before the fragment is attached throws, because a detached fragment has no view
     * model store.
     */
    val viewModel: ViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this)[viewModelClass.java] }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * The cast throws ClassCastException unless the subclass is FilterFragment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (generatedComponent() as Injector).inject(this as FilterFragment)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryResolver.getFragmentViewModelFactory(this) ?: super.defaultViewModelProviderFactory

    interface Injector {
        fun inject(fragment: FilterFragment)
    }
}
