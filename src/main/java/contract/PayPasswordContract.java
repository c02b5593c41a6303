package contract;

import android.content.Context;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.LoginAwareJsonCallback;

/**
 * The pay password: changing it with the old one and an SMS code, and sending that code.
 */
public interface PayPasswordContract {

    interface Model {
        void updatePayPassword(Context context, String code, String oldPassword, String newPassword,
                               ActivityJsonCallback<String> callback);

        void sendPayPasswordVerify(Context context, LoginAwareJsonCallback<String> callback);
    }
}
