/*
 * Component contract that HiltBaseFragment casts to in order to inject a BrowseFragment.
 */
package app.ui.binding;

public interface FragmentInjector {

    void inject(BrowseFragment fragment);
}
