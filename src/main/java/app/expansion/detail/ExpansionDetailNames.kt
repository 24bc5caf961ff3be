package app.expansion.detail

import android.os.Bundle
import com.fenbevex.app.arch.ui.features.expansions.detail.ExpansionDetailActivity
import com.fenbevex.app.arch.ui.features.expansions.detail.ExpansionDetailViewModel
import model.Expansion

/** Reads the opened expansion from the activity's extras; throws when the bundle or the key is missing. */
fun ExpansionArgument(key: String): (Bundle?) -> Expansion = { bundle -> bundle!!.getParcelable<Expansion>(key)!! }

/** The activity's view model, as the edit animations call it. */
internal fun ExpansionDetailActivity.viewModel(): ExpansionDetailViewModel = viewModel

/** The opened expansion, as the enter animation reads it. */
internal val ExpansionDetailActivity.expansion2: Expansion
    get() = expansion
