/*
 * Feeds a ViewPager2 exactly two pages: position 0 is a DeckModeratorFragment and position 1 a
 * CommentModeratorFragment. FragmentStateAdapter calls createFragment when a page needs one, and
 * any other position throws.
 */
package app.carddetail.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.moderation.comments.CommentModeratorFragment
import jallaro.DeckModeratorFragment

class CardDetailPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> DeckModeratorFragment()
            1 -> CommentModeratorFragment()
            else -> throw IndexOutOfBoundsException()
        }
    }
}
