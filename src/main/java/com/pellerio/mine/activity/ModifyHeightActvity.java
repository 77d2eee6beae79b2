/*
 * Screen for editing the user's height and weight with two scroll pickers. onCreate binds the
 * views and registers this activity as listener for both pickers. initType then reads the stored
 * values from the launching intent, fills the pickers with fixed numeric ranges and preselects the
 * stored values. Each pick updates firstValue or secondValue and refreshes the labels, and the
 * confirm button is enabled only while the combined text differs from the intent's "info" string.
 * Confirm sends both values to the presenter.
 */
package com.pellerio.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.pellerio.mine.presenter.ModifyWightPresenter;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.view.PickerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(ModifyWightPresenter.class)
public class ModifyHeightActvity extends BaseActivity<ModifyWightPresenter> implements PickerView.onSelectListener {

    private List<String> heightList;
    private List<String> weightList;
    @BindView(R.id.tv_height_show)
    TextView height;
    @BindView(R.id.tv_weight_show)
    TextView weight;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_sure)
    TextView sure;
    @BindView(R.id.rl_one)
    RelativeLayout one;
    @BindView(R.id.pv_first)
    PickerView pvFirst;
    @BindView(R.id.vi_two)
    View lineTwo;
    @BindView(R.id.rl_two)
    RelativeLayout two;
    @BindView(R.id.pv_two)
    PickerView pvTwo;
    @BindView(R.id.ll_wai)
    LinearLayout waiLL;

    private String info;
    private int type;
    private String firstValue;
    private String secondValue;
    private String uploadStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_weight);
        ButterKnife.bind(this);
        // Listeners must be set after ButterKnife.bind, since pvFirst and pvTwo are null until
        // then.
        pvFirst.setOnSelectListener(this);
        pvTwo.setOnSelectListener(this);
        initType();
    }

    @OnClick(R.id.tv_sure)
    void clickSure() {
        // Uses the current values, which initType has already set from the intent or the picker's
        // middle row, so confirm works without any pick.
        getPresenter().modifyHeight(AccountModel.getAccount().getUser_id(), firstValue, secondValue);
    }

    @OnClick(R.id.iv_back)
    void clickBack() {
        finish();
    }

    private void initType() {
        type = getIntent().getIntExtra("type", 0);
        info = getIntent().getStringExtra("info");
        title.setText(getResources().getString(R.string.modify_weight));
        showTwoPicker();
        firstValue = getIntent().getStringExtra("height");
        secondValue = getIntent().getStringExtra("weight");
        heightList = new ArrayList<>();
        // Heights 150 to 209 cm, 60 entries; the row index is the height minus 150.
        for (int i = 150; i < 210; i++) {
            heightList.add(i + "");
        }
        // The text "null" or "0" counts as no stored height, so the picker opens on its middle
        // row, which becomes the value.
        if (firstValue.equals("null") || firstValue.equals("0")) {
            pvFirst.setData(heightList);
            // Middle row: 60 / 2 = 30, so the value becomes "180".
            firstValue = heightList.get(heightList.size() / 2);
        } else {
            // A stored "175" opens on row 175 - 150 = 25.
            pvFirst.setData(heightList, Integer.valueOf(firstValue) - 150);
            height.setText(firstValue + "cm");
        }
        weightList = new ArrayList<>();
        // Weights 30 to 199 kg, 170 entries; a stored "60" opens on row 30, and with no value the
        // middle row 85 gives "115".
        for (int i = 30; i < 200; i++) {
            weightList.add(i + "");
        }
        if (secondValue.equals("null") || secondValue.equals("0")) {
            pvTwo.setData(weightList);
            secondValue = weightList.get(weightList.size() / 2);
        } else {
            pvTwo.setData(weightList, Integer.valueOf(secondValue) - 30);
            weight.setText(secondValue + "kg");
        }
    }

    private void showTwoPicker() {
        // The picker container's height becomes half the screen width, e.g. 540 px on a 1080 px
        // wide display; the cast requires its parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) waiLL.getLayoutParams();
        lp.height = getResources().getDisplayMetrics().widthPixels / 2;
        waiLL.setLayoutParams(lp);
        lineTwo.setVisibility(View.VISIBLE);
        two.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSelect(View view, String text) {
        // Both pickers share this listener, so the view id tells which value the text replaces.
        switch (view.getId()) {
            case R.id.pv_first:
                firstValue = text;
                break;
            case R.id.pv_two:
                secondValue = text;
                break;
        }
        updateData();
    }

    private void updateData() {
        // Combined as e.g. "175cm/60kg" and compared with the intent's info; when info is absent,
        // equals returns false and the button is enabled.
        uploadStr = firstValue + "cm" + "/" + secondValue + "kg";
        if (!uploadStr.equals(info)) {
            sure.setClickable(true);
            sure.setBackground(getResources().getDrawable(R.drawable.pink_btn_backgound));
        } else {
            sure.setClickable(false);
            sure.setBackground(getResources().getDrawable(R.drawable.pink_btn_not_click_backgound));
        }
        height.setText(firstValue + "cm");
        weight.setText(secondValue + "kg");
    }


    public void setData() {
        Intent i = new Intent();
        i.putExtra("first", firstValue);
        i.putExtra("second", secondValue);
        // The launch type is returned as the result code, with the height under "first" and the
        // weight under "second".
        setResult(type, i);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the Umeng analytics library can time this page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public static void startActivity(Activity from, String height, String weight, int type) {
        Intent intent = new Intent(from, ModifyHeightActvity.class);
        intent.putExtra("height", height);
        intent.putExtra("weight", weight);
        intent.putExtra("type", type);
        from.startActivity(intent);
    }

    /**
     * Puts the same extras as startActivity; code is the request code the caller gets back in
     * onActivityResult, while type later becomes the result code.
     */
    public static void startActivityForResult(Activity from, String height, String weight, int type, int code) {
        Intent intent = new Intent(from, ModifyHeightActvity.class);
        intent.putExtra("height", height);
        intent.putExtra("weight", weight);
        intent.putExtra("type", type);
        from.startActivityForResult(intent, code);
    }
}
