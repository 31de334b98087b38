/*
 * Pages through a media cursor full screen, starting at a given position and showing an "n/total"
 * counter. The cursor reaches this screen through a static field set by start, since a Cursor
 * cannot go in Intent extras.
 */
package com.ixvatia.imageselector.ui

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.ixvatia.imageselector.databinding.PreviewImgActivityBinding
import com.ixvatia.imageselector.ui.adapter.ImagePagerAdapter

/** Full-screen pager over the album's media list, opened at the tapped item. */
class PreviewImgActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = PreviewImgActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without a live cursor, for example after the process was recreated or the cursor was
        // closed, the screen just closes.
        val cursor = previewCursor
        if (cursor == null || cursor.isClosed) {
            finish()
            return
        }
        val adapter = ImagePagerAdapter(cursor)
        binding.previewRv.visibility = View.GONE
        binding.previewSaveIv.visibility = View.GONE
        binding.backIv.setOnClickListener { finish() }
        binding.previewVp.adapter = adapter
        binding.previewVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Positions are zero-based, so page 0 of 12 reads "1/12".
                binding.previewNum.text = "${position + 1}/${adapter.itemCount}"
            }
        })
        // Jumps without animation; with no extra, the pager opens at the first page.
        binding.previewVp.setCurrentItem(intent.getIntExtra(EXTRA_POSITION, 0), false)
    }

    companion object {
        private const val EXTRA_POSITION = "position"
        private var previewCursor: Cursor? = null

        @JvmStatic
        fun start(activity: Activity, cursor: Cursor, position: Int) {
            previewCursor = cursor
            activity.startActivity(Intent(activity, PreviewImgActivity::class.java).putExtra(EXTRA_POSITION, position))
        }
    }
}
