// Stand-in for the GoBelieve IM client's SystemMessageObserver callback (com.beetle.im).
package com.beetle.im;

public interface SystemMessageObserver {
    void onSystemMessage(String sm);
}
