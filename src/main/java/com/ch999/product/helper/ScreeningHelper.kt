package com.ch999.product.helper

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ch999.product.R
import com.ch999.product.data.ProducListSearchEntity.ModelListBean
import com.ch999.product.databinding.DialogProductSearchTopFilterModelBinding
import com.ch999.product.databinding.LayoutProductSearchShFilterModelBinding

/**
 * The category → brand → model picker of the second-hand search (search type "3"). The picker
 * works on a copy of the committed choice; confirming hands the chosen model ids (hspid) on.
 * The model tree comes with each search answer (setModelList).
 */
class ScreeningHelper {
    private var modelList: List<ModelListBean> = emptyList()
    private val brandList = ArrayList<ModelListBean.BrandsBean>()
    private var categoryId = 0
    private var brandPosition = -1
    private var checkedModels = LinkedHashSet<String>()
    private var committedBrand = -1
    private var committedModels: List<String> = emptyList()
    private var showingScreening = false

    fun isShowingScreening() = showingScreening

    fun setShowingScreening(showing: Boolean) {
        showingScreening = showing
    }

    fun setModelList(list: List<ModelListBean>?) {
        modelList = list ?: emptyList()
    }

    fun getBrandList(): List<ModelListBean.BrandsBean> = brandList

    /** Builds the brand list of the category in the first filter slot (or the first category). */
    fun initBrandList(list: List<ModelListBean>, filterParams: ArrayList<String>?) {
        setModelList(list)
        val id = filterParams?.firstOrNull()?.toIntOrNull() ?: 0
        resetCategory(if (list.any { it.id == id }) id else list.firstOrNull()?.id ?: 0)
    }

    fun resetCategory(id: Int) {
        if (id != categoryId) {
            committedBrand = -1
            committedModels = emptyList()
        }
        categoryId = id
        brandList.clear()
        modelList.firstOrNull { it.id == id }?.brands?.let { brandList.addAll(it) }
        brandPosition = -1
        checkedModels.clear()
    }

    fun getCategoryId() = categoryId

    fun getSelectedCategory(): ModelListBean? = modelList.firstOrNull { it.id == categoryId }

    fun setSelectedIds(ids: List<String>?) {
        committedModels = ids?.toList() ?: emptyList()
        committedBrand = if (committedModels.isEmpty() && ids == null) -1 else brandPosition
        if (ids == null) brandPosition = -1
        checkedModels = LinkedHashSet(committedModels)
    }

    fun hasSelection() = committedBrand != -1

    fun clearSelection() {
        brandPosition = -1
        committedBrand = -1
        committedModels = emptyList()
        checkedModels.clear()
    }

    /** The model tree comes with the next search answer; the old brand list is dropped. */
    fun requestModelData() {
        brandList.clear()
    }

    /** Restores the picker to the committed choice; true when it had moved away from it. */
    fun resetModelList(force: Boolean): Boolean {
        val changed = force || brandPosition != committedBrand || checkedModels.toList() != committedModels
        brandPosition = committedBrand
        checkedModels = LinkedHashSet(committedModels)
        return changed
    }

    fun prepareModelFilter() {
        resetModelList(false)
    }

    /** level 0: the brand; level 1: the first checked model. -1 when none. */
    fun getSelectedPosition(level: Int): Int {
        val brand = brandList.getOrNull(committedBrand) ?: return -1
        return if (level == 0) committedBrand
        else brand.models.indexOfFirst { committedModels.contains(it.id) }
    }

    /** A brand with no single model checked stands for all its models. */
    fun isSelectAll() = hasSelection() && committedModels.isEmpty()

    fun hasSubCategory() = (brandList.getOrNull(committedBrand)?.subCategoryId ?: 0) != 0

    fun getSubCategoryId() = brandList.getOrNull(committedBrand)?.subCategoryId ?: 0

    fun getSubCategoryParam() = getSubCategoryId().toString()

    /** The request key of the model filter: the category with default slots. */
    fun getFilterKey() = "$categoryId-${getSubCategoryId()}-0-0-0_0"

    fun getCheckedText(): String {
        val brand = brandList.getOrNull(committedBrand) ?: return ""
        val models = brand.models.filter { committedModels.contains(it.id) }.joinToString(",") { it.name ?: "" }
        return if (models.isEmpty()) brand.name ?: "" else "${brand.name} · $models"
    }

    fun getSelectedText() = getCheckedText()

    fun createDialogBinding(context: Context, parent: FrameLayout): DialogProductSearchTopFilterModelBinding =
        DialogProductSearchTopFilterModelBinding.inflate(LayoutInflater.from(context), parent, false)

    fun showBrandList(categoryId: Int, binding: LayoutProductSearchShFilterModelBinding) {
        if (categoryId != this.categoryId) resetCategory(categoryId)
        brandPosition = -1
        checkedModels.clear()
        render(binding, null)
    }

    /** Shows brands and the models of the picked brand; confirm commits and calls onChosen. */
    fun bindModelList(binding: LayoutProductSearchShFilterModelBinding, onChosen: (List<String>) -> Unit) {
        render(binding, onChosen)
    }

    private fun render(binding: LayoutProductSearchShFilterModelBinding, onChosen: ((List<String>) -> Unit)?) {
        val context = binding.root.context
        binding.llBrands.removeAllViews()
        brandList.forEachIndexed { i, brand ->
            binding.llBrands.addView(item(context, brand.name, i == brandPosition) {
                brandPosition = i
                checkedModels.clear()
                render(binding, onChosen)
            })
        }
        binding.llModels.removeAllViews()
        brandList.getOrNull(brandPosition)?.models?.forEach { model ->
            binding.llModels.addView(item(context, model.name, checkedModels.contains(model.id)) {
                if (!checkedModels.remove(model.id)) checkedModels.add(model.id)
                render(binding, onChosen)
            })
        }
        binding.tvConfirm.setOnClickListener {
            if (brandPosition == -1) return@setOnClickListener
            committedBrand = brandPosition
            committedModels = checkedModels.toList()
            onChosen?.invoke(committedModels)
        }
    }

    private fun item(context: Context, name: String?, checked: Boolean, onClick: () -> Unit): TextView =
        (LayoutInflater.from(context).inflate(R.layout.item_product_filter_grid, null, false) as TextView).apply {
            text = name
            isSelected = checked
            setTextColor(ContextCompat.getColor(context, if (checked) R.color.es_red1 else R.color.font_dark))
            setOnClickListener { onClick() }
        }
}
