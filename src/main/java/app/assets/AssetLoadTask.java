/*
 * Opens the named asset through the given Context, builds a DataProvider from its stream and
 * registers that provider with Registry when initialize runs. The stream is closed on every path;
 * an IOException while opening or reading becomes an IllegalStateException, and nothing is
 * registered.
 */
package app.assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import registry.DataProvider;
import registry.Initializer;
import registry.Registry;

/**
 * Loads a data file from the app assets and registers it
 */
public final class AssetLoadTask extends Initializer {

    public final Context context;
    public final String fileName;

    public AssetLoadTask(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public void initialize() {
        InputStream stream = null;
        DataProvider source;

        try {
            stream = context.getAssets().open(fileName);
            source = new DataProvider(stream);
        } catch (IOException e) {
            throw new IllegalStateException(fileName + " missing from assets", e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // Swallowed
                }
            }
        }

        // Reached only when the DataProvider was built, and only after the stream has been closed.
        Registry.register(source);
    }
}
