// Stand-in for the chuanglan shanyan one-key login SDK's auth-page listener.
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
