/*
 * Declares the one method that fills a CallaTraActivity's dependencies.
 */
package app.callatra;

import com.fenbevex.app.arch.ui.features.preview.CallaTraActivity;

public interface CallaTraInjector {
    void inject(CallaTraActivity callaTraActivity);
}
