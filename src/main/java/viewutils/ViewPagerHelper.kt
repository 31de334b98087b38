package viewutils

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

object ViewPagerHelper {
    /** Sets the pager's over-scroll glow on or off (on its inner RecyclerView). */
    fun setupViewPager(viewPager: ViewPager2, overScroll: Boolean) {
        (viewPager.getChildAt(0) as? RecyclerView)?.overScrollMode =
            if (overScroll) View.OVER_SCROLL_ALWAYS else View.OVER_SCROLL_NEVER
    }
}
