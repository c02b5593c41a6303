package com.ch999.lib

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ch999.lib.view.recyclerview.provider.BaseBindItemProvider
import com.ch999.lib.view.recyclerview.provider.BaseBindingProvider
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A multi-type list whose item providers bind rows through view bindings, under both names. */
@RunWith(RobolectricTestRunner::class)
class BindingProviderTest {
    class RowBinding(val text: TextView) : ViewBinding {
        override fun getRoot(): View = text
    }

    class TitleProvider : BaseBindItemProvider<RowBinding, Any>(1) {
        override val itemDataClass = Any::class.java
        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) = RowBinding(TextView(parent.context))
        override fun bindItem(binding: RowBinding, item: Any) {
            binding.text.text = "title:$item"
        }
    }

    class NumberProvider : BaseBindingProvider<RowBinding, Any>(2) {
        override val itemDataClass = Any::class.java
        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) = RowBinding(TextView(parent.context))
        override fun bindView(binding: RowBinding, item: Any) {
            binding.text.text = "number:$item"
        }
    }

    @Test
    fun eachTypeIsBoundByItsProvider() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = object : BaseProviderMultiAdapter<Any>() {
            init {
                addItemProvider(TitleProvider())
                addItemProvider(NumberProvider())
            }

            override fun getItemType(data: List<Any>, position: Int) = if (data[position] is Int) 2 else 1
        }
        adapter.setList(listOf("a", 7))
        val rv = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        assertEquals("title:a", (rv.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text.toString())
        assertEquals("number:7", (rv.findViewHolderForAdapterPosition(1)!!.itemView as TextView).text.toString())
    }
}
