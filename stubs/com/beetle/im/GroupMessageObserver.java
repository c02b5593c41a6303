// Stand-in for the GoBelieve IM client's GroupMessageObserver callback (com.beetle.im).
package com.beetle.im;

import java.util.List;

public interface GroupMessageObserver {
    void onGroupMessages(List<IMMessage> msgs, boolean isSyncing);

    void onGroupMessageACK(IMMessage msg);

    void onGroupMessageFailure(IMMessage msg);

    void onGroupNotification(String notification);
}
