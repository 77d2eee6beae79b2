/*
 * Shows the signed-in user's profile page: a header with avatar, name, level and follower,
 * followee and charm counts, above a fixed nine-row menu list. Its data comes from one user-info
 * request. That request is sent when the fragment becomes visible, on pull-to-refresh, on retry,
 * or after profile editing. parseJson rebuilds userInfo and the numbers array, refills the header
 * through initHead and redraws the adapter. The stored login sex, 0 or 1, picks titles, icons,
 * header wording and the index offset into numbers, so MyAdapter and clickItem must stay in step
 * with that array's layout. Results from screens launched here patch counts locally without a new
 * request.
 */
package com.veldalin.pellerio.userinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.common.BaseFragment;
import com.veldalin.pellerio.common.BlankViewDisplay;
import com.veldalin.pellerio.common.CommonSharedPreference;
import com.veldalin.pellerio.crowdfunding.CrowdfundingActivity_;
import com.veldalin.pellerio.crowdfunding.fragment.CrowdfundingFrag;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.homepage.HomePageActivity_;
import com.veldalin.pellerio.model.UserObject;
import com.veldalin.pellerio.multimedia.YardVideoDetailActivity_;
import com.veldalin.pellerio.setting.SettingActivity_;
import com.veldalin.pellerio.trend.TrendListActivity_;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.veldalin.pellerio.yard.MyYardActivity_;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_my)
public class MyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Page name passed to MobclickAgent in onResume and onPause, so both calls must use the same
     * string.
     */
    private static final String TAG = CrowdfundingFrag.class.getSimpleName();

    /**
     * Set to true in init so the first header fill loads the avatar even if the saved URL already
     * matches; initHead then clears it.
     */
    private boolean isFirst;

    @ViewById(R.id.lv_my)
    ListView mListview;

    /**
     * Drives the nine menu rows below the header; parseJson and onActivityResult call
     * notifyDataSetChanged on it after numbers changes.
     */
    private MyAdapter myAdapter;
    /**
     * Host activity captured in onAttach and used for intents, the inflater and AccountInfo
     * lookups.
     */
    private Activity activity;

    /**
     * Header text views, assigned only once initHead runs with a non-null userInfo; closes stays
     * null until then.
     */
    private TextView fans, closes, charm;

    /**
     * Row titles for sex 0, read as titles[index - 1] for adapter rows 1 to 8, so their order must
     * match images and the adapter's number offsets.
     */
    private String[] titles = {"众筹", "访客", "收入", "动态", "相册", "视频", "邀请", "设置"};
    /**
     * Row titles for sex 1, parallel to manImages and read the same way as titles.
     */
    private String[] titlesMan = {"财富", "访客", "收藏", "动态", "相册", "视频", "邀请", "设置"};
    /**
     * Icons for sex 0, one per titled row, in the same order as titles.
     */
    private Integer[] images = {R.drawable.ic_zhongchou_circle, R.drawable.ic_visitor, R.drawable.ic_gift_circle, R.drawable.ic_dynamic_circle, R.drawable.ic_photo_circle, R.drawable.ic_videocam_circle_man, R.drawable.ic_invite, R.drawable.ic_setting_circle};
    /**
     * Icons for sex 1, in the same order as titlesMan; both icon arrays hold eight entries to
     * cover adapter indices 1 to 8.
     */
    private Integer[] manImages = {R.drawable.ic_money, R.drawable.ic_visitor, R.drawable.ic_collection, R.drawable.ic_dynamic_circle, R.drawable.ic_photo_circle, R.drawable.ic_videocam_circle_man, R.drawable.ic_invite, R.drawable.ic_setting_circle};

    /**
     * Header view added to the ListView once; being a header, it takes list position 0 and shifts
     * every adapter row down by one in clickItem.
     */
    private View mListHead;

    /**
     * Sent as the request code for profile editing, while onActivityResult compares the resultCode
     * against this value to trigger a refresh.
     */
    public static final int REQUEST_MODIFT = 101;
    /**
     * Shared by the fans and followees screens; on RESULT_OK only the followee text is rebuilt
     * from the shared account object.
     */
    public static final int REQUSET_FANS = 102;
    /**
     * Shared by the album and video screens; the returned "type" extra tells which count to patch.
     */
    public static final int REQUSET_PHOTO_POST_CROWS = 103;

    /**
     * Latest parsed profile; it stays null until the first successful response, and every menu
     * click except settings checks it first.
     */
    private UserObject userInfo;
    /**
     * Taken from the "garden" object when non-empty and passed to MyYardActivity_ on the yard row.
     */
    private String gardenId;
    // Counts shown in the menu rows; women get a leading crowdfunding entry, so the adapter shifts indices by sex
    private String[] numbers;
    /**
     * Starts empty, so the yard row shows only its suffix text until a response fills it.
     */
    private String gardenNum = "";

    @ViewById
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True only while a pull-to-refresh is in flight, so parseJson knows to stop the spinner.
     */
    private boolean isRefresh;

    @ViewById
    View blankLayout;
    private LayoutInflater mInflater;

    private ImageLoadTool imageLoadTool;

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Inflates the menu on every prepare call before passing it on to the superclass.
        getActivity().getMenuInflater().inflate(R.menu.menu_activity_yard_photo, menu);
        super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Prefers getActivity() when it is already set and otherwise keeps the activity passed in,
        // so later code has a non-null context.
        if (getActivity() == null) {
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }

    @AfterViews
    void init() {

        // Resets per-view state: no refresh in flight, and the next header fill reloads the
        // avatar.
        isRefresh = false;
        isFirst = true;
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.pink);
        imageLoadTool = new ImageLoadTool();
        // The inflater must exist before initHead and MyAdapter, because both inflate layouts with
        // it.
        mInflater = LayoutInflater.from(activity);
        // On first run userInfo is null, so this only adds the empty header; the header content is
        // filled after the first response.
        initHead();
        myAdapter = new MyAdapter();
        mListview.setAdapter(myAdapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The guide dialog applies only to sex 0 and shows once, because the preference flag
            // is cleared before the dialog opens.
            if (Integer.valueOf(AccountInfo.loadLastLoginSex(activity)) == 0) {
                if (CommonSharedPreference.getGuidePersonalPage()) {
                    CommonSharedPreference.setGuidePersonalPage(false);
                    View contentView = mInflater.inflate(R.layout.guide_dialog_mine, null);
                    ImageView btn_dismiss = (ImageView) contentView.findViewById(R.id.btn_dismiss);
                    final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
                    dialog.setContentView(contentView);
                    WindowManager.LayoutParams params = dialog.getWindow()
                            .getAttributes();
                    // Pins the dialog window to the top-left corner instead of the default centre.
                    params.gravity = Gravity.LEFT | Gravity.TOP;
                    dialog.getWindow().setAttributes(params);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    btn_dismiss.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                }
            }
            // Every time the fragment is shown, whether or not the guide appeared, the profile is
            // fetched again; within this class, init itself sends no request.
            askNetWork();
        }
    }

    /**
     * Retry handler passed to BlankViewDisplay on both success and failure; it just repeats the
     * user-info request.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            askNetWork();
        }
    };

    private void initHead() {
        // Guards against adding a second header, because parseJson calls initHead after every
        // response.
        if (mListHead == null) {
            mListHead = mInflater.inflate(R.layout.item_my_head, null, false);
            mListview.addHeaderView(mListHead);
        }
        // Listeners and texts are set only once profile data exists; they are reapplied on every
        // later response.
        if (userInfo != null) {
            mListHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // BaseActivity.onceClick() returning true suppresses the click; the same guard
                    // appears on the other navigation handlers.
                    if (!BaseActivity.onceClick()) {
                        Intent intent = new Intent(getActivity(), ModifyDataActivity_.class);
                        intent.putExtra("sex", Integer.valueOf(AccountInfo.loadLastLoginSex(getActivity())));
                        startActivityForResult(intent, REQUEST_MODIFT);
                    }
                }
            });
            mListHead.findViewById(R.id.tv_fans).setOnClickListener(fansListener);

            mListHead.findViewById(R.id.tv_watch).setOnClickListener(watchListener);
            ((TextView) (mListHead.findViewById(R.id.tv_my_name))).setText(userInfo.nickname);
            CircleImageView civ =  (CircleImageView) mListHead.findViewById(R.id.civ_my_avatar);
            TextView level = (TextView) mListHead.findViewById(R.id.tv_my_level);
            ImageView identify = (ImageView) mListHead.findViewById(R.id.iv_identify);

            // An identify value of "0" hides the badge; any other value shows it.
            if(userInfo.identify.equals("0")){
                identify.setVisibility(View.GONE);
            }else {
                identify.setVisibility(View.VISIBLE);
            }


            // Avoids reloading the avatar on every refresh: it loads on the first fill or when the
            // URL differs from the saved one, which is then overwritten.
            if (isFirst || !userInfo.avatar.equals(AccountInfo.loadLastLoginAvatar(activity))) {
                AccountInfo.saveLastLoginAvatar(activity, userInfo.avatar);
                imageLoadTool.loadImageFromUrl(civ, userInfo.avatar);
                isFirst = false;
            }
            level.setOnClickListener(levelListener);

            civ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, HomePageActivity_.class);
                    intent.putExtra("userId", AccountInfo.loadLastLoginUid(activity));
                    startActivity(intent);
                }
            });


            fans = (TextView) mListHead.findViewById(R.id.tv_fans);
            // A two-character label plus two spaces puts the count at index 4. For 128 followers
            // the string has length 7, so the label covers 0 to 2 at 12dp and the count covers 4
            // to 7 at 17dp.
            String fansStr = "粉丝  " + userInfo.followers;
            Spannable WordtoSpan = new SpannableString(fansStr);
            WordtoSpan.setSpan(new AbsoluteSizeSpan(12, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            WordtoSpan.setSpan(new AbsoluteSizeSpan(17, true), 4, fansStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            fans.setText(WordtoSpan);


            closes = (TextView) mListHead.findViewById(R.id.tv_watch);
            String watchStr = "关注  " + userInfo.followees;
            Spannable WordtoSpan1 = new SpannableString(watchStr);
            WordtoSpan1.setSpan(new AbsoluteSizeSpan(12, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            WordtoSpan1.setSpan(new AbsoluteSizeSpan(17, true), 4, watchStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            closes.setText(WordtoSpan1);

            // Sex 0 shows the glamour value with a pb_left avatar border; any other value shows
            // popularity with a blue_level border. Both labels have three characters, so the count
            // span starts at 5.
            if(userInfo.sex == 0){
                charm = (TextView) mListHead.findViewById(R.id.tv_my_charm);
                String charmStr = "魅力值  " + userInfo.glamour;
                Spannable WordtoSpan2 = new SpannableString(charmStr);
                WordtoSpan2.setSpan(new AbsoluteSizeSpan(12, true), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                WordtoSpan2.setSpan(new AbsoluteSizeSpan(17, true), 5, charmStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                charm.setText(WordtoSpan2);
                civ.setBorderColor(getResources().getColor(R.color.pb_left));
                level.setText("Lv." + userInfo.vip);
            } else {
                charm = (TextView) mListHead.findViewById(R.id.tv_my_charm);
                String charmStr = "豪气值  " + userInfo.popularity;
                Spannable WordtoSpan2 = new SpannableString(charmStr);
                WordtoSpan2.setSpan(new AbsoluteSizeSpan(12, true), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                WordtoSpan2.setSpan(new AbsoluteSizeSpan(17, true), 5, charmStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                charm.setText(WordtoSpan2);
                civ.setBorderColor(getResources().getColor(R.color.blue_level));
                level.setText("Lv." + userInfo.vip);
            }

            charm.setOnClickListener(levelListener);
            // Copies the followee count into the shared account object, which onActivityResult
            // reads when rebuilding the followee text.
            BaseApplication.sAccountObject.followees = userInfo.followees;
        }

    }


    /**
     * Opens the list with type 2 for the current user; REQUSET_FANS routes its result back to
     * onActivityResult.
     */
    View.OnClickListener fansListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!BaseActivity.onceClick()) {
                Intent intent = new Intent(activity, FansAttentionActivity_.class);
                intent.putExtra("type", 2);
                intent.putExtra("userId", AccountInfo.loadLastLoginUid(activity));
                startActivityForResult(intent, REQUSET_FANS);
            }
        }
    };

    /**
     * Same screen as fansListener but with type 3, under the same request code.
     */
    View.OnClickListener watchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!BaseActivity.onceClick()) {
                Intent intent = new Intent(activity, FansAttentionActivity_.class);
                intent.putExtra("type", 3);
                intent.putExtra("userId", AccountInfo.loadLastLoginUid(activity));
                startActivityForResult(intent, REQUSET_FANS);
            }
        }
    };

    /**
     * Shared by the level badge and the charm line; both open the level detail screen.
     */
    View.OnClickListener levelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!BaseActivity.onceClick()) {
                Intent intent = new Intent(activity, ShowLevelDetailActivity_.class);
                startActivity(intent);
            }
        }
    };

    private void askNetWork() {
        // Fills the user id into the API.USERINFO template and passes the template itself as the
        // second argument; the reply is handled in parseJson.
        getNetwork(String.format(API.USERINFO, AccountInfo.loadLastLoginUid(activity)), API.USERINFO);
    }

    @Override
    public void parseJson(int id, JSONObject response, String url, Object tag) throws JSONException {
        super.parseJson(id, response, url, tag);
        // An id of 0 is the success path; any other id shows the error and switches the blank view
        // to its failure state.
        if (id == 0) {
            if (isRefresh) {
                isRefresh = false;
                swipeRefreshLayout.setRefreshing(isRefresh);
            }
            JSONObject obj = response.optJSONObject("data");
            JSONObject user = obj.optJSONObject("user");
            // userInfo is replaced before initHead, so the header shows the new values. Album and
            // cinema fields are filled after the header is drawn.
            userInfo = new UserObject(user);
            AccountInfo.saveLastLoginFlowers(getActivity(), userInfo.flowers + "");
            AccountInfo.saveLastLoginDiamond(getActivity(), userInfo.diamond + "");
            initHead();
            JSONObject album = obj.optJSONObject("public_album");
            // An empty "{}" object means no public album, so its count is zeroed and the shared
            // account album count is left untouched.
            if (album.toString().equals("{}")) {
                userInfo.album = 0;
            } else {
                userInfo.album = album.optInt("pictures");
                userInfo.albumId = album.optString("album_id");
                BaseApplication.sAccountObject.album = userInfo.album;
            }

            JSONObject cinema = obj.optJSONObject("public_cinema");
            if (cinema.toString().equals("{}")) {
                userInfo.cinema = 0;
            } else {
                userInfo.cinema = cinema.optInt("videos");
                userInfo.cinemaId = cinema.optString("cinema_id");
                BaseApplication.sAccountObject.cinema = userInfo.cinema;
            }
            JSONObject garden = obj.optJSONObject("garden");
            // The garden id and patron count are kept only when the object is non-empty; otherwise
            // the earlier values stay.
            if (!garden.toString().equals("{}")) {
                gardenId = garden.optString("garden_id");
                gardenNum = garden.optString("patrons");
            }

            // For sex 1, gardenNum is overwritten by garden_patron_normal, and numbers omits the
            // crowdfunding entry, giving four items instead of five.
            if (userInfo.sex == 1) {
                gardenNum = obj.optString("garden_patron_normal");
                numbers = new String[]{userInfo.visitors + "", userInfo.posts + "", userInfo.album + "", userInfo
                        .cinema + ""};
            } else {
                numbers = new String[]{userInfo.crowdfundings, userInfo.visitors + "", userInfo.posts + "", userInfo
                        .album + "", userInfo.cinema + ""};
            }
            // Pushes the fresh name and avatar into the RongIM user cache so chat views match the
            // profile.
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(userInfo.user_id, userInfo.nickname, Uri.parse
                    (userInfo.avatar)));
            myAdapter.notifyDataSetChanged();
            BlankViewDisplay.setBlank(1, this, true, blankLayout, onClickRetry);
        } else {
            showErrorMsg(id, response);
            BlankViewDisplay.setBlank(1, this, false, blankLayout, onClickRetry);
        }

    }

    /**
     * Builds nine rows: index 0 is the yard summary and indices 1 to 8 take titles and icons at
     * index - 1. Each call inflates a new row, so the layout always matches its index.
     */
    class MyAdapter extends BaseAdapter {

        public MyAdapter() {
        }

        public int getCount() {
            // One yard row plus eight titled rows; this must match the length of the title and
            // icon arrays plus one.
            return 9;
        }

        public Object getItem(int item) {
            return item;
        }

        public long getItemId(int id) {
            return id;
        }

        public View getView(int index, View v, ViewGroup p) {

            switch (index) {
                case 0:
                    v = mInflater.inflate(R.layout.item_my_head_yard, p, false);
                    TextView num = (TextView) v.findViewById(R.id.tv_number_yard);
                    // The wording and suffix follow the sex stored in AccountInfo, not userInfo,
                    // so the row renders before any response arrives.
                    if(Integer.valueOf(AccountInfo.loadLastLoginSex(activity))==0) {
                        TextView yard = (TextView) v.findViewById(R.id.tv_my_yard_hint);
                        yard.setText("小院管理");
                        num.setText(gardenNum+"院众");
                    } else {
                        TextView yard = (TextView) v.findViewById(R.id.tv_my_yard_hint);
                        yard.setText("我入驻的小院");
                        yard.setTextColor(getResources().getColor(R.color.primaryTextColor));
                        num.setText(gardenNum+"小院");
                    }
                    break;
                case 7:
                case 8:
                case 1:

                    v = mInflater.inflate(R.layout.item_my_bottom, p, false);
                    setMargin(v.findViewById(R.id.vi_bottom_line), 0);
                    TextView num1 = (TextView) v.findViewById(R.id.tv_number);
                    // Only sex 0 shows a number on row 1, taken from numbers[0], the crowdfunding
                    // count. Rows 7 and 8 get no number.
                    if (numbers != null && index == 1) {
                        if (Integer.valueOf(AccountInfo.loadLastLoginSex(activity)) == 0) {
                            num1.setText(numbers[0]);
                        }
                    }
                    // The last row gets a 15dp bottom margin to separate it from the list end.
                    if(index == 8){
                        setMargin(v.findViewById(R.id.ll_bottom), 0, Helper.dpToPx(15));
                    }
                    break;
                case 6:
                case 3:

                    v = mInflater.inflate(R.layout.item_my_middle, p, false);
                    v.findViewById(R.id.vi_top_line).setVisibility(View.GONE);
                    setMargin(v.findViewById(R.id.vi_bottom_line), 0);
                    TextView num2 = (TextView) v.findViewById(R.id.tv_number);
                    if (numbers != null) {
                        // Row 3 shares this layout but shows no number; only row 6, the video
                        // count, is filled.
                        if (index == 6 && num2 != null) {
                            // 4 - sex gives index 4 in the five-item array for sex 0 and index 3
                            // in the four-item array for sex 1; both point at the cinema count.
                            // The length check prevents an out-of-range read.
                            if ((4 - Integer.valueOf(AccountInfo.loadLastLoginSex(activity))) < numbers.length) {
                                num2.setText(numbers[(4 - Integer.valueOf(AccountInfo.loadLastLoginSex(activity)))]);
                            }
                        }
                    }
                    break;
                case 2:
                case 4:

                    v = mInflater.inflate(R.layout.item_my_bottom, p, false);
                    TextView num3 = (TextView) v.findViewById(R.id.tv_number);
                    if (numbers != null && num3 != null) {
                        // index / 2 - sex maps row 2 to visitors and row 4 to posts. For sex 0
                        // that is indices 1 and 2; for sex 1 it is 0 and 1.
                        if (index / 2 - Integer.valueOf(AccountInfo.loadLastLoginSex(activity)) < numbers.length) {
                            num3.setText(numbers[(index / 2 - Integer.valueOf(AccountInfo.loadLastLoginSex
                                    (activity)))]);
                        }
                    }
                    break;
                case 5:
                    v = mInflater.inflate(R.layout.item_my_middle, p, false);
                    v.findViewById(R.id.vi_top_line).setVisibility(View.GONE);
                    setMargin(v.findViewById(R.id.vi_bottom_line), Helper.dpToPx(44));
                    TextView num4 = (TextView) v.findViewById(R.id.tv_number);
                    if (numbers != null && num4 != null) {
                        // 3 - sex points at the album count: index 3 for sex 0 and index 2 for sex
                        // 1.
                        if ((3 - Integer.valueOf(AccountInfo.loadLastLoginSex(activity))) < numbers.length) {
                            num4.setText(numbers[(3 - Integer.valueOf(AccountInfo.loadLastLoginSex(activity)))]);
                        }
                    }
                    break;
            }


            // Row 0 has its own layout without the shared icon and title views, so only rows 1 to
            // 8 are labelled here.
            if (index != 0) {
                if (Integer.valueOf(AccountInfo.loadLastLoginSex(activity)) == 1) {
                    ((ImageView) v.findViewById(R.id.iv_my_avatar)).setImageResource(manImages[index - 1]);
                    ((TextView) v.findViewById(R.id.tv_my_charm)).setText(titlesMan[index - 1]);
                } else {
                    ((ImageView) v.findViewById(R.id.iv_my_avatar)).setImageResource(images[index - 1]);
                    ((TextView) v.findViewById(R.id.tv_my_charm)).setText(titles[index - 1]);
                }
            }

            return v;
        }
    }

    /**
     * Assumes the view sits in a LinearLayout, because its layout params are cast to
     * LinearLayout.LayoutParams.
     */
    private void setMargin(View view, int left) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.leftMargin = left;
        view.setLayoutParams(lp);
    }

    /**
     * Same as the two-argument form, but also sets the bottom margin.
     */
    private void setMargin(View view, int left, int bottom) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.leftMargin = left;
        lp.bottomMargin = bottom;
        view.setLayoutParams(lp);
    }

    @ItemClick(R.id.lv_my)
    public void clickItem(int positon) {
        switch (positon) {
            case 1:
                if (userInfo != null && !BaseActivity.onceClick()) {
                    if (userInfo.sex == 0) {
                        Intent intent = new Intent(activity, MyYardActivity_.class);
                        intent.putExtra("gardenId", gardenId);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, ManSettledYardActivity_.class);
                        startActivity(intent);
                    }
                }
                break;
            case 2:
                // Position 2 depends on userInfo.sex: crowdfunding with type 7 for sex 0, the
                // wealth screen otherwise.
                if (userInfo != null && !BaseActivity.onceClick()) {
                    if (userInfo.sex == 0) {
                        Intent intent3 = new Intent(activity, CrowdfundingActivity_.class);
                        intent3.putExtra("type", 7);
                        startActivity(intent3);
                    } else {
                        Intent intent = new Intent(activity, ManWealthActivity_.class);
                        startActivity(intent);
                    }
                }
                break;
            case 3:
                if (userInfo != null && !BaseActivity.onceClick()) {
                    Intent intent3 = new Intent(activity, MyVisitorActivity_.class);
                    startActivity(intent3);
                }
                break;
            case 4:
                if (userInfo != null && !BaseActivity.onceClick()) {
                    // Position 4 opens income for sex 0; for other values it opens
                    // YardVideoDetailActivity_ with type 5.
                    if (userInfo.sex == 0) {
                        Intent intent3 = new Intent(activity, MyIncomeActivity_.class);
                        startActivity(intent3);
                    } else {
                        Intent intent = new Intent(activity, YardVideoDetailActivity_.class);
                        intent.putExtra("type", 5);
                        startActivity(intent);
                    }
                }
                break;
            case 5:
                if (userInfo != null && !BaseActivity.onceClick()) {
                    Intent intent3 = new Intent(activity, TrendListActivity_.class);
                    intent3.putExtra("type", 3);
                    startActivity(intent3);
                }
                break;
            case 6:
                // Album and video rows pass their ids and use REQUSET_PHOTO_POST_CROWS, so the
                // returned count can patch numbers in onActivityResult.
                if (userInfo != null && !BaseActivity.onceClick()) {
                    Intent intent = new Intent(activity, YardVideoDetailActivity_.class);
                    intent.putExtra("type",2);
                    intent.putExtra("albums",userInfo.albumId);
                    intent.putExtra("userId", AccountInfo.loadLastLoginUid(activity));
                    startActivityForResult(intent,REQUSET_PHOTO_POST_CROWS);
                }
                break;
            case 7:
                if (userInfo != null && !BaseActivity.onceClick()) {
                    Intent intent = new Intent(activity, YardVideoDetailActivity_.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("userId", AccountInfo.loadLastLoginUid(activity));
                    intent.putExtra("cinemaId",userInfo.cinemaId);
                    startActivityForResult(intent,REQUSET_PHOTO_POST_CROWS);
                }
                break;
            case 8:
                if (userInfo != null && !BaseActivity.onceClick()) {
                    Intent intent3 = new Intent(activity, InviteFriendActivity_.class);
                    startActivity(intent3);
                }
                break;

            case 9:
                // Settings is the only entry that does not need loaded profile data.
                if(!BaseActivity.onceClick()){
                    Intent intent3 = new Intent(activity, SettingActivity_.class);
                    startActivity(intent3);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Marks the refresh as in flight so parseJson stops the spinner when the reply arrives.
        isRefresh = true;
        askNetWork();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked here, not requestCode; a match shows the spinner and
        // refetches.
        if (resultCode == REQUEST_MODIFT) {
            swipeRefreshLayout.setRefreshing(true);
            onRefresh();
        } else if (requestCode == REQUSET_FANS) {
            if (resultCode == Activity.RESULT_OK) {
                // Rebuilds the followee text from the shared account object, using the same 12dp
                // and 17dp spans as initHead.
                String watchStr = "关注  " + BaseApplication.sAccountObject.followees;
                Spannable WordtoSpan1 = new SpannableString(watchStr);
                WordtoSpan1.setSpan(new AbsoluteSizeSpan(12, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                WordtoSpan1.setSpan(new AbsoluteSizeSpan(17, true), 4, watchStr.length(), Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                // closes is null until initHead has drawn user data; any exception from setText is
                // dropped.
                try {
                    closes.setText(WordtoSpan1);
                } catch (Exception e) {

                }

            }
        } else if (requestCode == REQUSET_PHOTO_POST_CROWS){
            if(data != null){
                // Type 2 replaces the album count with the returned "number" extra, falling back
                // to the current count. The sex 1 branch takes its cinema count from the shared
                // account object.
                if(data.getIntExtra("type",-1) == 2 && userInfo != null){
                    if(userInfo.sex==0){
                        numbers = new String[]{userInfo.crowdfundings, userInfo.visitors + "", userInfo.posts+"", data.getIntExtra
                                ("number",userInfo.album)+"", userInfo.cinema + ""};
                    } else {
                        numbers = new String[]{userInfo.visitors + "", userInfo.posts+"", data.getIntExtra
                                ("number",userInfo.album)+"", BaseApplication.sAccountObject.cinema + ""};
                    }
                }
                // Type 1 replaces the cinema count in the same way; the array layout per sex must
                // match what MyAdapter expects.
                if(data.getIntExtra("type",-1) == 1 && userInfo != null){
                    if(userInfo.sex==0){
                        numbers = new String[]{userInfo.crowdfundings, userInfo.visitors + "", userInfo.posts + "", userInfo.album+"", data.getIntExtra
                                ("number",userInfo.cinema)+"" };
                    } else {
                        numbers = new String[]{userInfo.visitors + "", userInfo.posts+"", userInfo.album+"", data.getIntExtra
                                ("number",userInfo.cinema)+""};
                    }
                }
                // Redraws the rows whenever data came back, even if neither type matched.
                myAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
