/*
 * Lists the finance screens by name and opens the route at the tapped position.
 */
package com.ch999.finance.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ch999.jiujibase.view.PririlixBaseActivity;
import com.scorpio.mylib.Routers.Router;

import java.util.Arrays;

import router.RoutePath;

/**
 * The member centre's credit account link: the finance screens, each opened by its route.
 */
@RoutePath({"finance", "https://m.shop.example/member/baitiao"})
public class FinanceActivity extends PririlixBaseActivity {
    FinanceForm form;
    // NAMES and ROUTES are matched by index, 14 each, so a new screen must go into both at the
    // same position; the ninth name, for example, opens financeCredit.
    private static final String[] NAMES = {"全部账单", "本期账单", "待还款", "交易记录", "资金明细", "银行卡", "我的银行卡",
            "绑定银行卡", "信用", "收款码", "门店验证", "更换手机号", "消费明细", "消费支付"};
    private static final String[] ROUTES = {"financeBills", "financeCurrentBill", "financeRepayments", "financeRecords",
            "financeCapital", "financeBankCard", "financeMyBankCards", "financeBindCard", "financeCredit", "financeReceipt",
            "financePhoneVerify", "financeChangePhone", "financePaymentDetail", "financeConsumePay"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        form = FinanceForm.of(this, "我的白条");
        form.showLines(Arrays.asList(NAMES));
        // position indexes ROUTES directly, because the list shows NAMES in their array order.
        form.onItem(position -> Router.open(this, ROUTES[position]));
    }
}
