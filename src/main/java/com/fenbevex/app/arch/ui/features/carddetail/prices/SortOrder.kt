package com.fenbevex.app.arch.ui.features.carddetail.prices

/**
 * How the price list is ordered: by set name, or by price up or down.
 */
enum class SortOrder {
    ALPHABETICALLY,
    LOW_TO_HIGH,
    HIGH_TO_LOW,
}
