// Stand-in for the chuanglan shanyan one-key login SDK's carrier privacy-protocol screen
// (com.chuanglan.shanyan_sdk.view.CTCCPrivacyProtocolActivity), looked up by name: an empty screen.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;

public class CTCCPrivacyProtocolActivity extends Activity {
}
