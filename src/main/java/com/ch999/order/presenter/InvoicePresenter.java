/*
 * Wraps the invoice endpoints of OrderExtraApi, plus the shared store and address lookups of
 * ServiceRequests, for one view. Each public method starts one request and sends the outcome to
 * the same view as onSucc or onFail. Each callback is tagged with a TYPE_ constant so the view can
 * tell which request answered. The view and the two API clients are the only state, all set in the
 * constructor. No method depends on another having run first. Nothing here orders the replies, so
 * the view must not assume they arrive in the order the requests were made.
 */
package com.ch999.order.presenter;

import android.content.Context;

import com.ch999.jiujibase.data.AddressBean;
import com.ch999.jiujibase.data.StoryInfoEntity;
import com.ch999.jiujibase.request.ServiceRequests;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.order.model.bean.InvoiceApplyResultBean;
import com.ch999.order.model.bean.InvoiceCompanyInfoData;
import com.ch999.order.model.bean.InvoiceData;
import com.ch999.order.model.bean.InvoiceDetailBean;
import com.ch999.order.model.bean.InvoiceHistory;
import com.ch999.order.model.bean.InvoiceRiseData;
import com.ch999.order.model.bean.InvoiceRiseDefaultData;
import com.ch999.order.model.bean.InvoiceTipEntity;
import com.ch999.order.model.request.OrderExtraApi;
import com.scorpio.baselib.http.callback.ResponseParser;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import okhttp3.Call;

public class InvoicePresenter {

    /**
     * Result codes passed as the first argument of every view callback. Each of the fifteen values
     * 0 to 14 is sent by exactly one method below, so a switch on the code is enough to identify
     * the request. A new request needs a new unused number here.
     */
    public static final int TYPE_APPLY_INVOICE = 0;
    public static final int TYPE_RISE_LIST = 1;
    public static final int TYPE_INVOICE_MESSAGE = 2;
    public static final int TYPE_INVOICE_LIST = 3;
    public static final int TYPE_INVOICE_DETAIL = 4;
    public static final int TYPE_INVOICE_TITLE = 5;
    public static final int TYPE_INVOICE_HISTORY = 6;
    public static final int TYPE_RISE_DATA = 7;
    public static final int TYPE_SUBMIT_RISE = 8;
    public static final int TYPE_COMPANY_INFO = 9;
    public static final int TYPE_STORY_INFO = 10;
    public static final int TYPE_RISE_DEFAULT = 11;
    public static final int TYPE_INVOICE_HISTORY_PAGE = 12;
    public static final int TYPE_ADDRESS_LIST = 13;
    public static final int TYPE_INVOICE_TIP = 14;
    /**
     * Single receiver for every result. It is private and assigned only in the constructor, so all
     * callbacks reach the view passed in there.
     */
    private invoice.InvoiceView invoiceView;

    /**
     * Client for the invoice, invoice title and order extra endpoints. commonApi covers the store
     * and address lookups.
     */
    private OrderExtraApi invoiceApi;
    private ServiceRequests commonApi;

    public InvoicePresenter(invoice.InvoiceView view) {
        this.invoiceView = view;
        invoiceApi = new OrderExtraApi();
        commonApi = new ServiceRequests();
    }

    /**
     * Fetches the stores for cityId; only the city id varies, the other lookup arguments are
     * fixed. The view gets the parsed StoryInfoEntity, or the exception message on failure.
     */
    public void loadStoryInfo(Context context, String cityId) {
        commonApi.getCityStories(context, cityId, "", "", "", new ActivityJsonCallback<StoryInfoEntity>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int code) {
                invoiceView.onFail(TYPE_STORY_INFO, e.getMessage());
            }

            @Override
            public void onSucc(Object object, String msg, String info, int code) {
                invoiceView.onSucc(TYPE_STORY_INFO, object);
            }
        });
    }

    /**
     * Calls deleteInvoiceTitle for orderId and reports under TYPE_INVOICE_TITLE. On success the
     * view receives the response's info string rather than a parsed body.
     */
    public void loadInvoiceTitle(Context context, String orderId) {
        invoiceApi.deleteInvoiceTitle(context, orderId, new ActivityJsonCallback<String>(context,new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int code) {
                invoiceView.onFail(TYPE_INVOICE_TITLE, e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object object, @Nullable String msg, @Nullable String info, int code) {
                invoiceView.onSucc(TYPE_INVOICE_TITLE,  info);
            }
        });
    }

    /**
     * Calls sendInvoiceEmail with orderId and email and reports under TYPE_INVOICE_HISTORY.
     * Success passes the info string, not a parsed object.
     */
    public void loadInvoiceByOrder(Context context, String orderId, String email) {
        invoiceApi.sendInvoiceEmail(context, orderId, email, new ActivityJsonCallback<String>(context,new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int code) {
                invoiceView.onFail(TYPE_INVOICE_HISTORY, e.getMessage());
            }

            @Override
            public void onSucc(Object object, String msg, String info, int code) {
                invoiceView.onSucc(TYPE_INVOICE_HISTORY, info);
            }
        });
    }

    /**
     * Loads one title record by its numeric id. The view receives it as a plain Object and must
     * cast it to InvoiceRiseData.
     */
    public void loadRiseData(Context context, int mTitleId) {
        invoiceApi.getInvoiceTitleById(context, mTitleId, new ActivityJsonCallback<InvoiceRiseData>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int code) {
                invoiceView.onFail(TYPE_RISE_DATA, e.getMessage());
            }

            @Override
            public void onSucc(Object object, String msg, String info, int code) {
                invoiceView.onSucc(TYPE_RISE_DATA, object);
            }
        });
    }

    /**
     * Uses ObjectCallback rather than ActivityJsonCallback, so onSucc already receives a typed
     * List<InvoiceTipEntity>, which is forwarded unchanged.
     */
    public void loadInvoiceTips(Context context) {
        invoiceApi.getInvoiceTips(context, new ObjectCallback<List<InvoiceTipEntity>>(context) {

            @Override
            public void onSucc(List<InvoiceTipEntity> result, @Nullable String msg, @Nullable String info, int code) {
                invoiceView.onSucc(TYPE_INVOICE_TIP, result);
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int code) {
                invoiceView.onFail(TYPE_INVOICE_TIP, e.getMessage());
            }
        });
    }

    /**
     * Looks up company records that match the title text. A successful reply is forwarded as a
     * List<InvoiceCompanyInfoData> under TYPE_COMPANY_INFO.
     */
    public void loadCompanyInfo(Context context, String title) {
        invoiceApi.getInvoiceCompanyInfo(context, title, new ActivityJsonCallback<List<InvoiceCompanyInfoData>>(context,new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int code) {
            }

            @Override
            public void onSucc(@NotNull Object object, @Nullable String msg, @Nullable String info, int code) {
                invoiceView.onSucc(TYPE_COMPANY_INFO, object);
            }
        });
    }

    /**
     * No key other than the context is sent. The reply is an InvoiceRiseDefaultData passed on as
     * an Object.
     */
    public void loadDefaultRise(Context context) {
        invoiceApi.getDefaultInvoiceTitle(context, new ActivityJsonCallback<InvoiceRiseDefaultData>(context,new ResponseParser()) {

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int code) {
                invoiceView.onFail(TYPE_RISE_DEFAULT, e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object object, @Nullable String msg, @Nullable String info, int code) {
                invoiceView.onSucc(TYPE_RISE_DEFAULT, object);
            }
        });
    }

    public void loadInvoiceDetail(Context context, String orderId) {
        invoiceApi.getInvoiceDetail(context, orderId, new ActivityJsonCallback<InvoiceDetailBean>(context,new ResponseParser()) {
            // When the callback delivers a cached copy, the view gets TYPE_INVOICE_DETAIL from it
            // as well as from the network reply, so onSucc may see this code twice. super.onCache
            // runs first so the base class handling still happens.
            @Override
            public void onCache(Object object, int code) {
                super.onCache(object, code);
                invoiceView.onSucc(TYPE_INVOICE_DETAIL, object);
            }

            @Override
            public void onError(Call call, Exception e, int code) {
                invoiceView.onFail(TYPE_INVOICE_DETAIL, e.getMessage());
            }

            @Override
            public void onSucc(Object object, String msg, String info, int code) {
                invoiceView.onSucc(TYPE_INVOICE_DETAIL, object);
            }
        });
    }

    /**
     * Takes an int order id, unlike the String ids used by the other order methods here. It
     * reports under TYPE_INVOICE_HISTORY_PAGE, not TYPE_INVOICE_HISTORY.
     */
    public void loadInvoiceHistory(Context context, int orderId) {
        invoiceApi.getInvoiceRecord(context, orderId, new ActivityJsonCallback<InvoiceHistory>(context,new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int code) {
                invoiceView.onFail(TYPE_INVOICE_HISTORY_PAGE, e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object object, @Nullable String msg, @Nullable String info, int code) {
                invoiceView.onSucc(TYPE_INVOICE_HISTORY_PAGE, object);
            }
        });
    }

    /**
     * isModified is forwarded unchanged to getElectronicInvoiceList, and the reply is a
     * List<InvoiceData>.
     */
    public void loadInvoiceList(Context context, int isModified) {
        invoiceApi.getElectronicInvoiceList(context, isModified, new ActivityJsonCallback<List<InvoiceData>>(context,new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int code) {
                invoiceView.onFail(TYPE_INVOICE_LIST, e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object object, @Nullable String msg, @Nullable String info, int code) {
                invoiceView.onSucc(TYPE_INVOICE_LIST, object);
            }
        });
    }

    /**
     * Address lookup through ServiceRequests, reported as a List<AddressBean> under
     * TYPE_ADDRESS_LIST.
     */
    public void loadAddressList(Context context) {
        commonApi.getAddressList(context, new ActivityJsonCallback<List<AddressBean>>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int code) {
                invoiceView.onFail(TYPE_ADDRESS_LIST, e.getMessage());
            }

            @Override
            public void onSucc(Object object, String msg, String info, int code) {
                invoiceView.onSucc(TYPE_ADDRESS_LIST, object);
            }
        });
    }

    /**
     * type is passed straight to getInvoiceTitleList. The reply is a List<InvoiceRiseData> under
     * TYPE_RISE_LIST.
     */
    public void loadRiseList(Context context, int type) {
        invoiceApi.getInvoiceTitleList(context, type, new ActivityJsonCallback<List<InvoiceRiseData>>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int code) {
                invoiceView.onFail(TYPE_RISE_LIST, e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object object, @Nullable String msg, @Nullable String info, int code) {
                invoiceView.onSucc(TYPE_RISE_LIST, object);
            }
        });
    }

    /**
     * Every field is forwarded positionally to saveInvoiceTitle in the same order. Swapping two
     * String arguments still compiles but sends the wrong value. Success reports the info string
     * under TYPE_SUBMIT_RISE.
     */
    public void submitRise(Context context, int titleId, int type, String titleName, String taxNo, String address, String phone, String bank,
                           String account,  int isPublic, String recipient, String remark, boolean isDefault) {
        invoiceApi.saveInvoiceTitle(context, titleId, type, titleName, taxNo, address, phone, bank, account, isPublic, recipient,
                remark, isDefault, new ActivityJsonCallback<String>(context,new ResponseParser()) {
                    @Override
                    public void onError(Call call, Exception e, int code) {
                        invoiceView.onFail(TYPE_SUBMIT_RISE, e.getMessage());
                    }

                    @Override
                    public void onSucc(Object object, String msg, String info, int code) {
                        invoiceView.onSucc(TYPE_SUBMIT_RISE, info);
                    }
                });
    }

    /**
     * Calls setDefaultInvoiceTitle for titleId and reports the info string under
     * TYPE_INVOICE_MESSAGE.
     */
    public void loadInvoiceMessage(Context context, String titleId) {
        invoiceApi.setDefaultInvoiceTitle(context, titleId, new ActivityJsonCallback<String>(context,new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int code) {
                invoiceView.onFail(TYPE_INVOICE_MESSAGE, e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object object, @Nullable String msg, @Nullable String info, int code) {
                invoiceView.onSucc(TYPE_INVOICE_MESSAGE,  info);
            }
        });
    }

    /**
     * The fifteen fields after the context are passed positionally to submitInvoiceApply, in the
     * same order as this method's parameters.
     */
    public void applyInvoice(Context context, String docId, int enterpriseType, String enterpriseName,
                             String taxNo, String registerAddress, String registerPhone, int fillType,
                             int orderType, String bankName, String bankAccount, String email, String remark,
                             int outputTaxRate, int contractFlag, int orderId) {
        invoiceApi.submitInvoiceApply(context, docId, enterpriseType, enterpriseName,
                taxNo, registerAddress, registerPhone, fillType, orderType, bankName,
                bankAccount, email, remark, outputTaxRate, contractFlag, orderId, new ActivityJsonCallback<InvoiceApplyResultBean>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int code) {
                invoiceView.onFail(TYPE_APPLY_INVOICE, e.getMessage());
            }

            // The info string is stored on the result bean before forwarding, so the view gets the
            // parsed body and the server message in one object. The cast relies on the callback's
            // InvoiceApplyResultBean type argument.
            @Override
            public void onSucc(Object object, String msg, String info, int code) {
                ((InvoiceApplyResultBean)object).setMyMsgInfo(info);
                invoiceView.onSucc(TYPE_APPLY_INVOICE, object);
            }
        });
    }
}
