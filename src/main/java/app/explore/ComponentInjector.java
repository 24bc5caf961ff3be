/*
 * Declares the hook InjectableFragment calls to inject an ExploreFragment once attached.
 */
package app.explore;

public interface ComponentInjector
{
    void inject(ExploreFragment fragment);
}
