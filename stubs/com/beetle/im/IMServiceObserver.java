// Stand-in for the GoBelieve IM client's IMServiceObserver callback (com.beetle.im).
package com.beetle.im;

public interface IMServiceObserver {
    void onConnectState(IMService.ConnectState state);
}
