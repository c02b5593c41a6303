package com.ch999.product

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import com.ch999.product.adapter.RepairPointAdapter
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.view.activity.ProductRepairListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The repair-points floor: station first, a nameless brand left out, "到这去" opens the repair list. */
@RunWith(RobolectricTestRunner::class)
class RepairPointsTest {

    @Test
    fun stationRowOpensRepairList() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val clicked = mutableListOf<Any>()
        val adapter = RepairPointAdapter { clicked.add(it) }
        val station = DetailNoCacheEntity.MaintainStationBean().apply {
            id = 7; name = "南站维修点"; position = "南街1号"; distance = "1.2km"
        }
        adapter.refreshData(DetailNoCacheEntity.BrandServiceBoBean(), station)
        assertEquals(1, adapter.itemCount)

        val parent = FrameLayout(activity)
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        assertEquals("南站维修点", holder.itemView.findViewById<TextView>(R.id.tvName).text.toString())
        holder.itemView.findViewById<TextView>(R.id.tvDistance).performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ProductRepairListActivity::class.java.name, started.component!!.className)
        assertEquals("返回维修点", started.getStringExtra("backLabel"))
        assertEquals(listOf<Any>(station), clicked)
    }
}
