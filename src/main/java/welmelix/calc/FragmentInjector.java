/*
 * Injection entry point that the fragment base casts its generated component to.
 */
package welmelix.calc;

public interface FragmentInjector {
    void inject(WelmelixCalculatorFragment welmelixCalculatorFragment);
}
