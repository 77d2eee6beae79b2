/*
 * Screen that edits either the income bracket or the marital status with one scroll picker, chosen
 * by the "type" extra. initType reads "type" and "info" from the intent, sizes the picker area,
 * fills the picker with the matching fixed list and preselects info when it is in that list. Each
 * pick sets firstValue, copies it into uploadStr and the label, and enables the confirm button
 * only while it differs from info. onClick closes the screen on back. On confirm it sends the
 * choice to the presenter, as a married flag for type 6 and as the income text otherwise.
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
import com.pellerio.mine.model.UserMarried;
import com.pellerio.mine.presenter.ModifyIncomePresenter;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.view.PickerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(ModifyIncomePresenter.class)
public class ModifyIncomeActvity extends BaseActivity<ModifyIncomePresenter> implements PickerView.onSelectListener {

    @BindView(R.id.tv_income_show)
    TextView tvIncome;
    @BindView(R.id.tv_income)
    TextView tvIncomeTitle;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_sure)
    TextView sure;
    @BindView(R.id.rl_one)
    RelativeLayout one;
    @BindView(R.id.pv_first)
    PickerView pvFirst;
    @BindView(R.id.ll_wai)
    LinearLayout waiLL;

    private String info;
    private String firstValue;
    private String uploadStr;
    private List<String> income;
    private List<String> marride;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_income);
        ButterKnife.bind(this);
        // Registered after bind so pvFirst exists; this screen has a single picker.
        pvFirst.setOnSelectListener(this);
        initType();
    }

    private void initType() {
        type = getIntent().getIntExtra("type", 0);
        info = getIntent().getStringExtra("info");
        showOnePicker();
        // type 6 edits the marital status, any other type the income
        if (type == 6) {
            title.setText(getResources().getString(R.string.marriage));
            tvIncomeTitle.setText(getResources().getString(R.string.marriage) + "：");
            marride = new ArrayList<>();
            marride.add("未婚");
            marride.add("已婚");
            // A non-empty info is looked up in the two-entry list, and its index picks the
            // starting row.
            if (!TextUtils.isEmpty(info)) {
                pvFirst.setData(marride, marride.indexOf(info));
                tvIncome.setText(info);
            } else {
                pvFirst.setData(marride);
            }
        } else {
            title.setText(getResources().getString(R.string.income));

            income = new ArrayList<>();
            income.add("5000元/月");
            income.add("5000~8000元/月");
            income.add("8000~10000元/月");
            income.add("10000~20000元/月");
            income.add("年薪100~200万");
            income.add("年薪200~500万");
            income.add("年薪500~1000万");
            income.add("年薪1000万以上");
            if (!TextUtils.isEmpty(info)) {
                // "0" counts as no stored income, so the picker opens on its default row and the
                // label is left unchanged.
                if (info.equals("0")) {
                    pvFirst.setData(income);
                } else if (income.contains(info)) {
                    pvFirst.setData(income, income.indexOf(info));
                    tvIncome.setText(info);
                } else {
                    pvFirst.setData(income);
                }
            } else {
                pvFirst.setData(income);
            }

        }
    }

    private void showOnePicker() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) waiLL.getLayoutParams();
        // Half the screen width, e.g. 540 px on a 1080 px wide screen.
        lp.height = getResources().getDisplayMetrics().widthPixels / 2;
        waiLL.setLayoutParams(lp);
    }

    @Override
    public void onSelect(View view, String text) {
        // Only pv_first sets the value; the refresh below runs for any view id.
        switch (view.getId()) {
            case R.id.pv_first:
                firstValue = text;
                break;
        }
        updateData();
    }

    private void updateData() {
        // uploadStr is set nowhere else, so before the first pick it is null and confirm in
        // onClick sends nothing.
        uploadStr = firstValue;
        if (!uploadStr.equals(info)) {
            sure.setClickable(true);
            sure.setBackground(getResources().getDrawable(R.drawable.pink_btn_backgound));
        } else {
            sure.setClickable(false);
            sure.setBackground(getResources().getDrawable(R.drawable.pink_btn_not_click_backgound));
        }
        tvIncome.setText(uploadStr);
    }


    public void setData() {
        Intent i = new Intent();
        i.putExtra("text", uploadStr);
        // The launch type is the result code, and the chosen text travels under "text".
        setResult(type, i);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public static void startActivity(Activity from, String info, int type) {
        Intent intent = new Intent(from, ModifyIncomeActvity.class);
        intent.putExtra("info", info);
        intent.putExtra("type", type);
        from.startActivity(intent);
    }

    /**
     * code is the request code returned to the caller's onActivityResult; type and info drive
     * initType.
     */
    public static void startActivityForResult(Activity from, String info, int type, int code) {
        Intent intent = new Intent(from, ModifyIncomeActvity.class);
        intent.putExtra("info", info);
        intent.putExtra("type", type);
        from.startActivityForResult(intent, code);
    }

    @OnClick({R.id.iv_back, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
                if (type == 6) {
                    UserMarried userMarried = new UserMarried();
                    if (!TextUtils.isEmpty(uploadStr)) {
                        // setMarried is true for any choice other than the first entry of the
                        // marital list.
                        userMarried.setMarried(!uploadStr.equals("未婚"));
                        getPresenter().modifyMarried(AccountModel.getAccount().getUser_id(), userMarried);
                    }
                } else if (!TextUtils.isEmpty(uploadStr))
                    getPresenter().modifyIncome(AccountModel.getAccount().getUser_id(), uploadStr);
                break;
        }
    }
}
