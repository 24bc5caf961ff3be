package hilt.api;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * An owner (application, activity, fragment) that hands out the component it injects from;
 * dagger.hilt.EntryPoints.get(owner, ...) reads entry points through it.
 */
public interface ComponentProvider extends GeneratedComponentManager<Object> {
}
