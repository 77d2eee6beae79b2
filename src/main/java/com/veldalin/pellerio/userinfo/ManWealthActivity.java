/*
 * Shows the user's holdings as a list: two fixed rows built from the stored diamond and flower
 * counts, followed by props appended from API.ALLPROPS. afterView fills moneys with the two rows,
 * binds ManMoneyAdapter to that same list and requests the props once. parseJson appends each
 * prop_list item and notifies the adapter. Tapping a row opens a centered popup whose text is
 * chosen by the row title. Pull-to-refresh only resets the layout and stops the spinner without
 * sending a request.
 */
package com.veldalin.pellerio.userinfo;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.activity.RefreshBaseActivity;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.common.BlankViewDisplay;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.mall.activity.MallAct_;
import com.veldalin.pellerio.userinfo.ManMoneyAdapter.MyMoney;
import com.veldalin.pellerio.utils.DialogUtil;
import com.veldalin.pellerio.utils.Helper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_support)
public class ManWealthActivity extends RefreshBaseActivity {
    @ViewById(R.id.tv_add)
    TextView add;
    @ViewById(R.id.lv_support)
    ListView supportList;
    private ManMoneyAdapter mManMoneyAdapter;
    private List<MyMoney> moneys;
    @ViewById(R.id.iv_no_data)
    ImageView noData;
    private String uid;
    @ViewById
    View blankLayout;
    private Dialog loadingDialog;

    @AfterViews
    protected final void annotationDispayHomeAsUp() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OptionsItem(android.R.id.home)
    protected final void annotaionClose() {
        onBackPressed();
    }

    @AfterViews
    public void afterView() {
        initRefreshLayout();
        loadingDialog = DialogUtil.getLoadingDialog(this);
        DialogUtil.showLoadingDialog(loadingDialog);
        getSupportActionBar().setTitle("我的财富");
        // The uid is read once here and reused by createUrl.
        uid = AccountInfo.loadLastLoginUid(this);
        moneys=new ArrayList<MyMoney>();
        add.setVisibility(View.VISIBLE);
        add.setText("购买");
        // The top-right text button opens the mall screen, with onceClick gating repeated taps.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BaseActivity.onceClick()) {
                    MallAct_.intent(ManWealthActivity.this).start();
                }
            }
        });
        // These two counts come from AccountInfo when the screen is built; parseJson never updates
        // these rows.
        MyMoney m1 = new MyMoney(R.drawable.ic_pink_diamond, "钻石", AccountInfo.loadLastLoginDiamond(this) + "");
        MyMoney m2 = new MyMoney(R.drawable.ic_floower, "鲜花", AccountInfo.loadLastLoginFlowers(this) + "");
        moneys.add(m1);
        moneys.add(m2);
        mManMoneyAdapter = new ManMoneyAdapter(this,moneys);
        supportList.setDividerHeight(0);
        supportList.setAdapter(mManMoneyAdapter);
        // The only request on this screen is sent here; its response is routed to parseJson with
        // the ALLPROPS tag.
        getNetwork(createUrl(),API.ALLPROPS);
    }
    private String createUrl() {
        if (_id.equals("$$")) {
            // String.format fills placeholders left to right, so the uid takes any placeholder in
            // the API path before _id reaches the since parameter.
            return String.format(API.ALLPROPS + "?page=1", uid);
        } else {
            return String.format(API.ALLPROPS + "?since=%s", uid, _id);
        }
    }

    @Override
    public void parseJson(int status, JSONObject result, String tag, Object caller) throws JSONException {
        super.parseJson(status, result, tag, caller);
        DialogUtil.dismissLoadingDialog(loadingDialog);
        if (status == 0) {
            // Only ALLPROPS responses add rows; a success under any other tag still updates the
            // blank view.
            if (tag.equals(API.ALLPROPS)) {
                JSONArray array = result.getJSONObject("data").getJSONArray("prop_list");
                // Props are appended after the two fixed rows, so a response with three props
                // leaves five rows.
                for (int i = 0, length = array.length(); i < length; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    moneys.add(new MyMoney(obj));
                }
                mManMoneyAdapter.notifyDataSetChanged();
            }
            // The blank view gets the row count and a success flag; on success the count always
            // includes the two fixed rows.
            BlankViewDisplay.setBlank(moneys.size(), this, true, blankLayout, onClickRetry);
        } else {
            if (moneys.size() <= 0) {
                setRefreshing(false);
            }
            showErrorMsg(status, result);
            BlankViewDisplay.setBlank(moneys.size(), this, false, blankLayout, onClickRetry);
        }

    }
    @Override
    public void onRefresh() {
        // No network call is made here, so a refresh or retry neither reloads props nor refreshes
        // the counts.
        initSetting();
        setRefreshing(false);
    }
    @ItemClick(R.id.lv_support)
    public void onItemClick(int position) {
        // A new popup view is inflated on every tap.
        final View view = LayoutInflater.from(this).inflate(R.layout.popup_treasure, null);
        TextView popup_content=(TextView)view.findViewById(R.id.popup_content);
        String title = moneys.get(position).title;
        // The title must match one of five names exactly; any other title leaves popup_content
        // with its layout text.
        if(!TextUtils.isEmpty(title)){
            if(title.equals("钻石")){
                popup_content.setText("可在系统内购买相关道具和礼物、解锁相册，开通私信");
            }else if(title.equals("鲜花")){
                popup_content.setText("使用鲜花可以支持女生鲜花众筹，增进联系，也可以购买穿墙卡进入女生的小院免费查看相册和视频");
            }else if(title.equals("穿墙卡")){
                popup_content.setText("使用穿墙卡可以在限定时间内进入一个女生的小院免费查看相册和视频");
            }else if(title.equals("鲜花种子")){
                popup_content.setText("限制道具，有守护的小院后才可以种植、收获，根据级别不同，每天可收获不同数目的鲜花");
            }else if(title.equals("踢人卡")){
                popup_content.setText("限制道具，只有会员级别到v3后才可以使用的特权，对同一小院的院众使用踢人卡后，被踢者30分钟内无法登录小院");
            }

        }

        if (view != null) {
            // A fixed 240 by 80 dp window, created focusable so it can receive touches outside its
            // bounds.
            final PopupWindow pop = new PopupWindow(view, Helper.dpToPx(240), Helper.dpToPx(80), true);
            pop.setContentView(view);// 设置要显示的view
            pop.setOutsideTouchable(true);// 点击外部关闭
            pop.setFocusable(true);// 获取焦点，不写这句，pop是获不了焦点的，也就不能设置点击外部关闭了
            // A background drawable is set so that outside touches can dismiss the window.
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.showAtLocation(supportList, Gravity.CENTER, 0, 0); // 设置显示位置
            pop.setTouchInterceptor(new View.OnTouchListener() { // 设置触摸事件监听
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Outside touches close the popup and are consumed; all other events return
                    // false and are handled normally.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) { // 当触摸pop之外的地方，关闭pop
                        pop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry calls onRefresh, which stops the spinner without refetching.
            onRefresh();
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent analytics calls are paired across onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
