package com.fenbevex.app.arch.ui.features.expansions.detail

import app.expansion.cardlist.CountedExpansionCard
import model.ExpansionCard

/** The card of a counted row, as the detail screen's tap handler reads it. */
internal val CountedExpansionCard.card: ExpansionCard
    get() = expansionCard
