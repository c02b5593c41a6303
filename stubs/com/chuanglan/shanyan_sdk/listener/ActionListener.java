// Stand-in for the chuanglan shanyan one-key login SDK's auth-page action listener.
package com.chuanglan.shanyan_sdk.listener;

public interface ActionListener {
    void ActionListner(int type, int code, String message);
}
