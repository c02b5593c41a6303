/*
 * Credit screen built on a FinanceForm with six input lines, four action buttons, and a message
 * line and list that show every answer. Three presenters are each built with this activity as
 * their callback. The credit and privilege presenters answer through showCredit, onSucc and
 * onFail(String). The info presenter tags each request with one of the codes below and answers
 * through onLoaded or onFail(int, String), which branch on that code. The saved info is requested
 * at the end of onCreate, so the input lines already exist when it arrives.
 */
package com.ch999.finance.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ch999.baseres.CreditPrivilegeView;
import com.ch999.commonModel.ProvinceData;
import com.ch999.finance.data.CreditData;
import com.ch999.finance.data.CreditPrivilegesData;
import com.ch999.finance.data.UserCreditInfoEntity;
import com.ch999.finance.presenter.CreditPresenter;
import com.ch999.finance.presenter.CreditPrivilegePresenter;
import com.ch999.finance.presenter.UserCreditPresenter;
import com.ch999.jiujibase.view.PririlixBaseActivity;

import java.util.ArrayList;
import java.util.List;

import finance.contract.CreditView;
import router.RoutePath;

/**
 * Credit: certification by ID number, the account's privileges, and the application info
 * (provinces to pick from, the saved info, submitting it).
 */
@RoutePath({"financeCredit", "https://m.shop.example/finance/credit"})
public class CreditActivity extends PririlixBaseActivity implements CreditView, CreditPrivilegeView,
        UserCreditPresenter.UserCreditCallback {
    // Request codes passed to the info presenter and handed back in onLoaded; any code other than
    // PROVINCES or INFO is read as the submit reply.
    static final int PROVINCES = 1;
    static final int INFO = 2;
    static final int SUBMIT = 3;
    FinanceForm form;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        form = FinanceForm.of(this, "信用");
        // The order of adding fixes the indexes used below: 0 is the certification number, and 1
        // to 5 are ID number, name, province code, city and school.
        for (String hint : new String[]{"认证证件号", "身份证号", "姓名", "省份编码", "城市", "学校"}) {
            form.input(hint, "");
        }
        CreditPresenter credit = new CreditPresenter(this, this);
        CreditPrivilegePresenter privileges = new CreditPrivilegePresenter(this, this);
        UserCreditPresenter info = new UserCreditPresenter(this, this);
        form.action("认证", () -> {
            credit.setCreditNo(form.text(0));
            credit.loadCredit();
        });
        form.action("特权", privileges::loadPrivileges);
        form.action("省份", () -> info.loadProvinces(PROVINCES));
        form.action("提交资料", () -> info.submitCreditInfo(SUBMIT, form.text(1), form.text(2), form.text(3), form.text(4), form.text(5)));
        info.loadCreditInfo(INFO);
    }

    @Override
    public void showCredit(CreditData data) {
        form.show(data.name + " " + data.creditNo + " " + data.status + "，额度 ¥" + data.limit);
    }

    @Override
    public void onSucc(Object response) {
        CreditPrivilegesData data = (CreditPrivilegesData) response;
        form.show(data.title);
        form.showLines(data.privileges);
    }

    @Override
    public void onFail(String msg) {
        form.show(msg);
    }

    @Override
    public void onLoaded(int requestCode, Object data) {
        if (requestCode == PROVINCES) {
            List<String> lines = new ArrayList<>();
            for (ProvinceData province : (List<ProvinceData>) data) {
                lines.add(province.getId() + " " + province.getName());
            }
            form.showLines(lines);
        } else if (requestCode == INFO) {
            UserCreditInfoEntity info = (UserCreditInfoEntity) data;
            // values[i] goes to field i + 1, skipping field 0, so the saved ID number lands in
            // field 1 and the school name in field 5, the same indexes the submit action reads.
            String[] values = {info.idCardNum, info.name, info.bdProvinceCode, info.bdCity, info.schoolName};
            for (int i = 0; i < values.length; i++) {
                form.field(i + 1).setText(values[i]);
            }
        } else {
            form.show((String) data);
        }
    }

    @Override
    public void onFail(int requestCode, String errorMsg) {
        form.show(errorMsg);
    }
}
