/*
 * Injects the collection card editor activity from its component before the rest of the activity
 * is created.
 */
package editorui;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import app.garvavia.ViewModelActivity;
import com.fenbevex.app.arch.ui.features.expansions.cardeditor.ExpansionCardEditorActivity;

/** The collection card editor's base: injects the activity from its screen component. */
public abstract class BaseActivity<VM extends ViewModel> extends ViewModelActivity<VM> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((Injector) generatedComponent()).inject((ExpansionCardEditorActivity) this);
        // Injection comes before super.onCreate, so injected members are set when the superclass's
        // onCreate runs; a subclass other than the editor activity fails the cast.
        super.onCreate(savedInstanceState);
    }

    /**
     * The object that generatedComponent returns must implement this interface.
     */
    public interface Injector {
        void inject(ExpansionCardEditorActivity activity);
    }
}
