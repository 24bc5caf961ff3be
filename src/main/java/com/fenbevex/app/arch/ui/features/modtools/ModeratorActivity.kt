/*
 * Builds a tabbed moderator screen in which a ViewPager2 backed by CardDetailPagerAdapter is kept
 * in step with a TabLayout through TabLayoutMediator. onCreate must inflate the layout before it
 * looks up the toolbar, pager and tabs, and the pager needs its adapter before the mediator is
 * attached, because the mediator creates one tab per adapter item.
 */
package com.fenbevex.app.arch.ui.features.modtools

import android.os.Bundle
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.fenbevex.app.R
import app.carddetail.pager.BaseActivity
import app.carddetail.pager.CardDetailPagerAdapter
import app.util.DimensionUtils

class ModeratorActivity : BaseActivity() {

    lateinit var adapter: CardDetailPagerAdapter
    lateinit var pager: ViewPager2
    lateinit var tabs: TabLayout


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_moderator)

        // Both lookups return the same toolbar view, and its navigation button closes the
        // activity.
        setToolbar(findViewById<MaterialToolbar>(R.id.appbar))
        findViewById<MaterialToolbar>(R.id.appbar).setNavigationOnClickListener {
            finish()
        }


        pager = findViewById(R.id.pager)
        tabs = findViewById(R.id.tabs)

        adapter = CardDetailPagerAdapter(this)

        pager.adapter = adapter
        // Adds an 8 dp gap between neighbouring pages while swiping, converted to pixels for this
        // screen's density.
        pager.setPageTransformer(MarginPageTransformer(DimensionUtils.dpToPx(this, 8)))

        TabLayoutMediator(tabs, pager, ModeratorTabConfigurator)
            .attach()
    }

    private object ModeratorTabConfigurator : TabLayoutMediator.TabConfigurationStrategy {

        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            tab.setCustomView(R.layout.custom_tab_text)
            // Position 0 is titled with tab_decks and every other position falls to tab_comments,
            // so a third page would also read as comments.
            val titleRes = when (position) {
                0 -> R.string.tab_decks
                else -> R.string.tab_comments
            }
            tab.setText(titleRes)
        }
    }
}
