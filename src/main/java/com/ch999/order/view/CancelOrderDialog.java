/*
 * Shows a bottom sheet where the user picks a cancellation reason from the supplied list, can type
 * a free-text reason, and can choose to put the goods back in the cart. onCreate sizes the window,
 * then initViews wires the views and builds the numbered warning text, and initReasonList attaches
 * the inner adapter. The adapter shares selectedPosition, the input box and the switch with the
 * dialog, and a tapped row updates them and redraws the list. The caller learns about selection,
 * submit and close only through the CancelOrderListener passed to setListener.
 */
package com.ch999.order.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ch999.commonUI.MyListView;
import com.ch999.jiujibase.util.LinkOpener;
import com.ch999.order.R;
import com.ch999.order.databinding.ItemCancelOrderReasonBinding;
import com.ch999.order.model.bean.NewOrderData;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class CancelOrderDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ImageView cancelIcon;
    private MyListView reasonList;
    private TextView submitButton;
    private List<NewOrderData.OrderCancerReasonsBean> reasons;
    private EditText reasonInput;
    private SwitchButton addCartSwitch;

    /**
     * -1 means no row has been chosen yet; while it stays -1, getView leaves the check icon at the
     * layout's default image.
     */
    private int selectedPosition = -1;
    private ScrollView scrollView;

    // 是否隐藏加入购物车选项
    private boolean hideAddCart;
    // 是否仅支持单笔取消
    private boolean singleOrderOnly;


    /**
     * The reasons list is kept by reference and read on every adapter call, so it must be non-null
     * before the dialog is shown.
     */
    public CancelOrderDialog(Context context, List<NewOrderData.OrderCancerReasonsBean> reasons, boolean hideAddCart, boolean singleOrderOnly) {
        super(context);
        this.context = context;
        this.reasons = reasons;
        this.hideAddCart = hideAddCart;
        this.singleOrderOnly = singleOrderOnly;
    }

    private void initViews() {

        cancelIcon = findViewById(R.id.iv_cancel);
        reasonList = findViewById(R.id.mlv_cancel_why);
        submitButton = findViewById(R.id.tv_submit);
        reasonInput = findViewById(R.id.et_input_reason);
        addCartSwitch = findViewById(R.id.sb_add_cart);
        scrollView = findViewById(R.id.scroll_view);
        // Only the row is hidden; the switch is still found here, and its state is still read on
        // submit.
        findViewById(R.id.ll_add_cart).setVisibility(hideAddCart ? View.GONE : View.VISIBLE);

        TextView tvWarmPrompt = findViewById(R.id.tv_warm_prompt);
        List<String> tip = new ArrayList<>();
        tip.add("订单成功取消后，商品特价购买权、预约资格、团购资格将会一并取消；");
        tip.add("订单内包含的兑换码将不给予退还，优惠码将自动返回至账户；");
        tip.add("订单一旦取消，将无法恢复。");
        // Inserting at index 0 makes this notice item 1, so the three standard warnings become
        // items 2 to 4.
        if (singleOrderOnly){
            tip.add(0,"仅取消单笔订单，关联订单仍保存");
        }
        StringBuilder sb = new StringBuilder();
        // Items are numbered from 1 with a 、 separator, and a newline goes between items but not
        // after the last one.
        for (int i = 0; i < tip.size(); i++) {
            sb.append(i+1).append("、").append(tip.get(i));
            if (i<tip.size()-1){
                sb.append("\n");
            }
        }
        tvWarmPrompt.setText(sb.toString());
        cancelIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void initReasonList() {
        CancelReasonAdapter adapter = new CancelReasonAdapter();
        reasonList.setAdapter(adapter);
        reasonList.setFocusable(true);
        reasonList.setFocusableInTouchMode(true);
    }

    /**
     * Callbacks through which the dialog reports a reason tap, a submit and a close to its owner.
     */
    public interface CancelOrderListener {
        void onSubmit(String reason, boolean addCart);

        void onCancel();

        void onReasonSelected(NewOrderData.OrderCancerReasonsBean reason);
    }

    public CancelOrderListener listener;

    public void setListener(CancelOrderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // The close icon dismisses first and then notifies onCancel.
        if (i == R.id.iv_cancel) {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (i == R.id.tv_submit) {
            if (listener != null) {
                listener.onSubmit(reasonInput.getText().toString(), addCartSwitch.isChecked());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_cancelorder);
        // Clearing the decor padding lets the sheet span the whole screen width.
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window is as wide as the screen and three quarters as tall, so a 2000 px tall screen
        // gives a 1500 px window.
        this.getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels, Math.round(context.getResources().getDisplayMetrics().heightPixels * 0.75f));
        // 设置动画效果
        this.getWindow().getAttributes().windowAnimations = R.style.ProductDetailDialogAnimation;
        // initViews must run after setContentView, and initReasonList after initViews, because it
        // uses the reasonList view found there.
        initViews();
        initReasonList();
    }

    /**
     * The inner adapter reads reasons, selectedPosition, listener and the dialog's views directly.
     */
    class CancelReasonAdapter extends BaseAdapter {

        public CancelReasonAdapter() {
        }

        @Override
        public int getCount() {
            return reasons.size();
        }

        @Override
        public Object getItem(int position) {
            return reasons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A fresh binding is inflated on every call and convertView is not reused, so each
            // notifyDataSetChanged rebuilds every row.
            ItemCancelOrderReasonBinding binding = ItemCancelOrderReasonBinding.inflate(LayoutInflater.from(context), parent, false);
            convertView = binding.getRoot();
            NewOrderData.OrderCancerReasonsBean item = reasons.get(position);
            binding.tvReason.setText(item.getLabel());

            if (selectedPosition != -1) {
                if (position == selectedPosition) {
                    binding.ivCheck.setImageResource(R.mipmap.icon_check_true_cart);
                } else {
                    binding.ivCheck.setImageResource(R.mipmap.icon_check_false_cart);
                }
            }

            // The tip box shows only on the selected row and only when that reason has tip text.
            // Its button appears only when button text is also present.
            if (selectedPosition == position && !TextUtils.isEmpty(item.getTipText())){
                binding.llTip.setVisibility(View.VISIBLE);
                binding.tvTip.setText(item.getTipText());
                if (!TextUtils.isEmpty(item.getBtnText())){
                    binding.tvTipBtn.setVisibility(View.VISIBLE);
                    binding.tvTipBtn.setText(item.getBtnText());
                }else {
                    binding.tvTipBtn.setVisibility(View.GONE);
                }
            }else {
                binding.llTip.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(v -> {
                // The free-text box appears only for the row whose label equals 其他原因, and any
                // other row hides it again. The 100 ms delay lets the box be laid out before the
                // scroll view jumps to the bottom.
                if (item.getLabel().equals("其他原因")) {
                    reasonInput.setVisibility(View.VISIBLE);
                    reasonInput.postDelayed(() -> scrollToBottom(), 100);
                } else {
                    reasonInput.setVisibility(View.GONE);
                }
                // A reason can turn the add-cart switch on but never turns it off, and this is
                // skipped while the add-cart row is hidden.
                if (!hideAddCart && item.isSelectAddCart() && !addCartSwitch.isChecked()){
                    addCartSwitch.setChecked(true);
                }
                // The selection is stored and the list redrawn only inside this check, so without
                // a listener a tap does not move the check mark.
                if (listener != null) {
                    listener.onReasonSelected(item);
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });

            // The tip button opens the link carried by that row's reason.
            binding.tvTipBtn.setOnClickListener(v -> {
                LinkOpener.openLink(context,item.getBtnLink());
            });

            return convertView;
        }

        private void scrollToBottom() {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }
}
