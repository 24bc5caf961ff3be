/*
 * Declares the per-screen subcomponent whose factory AppComponent exposes. Built from a screen's
 * SavedStateRegistryOwner and optional arguments, it hands both to ViewModelModule's factory and
 * to the creators of the listed modules. Each screen base casts this component to its own injector
 * interface. A new base's injector must therefore be added to the list, or that cast fails at
 * runtime.
 */
package app.di;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.savedstate.SavedStateRegistryOwner;

import app.viewmodel2.ViewModelFactoryResolver;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component of one activity or fragment (its owner, with the owner's arguments). Each screen
 * base casts it to its injector interface, so those interfaces are listed here.
 */
@Subcomponent(modules = {ViewModelModule.class, components.CardScreensModule.class, CalculatorViewModelModule.class, BrowseViewModelModule.class,
        DeckScreensModule.class, ExploreViewModelModule.class})
public interface ScreenComponent extends GeneratedComponent,
        ViewModelFactoryResolver.ActivityFactoryEntryPoint,
        ViewModelFactoryResolver.FragmentFactoryEntryPoint,
        app.explore.ComponentInjector,
        app.callatra.CallaTraInjector,
        app.signin2.PremiumMarketingSheetInjector,
        app.signin2.SignInBottomSheetInjector,
        app.deckbuilder.ui.DeckBuilderInjector,
        app.decks.tasks.ActivityInjector,
        welmelix.calc.FragmentInjector,
        app.calculator.controls.FragmentInjector,
        app.ui.binding.FragmentInjector,
        dialogs.FragmentInjector,
        editorui.BaseActivity.Injector,
        com.fenbevex.app.arch.ui.features.filter.FilterFragmentBase.Injector,
        app.search2.SearchInjector,
        carddetail.BaseActivity.Injector,
        app.carddetail2.Injectable,
        app.expansions.FragmentInjector,
        app.expansion.detail.BaseActivity.Injector,
        HomeScreensInjector {

    @Subcomponent.Factory
    interface Factory {
        ScreenComponent create(@BindsInstance SavedStateRegistryOwner owner, @BindsInstance @Nullable Bundle defaultArgs);
    }
}
