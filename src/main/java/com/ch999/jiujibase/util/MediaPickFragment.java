package com.ch999.jiujibase.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import picker.OnPickResultListener;

/**
 * Picks pictures or videos with the system's document picker for a screen: a view-less fragment
 * that opens the picker (up to max items of mimeType) and hands the picked items, or a cancel, to
 * the listener, then removes itself.
 */
public class MediaPickFragment extends Fragment {
    private static final int REQUEST_PICK = 0x7a1;
    private String mimeType;
    private int max;
    private OnPickResultListener<LocalMedia> listener;

    static void pick(Activity activity, String mimeType, int max, OnPickResultListener<LocalMedia> listener) {
        MediaPickFragment fragment = new MediaPickFragment();
        fragment.mimeType = mimeType;
        fragment.max = max;
        fragment.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, MediaPickFragment.class.getName()).commitNowAllowingStateLoss();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        fragment.startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        List<LocalMedia> picked = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount() && picked.size() < max; i++) {
                    picked.add(media(data.getClipData().getItemAt(i).getUri()));
                }
            } else if (data.getData() != null) {
                picked.add(media(data.getData()));
            }
        }
        if (picked.isEmpty()) {
            listener.onCancel();
        } else {
            listener.onResult(picked);
        }
    }

    private LocalMedia media(Uri uri) {
        String name = uri.getLastPathSegment();
        try (Cursor cursor = requireContext().getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME) >= 0) {
                name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
        } catch (RuntimeException e) {
            // a provider without a name column: the path's last segment stays
        }
        String type = requireContext().getContentResolver().getType(uri);
        return new LocalMedia(uri, name, type != null ? type : mimeType);
    }
}
