package v3;

import android.content.SharedPreferences;

import kotlin.reflect.KProperty;

/** A class whose properties are stored in its SharedPreferences through PreferenceDelegates. */
public interface PreferenceHolder {

    SharedPreferences getPreferences();

    /** One property stored under {@code key}. */
    abstract class PreferenceDelegate<T> {
        public final String key;

        public PreferenceDelegate(String key) {
            this.key = key;
        }

        public abstract T getValue(PreferenceHolder thisRef, KProperty<?> property);

        public abstract void setValue(PreferenceHolder thisRef, KProperty<?> property, T value);
    }
}
