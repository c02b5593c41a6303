/*
 * onCreate reads the ShareData extra and builds the bottom sheet entirely in code over a dimmed
 * full-screen root. The sheet shows a heading, a subheading and one row per option. Each option
 * starts an intent, or copies to the clipboard, and then finishes the screen. shareText() joins
 * title, description and link with single spaces; it is the chooser text and the SMS fallback.
 */
package com.ch999.jiujibase.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ch999.jiujibase.data.ShareData;

import java.io.File;

/**
 * The share sheet: shows the extra "data" (a ShareData) and offers sharing through the system's
 * share chooser, by SMS, or copying the link. Closes after a choice or on cancel. The messenger
 * SDKs' own channels can't be had here, so the system chooser carries them.
 */
public class MyShareActivity extends Activity {
    private ShareData data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = (ShareData) getIntent().getSerializableExtra("data");
        // Without data the screen closes before any content view is set, so nothing is shown.
        if (data == null) {
            finish();
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // 16 dp converted to pixels; at density 3 this is 48 px.
        int pad = (int) (16 * density);
        LinearLayout sheet = new LinearLayout(this);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setPadding(pad, pad, pad, pad);
        sheet.setBackgroundColor(0xFFFFFFFF);
        // The label is preferred over the title, and the sub-label over the description. addText
        // drops a row when both choices are empty.
        addText(sheet, TextUtils.isEmpty(data.getLabel()) ? data.getTitle() : data.getLabel(), 16);
        addText(sheet, TextUtils.isEmpty(data.getSubLabel()) ? data.getDesc() : data.getSubLabel(), 13);
        addOption(sheet, "分享给好友", v -> shareBySystem());
        addOption(sheet, "短信", v -> shareBySms());
        // Copying is offered only when there is a link to copy.
        if (!TextUtils.isEmpty(data.getUrl())) addOption(sheet, "复制链接", v -> copyLink());
        addOption(sheet, "取消", v -> finish());
        LinearLayout root = new LinearLayout(this);
        root.setGravity(Gravity.BOTTOM);
        root.setBackgroundColor(0x66000000);
        // The backdrop and the heading rows have no listeners of their own, so taps there reach
        // root and close the screen. Option rows consume their own taps.
        root.setOnClickListener(v -> finish());
        root.addView(sheet, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void addText(LinearLayout parent, String text, int sp) {
        if (TextUtils.isEmpty(text)) return;
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(0xFF333333);
        parent.addView(view);
    }

    private void addOption(LinearLayout parent, String text, View.OnClickListener listener) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(15);
        view.setTextColor(0xFF333333);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setOnClickListener(listener);
        parent.addView(view);
    }

    /** The text: title, description and link, the parts that are set. */
    private String shareText() {
        StringBuilder text = new StringBuilder();
        // Empty parts are skipped, and a space goes in only between parts. For example, title "A",
        // no description and link "u" give "A u".
        for (String part : new String[]{data.getTitle(), data.getDesc(), data.getUrl()}) {
            if (TextUtils.isEmpty(part)) continue;
            if (text.length() > 0) text.append(' ');
            text.append(part);
        }
        return text.toString();
    }

    private void shareBySystem() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_TEXT, shareText());
        if (!TextUtils.isEmpty(data.getTitle())) send.putExtra(Intent.EXTRA_SUBJECT, data.getTitle());
        // The image is attached only when it is marked local, has a path, and the file exists;
        // otherwise the share is plain text.
        if (data.isLocalImg() && !TextUtils.isEmpty(data.getImagerUrl()) && new File(data.getImagerUrl()).exists()) {
            send.setType("image/*");
            // The authority must match a FileProvider declared for this package, and the file must
            // lie under that provider's paths, or getUriForFile throws.
            send.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", new File(data.getImagerUrl())));
            // Lets the receiving app open the content URI it is handed.
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.setType("text/plain");
        }
        startActivity(Intent.createChooser(send, "分享到"));
        finish();
    }

    private void shareBySms() {
        // "smsto:" with no number leaves the recipient for the user to pick; sms_body prefills the
        // message.
        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        // Dedicated SMS text, when set, replaces the joined share text.
        sms.putExtra("sms_body", TextUtils.isEmpty(data.getSmscontent()) ? shareText() : data.getSmscontent());
        startActivity(sms);
        finish();
    }

    private void copyLink() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", data.getUrl()));
        Toast.makeText(this, "链接已复制", Toast.LENGTH_SHORT).show();
        finish();
    }
}
