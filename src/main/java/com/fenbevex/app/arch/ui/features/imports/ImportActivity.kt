package com.fenbevex.app.arch.ui.features.imports

import android.graphics.Shader
import android.os.Bundle
import app.imports.ui.DeckLoadedObserver
import app.imports.ui.ImportStatusObserver
import app.imports.ui.LinkRedirectObserver
import app.imports.ui.LoadingIndicatorObserver
import app.imports.ui.MviActivity
import com.fenbevex.app.R
import java.io.IOException
import kotlinx.android.synthetic.main.activity_import.pattern
import logging.Logger2 as Logger
import okio.Buffer
import okio.source
import ui.coin.TiledDrawable
import app.toast.showToast

/**
 * Activity used to gather any deep link intent and send them into the [ImportViewModel]
 */
class ImportActivity : MviActivity<ImportViewModel>() {

    override fun getViewModelClass() = ImportViewModel::class

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_import)

        // When handling data we process in this order
        //  1) check if the data is null, if it is do nothing
        //  2) check the scheme of the url
        //      2a) If its HTTPS, look at the paths to determine what it is
        //      2b) If its file we know it is a ydk file, send its contents to be converted to a deck
        val patternDrawable = e0.a_2.c_2.b(this, R.drawable.ic_pattern)!!
        pattern.setImageDrawable(TiledDrawable(patternDrawable, Shader.TileMode.REPEAT, -45f))
        intent?.data?.let { data ->
            Logger.info("Import Data: $data")
            // Schemes other than https and file fall through with only the log line above, so
            // nothing is imported.
            when (data.scheme) {
                "https" -> {
                    // Only the segment count and the first segment are checked. One segment sends
                    // the whole URI string, and public/<id> sends just the last segment as the id.
                    // Any other shape is logged and dropped.
                    if (data.pathSegments.size == 1) {
                        // This is a full deck link, fetch the deck data
                        viewModel().importDeck(data.toString())
                    } else if (data.pathSegments.size == 2 && data.pathSegments[0] == "public") {
                        // This is a reference to a public deck (IE: /public/ABC123)
                        viewModel().importDeckId(data.pathSegments.last())
                    } else {
                        Logger.warn("Link does not appear to be in a deck format")
                    }
                }
                "file" -> {
                    try {
                        var content: String? = null
                        // openInputStream may return null. Content then stays null and takes the
                        // blank branch, so the user sees the same toast as for an IOException.
                        val stream = contentResolver.openInputStream(data)
                        if (stream != null) {
                            content = stream.use {
                                val buffer = Buffer()
                                buffer.writeAll(it.source())
                                buffer.readUtf8()
                            }
                        }
                        // Empty or whitespace-only files never reach the view model.
                        if (content.isNullOrBlank()) {
                            Logger.warn("Error reading contents of the YDK file, content null or blank")
                            showToast(R.string.error_import_ydk_read)
                        } else {
                            viewModel().importYdk(content)
                        }
                    } catch (e: IOException) {
                        Logger.error(e, "Error reading contents of the YDK file")
                        showToast(R.string.error_import_ydk_read)
                    }
                }
            }
        }
        // Finally setup listeners to observe changes
        viewModel().loading.observe(this, LoadingIndicatorObserver(this))
        // Observers are attached after the import calls. LiveData hands its latest value to an
        // observer once it becomes active, so a result set earlier is still delivered.
        // errorMessage carries the non-deck link, not an error text.
        viewModel().errorMessage.observe(this, LinkRedirectObserver(this))
        viewModel().deck.observe(this, DeckLoadedObserver(this))
        viewModel().importStatus.observe(this, ImportStatusObserver(this))
        viewModel().start()
    }
}
