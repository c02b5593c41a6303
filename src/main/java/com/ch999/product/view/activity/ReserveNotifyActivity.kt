package com.ch999.product.view.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ch999.commonUI.ToastUtil
import com.ch999.lib.evlazo.callback.Callback
import com.ch999.product.data.AppointmentResultBean
import com.ch999.product.databinding.ActivityReserveNotifyBinding
import com.ch999.product.databinding.ItemReserveNotifyFormBinding
import com.ch999.product.model.repository.ReserveNotifyRepository
import com.ch999.product.view.dialog.AppointSuccessDialog
import kotlinx.coroutines.launch
import router.RoutePath

/**
 * Reserve, price-drop or restock notice of a product (extras "ppid", "name", "price", "type": 1
 * reserve, 2 price drop, 3 restock): the phone to notify, then the result dialog.
 */
@RoutePath(value = ["reserveNotify"], intParams = ["type"])
class ReserveNotifyActivity : AppCompatActivity() {
    private val repository = ReserveNotifyRepository()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityReserveNotifyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val ppid = intent.getStringExtra("ppid") ?: ""
        val type = intent.getIntExtra("type", 1)
        binding.titleText.text = when (type) { 2 -> "降价通知"; 3 -> "到货通知"; else -> "预约" }
        binding.productNameText.text = intent.getStringExtra("name")
        binding.productProfileText.text = intent.getStringExtra("price")
        binding.backIcon.setOnClickListener { finish() }
        val form = ItemReserveNotifyFormBinding.inflate(LayoutInflater.from(this), binding.formLayout, true)
        form.label.text = "手机号"
        lifecycleScope.launch {
            repository.getReservationTips(type, ppid).onSuccess { binding.tipsContentButton.text = it.content }
        }
        binding.submitButton.setOnClickListener {
            val phone = form.contentEdit.text.toString().trim()
            if (phone.isEmpty()) {
                ToastUtil.show(this, "请输入手机号")
                return@setOnClickListener
            }
            val callback = object : Callback<AppointmentResultBean>() {
                override fun onSuccess(result: AppointmentResultBean) {
                    AppointSuccessDialog.show(this@ReserveNotifyActivity, if (type == 1) 1 else 2, result.message, result.tips) { finish() }
                }

                override fun onError(e: Throwable) {
                    ToastUtil.show(this@ReserveNotifyActivity, e.message)
                }
            }
            when (type) {
                2 -> repository.reducePrice(ppid, phone, intent.getStringExtra("price") ?: "", callback)
                3 -> repository.notifyCargo(ppid, phone, callback)
                else -> repository.reserveProduct(ppid, phone, callback)
            }
        }
    }
}
