/*
 * Both the first launch and a reused instance route their intent through handle(), where the
 * WeChat SDK dispatches it to onReq or onResp. Every path ends in finish(), so the activity
 * doesn't stay on screen.
 */
package ch999.app.UI.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import config.AppKeys;
import config.EventTypes;

/**
 * Receives WeChat's answer to an auth request (the SDK opens this activity of the app's wxapi
 * package) and posts the granted code as bus event WX_AUTH to the screen that asked.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so a later getIntent() returns this one and not the launch
        // intent.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // A false result means the SDK did not take the intent, and neither callback will run to
        // close the screen.
        if (!WXAPIFactory.createWXAPI(this, AppKeys.WX_APP_ID, false).handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled, denied and non-auth responses post nothing and only close.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            BusEvent event = new BusEvent();
            event.setAction(EventTypes.WX_AUTH);
            event.setContent(((SendAuth.Resp) resp).code);
            BusProvider.getInstance().post(event);
        }
        finish();
    }
}
