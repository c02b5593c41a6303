/*
 * Packs the title, the button labels, a preview of the message and the chat's uid into the intent
 * in start. onCreate reads them back into an AlertDialog. Every exit (either button or cancel)
 * finishes the activity, so no empty screen remains behind the dialog.
 */
package com.ch999.imjiuji.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.beetle.bauhinia.db.IMessage;
import com.ch999.imjiuji.model.IMMyMessageHelper;
import com.ch999.jiujibase.view.PririlixBaseActivity;

/**
 * The alert for a chat message that arrives while the app is in front: the message's text with a
 * button that opens the chat and one that closes the alert.
 */
public class IMGlobalDialogActivity extends PririlixBaseActivity {

    public static void start(Context context, String title, String positive, String negative, IMessage message, int type) {
        Intent intent = new Intent(context, IMGlobalDialogActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("positive", positive);
        intent.putExtra("negative", negative);
        // type 2 is passed to checkContent as the group flag, and the preview carries no sender
        // name.
        intent.putExtra("content", IMMyMessageHelper.checkContent(context, message, false, type == 2, null));
        // For type 2 the chat is keyed by the message's receiver; for any other type, by its
        // sender.
        intent.putExtra("uid", String.valueOf(type == 2 ? message.receiver : message.sender));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent extras = getIntent();
        new AlertDialog.Builder(this)
                .setTitle(extras.getStringExtra("title"))
                .setMessage(extras.getStringExtra("content"))
                .setPositiveButton(extras.getStringExtra("positive"), (d, w) -> {
                    // The chat is opened with the uid alone, with no userName extra.
                    startActivity(new Intent(this, ChatActivity.class).putExtra("uid", extras.getStringExtra("uid")));
                    finish();
                })
                .setNegativeButton(extras.getStringExtra("negative"), (d, w) -> finish())
                .setOnCancelListener(d -> finish())
                .show();
    }
}
