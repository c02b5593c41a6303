/*
 * Lets the user change their avatar from the camera, the gallery or their WeChat profile, and
 * shows the current one. Camera and gallery images pass through the cropper, then rotateImage,
 * compression and presenter.uploadAvatar; the new face value returns in onBlackListData, which
 * updates BaseInfo, UserInfoCache and the view. The WeChat path sends an auth request, receives
 * the code through an Otto bus event into a static field, and on the next onResume hands it to
 * presenter.loginWeChat. imageUri and imageData are package-visible so PickImageCallback can fill
 * them.
 */
package com.ch999.user.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.RoutePath;

import com.ch999.View.ImageGalleryActivity;
import com.ch999.View.LoadingDialog;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.permission.PermissionHelper;
import com.ch999.commonUI.DensityUtil;
import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.jiujibase.view.PririlixBaseActivity;
import com.ch999.user.R;
import com.ch999.user.presenter.UserCenterPresenter;
import com.ch999.user.request.UserCenterCallbacks;
import com.ch999.util.ImageData;
import com.ch999.util.PickImageUtil;
import com.ch999.util.WXData;
import com.cocosw.bottomsheet.BottomSheet;
import com.scorpio.mylib.Tools.StringUtil;
import com.scorpio.mylib.http.iface.DataResponse;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;
import com.scorpio.mylib.utils.ImageLoader;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.theartofdev.edmodo.cropper.CropImage;

import de.hdodenhof.circleimageview.CircleImageView;

import cache.UserInfoCache;
import config.AppKeys;
import config.EventTypes;
import handler.ActivityResultHandler;
import prefs.PrefsUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@RoutePath("upimage")
public class UserUpImgActivity extends PririlixBaseActivity implements View.OnClickListener,
        UserCenterCallbacks.BlackListCallback, MDToolbar.MenuClickListener {
    public static final int WX_AUTH_TYPE = 2;
    /**
     * These static WeChat fields outlive any one instance; wxAuthCode and wxAuthPending are reset
     * for each request in onClick and checked in onResume.
     */
    public static IWXAPI wxApi;
    public static boolean wxAuthPending = false;
    public static String wxAuthCode = "";
    public static String wxState = "UserUpImg_With_WX";
    private CircleImageView avatarView;
    private Button uploadButton;
    private Button wxButton;
    private MDToolbar toolbar;
    /**
     * Shown until setUp finds a logged-in user's face URL; it is also the image the avatar tap
     * opens.
     */
    private String avatarUrl = "https://img2.cdn.example//images/usericon.png";
    private UserCenterPresenter presenter;
    private WXData wxData;
    private LoadingDialog loadingDialog;
    /**
     * Holds the last bitmap decoded by rotateImage.
     */
    private Bitmap cachedBitmap;
    /**
     * Set to 1 while a WeChat auth request waits for the return to onResume, otherwise 0.
     */
    private int pendingAction = 0;
    Uri imageUri;
    ImageData imageData;
    /**
     * Runs after cropping: the crop output is rotated upright and stored as ImageData, and only
     * once compression succeeds is the file at imageData.filepath uploaded; a null imageUri does
     * nothing.
     */
    private void uploadCroppedImage() {
        if (imageUri != null) {
            // The Uri's path doubles as the file path for reading EXIF data.
            String imagePath = imageUri.getPath();
            imageData = new ImageData(rotateImage(imagePath, imageUri));
            presenter.compressImage(context, imageData, new DataResponse() {
                @Override
                public void onFail(String error) {
                    ToastUtil.showMessage(context, error);
                }

                @Override
                public void onSucc(Object data) {
                    presenter.uploadAvatar(context, new File(imageData.filepath));
                }
            });
        }
    }
    /**
     * On denial a tip is shown and the loading dialog opened by onPickOptionSelected is closed.
     */
    private void onCameraPermissionResult(boolean granted) {
        if (granted) {
            PickImageUtil.startCamera(this);
        } else {
            DensityUtil.showTip(context, 16789508);
            loadingDialog.dismiss();
        }
    }
    /**
     * which is the menu item id from R.menu.pick_img; both choices show the loading dialog before
     * leaving for the camera or the picker.
     */
    private void onPickOptionSelected(DialogInterface dialog, int which) {
        if (which == R.id.camera) {
            loadingDialog.show();
            new PermissionHelper(this).request(4115, this::onCameraPermissionResult);
        } else if (which == R.id.photo) {
            loadingDialog.show();
            // The gallery result arrives in PickImageCallback, which starts the cropper itself;
            // only the camera result passes through the 100 branch of onActivityResult.
            AppConfigUtils.pickImage(this, null, 1, new PickImageCallback(this));
        }
    }
    @Override
    public void onBlackListData(Object data) {
        // data is the new face value: stored under userface, redisplayed when a user id is
        // present, and written to the cache for currentUid.
        BaseInfo.getInstance(context).update("userface", data.toString());
        if (!StringUtil.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())) {
            ImageLoader.display(BaseInfo.getInstance(context).getInfo().getFaceUrl(), avatarView);
        }
        UserInfoCache.getInstance().updateFace(PrefsUtil.getString("currentUid"), data.toString());
        loadingDialog.dismiss();
    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void findViewById() {
        uploadButton = findViewById(R.id.btn_upimg);
        wxButton = findViewById(R.id.btn_WXimg);
        avatarView = findViewById(R.id.civ_userface);
        toolbar = findViewById(R.id.toolbar);
        uploadButton.setOnClickListener(this);
        wxButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    @Override
    public void onBlackListError(String ERRORMESS) {
        loadingDialog.dismiss();
        DensityUtil.showMessage(context, ERRORMESS);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The shared handler sees every result first; then the 203 and 100 branches run, and any
        // other or non-OK result, including a cancelled crop, just closes the loading dialog.
        ActivityResultHandler.onActivityResult(this, requestCode, resultCode, data);
        if (requestCode == 203 && resultCode == RESULT_OK) {
            // The cropped image's Uri replaces the picked one before upload.
            imageUri = CropImage.getActivityResult(data).i();
            uploadCroppedImage();
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            imageUri = PickImageUtil.handleResult(requestCode, resultCode, data);
            // Camera photos go through the same CropImage.activity(...).h(1, 1).S chain that the
            // gallery path uses.
            CropImage.activity(imageUri).h(1, 1).S(this);
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        final UserUpImgActivity self = this;
        if (v.getId() == R.id.btn_upimg) {
            // The sheet's theme follows dark mode, and its selection is routed to
            // onPickOptionSelected.
            BottomSheet.Builder builder = new BottomSheet.Builder(this,
                    this.isDarkMode() ? R.style.BottomSheet_Dialog_Dark : R.style.BottomSheet_Dialog)
                    .title(R.string.image_chooser)
                    .sheet(R.menu.pick_img)
                    .listener(self::onPickOptionSelected);

            builder.show();
        } else if (v.getId() == R.id.btn_WXimg) {
            loadingDialog.show();
            // Together with wxAuthPending, this makes the next onResume try the auth code.
            pendingAction = 1;
            wxApi = WXAPIFactory.createWXAPI(context, AppKeys.WX_APP_ID, true);
            wxApi.registerApp(AppKeys.WX_APP_ID);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = wxState;
            // Clearing the code first means a code from an earlier attempt cannot be reused.
            wxAuthCode = "";
            wxApi.sendReq(req);
            wxAuthPending = true;
            // This check runs after sendReq; when WeChat is missing or its API level is below
            // 570425345, the spinner closes and a message shows, and since pendingAction stays 1
            // the next onResume also shows the failure warning.
            if ((wxApi.getWXAppSupportAPI() < 570425345) || !wxApi.isWXAppInstalled()) {
                loadingDialog.dismiss();
                DensityUtil.showMessage(context, "您还未下载安装微信app！");
            }
        } else if (v.getId() == R.id.civ_userface) {
            ArrayList<String> imgUrlList = new ArrayList<String>();
            imgUrlList.add(avatarUrl);
            // Opens the gallery on the single current avatar URL.
            ImageGalleryActivity.start(context, imgUrlList, 1, 0, "");
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upimage);
        loadingDialog = new LoadingDialog(context);
        BusProvider.getInstance().register(this);
        // A restored instance closes itself at once, so only a fresh launch binds views; the bus
        // is registered either way.
        if (savedInstanceState != null) {
            finish();
        } else {
            findViewById();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus stops delivering to this destroyed
        // instance.
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onPostEvent(BusEvent event) {
        int type = event.getAction();
        // Only WeChat auth events matter here; their content is the auth code.
        if (type == EventTypes.WX_AUTH) {
            wxAuthCode = event.getContent();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setUp runs on every resume, rebuilding the presenter and reloading the avatar.
        setUp();
        if (pendingAction == 1) {
            // For example, tap WeChat, authorise and return: the event has set the code and
            // wxAuthPending is still true, so loginWeChat runs, while returning without a code
            // shows the warning. Both flags are then cleared, so a code is tried on this one
            // resume only.
            if (!StringUtil.isEmpty(wxAuthCode) && wxAuthPending) {
                presenter.loginWeChat(context, wxAuthCode);
            } else {
                ToastUtil.showWarning(context, "获取微信头像失败");
                loadingDialog.dismiss();
            }
            pendingAction = 0;
        }
        wxAuthPending = false;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setUp() {
        toolbar.setBackTitle("");
        toolbar.setBackIcon(R.mipmap.icon_back_black);
        toolbar.setMainTitle("更换头像");
        toolbar.setMainTitleColor(getResources().getColor(R.color.dark));
        toolbar.setRightTitle("");
        toolbar.setOnMenuClickListener(this);
        presenter = new UserCenterPresenter(this);
        // Without a logged-in user id the default URL stays.
        if (!StringUtil.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())) {
            avatarUrl = BaseInfo.getInstance(context).getInfo().getFaceUrl();
        }
        ImageLoader.display(avatarUrl, avatarView);
    }

    // Rotates the image by its EXIF orientation and stores the result in the media store
    public Uri rotateImage(String filepath, Uri uri) {
        try {
            cachedBitmap = MediaStore.Images.Media.getBitmap(this.context.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only the 90, 180 and 270 orientations rotate; normal, undefined and mirrored values keep
        // 0.
        int angle = 0;
        try {
            // If reading EXIF fails, the angle stays 0 and the bitmap is copied unrotated.
            ExifInterface exifInterface = new ExifInterface(filepath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Matrix mat = new Matrix();
        mat.postRotate(angle);
        System.out.println("angle2=" + angle);
        // For example, ORIENTATION_ROTATE_90 on a 400x300 bitmap gives a 300x400 copy, and with
        // angle 0 the copy matches the source.
        Bitmap bmp2 = Bitmap.createBitmap(cachedBitmap, 0, 0, cachedBitmap.getWidth(),
                cachedBitmap.getHeight(), mat, true);

        // The rotated copy is stored in the media store, and its new Uri, when stored, replaces the input.
        String insertedPath = MediaStore.Images.Media.insertImage(getContentResolver(), bmp2, null, null);
        uri = insertedPath == null ? uri : Uri.parse(insertedPath);
        return uri;
    }
}
