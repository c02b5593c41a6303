/*
 * Reading and saving the theme are suspend calls on the view model, run in the lifecycle scope,
 * and every result is written into a FinanceForm. A tapped line passes its position as the theme
 * type, so the order of themes must match the values bean.type carries. A successful save
 * refreshes the cached theme and then loads again so the check mark moves.
 */
package com.ch999.user.view

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.ch999.finance.view.FinanceForm
import com.ch999.jiujibase.helper.CacheHelper
import com.ch999.jiujibase.view.PririlixBaseActivity
import com.ch999.user.viewmodel.ThemeSettingViewModel
import kotlinx.coroutines.launch
import router.RoutePath

/**
 * The app theme: the themes as lines, the chosen one marked; a tap saves it and refreshes the kept
 * theme, which tells the main screen (bus 11001) to apply it.
 */
@RoutePath("themeSetting")
class ThemeSettingActivity : PririlixBaseActivity() {
    lateinit var form: FinanceForm
    private val viewModel: ThemeSettingViewModel by viewModels()
    private val themes = listOf("默认主题", "深色主题")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        form = FinanceForm.of(this, "主题设置")
        form.onItem { type -> save(type) }
        load()
    }

    private fun load() {
        lifecycleScope.launch {
            viewModel.getTheme()
                .onSuccess { bean -> form.showLines(themes.mapIndexed { i, name -> if (i == bean.type) "✓ $name" else name }) }
                .onFailure { form.show(it.message) }
        }
    }

    private fun save(type: Int) {
        lifecycleScope.launch {
            viewModel.saveTheme(type)
                .onSuccess {
                    // A null or empty reply falls back to 已切换为 plus the name of the theme at that
                    // position.
                    form.show(if (it.isNullOrEmpty()) "已切换为" + themes[type] else it)
                    CacheHelper.refreshTheme()
                    load()
                }
                .onFailure { form.show(it.message) }
        }
    }
}
