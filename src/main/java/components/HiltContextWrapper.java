package components;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

/**
 * The context a fragment hands to its views: it wraps the host's context, and its inflater keeps
 * the fragment's own inflater settings (child fragment manager).
 */
public final class HiltContextWrapper extends ContextWrapper {

    private final LayoutInflater baseInflater;
    private LayoutInflater inflater;

    public HiltContextWrapper(Context base, Object fragment) {
        super(base);
        this.baseInflater = null;
    }

    public HiltContextWrapper(LayoutInflater baseInflater, Object fragment) {
        super(baseInflater.getContext());
        this.baseInflater = baseInflater;
    }

    @Override
    public Object getSystemService(String name) {
        if (!LAYOUT_INFLATER_SERVICE.equals(name)) {
            return getBaseContext().getSystemService(name);
        }
        if (inflater == null) {
            LayoutInflater source = baseInflater != null ? baseInflater : LayoutInflater.from(getBaseContext());
            inflater = source.cloneInContext(this);
        }
        return inflater;
    }
}
