/*
 * Lets the user compose a post of text plus up to nine photos, then uploads it and optionally
 * shares it. Photos come from the launching intent and from picker screens, and they are held as
 * PhotoData in mData, which backs the grid adapter. Publishing uploads the photos one at a time
 * through UploadUtil. Each callback to getUploadKey collects a remote key and starts the next
 * upload, and after the last one uploadText builds the request body and a local Trend. The
 * presenter's publish result arrives in afterPublish, which shares, returns the Trend to the
 * caller and finishes, while errorafterpublish switches the progress dialog to its error state.
 */
package com.pellerio.trend.publicTrend.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalin.gallery.ImagePickDetailActivity;
import com.veldalin.gallery.Picker;
import com.veldalin.gallery.engine.GlideEngine;
import com.veldalin.gallery.utils.PicturePickerUtils;
import com.veldalin.pellerio.R;
import com.pellerio.base.BaseActivity;
import com.pellerio.global.Global;
import com.pellerio.global.model.AccountModel;
import com.pellerio.global.model.UserObject;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.tool.Helper;
import com.pellerio.tool.ImageSize;
import com.pellerio.tool.LocationUtil;
import com.pellerio.tool.ShareTrendUtils;
import com.pellerio.tool.SimpleTextWatcher;
import com.pellerio.tool.dialog.DialogUtil;
import com.pellerio.tool.emoji.EmojiFilter;
import com.pellerio.tool.emoji.EmojiTranslate;
import com.pellerio.tool.emoji.EnterEmojiLayout;
import com.pellerio.tool.emoji.EnterLayout;
import com.pellerio.trend.model.Picture;
import com.pellerio.trend.model.Trend;
import com.pellerio.trend.publicTrend.adapter.ShowChooseAdapter;
import com.pellerio.trend.publicTrend.model.PhotoData;
import com.pellerio.trend.publicTrend.model.PictureBean;
import com.pellerio.trend.publicTrend.model.TrendPublish;
import com.pellerio.trend.publicTrend.model.TrendPublishbean;
import com.pellerio.trend.publicTrend.presenter.TrendAddPresenter;
import com.pellerio.uikit.PhotoOperate;
import com.pellerio.uikit.UploadUtil;
import com.pellerio.utils.ToastUtils;
import com.pellerio.view.AutoHeightGridView;
import com.pellerio.view.sweetalert.SweetAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@RequiresPresenter(TrendAddPresenter.class)
public class TrendAddActivity extends BaseActivity<TrendAddPresenter> implements SweetAlertDialog.DisplayCallBack, UploadUtil.UploadUtilCallBack {

    /**
     * The intent extra must hold an ArrayList of Uri. initTrendAddActivity iterates it directly,
     * so a launch without this extra fails there.
     */
    public static final String PHOTO_DATA = "photo_data";
    public static final String TYPE = "type";
    /**
     * Only TYPETREND leads uploadText to call the presenter. For any other type, the body and
     * Trend are built but nothing is sent.
     */
    public static final int TYPEYARDTREND = 11;
    public static final int TYPETREND = 10;
    /**
     * These request codes are the ones onActivityResult handles itself. Other codes go to the
     * superclass.
     */
    public static final int RESULT_REQUEST_IMAGE = 1007;
    public static final int RESULT_REQUEST_PICK_PHOTO = 1003;
    public static final int RESULT_REQUEST_PHOTO = 1005;
    public static final int PHOTO_MAX_COUNT = 9;
    @BindView(R.id.gridView)
    AutoHeightGridView gridView;


    @BindView(R.id.iv_cancle)
    ImageView mIvCancle;
    @BindView(R.id.tv_publish)
    TextView mTvPublish;
    @BindView(R.id.iv_select_wechat)
    ImageView mIvSelectWechat;
    @BindView(R.id.iv_select_weibo)
    ImageView mIvSelectWeibo;
    protected LayoutInflater mInflater;
    ImageSize mSize;
    EnterEmojiLayout mEnterLayout;
    EditText message;
    PhotoOperate photoOperate = new PhotoOperate(this);
    ShowChooseAdapter adapter;
    /**
     * Backs the grid adapter as the same list instance, so it is always changed in place by clear
     * and add, and then notifyDataSetChanged runs.
     */
    ArrayList<PhotoData> mData = new ArrayList<>();
    /**
     * Remote keys of uploaded photos, in upload order. It matches mData by position because
     * getUploadKey only appends a key when the callback's uri equals mData.get(index).uri.
     */
    List<String> photoKey = new ArrayList<>();
    private Uri fileUri;
    private MenuItem mMenuAdd;
    /**
     * Side length in pixels of each grid cell. Three cells share the screen width after 60dp of
     * spacing.
     */
    private int imagePx;
    private UploadUtil uploadUtil;

    // post 主体
    TrendPublishbean mTrendPublishbean;
    UserObject mUserObject;
    Trend mTrend;

    int theType;

    String userId;
    private SweetAlertDialog dia;

    /**
     * Toggled by the share icons and passed to ShareTrendUtils after a successful publish.
     */
    boolean isShareWechat = false;
    boolean isShareWeibo = false;

    /**
     * Read once at creation, and sent as the post's "locations" and the local user's city.
     */
    private String trendCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this);
        setContentView(R.layout.activity_trend_add);
        ButterKnife.bind(this);
        initTrendAddActivity();
    }


    /**
     * Truncates with an ellipsis so the result is exactly maxLength characters. For example,
     * "abcdef" with maxLength 4 gives "abc…". Null or empty input becomes "". maxLength below 1 is
     * rejected only when src is non-empty and longer than it.
     */
    private static String ensureLength(String src, int maxLength) {
        if (TextUtils.isEmpty(src)) {
            src = "";  //将NULL转换成StringEmpty
        } else if (src.length() > maxLength) {
            if (maxLength < 1) {
                throw new IllegalArgumentException("maxLength");
            }
            src = src.substring(0, maxLength - 1) + "\u2026";
        }
        return src;
    }

    @Override
    public void onBackPressed() {
        // 有图片时，退出时询问是否放弃编辑
        if (mData.size() != 0) {
            DialogUtil.showAlertDialog(this, null,
                    getResources().getString(R.string.hint),
                    getResources().getString(R.string.hint_giveup),
                    getResources().getString(R.string.cancel),
                    getResources().getString(R.string.out),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TrendAddActivity.this.finish();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    },
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    },
                    true);

        } else if (mData.size() == 0) {
            super.onBackPressed();
        }
    }

    protected final void initTrendAddActivity() {
        // The location is read before anything else so trendCity is ready for uploadText.
        getLocation();

        ArrayList<Uri> intentData = getIntent().getParcelableArrayListExtra(PHOTO_DATA);
        for (Uri uri : intentData) {
            mData.add(new PhotoData(uri));
        }
        theType = getIntent().getIntExtra(TYPE, TYPETREND);

        uploadUtil = new UploadUtil(this);
        uploadUtil.setUploadUtilCallBack(this);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // For example, with a 1080 px wide screen and dpToPx(60) giving 180 px, each cell is (1080
        // - 180) / 3 = 300 px square.
        imagePx = (width - Helper.dpToPx(60)) / 3;
        mSize = new ImageSize(imagePx, imagePx);
        adapter = new ShowChooseAdapter(this, mData, imagePx);
        mEnterLayout = new EnterEmojiLayout(this, null, EnterLayout.Type.NoContent,
                EnterEmojiLayout.EmojiType.SmallOnly);
        message = (EditText) findViewById(R.id.et_comment);

        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The grid is shown only when the adapter reports more than one item. The same check is
        // repeated after every change to mData.
        gridView.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position mData.size() is treated as the add tile, one past the last photo. Any
                // other position opens the full-size viewer at that index with editing enabled,
                // and its result returns under RESULT_REQUEST_IMAGE.
                if (position == mData.size()) {
                    //点击的是添加
                    startPhotoPickActivity();
                } else {
                    ArrayList<Uri> arrayUri = new ArrayList<Uri>();
                    for (PhotoData item : mData)
                        arrayUri.add(item.uri);
                    // 查看大图 就是点击item 进入另一个界面放大显示 而且可以删除
                    Picker.from(TrendAddActivity.this)
                            .count(PHOTO_MAX_COUNT)
                            .resume(arrayUri)
                            .setEngine(new GlideEngine())
                            .setIndex(position)
                            .needEdit(true)
                            .forResult(RESULT_REQUEST_IMAGE);

                }

            }
        });

        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 隐藏软键盘
                Global.popSoftkeyboard(TrendAddActivity.this, mEnterLayout.content, false);
                // Returning false lets the grid still handle the touch as a click after the
                // keyboard is hidden.
                return false;
            }
        });

        message.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateAddButton();
            }
        });

        Global.popSoftkeyboard(this, message, false);
        // Sets the initial enabled state, because photos passed in the intent already allow
        // publishing before any text is typed.
        updateAddButton();
    }

    private void startPhotoPickActivity() {
        // For example, with 9 photos selectable is 0 and only the toast appears. With 3, the
        // picker opens pre-filled with those 3 and a total cap of 9.
        int selectable = PHOTO_MAX_COUNT - mData.size();
        if (selectable <= 0) {
            ToastUtils.showToast(this, String.format("最多能添加%d张图片", PHOTO_MAX_COUNT));
        } else {
            ArrayList<Uri> pickImages = new ArrayList<>();
            for (PhotoData item : mData)
                pickImages.add(item.uri);
            Picker.from(this)
                    .count(PHOTO_MAX_COUNT)
                    .enableCamera(true)
                    .resume(pickImages)
                    .setEngine(new GlideEngine())
                    .forResult(RESULT_REQUEST_PICK_PHOTO);
        }
    }

    private void updateAddButton() {
        // Publishing is allowed when there is non-blank text or at least one photo. The publish
        // button follows it; the menu item only once mMenuAdd is set.
        enableSendButton(!Global.isEmptyContainSpace(message) || mData.size() > 0);
    }


    @Override
    protected void onStop() {
        mEnterLayout.closeEmojiKeyboard();
        super.onStop();
    }

    /**
     * Called from the constructor path before any menu exists, so mMenuAdd is checked for null and
     * only the publish button changes then.
     */
    private void enableSendButton(boolean enable) {
        mTvPublish.setEnabled(enable);
        if (mMenuAdd != null) {
            if (enable) {
                mMenuAdd.setIcon(R.drawable.ic_menu_ok);
                mMenuAdd.setEnabled(true);
            } else {
                mMenuAdd.setIcon(R.drawable.ic_menu_ok_unable);
                mMenuAdd.setEnabled(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns the full selection, so mData is rebuilt, not appended. Each photo is
        // scaled into a file. If one fails, the photos done before it stay and the error is
        // logged.
        if (requestCode == RESULT_REQUEST_PICK_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    mData.clear();
                    List<Uri> mSelected = PicturePickerUtils.obtainResult(data);
                    for (Uri item : mSelected) {
                        File outputFile = photoOperate.scal(item);
                        mData.add(new PhotoData(outputFile));
                    }
                } catch (Exception e) {
                    Global.errorLog(e);
                }
                adapter.notifyDataSetChanged();
                gridView.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
            }
        } else if (requestCode == RESULT_REQUEST_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // A single captured photo from fileUri is scaled and appended to the existing
                    // list.
                    File outputFile = photoOperate.scal(fileUri);
                    mData.add(new PhotoData(outputFile));
                    adapter.notifyDataSetChanged();
                    gridView.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    Global.errorLog(e);
                }
            }
        } else if (requestCode == RESULT_REQUEST_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                @SuppressWarnings("unchecked")
                ArrayList<Uri> uri = (ArrayList<Uri>) data.getSerializableExtra(ImagePickDetailActivity.EXTRA_RESULT_DATA);
                // The viewer may have removed photos, so its returned list replaces mData whole.
                mData.clear();
                for (Uri item : uri) {
                    mData.add(new PhotoData(item));
                }
                adapter.notifyDataSetChanged();
                gridView.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // Runs for every request code, so the publish state follows whatever mData now holds.
        updateAddButton();

    }


    void action_add() {

        // The dialog is kept in dia so afterPublish, errorafterpublish, finishWithoutSave and
        // onDestroy can animate or dismiss it.
        dia = new SweetAlertDialog(this, 2, this).setTitleText("发布中...");
        dia.show();

        // 上传文本
        uploadTrend();


    }

    public void diaplaDialog() {

    }

    void uploadTrend() {
        // With no photos, the text is published at once. Otherwise the photo at the current index
        // is uploaded, and getUploadKey carries the chain forward.
        int s = mData.size();
        if (s == 0)
            uploadText();  // 无 照片 只有文字

        if (index < s) {
            PhotoData each = mData.get(index);
            uploadUtil.uploadImage(each);
        }

    }

    /**
     * Position in mData of the photo being uploaded. getUploadKey resets it to 0 after the last
     * photo and when type is 0.
     */
    private int index = 0;

    @Override
    public void getUploadKey(int type, Uri uri, String key) {

        // type 0 restarts collection, clearing the index and the keys. Any other type is a
        // finished upload: a key is kept only if the uri matches the photo currently expected. For
        // example, with 3 photos, keys arrive for indexes 0, 1 and 2, and the third makes index
        // equal 3, which resets it and calls uploadText.
        if (type == 0) {
            index = 0;
            photoKey.clear();
        } else {

            if (mData.size() > index) {
                if (uri.equals(mData.get(index).uri)) {
                    photoKey.add(key);
                    index++;
                    if (index == mData.size()) {
                        index = 0;
                        uploadText();
                    } else {
                        uploadTrend();
                    }
                }
            }
        }
    }


    void uploadText() {

        String content = message.getText().toString();

        // 检测其中的表情文字是否需要替换成图片
        content = EmojiTranslate.emojiText(content);

        Map<String, Object> map = new HashMap<String, Object>();

        mTrendPublishbean = new TrendPublishbean();

        // If emoji remain after translation, the method returns before building or sending
        // anything.
        if (EmojiFilter.containsEmoji(this, content)) return;

        try {
            JSONObject object = new JSONObject();

            if (!TextUtils.isEmpty(content)) {
                object.put("words", content);
                map.put("words", content);
                mTrendPublishbean.setWords(content);

            }

            // Picture URLs come from photoKey, the remote keys, and are stored both in the JSON
            // and in the publish bean. The local Trend below uses the device URIs instead.
            if (mData.size() > 0) {
                List<PictureBean> itemBeanList = new ArrayList<PictureBean>();
                JSONArray photoArray = new JSONArray();
                for (String item : photoKey) {
                    JSONObject photoitem = new JSONObject();
                    photoitem.put("picture_url", item);
                    photoArray.put(photoitem);
                    PictureBean itemBean = new PictureBean();
                    itemBean.setPicture_url(item);
                    itemBeanList.add(itemBean);
                }
                object.put("pictures", photoArray);
                map.put("pictures", photoArray);
                mTrendPublishbean.setPictures(itemBeanList);
            }
            // 获取同城唯一标识
            object.put("locations", trendCity);
            mTrendPublishbean.setLocations(trendCity);
            int level = AccountModel.getAccount().getLevel();

            mTrend = new Trend();
            mUserObject = new UserObject();
            mUserObject.realmSet$user_id(AccountModel.getAccount().getUser_id());
            mUserObject.realmSet$city(trendCity);
            mUserObject.realmSet$level(level);
            mUserObject.realmSet$nickname(AccountModel.getAccount().getNickname());
            mUserObject.realmSet$avatar(AccountModel.getAccount().getAvatar());
            mUserObject.realmSet$identify_verification("" + AccountModel.getAccount().getIdentify_verification());
            mUserObject.realmSet$sex(AccountModel.getAccount().getSex());
            // The Trend keeps its creation time in whole seconds, from milliseconds divided by
            // 1000.
            mTrend.created = Calendar.getInstance().getTimeInMillis() / 1000;
            mTrend.words = content;
            mTrend.liked = 0;
            mTrend.likes = 0;
            mTrend.author_id = AccountModel.getAccount().getUser_id();
            mTrend.user = mUserObject;

            ArrayList<Picture> pictures = new ArrayList<>();

            for (PhotoData photoData : mData) {
                Picture picture = new Picture();
                //此处不应该是uri的名字，应该是远程服务器上的图片名字 可能是uri名字加后缀
                picture.setPicture_origin_url(photoData.uri.toString());
                picture.setPicture_url(photoData.uri.toString());
                pictures.add(picture);
            }
            mTrend.pictures = pictures;
            // Only the standard type is sent to the presenter with the current user's id. The
            // local mTrend is kept for afterPublish.
            if (theType == TYPETREND) {
                userId = AccountModel.getAccount().getUser_id();
                getPresenter().publishTrend(userId, mTrendPublishbean);

            }
        } catch (Exception e) {
            // Any JSON or account error in building the post ends here with a toast. The progress
            // dialog is left as it is.
            ToastUtils.showToast(getApplicationContext(), "填写的内容有问题，请稍后再试...");
        }


    }


    public void finishWithoutSave() {
        // mData is cleared first, so nothing acts on the draft after this point. Then the dialog
        // is dismissed and the activity closes.
        mData.clear();
        if (dia != null)
            dia.dismiss();
        finish();
    }


    protected final void popPhoto() {
        startPhotoPickActivity();
    }


    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    protected void onDestroy() {
        if (dia != null)
            dia.dismiss();
        super.onDestroy();

    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void getLocation() {
        trendCity = LocationUtil.getLocation(this);
    }

    /**
     * One handler for the four bound views. The two share icons flip their flag and swap the image
     * to match.
     */
    @OnClick({R.id.iv_cancle, R.id.tv_publish, R.id.iv_select_wechat, R.id.iv_select_weibo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancle:
                finish();
                break;
            case R.id.tv_publish:
                action_add();
                break;
            case R.id.iv_select_wechat:
                if (isShareWechat) {
                    isShareWechat = false;
                    mIvSelectWechat.setImageResource(R.drawable.select_no);
                } else {
                    isShareWechat = true;
                    mIvSelectWechat.setImageResource(R.drawable.select_ok);
                }
                break;
            case R.id.iv_select_weibo:
                if (isShareWeibo) {
                    isShareWeibo = false;
                    mIvSelectWeibo.setImageResource(R.drawable.select_no);
                } else {
                    isShareWeibo = true;
                    mIvSelectWeibo.setImageResource(R.drawable.select_ok);
                }
                break;
            default:
                break;
        }
    }

    public void afterPublish(TrendPublish trendPublish) {
        // 分享动态
        mTrend.post_id = trendPublish.post_id;
        shareToSomebody(mTrend);

        Intent intent = new Intent();
        // The caller receives the new Trend under "DATA" with "TYPE" 1 through the RESULT_OK
        // result.
        intent.putExtra("TYPE", 1);
        intent.putExtra("DATA", mTrend);
        setResult(Activity.RESULT_OK, intent);
        if (dia != null)
            dia.playAnimation();
        finishWithoutSave();
    }

    private void shareToSomebody(Trend mTrendObject) {
        //分享内容：图片，网址，文字，视频


        String imgStr = "";

        String title = "";
        // With no pictures and no videos, the title stays empty unless the post has words. The
        // post's words, when present, always override the title picked by media type.
        if (mTrendObject.pictures.size() == 0 && mTrendObject.videos.size() == 0) {
            imgStr = "http://static.example/logo-192.png";
        } else if (mTrendObject.pictures.size() != 0) {
            imgStr = "http://static.example/logo-192.png";
            title = "分享了一张图片";
        } else if (mTrendObject.videos.size() != 0) {
            imgStr = "http://static.example/logo-192.png";
            title = "分享了一段视频";
        }
        if (!TextUtils.isEmpty(mTrendObject.words)) {
            title = mTrendObject.words;
        }

        ShareTrendUtils shareTrendUtils = new ShareTrendUtils(this, "http://share.example/web/post_share/" + mTrendObject.post_id, imgStr,
                mTrendObject.user.realmGet$nickname(), title, isShareWechat, isShareWeibo);
        shareTrendUtils.share();
    }

    public void errorafterpublish() {
        if (dia != null) {
            // Alert type 1 is set before the animation plays, so the dialog animates into that
            // state and the activity stays open with the draft kept.
            dia.changeAlertType(1);
            dia.playAnimation();
        }
    }
}
