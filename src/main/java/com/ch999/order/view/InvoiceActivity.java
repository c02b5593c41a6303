package com.ch999.order.view;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.StoryInfoEntity;
import com.ch999.jiujibase.view.PririlixBaseActivity;
import com.ch999.order.R;
import com.ch999.order.model.bean.InvoiceApplyResultBean;
import com.ch999.order.model.bean.InvoiceRiseData;
import com.ch999.order.model.bean.InvoiceRiseDefaultData;
import com.ch999.order.presenter.InvoicePresenter;

import java.util.List;

import cc.RoutePath;
import invoice.InvoiceView;

/**
 * The invoice of an order: the user's invoice titles (the default one filled in), the nearby
 * stores to pick the invoice up from, the application, and sending the invoice to an e-mail
 * address. Extras: "orderId" the order, "type" its order type.
 */
@RoutePath(value = {"invoice", "https://m.shop.example/invoice/:orderId"}, intParams = {"type"})
public class InvoiceActivity extends PririlixBaseActivity implements InvoiceView {
    private InvoicePresenter presenter;
    private EditText titleInput;
    private EditText taxInput;
    private EditText emailInput;
    private TextView infoText;
    private String orderId;
    private String invoiceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        orderId = getIntent().getStringExtra("orderId");
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        titleInput = findViewById(R.id.et_invoice_title);
        taxInput = findViewById(R.id.et_invoice_tax);
        emailInput = findViewById(R.id.et_invoice_email);
        infoText = findViewById(R.id.tv_invoice_info);
    }

    @Override
    public void setUp() {
        presenter = new InvoicePresenter(this);
        findViewById(R.id.tv_invoice_apply).setOnClickListener(v -> new InvoiceActivityInvoker(this,
                titleInput.getText().toString(), taxInput.getText().toString(),
                BaseInfo.getInstance(this).getInfo().getUserMobile(), emailInput.getText().toString(),
                taxInput.length() > 0 ? 2 : 1, "", "", "", 1, 0).invoke());
        findViewById(R.id.tv_invoice_email).setOnClickListener(v -> {
            if (invoiceId == null) {
                ToastUtil.show(this, "请先申请发票");
            } else {
                presenter.loadInvoiceByOrder(this, invoiceId, emailInput.getText().toString());
            }
        });
        presenter.loadDefaultRise(this);
        presenter.loadRiseList(this, 1);
        presenter.loadStoryInfo(this, String.valueOf(BaseInfo.getInstance(this).getInfo().getCityId()));
    }

    /** Applies for the order's invoice with what the form holds. */
    public static Object submitInvoice(InvoiceActivity activity, String title, String taxNumber, String mobile,
                                       String email, int invoiceType, String companyAddress, String bankAccount,
                                       String openingBank, int takeWay, int addressId) {
        activity.presenter.applyInvoice(activity, activity.orderId, activity.getIntent().getIntExtra("type", 1),
                title, taxNumber, mobile, email, invoiceType, BaseInfo.getInstance(activity).getInfo().getCityId(),
                companyAddress, "", bankAccount, openingBank, takeWay, addressId, 1);
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSucc(int type, Object data) {
        switch (type) {
            case InvoicePresenter.TYPE_APPLY_INVOICE:
                InvoiceApplyResultBean result = (InvoiceApplyResultBean) data;
                invoiceId = result.getId();
                ToastUtil.show(this, "发票申请已提交");
                break;
            case InvoicePresenter.TYPE_INVOICE_HISTORY:
                ToastUtil.show(this, "发票已发送至 " + emailInput.getText());
                break;
            case InvoicePresenter.TYPE_RISE_DEFAULT:
                titleInput.setText(((InvoiceRiseDefaultData) data).getName());
                break;
            case InvoicePresenter.TYPE_RISE_LIST:
                StringBuilder titles = new StringBuilder("发票抬头：");
                for (InvoiceRiseData rise : (List<InvoiceRiseData>) data) {
                    titles.append("\n").append(rise.getName()).append(" ").append(rise.getCreditCode() == null ? "" : rise.getCreditCode());
                }
                infoText.setText(titles);
                break;
            case InvoicePresenter.TYPE_STORY_INFO:
                StoryInfoEntity stories = (StoryInfoEntity) data;
                infoText.append("\n可在" + stories.getCityName() + "的 " + (stories.getStores() == null ? 0 : stories.getStores().size()) + " 家门店取票");
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(int type, String message) {
        ToastUtil.show(this, message);
    }
}
