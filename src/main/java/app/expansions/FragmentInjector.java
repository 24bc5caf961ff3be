/*
 * Single-method contract that the generated component is cast to in order to inject an
 * ExpansionsFragment.
 */
package app.expansions;

public interface FragmentInjector {
    void inject(ExpansionsFragment expansionsFragment);
}
