/*
 * Creates the component manager on first use, then injects the CardDetailActivity through it
 * before super.onCreate runs.
 */
package carddetail;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenbevex.app.arch.ui.features.carddetail.CardDetailActivity;
import components.ComponentManager;
import hilt.api.ComponentProvider;

/** The card detail screen's base: injects the activity from its screen component. */
public abstract class BaseActivity extends AppCompatActivity implements ComponentProvider {
    /**
     * volatile lets the double-checked locking below hand a fully built manager to any thread that
     * reads the field.
     */
    private volatile ComponentManager componentManager;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (this) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * The cast to CardDetailActivity throws ClassCastException for any other subclass.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Injector) generatedComponent()).inject((CardDetailActivity) this);
        // Runs after injection, so fragments restored inside super.onCreate already find the
        // injected fields set.
        super.onCreate(savedInstanceState);
    }

    /**
     * The activity's generated component is cast to this interface.
     */
    public interface Injector {
        void inject(CardDetailActivity activity);
    }
}
