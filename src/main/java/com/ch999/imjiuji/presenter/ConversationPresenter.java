/*
 * Fetches the conversation list and the current user's info through ImServiceApi and hands each
 * outcome to a ConversationView. Each load method starts one request; its callback logs the result
 * and then calls the view's success or failure hook. Loaded user info is also saved to
 * UserInfoCache. The context and view are fixed at construction and shared by both loads.
 */
package com.ch999.imjiuji.presenter;

import android.content.Context;

import com.beetle.bauhinia.helper.IMHelper;
import com.ch999.imjiuji.helper.ImServiceApi;
import com.ch999.imjiuji.model.IMMyConversation;
import com.ch999.imjiuji.realm.object.IMUserInfo;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.mylib.Tools.LogUtil;

import java.util.List;

import okhttp3.Call;

import annotations.NotNull;
import annotations.Nullable2;
import cache.UserInfoCache;

public class ConversationPresenter {

    private Context context;
    private ImServiceApi helper;
    private ConversationView view;

    public ConversationPresenter(Context context, ConversationView view) {
        this.context = context;
        // One ImServiceApi is built from the same context and reused by both load methods.
        this.helper = new ImServiceApi(context);
        this.view = view;
    }

    public void loadConversations() {
        // The success result arrives as a plain Object and is cast unchecked to
        // List<IMMyConversation>, so any other result type throws ClassCastException inside
        // onSucc.
        helper.getConversationList(new ActivityJsonCallback<List<IMMyConversation>>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int i) {
                LogUtil.log(IMHelper.IMOA_LOG_TAG, "getHistoryConvFail:" + e.getLocalizedMessage());
                // Only the exception's localized message reaches the view, and that message may be
                // null.
                view.onConversationsFailed(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(@NotNull Object o, @Nullable2 String s, @Nullable2 String s1, int i) {
                LogUtil.log(IMHelper.IMOA_LOG_TAG, "getHistoryConvSucc:" + s);
                view.onConversationsLoaded((List<IMMyConversation>) o);
            }
        });
    }


    public void loadUserInfo(String token, String ua) {
        helper.getUserInfo(context, token, ua, new ActivityJsonCallback<IMUserInfo>(context, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int i) {
                LogUtil.log(IMHelper.IMOA_LOG_TAG, "getUserInfoByUsernameFail:" + e.getLocalizedMessage());
                view.onUserInfoFailed(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(@NotNull Object o, @Nullable2 String s, @Nullable2 String s1, int i) {
                LogUtil.log(IMHelper.IMOA_LOG_TAG, "getUserInfoByUsernameSucc:" + s);
                // The view is notified before the cache write, so it already holds the info if
                // saving later throws.
                view.onUserInfoLoaded((IMUserInfo) o);
                //写入缓存一份
                UserInfoCache.getInstance().saveUserInfo((IMUserInfo) o);
            }
        });
    }

    /**
     * Implemented by the UI: the first two hooks answer loadUserInfo and the last two answer
     * loadConversations.
     */
    public interface ConversationView {

        void onUserInfoLoaded(IMUserInfo userInfo);

        void onUserInfoFailed(String msg);

        void onConversationsLoaded(List<IMMyConversation> conversationList);

        void onConversationsFailed(String msg);

    }
}
