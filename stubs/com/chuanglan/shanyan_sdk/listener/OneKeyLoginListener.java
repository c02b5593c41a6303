// Stand-in for the chuanglan shanyan one-key login SDK's login (token) listener.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
