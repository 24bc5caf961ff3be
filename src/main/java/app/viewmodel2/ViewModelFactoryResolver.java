package app.viewmodel2;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.EntryPoints;

import java.util.Set;

public final class ViewModelFactoryResolver {

    /**
     * Reads the factory set from the activity's entry point. The result is null when no default
     * factory is bound.
     */
    public static ViewModelProvider.Factory getActivityViewModelFactory(ComponentActivity componentActivity) {
        return resolveSingleFactory(
            EntryPoints.get(componentActivity, ActivityFactoryEntryPoint.class)
            .activityFactories());
    }

    public static ViewModelProvider.Factory getFragmentViewModelFactory(Fragment fragment) {
        FragmentFactoryEntryPoint fragmentFactoryEntryPoint =
                EntryPoints.get(fragment, FragmentFactoryEntryPoint.class);
        return ViewModelFactoryResolver.resolveSingleFactory(
            fragmentFactoryEntryPoint.fragmentFactories());
    }

    /**
     * An empty set yields null, meaning no default factory. More than one entry, or a single null
     * entry, throws IllegalStateException.
     */
    public static ViewModelProvider.Factory resolveSingleFactory(Set<ViewModelProvider.Factory> set) {
        ViewModelProvider.Factory factory;
        if (set.isEmpty()) {
            factory = null;
        } else {
            if (set.size() > 1) {
                throw new IllegalStateException(
                    "At most one default view model factory is expected. Found " + set);
            }
            factory = set.iterator().next();
            if (factory == null) {
                throw new IllegalStateException("Default view model factory must not be null.");
            }
        }
        return factory;
    }

    public interface ActivityFactoryEntryPoint {
        Set<ViewModelProvider.Factory> activityFactories();
    }

    public interface FragmentFactoryEntryPoint {
        Set<ViewModelProvider.Factory> fragmentFactories();
    }
}
