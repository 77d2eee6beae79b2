/*
 * Edits one user-profile field on a screen whose layout depends on the integer "type" extra, with
 * the current value passed in as "showText". initType sets up either a free-text input with the
 * keyboard, or one, two or three PickerView wheels. Each wheel reports back through onSelect,
 * which stores the pick in firstValue, secondValue or thridValue and then lets updateData rebuild
 * the display string and toggle the save item. Pressing save runs uploadText, which either hands
 * the phone text straight back to the caller or sends a JSON body through putNetwork; parseJson
 * then returns the new value with setResult and closes the screen.
 */
package com.veldalin.pellerio.userinfo;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.view.FlowLayout;
import com.veldalin.pellerio.view.ModifyView;
import com.veldalin.pellerio.view.PickerView;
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

/**
 * 次级 信息编辑界面
 *
 */
@EActivity(R.layout.activity_modify_data_sec)
public class ModifyDataSecActvity extends BaseActivity implements PickerView.onSelectListener {

    /**
     * Free-text field. For income and marriage it is disabled and only displays the pick:
     * updateData writes the chosen label into it, and uploadText reads it back from here.
     */
    @ViewById(R.id.et_input_modify)
    EditText input;
    /**
     * Up to three wheels. pvFirst sits in row one and is used by every picker type; pvTwo and
     * pvThird only appear once showTwoPicker or showThreePicker reveals rows two and three.
     */
    @ViewById(R.id.pv_third)
    PickerView pvThird;
    @ViewById(R.id.pv_two)
    PickerView pvTwo;
    @ViewById(R.id.pv_first)
    PickerView pvFirst;
    @ViewById(R.id.rl_one)
    RelativeLayout one;
    @ViewById(R.id.rl_two)
    RelativeLayout two;
    @ViewById(R.id.rl_third)
    RelativeLayout third;
    /**
     * Made visible by each of the three show*Picker helpers.
     */
    @ViewById(R.id.vi_choose)
    View choose;
    @ViewById(R.id.vi_two)
    View lineTwo;
    @ViewById(R.id.vi_third)
    View lineThird;
    /**
     * Wheel container; each picker helper sets its height to half the screen width.
     */
    @ViewById(R.id.ll_wai)
    LinearLayout waiLL;
    /**
     * Shown only for the birthday types. age shows nowYear minus the picked year, and xingzuo
     * shows getConstellation of the picked month and day.
     */
    @ViewById(R.id.mv_age)
    ModifyView age;
    @ViewById(R.id.mv_xingzuo)
    ModifyView xingzuo;
    /**
     * Holds one removable chip per existing hobby for type 10.
     */
    @ViewById(R.id.fl_hobby)
    FlowLayout flHobby;
    /**
     * Used only for type 13; bwhShow displays "三围" followed by the three current values.
     */
    @ViewById(R.id.tv_bwh)
    TextView bwh;
    @ViewById(R.id.tv_bwh_show)
    TextView bwhShow;
    @ViewById(R.id.tv_hobby)
    TextView tvHobby;


    /**
     * Runs after view binding and turns on the action-bar up arrow, which annotaionClose handles.
     */
    @AfterViews
    protected final void annotationDispayHomeAsUp() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OptionsItem(android.R.id.home)
    protected final void annotaionClose() {
        // onBackPressed hides the keyboard again, so the up arrow and the back key end the same
        // way.
        hidenKeyStore();
        onBackPressed();
    }

    /**
     * Save item. The text watcher, the hobby chip click handler and updateData all write to it, so
     * they rely on it having been assigned in onCreateOptionsMenu.
     */
    private MenuItem menuSave;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_publish, menu);
        // Reuses the publish menu's next item as the save button, retitled "保存" and kept disabled
        // until an edit enables it.
        menuSave = menu.findItem(R.id.action_next);
        menuSave.setTitle("保存");
        menuSave.setEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Bound by method name to R.id.action_next, the item that onCreateOptionsMenu retitles as
     * save.
     */
    @OptionsItem
    void action_next() {
        uploadText();
    }

    /**
     * Configures the screen for the requested type first, and only then subscribes this activity
     * to all three wheels. The initial setData calls therefore happen before the listener is
     * attached.
     */
    @AfterViews
    public void init() {
        initType();
        initCallBack();
    }

    private void initCallBack() {
        pvFirst.setOnSelectListener(this);
        pvTwo.setOnSelectListener(this);
        pvThird.setOnSelectListener(this);
    }

    private int type;// 1 昵称 2 生日 3 姓名 5年龄 6 职业 7收入 8 车辆 9婚姻 102 手机 10兴趣
    //12 身高体重13三围
    private String showText;

    private void initType() {
        // A missing "type" extra yields 0, which matches no case below. The screen then only gets
        // the prefilled input and the text watcher, with no title or picker.
        type = getIntent().getIntExtra("type", 0);
        showText = getIntent().getStringExtra("showText");
        // For hobbies the input starts empty: the existing hobbies are shown as chips, and the
        // input holds only a new hobby that is appended at save time.
        if (type != 10) {
            //非兴趣界面
            input.setText(showText);
            // Puts the cursor after the prefilled text. That text is set before the watcher is
            // attached, so the prefill alone does not change the save item.
            input.setSelection(showText.length());
        }
        // Save rule for typed text. Phone (102) enables save only at exactly 11 characters, so a
        // 10-character entry disables it. Every other type ends with save enabled after any
        // change, even when the text matches showText again. The input.setText calls that
        // updateData makes for income, marriage and height also pass through this watcher.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!input.getText().toString().equals(showText)) {
                    if (type == 1) {
                        menuSave.setEnabled(true);
                    } else if (type == 102) {
                        if (input.getText().toString().length() == 11) {
                            menuSave.setEnabled(true);
                        } else {
                            menuSave.setEnabled(false);
                        }
                    }else{
                        menuSave.setEnabled(true);
                    }
                } else {
                    menuSave.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        switch (type) {
            case 1:
                setTitle(getResources().getString(R.string.nickname));
                input.setTextSize(14);
                input.setHint(getResources().getString(R.string.nickname_hint));
                showKeyStore();
                break;
            case 2:
            case 5:
                setTitle(getResources().getString(R.string.birthday));
                showBirthday();
                showThreePicker();
                // nowYear is read once here. It bounds the year list and is the base for the age
                // display; picking 1990, for example, shows nowYear minus 1990.
                Calendar calendar = Calendar.getInstance();
                nowYear = calendar.get(Calendar.YEAR);
                if (!TextUtils.isEmpty(showText)) {
                    // showText is split on '-' into year, month and day. Month and day must keep
                    // their two-digit form, for example "07", or indexOf below will not find them
                    // in the lists.
                    String[] time = showText.split("-");
                    firstValue = time[0];
                    secondValue = time[1];
                    thridValue = time[2];
                    age.setShow("" + (nowYear - Integer.valueOf(firstValue)));
                    xingzuo.setShow(getConstellation(Integer.valueOf(secondValue), Integer.valueOf(thridValue)));
                }

                year = new ArrayList<String>();
                // Years run from 1970 to nowYear inclusive, so row i holds 1970 + i.
                for (int i = 1970; i <= nowYear; i++) {
                    year.add("" + i);
                }
                // With no stored year, or one outside the range, the wheel falls back to row 20,
                // which is "1990", and firstValue is set to match.
                if (firstValue != null && year.indexOf(firstValue) != -1) {
                    pvFirst.setData(year, year.indexOf(firstValue));
                } else {
                    pvFirst.setData(year, 20);
                    firstValue = "1990";
                }
                month = new ArrayList<String>();
                for (int i = 1; i < 13; i++) {
                    if (i < 10) {
                        month.add("0" + i);
                    } else {
                        month.add("" + i);
                    }
                }
                if (secondValue != null && month.indexOf(secondValue) != -1) {
                    pvTwo.setData(month, month.indexOf(secondValue));
                } else {
                    // The fallback "07" is month.get(12 / 2), the same size/2 row that the height
                    // and weight defaults use.
                    pvTwo.setData(month);
                    secondValue = "07";
                }
                day = new ArrayList<String>();
                // The first day list always has 31 entries whatever the month. onSelect replaces
                // it with the real month length once a wheel is moved.
                for (int i = 1; i < 32; i++) {
                    if (i < 10) {
                        day.add("0" + i);
                    } else {
                        day.add("" + i);
                    }
                }
                if (thridValue != null && day.indexOf(thridValue) != -1) {
                    pvThird.setData(day, day.indexOf(thridValue));
                } else {
                    pvThird.setData(day);
                    // The fallback "16" is day.get(31 / 2) = day.get(15).
                    thridValue = "16";
                }
                break;
            case 3:
                setTitle("姓名");
                showKeyStore();
                break;
            case 6:
            // Types 6 and 11 share the occupation title and hint, and uploadText applies the same
            // 2 to 8 character check to both.
            case 11:
                setTitle(getResources().getString(R.string.occupation));
                input.setTextSize(14);
                input.setHint(getResources().getString(R.string.nickname_hint));
                showKeyStore();
                break;
            case 7:
                setTitle(getResources().getString(R.string.income));
                showOnePicker();
                // Eight fixed income labels. The label text itself is what gets uploaded:
                // updateData copies the picked label into the input, and uploadText sends the
                // input text.
                income = new ArrayList<String>();
                income.add("5000元/月");
                income.add("5000~8000元/月");
                income.add("8000~10000元/月");
                income.add("10000~20000元/月");
                income.add("年薪100~200万");
                income.add("年薪200~500万");
                income.add("年薪500~1000万");
                income.add("年薪1000万以上");
                // A stored "0", or any text not in the list, leaves the wheel at its default row
                // and shows a hint instead.
                if (!TextUtils.isEmpty(showText) && !showText.equals("0") && income.contains(showText)) {
                    pvFirst.setData(income, income.indexOf(showText));
                } else {
                    input.setHint("选择收入");
                    pvFirst.setData(income);
                }
                break;
            case 8:
                setTitle("修改车辆");
                showKeyStore();
                break;
            case 9:
                setTitle("修改婚姻");
                showOnePicker();
                // On save, "未婚" is sent as married=false, and any other text in the input is sent
                // as true.
                marride = new ArrayList<>();
                marride.add("未婚");
                marride.add("已婚");
                if (!TextUtils.isEmpty(showText)) {
                    pvFirst.setData(marride, marride.indexOf(showText));
                } else {
                    pvFirst.setData(marride);
                }
                break;
            case 10:
                setTitle(getResources().getString(R.string.hobby));
                showKeyStore();
                tvHobby.setVisibility(View.VISIBLE);
                flHobby.setVisibility(View.VISIBLE);
                input.setHint(getResources().getString(R.string.hint_hobby));
                // Helper.StringToHobby turns showText into the list of current hobbies. mVals is
                // the list that uploadText joins, so removing a chip must also remove its entry
                // here.
                mVals = Helper.StringToHobby(showText);
                final LayoutInflater mInflater = LayoutInflater.from(this);
                for (int i = 0; i < mVals.size(); i++) {
                    RelativeLayout rl = (RelativeLayout) mInflater.inflate(
                            R.layout.tv, flHobby, false);
                    // Each chip is tagged with its hobby text so the click handler can find the
                    // entry to delete. List.remove(Object) drops only the first equal entry, so
                    // with duplicate hobbies one click removes one occurrence.
                    rl.setTag(mVals.get(i));
                    rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tag = (String) v.getTag();
                            flHobby.removeView(v);
                            mVals.remove(tag);
                            menuSave.setEnabled(true);
                        }
                    });
                    TextView tv = (TextView) rl.findViewById(R.id.tv_hobby);
                    tv.setText(mVals.get(i));
                    ImageView clear = (ImageView) rl.findViewById(R.id.iv_clear);
                    clear.setVisibility(View.VISIBLE);

                    flHobby.addView(rl);
                }
                break;
            case 12:
                setTitle("修改身高");
                showTwoPicker();
                // showTwoPicker hides the input, so it is shown again here, disabled, to display
                // the "cm/kg" summary that updateData writes.
                input.setVisibility(View.VISIBLE);
                // Height and weight come from their own extras. showText is only compared with the
                // formatted summary.
                firstValue = getIntent().getStringExtra("height");
                secondValue = getIntent().getStringExtra("weight");
                input.setEnabled(false);
                heightList = new ArrayList<>();
                // 60 heights, 150 to 209, so the row index is the value minus 150; for example
                // "170" selects row 20. The middle default is heightList.get(30) = "180".
                for (int i = 150; i < 210; i++) {
                    heightList.add("" + i);
                }
                // The extras are compared with the literal string "null", which marks an unset
                // value; it then takes the middle row that the picker shows.
                if (!firstValue.equals("null")) {
                    pvFirst.setData(heightList, Integer.valueOf(firstValue) - 150);
                } else {
                    pvFirst.setData(heightList);
                    firstValue = heightList.get(heightList.size() / 2);
                }
                weight = new ArrayList<>();
                // 60 weights, 30 to 89; "60" selects row 30, which is also the middle default.
                for (int i = 30; i < 90; i++) {
                    weight.add("" + i);
                }
                if (!secondValue.equals("null")) {
                    pvTwo.setData(weight, Integer.valueOf(secondValue) - 30);
                } else {
                    pvTwo.setData(weight);
                    secondValue = weight.get(weight.size() / 2);
                }
                break;
            case 13:
                setTitle("修改三围");
                bwh.setVisibility(View.VISIBLE);
                bwhShow.setVisibility(View.VISIBLE);
                showThreePicker();
                // 50 entries, 50 to 99, so the row index is the value minus 50; for example 85
                // selects row 35.
                bwhList = new ArrayList<>();
                for (int i = 50; i < 100; i++) {
                    bwhList.add("" + i);
                }
                if (!TextUtils.isEmpty(showText)) {
                    // showText holds bust, waist and hips joined by '-', for example "85-60-88".
                    String[] time = showText.split("-");
                    firstValue = time[0];
                    secondValue = time[1];
                    thridValue = time[2];
                    bwhShow.setText("三围" + showText);
                }
                // With no stored value, all three fields become empty strings. Until each wheel
                // has been moved, uploadStr and bwhShow carry empty parts, such as "85--" after
                // only the first wheel is picked.
                if (firstValue != null && Integer.valueOf(firstValue) != -1) {
                    pvFirst.setData(bwhList, Integer.valueOf(firstValue) - 50);
                } else {
                    firstValue = "";
                    pvFirst.setData(bwhList);
                }
                if (secondValue != null && Integer.valueOf(secondValue) != -1) {
                    pvTwo.setData(bwhList, Integer.valueOf(secondValue) - 50);
                } else {
                    secondValue = "";
                    pvTwo.setData(bwhList);
                }
                if (thridValue != null && Integer.valueOf(thridValue) != -1) {
                    pvThird.setData(bwhList, Integer.valueOf(thridValue) - 50);
                } else {
                    thridValue = "";
                    pvThird.setData(bwhList);
                }

                break;

            // Phone type. The watcher enables save only at 11 characters, and uploadText returns
            // the text to the caller without a network call.
            case 102:
                setTitle("电话");
                showKeyStore();
                break;
            default:
                break;
        }

    }

    private List<String> weight;

    private List<String> heightList;

    /**
     * Current hobbies, shrunk as chips are removed; joined by uploadText for type 10.
     */
    private List<String> mVals;

    private List<String> marride;

    private List<String> income;

    private List<String> month;

    private List<String> day;

    private List<String> year;

    /**
     * Current wheel picks as list strings. They are seeded from the starting value or a default,
     * and for type 13 may be empty strings.
     */
    private String firstValue;
    private String secondValue;
    private String thridValue;

    private List<String> bwhList;

    /**
     * Value sent and returned for birthday, measurements and hobbies. updateData builds it for the
     * pickers, and uploadText builds it for hobbies.
     */
    private String uploadStr;

    @Override
    public void onBackPressed() {
        hidenKeyStore();
        super.onBackPressed();
    }

    /**
     * Focuses the input and asks the window to show the keyboard and resize around it; used by the
     * text-entry types.
     */
    private void showKeyStore() {
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Hides the keyboard using the input's window token. Called on up, on back and before
     * finishing after a save.
     */
    private void hidenKeyStore() {
        InputMethodManager m = (InputMethodManager) input
                .getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(input
                .getWindowToken(), 0);

    }

    /**
     * Shared by the picker helpers: the wheel container height becomes half the screen width, for
     * example 540 px on a 1080 px-wide screen. With a single wheel the input stays visible but
     * disabled, as a read-only display of the choice.
     */
    private void showOnePicker() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) waiLL.getLayoutParams();
        lp.height = (int) (getResources().getDisplayMetrics().widthPixels / 2);
        waiLL.setLayoutParams(lp);
        input.setVisibility(View.VISIBLE);
        input.setEnabled(false);
        choose.setVisibility(View.VISIBLE);
    }

    /**
     * Two wheels: hides the input and reveals row two with its divider.
     */
    private void showTwoPicker() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) waiLL.getLayoutParams();
        lp.height = (int) (getResources().getDisplayMetrics().widthPixels / 2);
        waiLL.setLayoutParams(lp);
        input.setVisibility(View.GONE);
        choose.setVisibility(View.VISIBLE);
        lineTwo.setVisibility(View.VISIBLE);
        two.setVisibility(View.VISIBLE);
    }

    /**
     * Three wheels: like showTwoPicker, but also reveals row three and its divider.
     */
    private void showThreePicker() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) waiLL.getLayoutParams();
        lp.height = (int) (getResources().getDisplayMetrics().widthPixels / 2);
        waiLL.setLayoutParams(lp);
        input.setVisibility(View.GONE);
        choose.setVisibility(View.VISIBLE);
        lineTwo.setVisibility(View.VISIBLE);
        two.setVisibility(View.VISIBLE);
        lineThird.setVisibility(View.VISIBLE);
        third.setVisibility(View.VISIBLE);
    }

    private void showBirthday() {
        age.setVisibility(View.VISIBLE);
        xingzuo.setVisibility(View.VISIBLE);
    }

    /**
     * Phone returns its text directly with RESULT_OK. Every other type builds a JSON body for the
     * modify request. Nickname and occupation return early with a hint toast when the length check
     * fails.
     */
    private void uploadText() {
        if (type == 102) {
            Intent intent = new Intent();
            intent.putExtra("text", input.getText().toString());
            setResult(RESULT_OK, intent);
            hidenKeyStore();
            finish();
        } else {
            try {
                JSONObject object = new JSONObject();
                switch (type) {
                    case 1:
                        // The length must be 2 to 8 characters inclusive; 1 or 9 characters are
                        // rejected.
                        if (input.getText().toString().length() < 2 || input.getText().toString().length() > 8) {
                            showBottomToast(getResources().getString(R.string.nickname_hint));
                            return;
                        } else {
                            object.put("nickname", input.getText().toString());
                        }
                        break;
                    case 2:
                    case 5:
                        // uploadStr is the last value updateData built from the three wheels.
                        object.put("birth", uploadStr);
                        break;
                    case 3:
                        object.put("lastname", input.getText().toString());
                        break;
                    case 6:
                    case 11:
                        if (input.getText().toString().length() < 2 || input.getText().toString().length() > 8) {
                            showBottomToast(getResources().getString(R.string.nickname_hint));
                            return;
                        } else {
                            object.put("occupation", input.getText().toString());
                        }
                        break;
                    case 7:
                        object.put("income", input.getText().toString());
                        break;
                    case 8:
                        object.put("car", input.getText().toString());
                        break;
                    case 9:
                        object.put("married", input.getText().toString().equals("未婚") ? false : true);
                        break;
                    case 10:
                        // With no starting hobbies, the typed text is sent alone. Otherwise each
                        // remaining hobby is followed by "&;" and the typed text goes last, so
                        // ["a", "b"] plus "c" gives "a&;b&;c", and an empty input gives "a&;b&;".
                        if (TextUtils.isEmpty(showText)) {
                            uploadStr = input.getText().toString();
                        } else {
                            StringBuffer upHobby = new StringBuffer();
                            for (String list : mVals) {
                                upHobby.append(list);
                                upHobby.append("&;");
                            }
                            uploadStr = upHobby.append(input.getText().toString()).toString();
                        }
                        object.put("hobby", uploadStr);
                        break;
                    case 12:
                        object.put("height", firstValue);
                        object.put("weight", secondValue);
                        break;
                    case 13:
                        object.put("bust", firstValue);
                        object.put("waist", secondValue);
                        object.put("hips", thridValue);
                        break;
                    default:
                        break;
                }
                // API.MODIFYDATA is formatted with the last-login uid to build the URL. The same
                // constant is the request tag that parseJson matches.
                String url = String.format(API.MODIFYDATA, AccountInfo.loadLastLoginUid(this));
                putNetwork(url, object, API.MODIFYDATA);
            } catch (Exception e) {
                // Any exception while building the body or issuing the request ends with the
                // progress bar off and a generic toast.
                showProgressBar(false);
                showMiddleToast("填写的内容有问题，请稍后再试...");
            }
        }

    }

    /**
     * Code 0 is success; any other code goes to showErrorMsg. The result code is the type rather
     * than RESULT_OK, so the caller can tell which field changed; phone never reaches here because
     * it returns directly.
     */
    @Override
    public void parseJson(int code, JSONObject response, String tag, Object data) throws JSONException {
        super.parseJson(code, response, tag, data);
        if (code == 0) {
            if (tag.equals(API.MODIFYDATA)) {
                Intent intent = new Intent();
                // Pickers and hobbies return the uploaded string. Height returns the display
                // summary, plus the raw values in "first" and "second". Nickname is also stored
                // locally as the last login name.
                if (type == 5 || type == 2 || type == 13 || type == 10) {
                    intent.putExtra("text", uploadStr);
                } else if (type == 12) {
                    intent.putExtra("text", input.getText().toString());
                    intent.putExtra("first", firstValue);
                    intent.putExtra("second", secondValue);
                } else if (type == 1) {
                    intent.putExtra("text", input.getText().toString());
                    AccountInfo.saveLastLoginName(this, input.getText().toString());
                } else {
                    intent.putExtra("text", input.getText().toString());
                }
                setResult(type, intent);
                hidenKeyStore();
                finish();
            }
        } else {
            showErrorMsg(code, response);
        }
    }

    @Override
    public void onSelect(View view, String text) {
        // The view id tells which wheel moved, so the text lands in the matching value.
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
            default:
                break;
        }
        // For the birthday types, the day list is rebuilt only when the month length changes.
        // oldDaysNum starts at 0, so the first pick always rebuilds. For example, moving from "01"
        // (31 days) to "02" in a non-leap year (28 days) with day "30" clamps the day to "28" at
        // row 27.
        if (type == 5 || type == 2) {
            int daysNum1 = dayInMonth(Integer.valueOf(firstValue), Integer
                    .valueOf(secondValue));
            if (daysNum1 != oldDaysNum) {
                day = new ArrayList<>();
                for (int i = 1; i <= daysNum1; i++) {
                    if (i < 10) {
                        day.add("0" + i);
                    } else {
                        day.add("" + i);
                    }
                }
                // If the kept day no longer exists in the new month, the last day of the new month
                // is selected instead.
                if (Integer.valueOf(thridValue) > daysNum1) {
                    thridValue = day.get(day.size() - 1);
                    pvThird.setData(day, day.size() - 1);
                } else {
                    // Otherwise the kept day stays selected at its index in the rebuilt list.
                    pvThird.setData(day, day.indexOf(thridValue));
                }
            }
            oldDaysNum = daysNum1;
        } else if (type == 13) {
            // For measurements, the summary text updates on every pick, with the same '-' joining
            // as showText.
            bwhShow.setText("三围" + firstValue + "-" + secondValue + "-"
                    + thridValue);
        }
        // Runs after every pick to refresh uploadStr, the summaries and the save item.
        updateData();
    }

    /**
     * Enables save only when the composed value differs from showText. For income, marriage and
     * height it also writes that value into the input, which is what uploadText and parseJson
     * read.
     */
    private void updateData() {
        switch (type) {
            case 2:
            case 5:
                uploadStr = firstValue + "-" + secondValue + "-" + thridValue;
                if (!uploadStr.equals(showText)) {
                    menuSave.setEnabled(true);
                } else {
                    menuSave.setEnabled(false);
                }
                age.setShow("" + (nowYear - Integer.valueOf(firstValue)));
                xingzuo.setShow(getConstellation(Integer.valueOf(secondValue), Integer.valueOf(thridValue)));
                break;
            case 7:
                if (!showText.equals(firstValue)) {
                    menuSave.setEnabled(true);
                } else {
                    menuSave.setEnabled(false);
                }
                input.setText(firstValue);
                break;
            case 9:
                if (!showText.equals(firstValue)) {
                    menuSave.setEnabled(true);
                } else {
                    menuSave.setEnabled(false);
                }
                input.setText(firstValue);
                break;
            case 12:
                // For example, 170 and 60 give "170cm/60kg". This string is compared with
                // showText, so an unchanged pick keeps save disabled.
                String res = firstValue + "cm/" + secondValue + "kg";
                if (!showText.equals(res)) {
                    menuSave.setEnabled(true);
                } else {
                    menuSave.setEnabled(false);
                }
                input.setText(res);
                break;
            case 13:
                uploadStr = firstValue + "-" + secondValue + "-" + thridValue;
                if (!uploadStr.equals(showText)) {
                    menuSave.setEnabled(true);
                } else {
                    menuSave.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * nowYear is set once in the birthday setup. oldDaysNum is the day count the day wheel was
     * last built for, and stays 0 until the first birthday pick.
     */
    private int nowYear;
    private int oldDaysNum;


    /**
     * For each month, dayArr gives the first day that moves to the next entry of constellationArr.
     * constellationArr has 13 entries, with its first repeated at the end, so December can step to
     * index 12.
     */
    private final int[] dayArr = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23,
            24, 23, 22};
    private final String[] constellationArr = new String[]{"摩羯座", "水瓶座", "双鱼座",
            "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座",
            "摩羯座"};

    /**
     * Applies the Gregorian leap rule to month1: divisible by 400, or by 4 but not by 100. So
     * (2000, 2) gives 29, (1900, 2) gives 28 and (1996, 2) gives 29. A month2 outside 1 to 12
     * returns 0.
     */
    private int dayInMonth(int month1, int month2) {
        boolean b;
        if (month1 % 100 == 0) {
            if (month1 % 400 == 0) {
                b = true;
            } else {
                b = false;
            }
        } else if (month1 % 4 == 0) {
            b = true;
        } else {
            b = false;
        }
        int dayInMonth = 0;
        if (month2 == 2) {
            if (b) {
                dayInMonth = 29;
            } else {
                dayInMonth = 28;
            }
        } else if (month2 == 1 || month2 == 3 || month2 == 5 || month2 == 7
                || month2 == 8 || month2 == 10 || month2 == 12) {
            dayInMonth = 31;
        } else if (month2 == 4 || month2 == 6 || month2 == 9 || month2 == 11) {
            dayInMonth = 30;
        }
        return dayInMonth;
    }

    /**
     * Takes month 1 to 12 and a day. A day below that month's cutoff gives constellationArr[month
     * - 1]; otherwise it gives constellationArr[month]. For example, (3, 25): dayArr[2] is 21 and
     * 25 ≥ 21, so index 3; (12, 25): dayArr[11] is 22, so index 12, the repeated first entry.
     */
    private String getConstellation(int month, int day) {
        if (day < dayArr[month - 1]) {
            return constellationArr[month - 1];
        } else {
            return constellationArr[month];
        }
    }

    @Override
    protected void onResume() {
        // Paired with MobclickAgent.onPause in onPause so the Umeng SDK can record the time spent
        // on this screen.
        super.onResume();
        //加盟友盟数据统计sdk

        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        // Closes the session that onResume opened with MobclickAgent.
        super.onPause();
        //加盟友盟数据统计sdk
        MobclickAgent.onPause(this);

    }

}
