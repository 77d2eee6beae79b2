/*
 * Shows a read-only profile for the user whose uid comes in the intent. initView reads the sex and
 * uid extras and hides the fields meant for the other sex. askNetWork then requests
 * API.MODIFYDATA. parseJson turns the reply's "data" object into a UserObject and hands it to
 * initData, which fills the hobby tags, constellation, height and weight, and the fields for that
 * sex. init must call initView first because the request URL is built from uid.
 */
package com.veldalin.pellerio.userinfo;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.model.UserObject;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.veldalin.pellerio.view.FlowLayout;
import com.veldalin.pellerio.view.ModifyView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_show_data)
public class ShowDataActivity extends BaseActivity {
    /**
     * Twelve month thresholds against thirteen sign names: the name list starts and ends with the
     * same sign, so December dates past the threshold still index within range at position 12.
     */
    private final int[] dayArr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private final String[] constellationArr = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    @ViewById(R.id.fl_hobby)
    FlowLayout mFlowLayout;
    @ViewById(R.id.rl_hobby)
    RelativeLayout hobby;
    @ViewById(R.id.mv_nickname)
    ModifyView nickname;
    @ViewById(R.id.mv_constellation)
    ModifyView constellation;
    @ViewById(R.id.mv_height)
    ModifyView height;
    @ViewById(R.id.mv_true_name)
    ModifyView trueName;
    @ViewById(R.id.mv_girl_occupation)
    ModifyView girlOccupation;
    @ViewById(R.id.mv_girl_birthday)
    ModifyView girlBirthday;
    @ViewById(R.id.mv_bwh)
    ModifyView bwh;
    @ViewById(R.id.mv_girl_age)
    ModifyView girlage;
    @ViewById(R.id.mv_man_truename)
    ModifyView manTruename;
    @ViewById(R.id.mv_man_age)
    ModifyView manAge;
    @ViewById(R.id.mv_man_occupation)
    ModifyView manOccupation;
    @ViewById(R.id.mv_man_marriage)
    ModifyView manMarriage;
    @ViewById(R.id.mv_man_money)
    ModifyView manMoney;
    @ViewById(R.id.mv_man_car)
    ModifyView manCar;
    private List<String> mVals;
    private ImageLoadTool imageLoadTool;
    /**
     * Read from the "sex" extra with default -1; initView hides one group of views and initData
     * fills the other according to this value.
     */
    private int sex;
    private String uid;
    @AfterViews
    protected final void annotationDispayHomeAsUp() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OptionsItem(android.R.id.home)
    protected final void annotaionClose() {
        onBackPressed();
    }
    @AfterViews
    public void init() {
        initView();
        askNetWork();
    }

    private void askNetWork() {
        // API.MODIFYDATA serves both as the URL format filled with uid and as the method tag
        // parseJson matches the reply against.
        getNetwork(String.format(API.MODIFYDATA,uid),API.MODIFYDATA);
    }

    private void initView() {
        mVals = new ArrayList<>();
        imageLoadTool = new ImageLoadTool();
        sex = getIntent().getIntExtra("sex", -1);
        uid = getIntent().getStringExtra("uid");
        if (sex == 1) {
            trueName.setVisibility(View.GONE);
            girlage.setVisibility(View.GONE);
            girlBirthday.setVisibility(View.GONE);
            girlOccupation.setVisibility(View.GONE);
            bwh.setVisibility(View.GONE);
        } else {
            manTruename.setVisibility(View.GONE);
            manAge.setVisibility(View.GONE);
            manOccupation.setVisibility(View.GONE);
            manMoney.setVisibility(View.GONE);
            manCar.setVisibility(View.GONE);
            manMarriage.setVisibility(View.GONE);
        }
    }

    public void initData(UserObject user) {
        // Each hobby parsed from user.hobby becomes an inflated R.layout.tv chip appended to
        // mFlowLayout; nothing is removed first, so chips add to whatever the layout already
        // holds.
        mVals = Helper.StringToHobby(user.hobby);
        LayoutInflater mInflater = LayoutInflater.from(this);
        for (int i = 0; i < mVals.size(); i++) {
            // Inflating with the FlowLayout as parent but attachToRoot false gives the chip the
            // parent's layout params without adding it twice; addView below does the adding.
            RelativeLayout tv = (RelativeLayout) mInflater.inflate(R.layout.tv,
                    mFlowLayout, false);
            TextView textView = (TextView) tv.findViewById(R.id.tv_hobby);
            textView.setText(mVals.get(i));

            mFlowLayout.addView(tv);
        }
        nickname.setShow(user.nickname);
        String year = null;
        int nowYear = 0;
        // birth must look like year-month-day separated by "-" with three numeric parts; an empty
        // value or the literal text "null" skips the constellation and leaves year null so no age
        // is shown.
        if (!TextUtils.isEmpty(user.birth) && !user.birth.equals("null")) {
            String[] years = user.birth.split("-");
            year = years[0];
            String month = years[1];
            String day = years[2];
            Calendar calendar = Calendar.getInstance();
            nowYear = calendar.get(Calendar.YEAR);
            constellation.setShow(getConstellation(Integer.valueOf(month), Integer.valueOf(day)));
        }
        // Shown only when both values are present and not the text "null", as "height/weight".
        if (!TextUtils.isEmpty(user.height) && !TextUtils.isEmpty(user.weight) && !user.height.equals("null") && !user.weight.equals("null")) {
            height.setShow(user.height + "/" + user.weight);
        }
        // Only sex 0 fills these views; every other value, including the -1 default, fills the man
        // group instead.
        if (sex == 0) {
            if (user.identify.equals("0")) {
                trueName.setShow(getResources().getString(R.string.verify));
            } else {
                trueName.setShow(getResources().getString(R.string.verify_success));
            }
            girlOccupation.setShow(user.occupation);
            girlBirthday.setShow(user.birth);
            // All three measurements must be present and not "null"; they are then shown as
            // "bust/waist/hips".
            if (!TextUtils.isEmpty(user.bust) && !TextUtils.isEmpty(user.waist) && !TextUtils.isEmpty(user.hips) && !user.bust.equals("null") && !user.waist.equals("null") && !user.hips.equals("null")) {
                bwh.setShow(user.bust + "/" + user.waist + "/" + user.hips);
            }
            if (year != null) {
                // Age is only the difference in years: a birth year ten below the current year
                // shows 10 even if the birthday has not yet come this year.
                girlage.setShow((nowYear - Integer.valueOf(year)) + "");
            }
        } else {
            manTruename.setShow(user.lastname);
            manOccupation.setShow(user.occupation);
            manMoney.setShow(user.income);
            manCar.setShow(user.car);
            // married is a boolean, so this field always gets one of the two labels.
            manMarriage.setShow(user.married ? "已婚" : "未婚");
            if (year != null) {
                manAge.setShow((nowYear - Integer.valueOf(year)) + "");
            }
        }
    }

    @Override
    public void parseJson(int code, JSONObject mJsonObject, String method, Object extra) throws JSONException {
        super.parseJson(code, mJsonObject, method, extra);
        // Any nonzero code shows the error for whatever request it answers; a success reply is
        // used only for MODIFYDATA.
        if(code == 0){
            if(method.equals(API.MODIFYDATA)){
                JSONObject  obj = mJsonObject.getJSONObject("data");
                UserObject user = new UserObject(obj,10);
                initData(user);
            }
        }else{
            showErrorMsg(code,mJsonObject);
        }
    }

    // dayArr[month - 1] is the day of that month on which the next sign begins
    private String getConstellation(int month, int day) {
        // month must be 1 to 12; for month 3 and day 25, dayArr[2] is 21 and 25 is not below it,
        // so index 3 is used, while day 10 gives index 2.
        return day < dayArr[month - 1] ? constellationArr[month - 1] : constellationArr[month];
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
}
