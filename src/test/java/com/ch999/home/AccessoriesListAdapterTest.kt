/*
 * Renders two accessory products through AccessoriesListAdapter inside a Robolectric activity,
 * then checks the bound card views and where a card click navigates. The first product has a link
 * and a productStatus block, and the second has neither, so the test compares a card with the
 * status badge against one without it. The RecyclerView has to be measured and laid out before it
 * has any child views. The click is read back from the activity's shadow as the next started
 * intent.
 */
package com.ch999.home

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.home.adapter.AccessoriesListAdapter
import com.ch999.home.databinding.ItemAccessoryBinding
import com.ch999.home.model.bean.CommonProductBean
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccessoriesListAdapterTest {

    @Test
    fun accessoryCardsShowStatusAndSellingPointAndOpenTheirLink() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The theme is set before any item view is inflated, so the cards inflate under an
        // AppCompat light theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(FrameLayout(activity).apply { addView(list, FrameLayout.LayoutParams(1080, 1920)) })
        val adapter = AccessoriesListAdapter()
        list.adapter = adapter
        adapter.setList(listOf(
            CommonProductBean(JSONObject("""{"id":"100002","link":"https://m.shop.example/product/100002.html",
                "sellingPoint":"降噪续航 30 小时","productStatus":{"text":"新品","color":"#FFFFFF","startColor":"#FF5A5A","endColor":"#F21C1C"}}""")),
            CommonProductBean(JSONObject("""{"id":"100003","sellingPoint":"30W 快充"}"""))
        ))
        // A RecyclerView that is never measured and laid out creates no children, so getChildAt(0)
        // would return null. Exact 1080×1920 specs give room for both cards.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        val first = ItemAccessoryBinding.bind(list.getChildAt(0))
        // The status badge reuses tvAccessoryPrice: the view is visible and shows the status
        // "text" field, not a price.
        assertEquals(View.VISIBLE, first.tvAccessoryPrice.visibility)
        assertEquals("新品", first.tvAccessoryPrice.text.toString())
        assertEquals("降噪续航 30 小时", first.tvSellingPoint.text.toString())
        val second = ItemAccessoryBinding.bind(list.getChildAt(1))
        // The second JSON has no productStatus, so the same view is hidden with GONE rather than
        // shown empty.
        assertEquals(View.GONE, second.tvAccessoryPrice.visibility)
        // both cards share the one white round background
        assertEquals(first.layoutAccessory.background, second.layoutAccessory.background)

        list.getChildAt(0).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        // the shop's product URLs are the product route: the product page opens with the ppid
        assertEquals("com.ch999.product.view.activity.ProductDetailActivity", opened.component?.className)
        // The ppid extra is the last path segment of the link with its ".html" suffix kept, not
        // the bare id "100002".
        assertEquals("100002.html", opened.getStringExtra("ppid"))
    }
}
