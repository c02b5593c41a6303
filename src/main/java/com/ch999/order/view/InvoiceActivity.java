/*
 * Drives the invoice screen. setUp wires the apply, e-mail and save-title buttons to
 * InvoicePresenter, then starts the loads for titles, nearby stores and records. Every presenter
 * answer comes back through onSucc with a type constant, and the switch stores what it carries in
 * fields and redraws; onFail only shows a toast. The titles come from two separate answers, the
 * default id and the list, so showTitles runs after each one. The records text joins two
 * separately loaded strings, so either answer can update it without losing the other. Sending by
 * e-mail needs invoiceId, which only a successful application in this session sets.
 */
package com.ch999.order.view;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.StoryInfoEntity;
import com.ch999.jiujibase.view.PririlixBaseActivity;
import com.ch999.order.R;
import com.ch999.order.model.bean.InvoiceApplyResultBean;
import com.ch999.order.model.bean.InvoiceData;
import com.ch999.order.model.bean.InvoiceHistory;
import com.ch999.order.model.bean.InvoiceRiseData;
import com.ch999.order.model.bean.InvoiceRiseDefaultData;
import com.ch999.order.presenter.InvoicePresenter;

import java.util.List;

import cc.RoutePath;
import invoice.InvoiceView;

/**
 * The invoice of an order: the user's invoice titles (the default one filled in), the nearby
 * stores to pick the invoice up from, the application, and sending the invoice to an e-mail
 * address; the titles are saved, deleted and made the default here, under the invoice records and
 * the electronic invoices. Extras: "orderId" the order, "type" its order type.
 */
@RoutePath(value = {"invoice", "https://m.shop.example/invoice/:orderId"}, intParams = {"type"})
public class InvoiceActivity extends PririlixBaseActivity implements InvoiceView {
    private InvoicePresenter presenter;
    private EditText titleInput;
    private EditText taxInput;
    private EditText emailInput;
    private TextView infoText;
    private LinearLayout titleList;
    private TextView recordsText;
    // Set from the default-title answer; it stays 0 until that answer arrives.
    private int defaultTitleId;
    // Replaced whole by each list answer. It starts empty so showTitles can run before the list
    // arrives.
    private List<InvoiceRiseData> titles = new java.util.ArrayList<>();
    // The history count and the electronic-invoice lines are kept apart, so each answer rewrites
    // only its own part of recordsText.
    private String records = "";
    private String electronicInvoices = "";
    private String orderId;
    // Set only by a successful application; the e-mail button will not send while it is null.
    private String invoiceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        // Only orderId is read here; the "type" extra is read when applying, with 1 as the
        // default.
        orderId = getIntent().getStringExtra("orderId");
        findViewById();
        // setUp uses the views, so findViewById must run first.
        setUp();
    }

    @Override
    public void findViewById() {
        titleInput = findViewById(R.id.et_invoice_title);
        taxInput = findViewById(R.id.et_invoice_tax);
        emailInput = findViewById(R.id.et_invoice_email);
        infoText = findViewById(R.id.tv_invoice_info);
        titleList = findViewById(R.id.ll_invoice_titles);
        recordsText = findViewById(R.id.tv_invoice_records);
    }

    @Override
    public void setUp() {
        presenter = new InvoicePresenter(this);
        // Applying goes through InvoiceActivityInvoker with the form values. A non-empty tax
        // number gives 2 as the type argument and an empty one gives 1. The mobile number comes
        // from the logged-in user's BaseInfo, not from the form.
        findViewById(R.id.tv_invoice_apply).setOnClickListener(v -> new InvoiceActivityInvoker(this,
                titleInput.getText().toString(), taxInput.getText().toString(),
                BaseInfo.getInstance(this).getInfo().getUserMobile(), emailInput.getText().toString(),
                taxInput.length() > 0 ? 2 : 1, "", "", "", 1, 0).invoke());
        findViewById(R.id.tv_invoice_email).setOnClickListener(v -> {
            // With no application yet there is no invoice to send, so only a toast is shown.
            if (invoiceId == null) {
                ToastUtil.show(this, "请先申请发票");
            } else {
                presenter.loadInvoiceByOrder(this, invoiceId, emailInput.getText().toString());
            }
        });
        // Saving a title uses the same tax-number rule to choose 2 or 1, and also takes the mobile
        // number from BaseInfo.
        findViewById(R.id.tv_invoice_save_title).setOnClickListener(v -> presenter.submitRise(this, 0,
                taxInput.length() > 0 ? 2 : 1, titleInput.getText().toString(), taxInput.getText().toString(),
                "", "", "", "", 0, emailInput.getText().toString(),
                BaseInfo.getInstance(this).getInfo().getUserMobile(), false));
        loadTitles();
        // Nearby stores are looked up by the user's city id from BaseInfo, sent as a string.
        presenter.loadStoryInfo(this, String.valueOf(BaseInfo.getInstance(this).getInfo().getCityId()));
        loadRecords();
    }

    private void loadTitles() {
        // Reloads both halves of the title display, the default and the list; each answer redraws
        // through showTitles.
        presenter.loadDefaultRise(this);
        presenter.loadRiseList(this, 1);
    }

    private void loadRecords() {
        // Each of the two answers rewrites its own part of recordsText.
        presenter.loadInvoiceHistory(this, 1);
        presenter.loadInvoiceList(this, 1);
    }

    /** The titles, each with its default and delete actions. */
    private void showTitles() {
        // Rebuilt from scratch each time, so repeated answers never duplicate rows.
        titleList.removeAllViews();
        for (InvoiceRiseData rise : titles) {
            LinearLayout row = new LinearLayout(this);
            TextView name = new TextView(this);
            // A null credit code shows as nothing, but the name is joined as is, so a null name
            // would print as "null".
            name.setText(rise.getName() + " " + (rise.getCreditCode() == null ? "" : rise.getCreditCode()));
            row.addView(name);
            // The default row gets a plain label with no listener. Every other row gets a button
            // that sends the title's id to loadInvoiceMessage.
            if (rise.getId() == defaultTitleId) {
                titleAction(row, "默认");
            } else {
                titleAction(row, "设为默认").setOnClickListener(v -> presenter.loadInvoiceMessage(this, String.valueOf(rise.getId())));
            }
            // Every row, the default one included, can be deleted through loadInvoiceTitle.
            titleAction(row, "删除").setOnClickListener(v -> presenter.loadInvoiceTitle(this, String.valueOf(rise.getId())));
            titleList.addView(row);
        }
    }

    // Adds a padded label to the row and returns it so the caller can attach a click listener.
    private TextView titleAction(LinearLayout row, String text) {
        TextView action = new TextView(this);
        action.setText(text);
        action.setPadding(24, 8, 0, 8);
        row.addView(action);
        return action;
    }

    /** Applies for the order's invoice with what the form holds. */
    public static Object submitInvoice(InvoiceActivity activity, String title, String taxNumber, String mobile,
                                       String email, int invoiceType, String companyAddress, String bankAccount,
                                       String openingBank, int takeWay, int addressId) {
        // Reads the order type from the "type" extra, defaulting to 1, and the city from BaseInfo.
        // The result arrives later through onSucc, so this returns null at once.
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
                // The application answer gives the id that enables e-mail sending, and the records
                // are reloaded so they include it.
                InvoiceApplyResultBean result = (InvoiceApplyResultBean) data;
                invoiceId = result.getId();
                ToastUtil.show(this, "发票申请已提交");
                loadRecords();
                break;
            case InvoicePresenter.TYPE_INVOICE_HISTORY:
                ToastUtil.show(this, "发票已发送至 " + emailInput.getText());
                break;
            case InvoicePresenter.TYPE_RISE_DEFAULT:
                // The default also fills the title input; showTitles then redraws so the default
                // label moves to that row.
                defaultTitleId = ((InvoiceRiseDefaultData) data).getId();
                titleInput.setText(((InvoiceRiseDefaultData) data).getName());
                showTitles();
                break;
            case InvoicePresenter.TYPE_RISE_LIST:
                // Unchecked cast: for this type the presenter's data is used as a List of
                // InvoiceRiseData.
                titles = (List<InvoiceRiseData>) data;
                showTitles();
                break;
            // All three title changes answer with a message text, then reload the titles so the
            // rows show the change.
            case InvoicePresenter.TYPE_SUBMIT_RISE:
            case InvoicePresenter.TYPE_INVOICE_TITLE:
            case InvoicePresenter.TYPE_INVOICE_MESSAGE:
                ToastUtil.show(this, (String) data);
                loadTitles();
                break;
            case InvoicePresenter.TYPE_INVOICE_HISTORY_PAGE:
                records = "开票记录 " + ((InvoiceHistory) data).getTotal() + " 条";
                recordsText.setText(records + electronicInvoices);
                break;
            case InvoicePresenter.TYPE_INVOICE_LIST:
                StringBuilder list = new StringBuilder();
                for (InvoiceData invoice : (List<InvoiceData>) data) {
                    // Each invoice gets its own line, so a total of 3 with one invoice reads "开票记录
                    // 3 条" followed by "\n电子发票 <id> <title>". An empty list clears this part.
                    list.append("\n电子发票 ").append(invoice.getId()).append(" ").append(invoice.getTitle());
                }
                electronicInvoices = list.toString();
                recordsText.setText(records + electronicInvoices);
                break;
            case InvoicePresenter.TYPE_STORY_INFO:
                StoryInfoEntity stories = (StoryInfoEntity) data;
                // A null store list counts as 0 stores rather than failing.
                infoText.setText("可在" + stories.getCityName() + "的 " + (stories.getStores() == null ? 0 : stories.getStores().size()) + " 家门店取票");
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(int type, String message) {
        // Every failure type is handled the same way: only the message is shown.
        ToastUtil.show(this, message);
    }
}
