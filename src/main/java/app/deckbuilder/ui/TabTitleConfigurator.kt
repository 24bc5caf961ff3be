/*
 * Titles the card pager's tabs: position 0 is main, 1 is extra and any other position is side.
 */
package app.deckbuilder.ui

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.fenbevex.app.R

object TabTitleConfigurator : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(when (position) {
            0 -> R.string.tab_cards_main
            1 -> R.string.tab_cards_extra
            else -> R.string.tab_cards_side
        })
    }
}
