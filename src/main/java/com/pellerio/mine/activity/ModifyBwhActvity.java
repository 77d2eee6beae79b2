/*
 * Lets the user edit three body measurements with three pickers that each offer 50 to 99, shows
 * them joined by dashes, and sends them to the presenter on confirm. onCreate binds the views,
 * registers this activity on each picker and calls initType. initType splits the incoming "info"
 * string, maps each part to a picker index or marks it unset, and then calls updateData. Each pick
 * sets one field through onSelect, after which updateData recomputes the shown string and whether
 * confirm is enabled. setData hands that string back as the result.
 */
package com.pellerio.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.global.model.AccountModel;
import com.pellerio.mine.presenter.ModifyBwhPresenter;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.view.PickerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(ModifyBwhPresenter.class)
public class ModifyBwhActvity extends BaseActivity<ModifyBwhPresenter> implements PickerView.onSelectListener {
    @BindView(R.id.tv_bwh_show)
    TextView bwh;
    @BindView(R.id.pv_first)
    PickerView pvFirst;
    @BindView(R.id.vi_two)
    View lineTwo;
    @BindView(R.id.rl_two)
    RelativeLayout two;
    @BindView(R.id.pv_two)
    PickerView pvTwo;
    @BindView(R.id.vi_third)
    View lineThird;
    @BindView(R.id.rl_third)
    RelativeLayout third;
    @BindView(R.id.pv_third)
    PickerView pvThird;
    @BindView(R.id.ll_wai)
    LinearLayout waiLL;
    /**
     * Current picks as strings; an empty string means the measurement is unset.
     */
    private String firstValue;
    private String secondValue;
    private String thridValue;
    private String info;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_sure)
    TextView sure;
    @BindView(R.id.rl_one)
    RelativeLayout one;
    private int type;
    /**
     * Shared by all three pickers: 50 entries, from "50" at index 0 to "99" at index 49.
     */
    private List<String> bwhList;
    /**
     * The three values joined by dashes; unset parts leave empty slots, as in "85--".
     */
    private String uploadStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_bwh);
        ButterKnife.bind(this);
        pvFirst.setOnSelectListener(this);
        pvTwo.setOnSelectListener(this);
        pvThird.setOnSelectListener(this);
        initType();
    }

    @OnClick(R.id.tv_sure)
    void clickSure() {
        // Sends the three parts separately, so unset values go out as empty strings.
        getPresenter().modifyBust(AccountModel.getAccount().getUser_id(), firstValue, secondValue, thridValue);
    }

    @OnClick(R.id.iv_back)
    void clickBack() {
        finish();
    }

    /**
     * 根据类型，对数据进行初始化
     */
    private void initType() {
        type = getIntent().getIntExtra("type", 0);
        info = getIntent().getStringExtra("info");
        showThirdPicker();
        bwhList = new ArrayList<>();
        // Each entry's index equals its value minus 50, which the setData calls below rely on.
        for (int i = 50; i < 100; i++) {
            bwhList.add(i + "");
        }
        if (!TextUtils.isEmpty(info)) {
            // Limit -1 keeps trailing empty parts, so "85--" still yields three entries: "85", "",
            // "". info is expected to contain at least two dashes.
            String[] firsArr = info.split("-", -1);
            firstValue = firsArr[0];
            secondValue = firsArr[1];
            thridValue = firsArr[2];
            bwh.setText(info);
        }

        // null, empty, the text "null" and -1 all mean unset: the field becomes empty and the picker gets
        // no initial index. Any other value must be 50..99 for the index to be in range.
        if (TextUtils.isEmpty(firstValue) || firstValue.equals("null") || Integer.valueOf(firstValue) == -1) {
            firstValue = "";
            pvFirst.setData(bwhList);
        } else {
            // For example, a value of 85 selects index 35.
            pvFirst.setData(bwhList, Integer.valueOf(firstValue) - 50);
        }

        // The checks run in this order so that empty and "null" are caught before Integer.valueOf,
        // which would throw on them.
        if (TextUtils.isEmpty(secondValue) || secondValue.equals("null") || Integer.valueOf(secondValue) == -1) {
            secondValue = "";
            pvTwo.setData(bwhList);
        } else {
            pvTwo.setData(bwhList, Integer.valueOf(secondValue) - 50);
        }

        if (TextUtils.isEmpty(thridValue) || thridValue.equals("null") || Integer.valueOf(thridValue) == -1) {
            thridValue = "";
            pvThird.setData(bwhList);
        } else {
            pvThird.setData(bwhList, Integer.valueOf(thridValue) - 50);
        }
        updateData();
    }
    /**
     * Sizes the picker row to half the screen width and reveals the second and third columns with
     * their dividers.
     */
    private void showThirdPicker() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) waiLL.getLayoutParams();
        params.height = getResources().getDisplayMetrics().widthPixels / 2;
        waiLL.setLayoutParams(params);
        lineTwo.setVisibility(View.VISIBLE);
        two.setVisibility(View.VISIBLE);
        lineThird.setVisibility(View.VISIBLE);
        third.setVisibility(View.VISIBLE);
    }
    @Override
    public void onSelect(View view, String text) {
        // Picked text comes from bwhList, so once a column is picked its value is 50..99 and no
        // longer empty.
        switch (view.getId()) {
            case R.id.pv_first:
                firstValue = text;
                break;
            case R.id.pv_two:
                secondValue = text;
                break;
            case R.id.pv_third:
                thridValue = text;
                break;
        }
        updateData();
    }

    /**
     * 更新数据
     */
    private void updateData() {
        uploadStr = firstValue + "-" + secondValue + "-" + thridValue;

        // Confirm is enabled once the composed string differs from info. With a null info it is
        // always enabled, and picking back to the launch values disables it again.
        if (!uploadStr.equals(info)) {
            sure.setClickable(true);
            sure.setBackground(getResources().getDrawable(R.drawable.pink_btn_backgound));
        } else {
            sure.setClickable(false);
            sure.setBackground(getResources().getDrawable(R.drawable.pink_btn_not_click_backgound));
        }
        // Replaces the launch text in the display with the current composition.
        bwh.setText(uploadStr);
    }

    /**
     * 设置返回值
     */
    public void setData() {
        Intent intent = new Intent();
        intent.putExtra("text", uploadStr);
        // The result code is the launch type, with the composed string under the "text" extra.
        setResult(type, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics session for this screen; it is paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 启动修改三围的界面
     *
     * @param activity
     * @param info     启动时显示的信息
     * @param type     第几项信息，对应intent的type
     */
    public static void startActivity(Activity activity, String info, int type) {
        Intent intent = new Intent(activity, ModifyBwhActvity.class);
        intent.putExtra("info", info);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * 启动修改三围,要求返回值的界面
     *
     * @param activity
     * @param info              启动时显示的信息
     * @param type              第几项信息，对应intent的type
     * @param dtCode            RequestCode
     */
    public static void startActivityForResult(Activity activity, String info, int type, int dtCode) {
        Intent intent = new Intent(activity, ModifyBwhActvity.class);
        intent.putExtra("info", info);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, dtCode);
    }

}
