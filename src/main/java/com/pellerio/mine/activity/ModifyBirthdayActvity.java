/*
 * Lets the user pick a birth date on three wheels for year, month and day, shows the resulting age
 * and star sign live, and sends the date through the presenter on confirm. onCreate binds the
 * views, registers this activity as listener on all three pickers, then calls initType. initType
 * parses the incoming "info" date, fills the lists and sets the starting selections. Every pick
 * goes through onSelect, which rebuilds the day list when the month length changes, and then
 * through updateData, which recomposes the dash-joined date, toggles the confirm button and
 * refreshes age and sign. setData returns that string to the caller.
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
import com.pellerio.mine.presenter.ModifyBirthPresenter;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.view.PickerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RequiresPresenter(ModifyBirthPresenter.class)
public class ModifyBirthdayActvity extends BaseActivity<ModifyBirthPresenter> implements PickerView.onSelectListener {

    @BindView(R.id.tv_constellation_show)
    TextView constellation;
    @BindView(R.id.tv_age_show)
    TextView age;
    /**
     * Holds the day count of the last computed month. It starts at 0, so the first pick always
     * rebuilds the day list and replaces the fixed 31-day list from initType.
     */
    private int oldDaysNum;
    /**
     * Index i holds the first day of month i+1 that belongs to constellationArr[i+1]; earlier days
     * of that month stay with constellationArr[i].
     */
    private final int[] dayArr = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};// 两个星座分割日
    /**
     * Has 13 entries, one more than the months, so December days at or after the split reach index
     * 12 without overflow; the first and last entries hold the same text.
     */
    private final String[] constellationArr = new String[]{"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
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
    private List<String> year;
    private List<String> month;
    private List<String> day;
    /**
     * These are the current year, month and day picks as list strings, with month and day
     * zero-padded; updateData joins them into uploadStr.
     */
    private String firstValue;
    private String secondValue;
    private String thridValue;
    /**
     * The date passed in at launch; the confirm button is enabled only while uploadStr differs
     * from it.
     */
    private String info;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_sure)
    TextView sure;
    @BindView(R.id.rl_one)
    RelativeLayout one;
    private int type;
    /**
     * Holds the selected date joined by dashes. It is rebuilt by updateData and sent as a whole by
     * clickSure.
     */
    private String uploadStr;
    private int nowYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_birthday);
        // Views must be bound before the listener registration and initType touch them.
        ButterKnife.bind(this);
        pvFirst.setOnSelectListener(this);
        pvTwo.setOnSelectListener(this);
        pvThird.setOnSelectListener(this);
        initType();
    }

    @OnClick(R.id.tv_sure)
    void clickSure() {
        // Sends the composed dash-joined string, not the three parts separately.
        getPresenter().modifyBirth(AccountModel.getAccount().getUser_id(), uploadStr);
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
        title.setText(getResources().getString(R.string.modify_birthday));
        showThreePicker();
        Calendar c = Calendar.getInstance();
        nowYear = c.get(Calendar.YEAR);
        // The literal text "null" is treated like a missing value. Otherwise info is expected to
        // split into three dash-separated parts. For example, "1992-05-08" gives age nowYear-1992
        // and getConstellation(5, 8); since 8 < dayArr[4]=21, the sign is constellationArr[4].
        if (!TextUtils.isEmpty(info) && !info.equals("null")) {
            String[] firsArr = info.split("-");
            firstValue = firsArr[0];
            secondValue = firsArr[1];
            thridValue = firsArr[2];
            age.setText("" + (nowYear - Integer.valueOf(firstValue)));
            constellation.setText(getConstellation(Integer.valueOf(secondValue), Integer.valueOf(thridValue)));
        }

        year = new ArrayList<>();
        // Years run from 1970 through the current year inclusive.
        for (int i = 1970; i <= nowYear; i++) {
            year.add(i + "");
        }
        if (firstValue != null && year.indexOf(firstValue) != -1) {
            pvFirst.setData(year, year.indexOf(firstValue));
        } else {
            // Index 20 in a list starting at 1970 is 1990, which matches the fallback value. A
            // missing year or one before 1970 lands here.
            pvFirst.setData(year, 20);
            firstValue = "1990";
        }
        month = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            if (i < 10) {
                month.add("0" + i);
            } else {
                month.add(i + "");
            }
        }
        if (secondValue != null && month.indexOf(secondValue) != -1) {
            pvTwo.setData(month, month.indexOf(secondValue));
        } else {
            // The field is set to "07" while the picker receives no explicit index.
            pvTwo.setData(month);
            secondValue = "07";
        }
        day = new ArrayList<>();
        // All 31 days are offered at first, whatever the month; the first onSelect trims the list
        // to the real month length.
        for (int i = 1; i < 32; i++) {
            if (i < 10) {
                day.add("0" + i);
            } else {
                day.add(i + "");
            }
        }
        if (thridValue != null && day.indexOf(thridValue) != -1) {
            pvThird.setData(day, day.indexOf(thridValue));
        } else {
            pvThird.setData(day);
            thridValue = "16";
        }
        // Sets uploadStr, the button state, age and sign before any user action.
        updateData();
    }

    /**
     * 显示三个Picker选择器
     */
    private void showThreePicker() {
        // Sizes the picker row to half the screen width and reveals the second and third columns
        // with their dividers.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) waiLL.getLayoutParams();
        params.height = getResources().getDisplayMetrics().widthPixels / 2;
        waiLL.setLayoutParams(params);
        lineTwo.setVisibility(View.VISIBLE);
        two.setVisibility(View.VISIBLE);
        lineThird.setVisibility(View.VISIBLE);
        third.setVisibility(View.VISIBLE);
    }

    /**
     * 计算某年的某月有多少天
     */
    private int dayInMonth(int year, int month) {
        // 是否为闰年
        boolean leapyear;
        // Century years are leap only when divisible by 400, so 2000 gives February 29 days and
        // 1900 gives 28.
        if (year % 100 == 0) {
            leapyear = year % 400 == 0;
        } else {
            leapyear = year % 4 == 0;
        }
        // 该月的天数，月份无效时为0
        int daycount = 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daycount = 31;
                break;
            case 2:
                if (leapyear) {
                    daycount = 29;
                } else {
                    daycount = 28;
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daycount = 30;
                break;
        }
        return daycount;
    }

    /**
     * 根据月，日获取所在的星座
     */
    private String getConstellation(int month, int day) {
        // month must be 1..12. For example, March 25 checks dayArr[2]=21; 25 is not below it, so
        // constellationArr[3] is returned. December days from 22 on reach index 12.
        return day < dayArr[month - 1] ? constellationArr[month - 1] : constellationArr[month];
    }

    @Override
    public void onSelect(View view, String text) {
        // Only the changed column's field is updated; the others keep their last values.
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
        // Both year and month feed the day count, so changing the year alone can change February's
        // length and trigger a rebuild.
        int daysNum = dayInMonth(Integer.valueOf(firstValue), Integer.valueOf(secondValue));
        if (daysNum != oldDaysNum) {// 所选月份的天数变化了
            // 则重新初始化表里面的天数列表
            day = new ArrayList<>();
            for (int i = 1; i <= daysNum; i++) {
                if (i < 10) {
                    day.add("0" + i);
                } else {
                    day.add(i + "");
                }
            }
            if (Integer.valueOf(thridValue) > daysNum) { // 原来选的日超出新月份的天数，选中该月最后一天
                // For example, day 31 followed by a switch to February 2001 gives 31 > 28, so the
                // day becomes "28" at index 27.
                thridValue = day.get(daysNum - 1);
                pvThird.setData(day, daysNum - 1);
            } else { // 在新的天数里查看原来的值，并将索引重新置为此值的位置
                // Here the kept day is between 1 and daysNum, so indexOf finds its padded string
                // in the new list.
                pvThird.setData(day, day.indexOf(thridValue));
            }
        }
        oldDaysNum = daysNum;
        updateData();
    }

    /**
     * 更新数据
     */
    private void updateData() {
        // For example, 1990, 07 and 16 give "1990-07-16".
        uploadStr = firstValue + "-" + secondValue + "-" + thridValue;

        // A null info never equals the composed string, so in that case confirm stays enabled.
        if (!uploadStr.equals(info)) {
            sure.setClickable(true);
            sure.setBackground(getResources().getDrawable(R.drawable.pink_btn_backgound));
        } else {
            sure.setClickable(false);
            sure.setBackground(getResources().getDrawable(R.drawable.pink_btn_not_click_backgound));
        }
        // Age is the plain difference of years and ignores whether the birthday has already passed
        // this year.
        age.setText((nowYear - Integer.valueOf(firstValue)) + "");
        constellation.setText(getConstellation(Integer.valueOf(secondValue), Integer.valueOf(thridValue)));
    }

    /**
     * 设置返回值
     */
    public void setData() {
        // The result code is the launch type (0 if none was given), not a standard result
        // constant; the caller reads the date from the "text" extra.
        Intent intent = new Intent();
        intent.putExtra("text", uploadStr);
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
     * 启动修改生日的界面
     *
     * @param activity
     * @param info     启动时显示的信息
     * @param type     第几项信息，对应intent的type
     */
    public static void startActivity(Activity activity, String info, int type) {
        Intent intent = new Intent(activity, ModifyBirthdayActvity.class);
        intent.putExtra("info", info);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * 启动修改生日,要求返回值的界面
     * @param activity
     * @param info              启动时显示的信息
     * @param type              第几项信息，对应intent的type
     * @param dtCode            RequestCode
     */
    public static void startActivityForResult(Activity activity, String info, int type,int dtCode) {
        Intent intent = new Intent(activity, ModifyBirthdayActvity.class);
        intent.putExtra("info", info);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, dtCode);
    }

}
