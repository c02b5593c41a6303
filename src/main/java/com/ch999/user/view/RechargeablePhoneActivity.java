/*
 * Connects a view binding to RechargeablePhoneViewModel and shows its three LiveData streams in
 * one notice line: the carrier for the loaded prices, any message, and the submitted order id.
 * Typing an 11-character number loads prices for that number. A new price list clears the picked
 * amount, held in faceValue, which the adapter marks with a check. Submit sends the typed number
 * and faceValue. The user's own mobile is placed in the input last, after the watcher is in place,
 * so it starts the first price load.
 */
package com.ch999.user.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.view.PririlixBaseActivity;
import com.ch999.user.databinding.ActivityRechargeablePhoneBinding;
import com.ch999.user.model.RechargeListEntity;
import com.ch999.user.viewmodel.RechargeablePhoneViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import router.RoutePath;

/**
 * Phone top-up: the number (the user's own to begin with), the amounts offered for its carrier
 * (a tap picks one) and the top-up order, which stays unpaid.
 */
@RoutePath("rechargeablePhone")
public class RechargeablePhoneActivity extends PririlixBaseActivity {
    ActivityRechargeablePhoneBinding binding;
    private RechargeablePhoneViewModel viewModel;
    /**
     * The picked face value: null until a row is tapped, and reset whenever a new price list
     * arrives.
     */
    private String faceValue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRechargeablePhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this).get(RechargeablePhoneViewModel.class);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        binding.toolbar.setMainTitle("手机充值");
        binding.phoneLabel.setText("充值号码");
        binding.confirmButton.setText("立即充值");
        BaseQuickAdapter<RechargeListEntity.PriceBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<RechargeListEntity.PriceBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder holder, RechargeListEntity.PriceBean item) {
                        // equals is called on the item's value, so a row is checked when it
                        // matches the pick; when faceValue is null, no row is checked.
                        holder.setText(android.R.id.text1, (item.getFaceValue().equals(faceValue) ? "✓ " : "")
                                + item.getFaceValue() + "元  售价 ¥" + item.getPrice());
                    }
                };
        adapter.setOnItemClickListener((a, view, position) -> {
            faceValue = adapter.getItem(position).getFaceValue();
            // The whole list is redrawn so the old check mark disappears and the new one appears.
            adapter.notifyDataSetChanged();
        });
        binding.listView.setLayoutManager(new LinearLayoutManager(this));
        binding.listView.setAdapter(adapter);
        viewModel.prices.observe(this, prices -> {
            // A new number can bring a different carrier and amounts, so the old pick is dropped.
            faceValue = null;
            binding.noticeText.setText(prices.getOperator());
            adapter.setList(prices.getList());
        });
        viewModel.message.observe(this, binding.noticeText::setText);
        viewModel.order.observe(this, order -> binding.noticeText.setText("订单 " + order.getOrderId() + " 已提交，待支付"));
        binding.phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a length of exactly 11 starts a load. Deleting one digit, down to 10, loads
                // nothing and the old list stays.
                if (s.length() == 11) {
                    viewModel.loadPrices(RechargeablePhoneActivity.this, s.toString());
                }
            }
        });
        binding.confirmButton.setOnClickListener(v -> viewModel.submit(this, String.valueOf(binding.phoneInput.getText()), faceValue));
        // This is set after the watcher is added, so an 11-character stored number loads its
        // prices immediately.
        binding.phoneInput.setText(BaseInfo.getInstance(this).getInfo().getUserMobile());
    }
}
