/*
 * Shows a screen for turning do-not-disturb on or off for one message category, chosen by the
 * "itemType" intent extra. onCreate binds the views and then calls setUp, which builds the
 * presenter, sets up the toolbar, reads the extras, restores the switch from MsgNoDisturbUtil and
 * fills in the title, avatar and a fixed description. Each switch change goes to the presenter and
 * is then saved back into MsgNoDisturbUtil under the same itemType.
 */
package com.ch999.msgcenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.jiujibase.util.MsgNoDisturbUtil;
import com.ch999.jiujibase.view.PririlixBaseActivity;
import com.ch999.msgcenter.R;
import com.ch999.msgcenter.presenter.NoDisturbSettingPresenter;
import com.ch999.msgcenter.presenter.NoDisturbSettingView;
import com.kyleduo.switchbutton.SwitchButton;
import com.scorpio.mylib.utils.ImageLoader;

import cc.RoutePath;

@RoutePath(value = "MsgNoDisturbSetting", intParams = {"itemType"}, booleanParams = {"noDisturb"})
public class NoDisturbSettingActivity extends PririlixBaseActivity implements MDToolbar.MenuClickListener, NoDisturbSettingView, CompoundButton.OnCheckedChangeListener {

    private MDToolbar toolbar;
    private ImageView msgItemImage;
    private TextView titleText;
    private TextView contentText;
    private SwitchButton noDisturbSwitch;

    // Set to -1 when the intent has no "itemType". It keys both the local store and the presenter
    // update.
    private int itemType;

    private NoDisturbSettingPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_disturb_setting);
        // Views must be bound first, because setUp uses toolbar, noDisturbSwitch and the text
        // views straight away.
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        toolbar = findViewById(R.id.toolbar);
        msgItemImage = findViewById(R.id.msg_item_img);
        titleText = findViewById(R.id.tv_msg_title);
        contentText = findViewById(R.id.tv_msg_content);
        noDisturbSwitch = findViewById(R.id.no_disturb_switch_btn);
    }

    @Override
    public void showErrorMessage(String error) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setUp() {
        presenter = new NoDisturbSettingPresenter(context, this);
        toolbar.setBackTitle("");
        toolbar.setBackIcon(R.mipmap.icon_back_black);
        toolbar.setMainTitle("服务消息通知管理");
        toolbar.setRightTitle("");
        toolbar.setRightVisibility(View.GONE);
        toolbar.setMainTitleColor(getResources().getColor(R.color.es_b));
        toolbar.setOnMenuClickListener(this);
        // The listener is attached before the initial setChecked below, so restoring a stored
        // value that differs from the switch's current state can run onCheckedChanged and call the
        // presenter.
        noDisturbSwitch.setOnCheckedChangeListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            itemType = intent.getIntExtra("itemType", -1);
            String title = intent.getStringExtra("itemName");
            String imgUrl = intent.getStringExtra("avatar");
            boolean noDisturb = intent.getBooleanExtra("noDisturb", false);
            // The switch state comes from the local store keyed by itemType.
            boolean isOpen = MsgNoDisturbUtil.isNoDisturb(itemType);
            noDisturbSwitch.setChecked(isOpen);
            titleText.setText(title);
            ImageLoader.displayImage(imgUrl, msgItemImage);
            // For any other itemType, including -1, contentText keeps whatever the layout gave it.
            if (itemType == 1) {
                contentText.setText("我是记录员" + getString(R.string.comp_pririlix_nick_name) + "，帮您收录积分到账、交易通知、订单确认等点点滴滴，点我查看记录详情喔");
            } else if (itemType == 2) {
                contentText.setText("Wow！购物节专场、专属您的心水推荐、旗舰新机发布·····" + getString(R.string.comp_pririlix_short_name) + "超强种草机，可别错过");
            } else if (itemType == 3) {
                contentText.setText("数码研究所：拿起放大镜，在这里细品评测榜单、了解" + getString(R.string.comp_pririlix_short_name) + "故事，买买买不再纠结");
            }
        }
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        noDisturbSwitch.setChecked(isChecked);
        presenter.updateNoDisturb(isChecked, itemType);
        // The local flag is written after the presenter call, so the next setUp for this itemType
        // shows the new state.
        MsgNoDisturbUtil.setNoDisturb(itemType, isChecked);
    }
}
