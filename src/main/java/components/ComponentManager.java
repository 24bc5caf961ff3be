/*
 * Builds and caches, lazily and once, the dependency component for the object it was created with.
 * An activity or fragment that owns saved state gets a screen component made from the
 * application's component, with its own arguments. Any other owner, such as a service, gets the
 * application's component itself. findActivity unwraps a context down to its activity.
 */
package components;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.savedstate.SavedStateRegistryOwner;

import app.di.AppComponent;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Builds the component of one activity or fragment: a screen component of the application's
 * component, bound to the owner and its arguments. Other owners (services) share the
 * application's component.
 */
public final class ComponentManager implements GeneratedComponentManager<Object> {

    private final Object owner;
    /**
     * volatile makes a component written inside the lock visible to threads that read it without
     * taking the lock.
     */
    private volatile Object component;

    public ComponentManager(Object owner) {
        this.owner = owner;
    }

    @Override
    public Object generatedComponent() {
        // Double-checked locking: the outer check skips the lock once a component exists, and the
        // inner check stops two threads that both saw null from creating two components.
        if (component == null) {
            synchronized (this) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private Object createComponent() {
        Application application;
        Bundle arguments = null;
        if (owner instanceof Activity) {
            application = ((Activity) owner).getApplication();
            // With no intent, or an intent without extras, arguments stays null and the screen
            // component is created with null.
            arguments = ((Activity) owner).getIntent() != null ? ((Activity) owner).getIntent().getExtras() : null;
        } else if (owner instanceof Fragment) {
            // requireActivity throws when the fragment is not attached, so generatedComponent must
            // not run on a fragment before it is attached.
            application = ((Fragment) owner).requireActivity().getApplication();
            arguments = ((Fragment) owner).getArguments();
        } else if (owner instanceof Service) {
            application = ((Service) owner).getApplication();
        } else {
            application = (Application) ((Context) owner).getApplicationContext();
        }
        // The application must implement GeneratedComponentManager and return an AppComponent, or
        // one of these casts throws.
        AppComponent appComponent = (AppComponent) ((GeneratedComponentManager<?>) application).generatedComponent();
        // A Service is not a SavedStateRegistryOwner, so it reaches the return below and shares
        // the application's component.
        if (owner instanceof SavedStateRegistryOwner) {
            return appComponent.screenComponentFactory().create((SavedStateRegistryOwner) owner, arguments);
        }
        return appComponent;
    }

    /** The activity a (possibly wrapped) context belongs to. */
    public static Activity findActivity(Context context) {
        // For example, a view's context wrapped twice around an activity is unwrapped twice;
        // unwrapping stops at the first activity.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // This is reached when unwrapping ends on a context that is not an activity, such as the
        // application context.
        throw new IllegalStateException("Expected an activity context, got " + context);
    }
}
