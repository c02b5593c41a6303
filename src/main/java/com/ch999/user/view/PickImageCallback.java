/*
 * Handles the gallery picker's result for UserUpImgActivity: the first item's v() Uri is stored on
 * the owner, passed through CropImage.activity(...).h(1, 1).S(owner), and wrapped as the owner's
 * ImageData, while a cancel only logs.
 */
package com.ch999.user.view;

import com.ch999.util.ImageData;
import com.luck.picture.lib.entity.LocalMedia;
import com.scorpio.mylib.Tools.LogUtil;
import com.theartofdev.edmodo.cropper.CropImage;

import picker.OnPickResultListener;

import java.util.List;

class PickImageCallback implements OnPickResultListener<LocalMedia> {
    final UserUpImgActivity owner;
    PickImageCallback(UserUpImgActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        // Null or empty results leave the owner untouched.
        if (result != null && result.size() > 0) {
            owner.imageUri = result.get(0).v();
            CropImage.activity(owner.imageUri).h(1, 1).S(owner);
            owner.imageData = new ImageData(owner.imageUri);
        }
    }

    @Override
    public void onCancel() {
        LogUtil.log("PictureSelector Cancel");
    }
}
