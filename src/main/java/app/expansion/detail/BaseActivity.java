/*
 * Injects the expansion screen from its screen component before super.onCreate runs, so injected
 * fields are set before ViewModelActivity's onCreate can use them.
 */
package app.expansion.detail;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import app.garvavia.ViewModelActivity;
import com.fenbevex.app.arch.ui.features.expansions.detail.ExpansionDetailActivity;

/** The expansion screen's base: injects the activity from its screen component. */
public abstract class BaseActivity<VM extends ViewModel> extends ViewModelActivity<VM> {

    /**
     * Casts this to ExpansionDetailActivity, so a subclass of any other activity type throws
     * ClassCastException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Injector) generatedComponent()).inject((ExpansionDetailActivity) this);
        super.onCreate(savedInstanceState);
    }

    public interface Injector {
        void inject(ExpansionDetailActivity activity);
    }
}
