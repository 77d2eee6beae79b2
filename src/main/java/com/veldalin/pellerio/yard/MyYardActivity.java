/*
 * Shows the signed-in user's own yard: four tiles (auction, posts, album, video) with item counts,
 * and a short list of patrons. After the views are bound it labels the tiles, reads gardenId from
 * the intent, attaches a FansAdapter and requests API.LITTLEYARD; parseJson then fills the counts,
 * the patron total and at most one patron row. The post, album and video tiles open child screens
 * for a result, and onActivityResult copies the returned "number" extra into the matching tile
 * count.
 */
package com.veldalin.pellerio.yard;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.homepage.HomePageActivity_;
import com.veldalin.pellerio.model.Fans;
import com.veldalin.pellerio.trend.TrendListActivity_;
import com.veldalin.pellerio.userinfo.FansAdapter;
import com.veldalin.pellerio.userinfo.SupportActivity_;
import com.veldalin.pellerio.utils.DialogUtil;
import com.veldalin.pellerio.utils.Helper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_my_yard)
public class MyYardActivity extends BaseActivity {
    @ViewById(R.id.lv_cdf_detail_list)
    ListView listView;
    @ViewById(R.id.vi_see_person)
    View seePerson;
    @ViewById(R.id.in_yard_sale)
    View saleView;
    @ViewById(R.id.in_yard_dynamic)
    View dynamicView;
    @ViewById(R.id.in_yard_photo)
    View photoView;
    @ViewById(R.id.in_yard_video)
    View videoView;
    @ViewById(R.id.bottom_left)
    TextView bottomLeft;
    @ViewById(R.id.tv_cdf_detail_all)
    TextView bottomRight;

    private FansAdapter mAdapter;
    private List<Fans> mData;
    private String gardenId;
    /**
     * Taken from the cinema_garden part of the response and passed to the video screen; it stays
     * null if the response had no cinema data.
     */
    private String cinemaId;
    private Dialog loadingDialog;
    private TextView numberSale;
    private TextView numberDynamic;
    private TextView numberPhoto;
    private TextView numberVideo;
    /**
     * Request codes that let onActivityResult tell which tile's count to update.
     */
    private final int REQUSETTREND = 9;
    private final int REQUSETPHOTO = 10;
    private final int REQUSETVIDEO = 11;
    private View line;


    @AfterViews
    protected final void annotationDispayHomeAsUp() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @OptionsItem(android.R.id.home)
    protected final void annotaionClose() {

        onBackPressed();
    }

    @AfterViews
    protected void initCrowdfundingList() {
        // Order matters: initData must read gardenId before the URL below is built, and
        // initListData needs the list that initData creates.
        initView();
        initData();
        initListData();
        String url = String.format(API.LITTLEYARD, AccountInfo.loadLastLoginUid(this), gardenId);
        getNetwork(url, API.LITTLEYARD);

    }

    private void initView() {
        loadingDialog = DialogUtil.getLoadingDialog(this);
        // Dismissed in parseJson once the yard response arrives.
        DialogUtil.showLoadingDialog(loadingDialog);
        ((TextView) saleView.findViewById(R.id.tv_my_charm)).setText(middleTitle[0]);
        ((TextView) dynamicView.findViewById(R.id.tv_my_charm)).setText(middleTitle[1]);
        ((TextView) photoView.findViewById(R.id.tv_my_charm)).setText(middleTitle[2]);
        ((TextView) videoView.findViewById(R.id.tv_my_charm)).setText(middleTitle[3]);
        ((ImageView) saleView.findViewById(R.id.iv_my_avatar)).setImageResource(middleImage[0]);
        ((ImageView) dynamicView.findViewById(R.id.iv_my_avatar)).setImageResource(middleImage[1]);
        ((ImageView) photoView.findViewById(R.id.iv_my_avatar)).setImageResource(middleImage[2]);
        ((ImageView) videoView.findViewById(R.id.iv_my_avatar)).setImageResource(middleImage[3]);
        numberSale = (TextView) saleView.findViewById(R.id.tv_number);
        numberDynamic = (TextView) dynamicView.findViewById(R.id.tv_number);
        numberPhoto = (TextView) photoView.findViewById(R.id.tv_number);
        numberVideo = (TextView) videoView.findViewById(R.id.tv_number);
        // The video tile is the last of the four, so its bottom divider is hidden.
        line = videoView.findViewById(R.id.vi_bottom_line);
        line.setVisibility(View.GONE);
        bottomLeft.setText(getResources().getString(R.string.my_yard_person));
        // Shows empty parentheses until parseJson fills in the patron total.
        bottomRight.setText(getResources().getString(R.string.see_all) + "()");
        bottomRight.setVisibility(View.VISIBLE);
    }

    private void initData() {
        mData = new ArrayList<>();
        gardenId = getIntent().getStringExtra("gardenId");
    }


    private void initListData() {
        mAdapter = new FansAdapter(this, null, mData);
        mAdapter.setmFansCallBack(new FansAdapter.FansCallBack() {
            @Override
            public void clickBtn(int type, int position) {
                // Only type -1 (a tap on a patron) is handled, opening that user's home page; all
                // other types are ignored.
                if (type == -1) {
                    Intent intent = new Intent(MyYardActivity.this, HomePageActivity_.class);
                    intent.putExtra("userId", mData.get(position).userId);
                    startActivity(intent);
                }
            }
        });
        mAdapter.setType(13);
        listView.setAdapter(mAdapter);
        listView.setFocusable(false);
    }

    @Override
    public void parseJson(int id, JSONObject response, String whichUrl, Object jsonType) throws JSONException {
        super.parseJson(id, response, whichUrl, jsonType);
        DialogUtil.dismissLoadingDialog(loadingDialog);
        if (whichUrl.equals(API.LITTLEYARD)) {
            if (id == 0) {
                JSONObject obj = response.optJSONObject("data");
                JSONObject garden = obj.optJSONObject("garden");
                JSONObject cin = obj.optJSONObject("cinema_garden");
                // cinema_garden counts as present only when it is not an empty object; otherwise
                // cinemaId stays unset and the video count is left unchanged.
                if (!cin.toString().equals("{}")) {
                    cinemaId = cin.optString("cinema_id");
                    numberVideo.setText(cin.optString("videos"));
                }
                numberSale.setText(garden.optString("auctions"));
                numberDynamic.setText(garden.optString("posts"));
                numberPhoto.setText(garden.optString("albums"));
                // The patron total goes inside the parentheses, e.g. 5 patrons gives the see-all
                // text followed by "(5)".
                bottomRight.setText(getResources().getString(R.string.see_all) + "("+ garden.optInt("patrons") + ")");
                JSONArray patron = obj.optJSONArray("patron_list");
                int length ;
                // At most one patron is shown: two or more entries give length 1, and zero or one
                // keep their own length.
                if (patron.length() > 1) {
                    length = 1;
                } else {
                    length = patron.length();
                }
                // The patron section is shown even when the list is empty.
                seePerson.setVisibility(View.VISIBLE);

                if (length != 0) {
                    for (int i = 0; i < length; i++) {
                        JSONObject each = patron.optJSONObject(i);
                        Fans fans = new Fans(each.optJSONObject("user"));
                        fans.patronLevel = each.optInt("patron_level");
                        fans.close = each.optString("intimate");
                        // Only patrons with patron_level 1 are added; any other level returns at
                        // once, skipping the refresh and height change below.
                        if (fans.patronLevel == 1) {
                            mData.add(fans);
                        } else {
                            return;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    ViewGroup.LayoutParams lp = listView.getLayoutParams();
                    // The list height is set to 75 dp per shown row, so one patron gives 75 dp
                    // converted to pixels.
                    lp.height = Helper.dpToPx(75 * length);
                    listView.setLayoutParams(lp);

                }

            } else {
                // On a failed response only the base progress dialog is hidden; the counts keep
                // their initial values.
                hideProgressDialog();
            }
        }
    }

    /**
     * Index order 0 to 3 matches the sale, post, album and video tiles that initView labels.
     */
    private String[] middleTitle = new String[]{"小院拍卖", "小院动态", "小院相册", "小院视频"};
    private Integer[] middleImage = new Integer[]{R.drawable.ic_auction_circle, R.drawable.ic_dynamic_circle
            , R.drawable.ic_photo_circle, R.drawable.ic_videocam_circle_man};

    @Click({R.id.in_yard_sale, R.id.in_yard_dynamic, R.id.in_yard_photo, R.id.in_yard_video, R.id.tv_cdf_detail_all})
    public void click(View view) {
        if (onceClick()) {
            return;
        }
        Intent intent;
        // Album and video open the same activity, told apart by the type extra; the video tile
        // also passes cinemaId, which is null if no cinema data has arrived yet.
        switch (view.getId()) {
            case R.id.in_yard_dynamic:

                intent = new Intent(this, TrendListActivity_.class);
                intent.putExtra("type", 4);
                startActivityForResult(intent, REQUSETTREND);
                break;
            case R.id.in_yard_photo:
                intent = new Intent(this, YardPhotoVideoActivity_.class);
                intent.putExtra("type", 17);
                intent.putExtra("userId", AccountInfo.loadLastLoginUid(this));
                startActivityForResult(intent, REQUSETPHOTO);
                break;
            case R.id.in_yard_video:

                intent = new Intent(this, YardPhotoVideoActivity_.class);
                intent.putExtra("type", 39);
                intent.putExtra("userId", AccountInfo.loadLastLoginUid(this));
                intent.putExtra("cinemaId", cinemaId);
                startActivityForResult(intent, REQUSETVIDEO);
                break;
            // The patron list screen is opened without a request code, so returning from it
            // changes no count.
            case R.id.tv_cdf_detail_all:

                intent = new Intent(this, SupportActivity_.class);
                intent.putExtra("type", 7);
                intent.putExtra("grandId", gardenId);
                intent.putExtra("userId", AccountInfo.loadLastLoginUid(this));
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each child screen returns the new count in a "number" extra; results other than
        // RESULT_OK leave the tile count unchanged.
        if (requestCode == REQUSETPHOTO) {
            if (resultCode == RESULT_OK) {
                numberPhoto.setText(data.getStringExtra("number"));
            }
        } else if (requestCode == REQUSETVIDEO) {
            if (resultCode == RESULT_OK) {
                numberVideo.setText(data.getStringExtra("number"));

            }
        } else if (requestCode == REQUSETTREND) {
            if (resultCode == RESULT_OK) {
                numberDynamic.setText(data.getStringExtra("number"));
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking; paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
