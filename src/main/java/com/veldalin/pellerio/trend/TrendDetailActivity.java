/*
 * Shows one trend post: a list header with the author, the content and the like, follow, comment
 * and gift controls, and below it a list that switches between the post's comments and its gifts.
 * The trend either comes in as an extra or is fetched by ids. Every network reply arrives in
 * parseJson and is routed by its tag string. createUrl builds paged URLs from the active tab and a
 * cursor that parseJson advances. Like and follow taps change local state first, and parseJson
 * reverts them when the server answers with a non-zero code. The diamond balance is read in
 * onResume, lowered after each gift sent, and written back in onPause.
 */
package com.veldalin.pellerio.trend;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalin.framework.common.Global;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.activity.RefreshBaseActivity;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.common.ClickSmallImage;
import com.veldalin.pellerio.common.ClickVideoImage;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.common.emoji.EmojiFilter;
import com.veldalin.pellerio.common.emoji.EnterEmojiLayout;
import com.veldalin.pellerio.common.emoji.EnterLayout;
import com.veldalin.pellerio.common.emoji.GiftFragment;
import com.veldalin.pellerio.common.emoji.MyImageGetter;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.homepage.HomePageActivity_;
import com.veldalin.pellerio.mall.activity.MallAct_;
import com.veldalin.pellerio.model.Comment;
import com.veldalin.pellerio.model.GiftDB;
import com.veldalin.pellerio.model.Trend;
import com.veldalin.pellerio.model.TrendGift;
import com.veldalin.pellerio.trend.item.ContentArea;
import com.veldalin.pellerio.userinfo.ReportActivity;
import com.veldalin.pellerio.userinfo.ReportActivity_;
import com.veldalin.pellerio.utils.DialogUtil;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;
import com.veldalin.pellerio.view.ActionSheet;
import com.veldalin.pellerio.view.CommonActionSheet;
import com.veldalin.pellerio.view.EndGiftDialog;
import com.veldalin.pellerio.view.gift.ChooseGiftDialog;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_trend_detail)
public class TrendDetailActivity extends RefreshBaseActivity implements SwipeRefreshLayout.OnRefreshListener, ChooseGiftDialog.GiftDialogCallBack, GiftFragment.GiftOnClickListener {
    /**
     * Both adapters use this holder with the same row layout and only toggle which parts are
     * visible. It is stored under the key R.id.content1 rather than the plain tag, because the
     * clickable span reads the content view's plain tag as a user id.
     */
    static class ViewHolder {
        TextView name, content, rating, time;
        ImageView identify;
        CircleImageView icon;
        View bottom;
        View bottomGift;

        ImageView giftImage;
    }

    protected LayoutInflater mInflater;
    private ImageLoadTool imageLoadTool;

    EnterEmojiLayout mEnterLayout;
    EditText commitInput;
    /**
     * Guards against double sends. onClickSend sets it to true. It goes back to false when the
     * input is rejected or when any reply tagged COMMENTS + "ADD" arrives.
     */
    private boolean isClick;//控制评论是否点击过

    @ViewById
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById
    ListView listView;
    @Extra
    Trend mTrendObject;
    /**
     * Inflated once and added as the ListView header. It therefore occupies list position 0, which
     * is why onItemClick subtracts one before indexing mData.
     */
    View mListHead;

    ClickSmallImage onClickImage = new ClickSmallImage(this);
    ClickVideoImage onClickVideo = new ClickVideoImage(this);

    /**
     * The action sheet listeners test index 1 and index 2, which line up with the second and third
     * entries of these arrays.
     */
    private String[] trendDetail = new String[]{"选择操作", "回复", "举报"};
    private String[] trend = new String[]{"选择操作", "拉黑", "举报"};
    @Extra
    int mType;
    /**
     * While "$$", createUrl asks for page=1 and parseJson clears mData before appending. After
     * each non-empty page it holds the comment_id of the last comment, and that id becomes the
     * since cursor.
     */
    String _id = "$$";//评论刷新id
    /**
     * Works the same way as _id, but for the gift list, with TrendGift.theId as the cursor.
     */
    String _idGift = "$$";//礼物刷新id
    @Extra
    int mPxImageWidth;//图片的宽度

    protected FootUpdate mFootUpdate = new FootUpdate();
    /**
     * Both lists share this flag. It is set by whichever page reply came last: true after an empty
     * page, false after a non-empty one. Both adapters check it before asking for the next page.
     */
    boolean mNoMore = false;//是否拉倒了底部标志

    private final int TYPECOMMENT = 1;//评论
    private final int TYPEGIFT = 2;//礼物

    // 记录当前状态，获取指定的列表，防止两个列表同时去请求列表数据
    private int giftOrComment;//默认是评论

    /**
     * "0" means a plain comment. Any other value turns the next send into a reply: it is sent as
     * to_user_id and makes the new row show the reply prefix. It is reset to "0" after a
     * successful send and when the comment tab is tapped.
     */
    private String toUserId;//给谁留言
    private String toUserName;
    String uid;//用户id
    String postId;//动态id
    /**
     * Becomes true after the first successful comment page. When it is true, tapping the comment
     * tab only swaps the adapter and does not refetch.
     */
    public boolean hasClickComment;
    ArrayList<Comment> mData = new ArrayList<Comment>();

    /**
     * Becomes true after the first successful gift page, so clickGiftBtn, including its call after
     * a gift is sent, refetches only until a page has loaded.
     */
    public boolean hasClickGift;
    ArrayList<TrendGift> mGift = new ArrayList<TrendGift>();

    private TextView giftBtn;
    private TextView commentBtn;
    /**
     * Read from the stored account string in onResume, lowered by each successful gift's price,
     * and written back in onPause. supporSomeBody checks it before sending.
     */
    private int myDia;//我的钻石数
    MyImageGetter myImageGetter = new MyImageGetter(this);

    /**
     * Sends the typed text as a comment or a reply. It builds a local Comment from the stored
     * account fields and passes it as the request's data object. On success parseJson gives it the
     * server comment_id and puts it at the top of the list, so the new row shows without a reload.
     */
    View.OnClickListener onClickSend = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isClick) {//为false表示,没重复点击
                isClick = true;
                if (mTrendObject == null) {
                    showBottomToast("动态加载失败，不能发送评论");
                } else {
                    String input = commitInput.getText().toString();

                    // When containsEmptyEmoji rejects the input, isClick is reset so the user can
                    // try again. No request is made.
                    if (!EmojiFilter.containsEmptyEmoji(v.getContext(), input)) {
                        String url = String.format(API.COMMENTS, mTrendObject.author_id, mTrendObject.post_id);
                        Map<String, List<String>> params = new HashMap<String, List<String>>();
                        params.put("to_user_id", Global.newArray(toUserId));
                        params.put("content", Global.newArray(input));
                        Comment comment = new Comment(AccountInfo.loadLastLoginUid((TrendDetailActivity.this)), AccountInfo.loadLastLoginName(TrendDetailActivity.this), AccountInfo.loadLastLoginAvatar(TrendDetailActivity.this), mTrendObject.post_id, input, AccountInfo.loadLastLoginSex(TrendDetailActivity.this));
                        comment.to_user_id = toUserId;
                        //把用户的等级值传进去
                        comment.author_level = Integer.valueOf(AccountInfo.loadLastLoginLevel(TrendDetailActivity.this));
                        // The nickname is only needed for replies, because adapterComment builds
                        // the "回复 @nickname" prefix only when to_user_id is not "0".
                        if (!toUserId.equals("0")) {
                            comment.to_user_nickname = toUserName;
                        }
                        postNetwork(url, params, API.COMMENTS + "ADD", comment);
                        Global.popSoftkeyboard(TrendDetailActivity.this, commitInput, false);
                        if (mEnterLayout.isEmojiKeyboardShowing()) {
                            mEnterLayout.closeEmojiKeyboard();
                        }
                    } else {
                        isClick = false;
                    }
                }
            }
        }
    };

    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            if (widget instanceof TextView) {
                Intent intent = new Intent(TrendDetailActivity.this, HomePageActivity_.class);
                String uid = (String) widget.getTag();
                intent.putExtra("userId", uid);
                startActivity(intent);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);//去掉下划线
        }
    };

    /**
     * Binds mData to rows. It hides the gift parts, shows the comment bottom, and starts loading
     * the next page when the last row is bound.
     */
    BaseAdapter adapterComment = new BaseAdapter() {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.activity_trend_detail_item, parent, false);
                holder = new ViewHolder();
                holder.icon = (CircleImageView) convertView.findViewById(R.id.icon);
                holder.identify = (ImageView) convertView.findViewById(R.id.iv_identify);
                holder.content = (TextView) convertView.findViewById(R.id.content1);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.bottom = convertView.findViewById(R.id.bottom_view);
                holder.bottomGift = convertView.findViewById(R.id.bottom_view_gift);
                holder.rating = (TextView) convertView.findViewById(R.id.rating);
                holder.giftImage = (ImageView) convertView.findViewById(R.id.iv_gift_image);
                convertView.setTag(R.id.content1, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.id.content1);
            }
            // Rows are recycled between binds, so the gift-only parts must be hidden on every
            // bind, not just when the row is inflated.
            holder.bottomGift.setVisibility(View.GONE);
            holder.giftImage.setVisibility(View.GONE);
            final Comment comment = mData.get(position);
            if (comment.author_identify_verification == 0) {
                holder.identify.setVisibility(View.GONE);
            } else {
                holder.identify.setVisibility(View.VISIBLE);
            }
            holder.bottom.setVisibility(View.VISIBLE);
            holder.time.setText(Global.dayToNow(comment.created));

            iconfromNetwork(holder.icon, comment.author_avatar);
            holder.icon.setTag(comment.author_id);
            imageLoadTool.loadImageFromUrl(holder.icon, comment.author_avatar);

            // Author sex "0" gets the pb_left border color. Any other value gets blue_level.
            if (comment.author_sex.equals("0")) {
                holder.icon.setBorderColor(getResources().getColor(R.color.pb_left));
            } else {
                holder.icon.setBorderColor(getResources().getColor(R.color.blue_level));
            }
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the comment again by position when tapped rather than using the
                    // captured one, so the tap follows mData at click time.
                    Comment commentTemp = mData.get(position);
                    Intent intent = new Intent(TrendDetailActivity.this, HomePageActivity_.class);
                    intent.putExtra("userId", commentTemp.author_id);
                    startActivity(intent);
                }
            });

            holder.name.setText(comment.author_nickname);
            //显示等级
            holder.rating.setText("Lv." + comment.author_level);
            if (!comment.to_user_id.equals("0")) {
                String content = "回复 @" + comment.to_user_nickname + " " + comment.content;
                // Span bounds: the prefix "回复 @" puts '@' at index 3, and the span ends at 4 +
                // nickname length. For nickname "Ann" that is 3 to 7, covering "@Ann". The bounds
                // assume that Global.emoji leaves the prefix and nickname the same length.
                setClickableSpanForTextView(holder.content, clickableSpan, Global.emoji(content, myImageGetter, null), 3, 4 + comment.to_user_nickname.length());
                holder.content.setTag(comment.to_user_id);
            } else {
                holder.content.setText(Global.emoji(comment.content, myImageGetter, null));
            }
            // Fires when the last row is bound. For example, with 20 comments, binding position 19
            // gives 20 - 19 = 1, so the next page is requested with the since cursor.
            if (mData.size() - position <= 1) {
                //表示到底了
                if (!mNoMore) {
                    //可以继续加载
                    getNetwork(createUrl(), API.COMMENTS);
                }
            }
            return convertView;
        }
    };

    /**
     * Binds mGift using the comment row layout. It hides the comment bottom and text, shows the
     * gift bottom and image, and pages the same way as adapterComment, but under the TRENDGIFTLIST
     * tag.
     */
    BaseAdapter adapterGift = new BaseAdapter() {
        @Override
        public int getCount() {
            return mGift.size();
        }

        @Override
        public Object getItem(int position) {
            return mGift.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.activity_trend_detail_item, parent, false);
                holder = new ViewHolder();
                holder.icon = (CircleImageView) convertView.findViewById(R.id.icon);
                holder.identify = (ImageView) convertView.findViewById(R.id.iv_identify);
                holder.content = (TextView) convertView.findViewById(R.id.content1);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.bottom = convertView.findViewById(R.id.bottom_view);
                holder.bottomGift = convertView.findViewById(R.id.bottom_view_gift);
                holder.rating = (TextView) convertView.findViewById(R.id.rating);
                holder.giftImage = (ImageView) convertView.findViewById(R.id.iv_gift_image);
                convertView.setTag(R.id.content1, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.id.content1);
            }
            holder.bottom.setVisibility(View.GONE);
            // The content view is cleared because a recycled comment row could still hold comment
            // text.
            holder.content.setText("");
            holder.bottomGift.setVisibility(View.VISIBLE);
            final TrendGift gift = mGift.get(position);
            holder.time.setText(Global.dayToNow(gift.created));

            //身份认证状态
            if (gift.identify_verification == 0) {
                holder.identify.setVisibility(View.GONE);
            } else {
                holder.identify.setVisibility(View.VISIBLE);
            }

            iconfromNetwork(holder.icon, gift.avatar);
            holder.icon.setTag(gift.user_id);
            imageLoadTool.loadImageFromUrl(holder.icon, gift.avatar);

            // 送礼物的都是男生
            holder.icon.setBorderColor(getResources().getColor(R.color.blue_level));
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrendGift giftTemp = mGift.get(position);
                    Intent intent = new Intent(TrendDetailActivity.this, HomePageActivity_.class);
                    intent.putExtra("userId", giftTemp.user_id);
                    startActivity(intent);
                }
            });
            holder.name.setText(gift.nickname);
            //显示等级
            holder.rating.setText("Lv." + gift.level);
            holder.giftImage.setVisibility(View.VISIBLE);
            // The template_id must be a key in stringToImage. A missing key unboxes null into
            // setImageResource and throws.
            holder.giftImage.setImageResource(EnterEmojiLayout.stringToImage.get(gift.template_id));

            if (mGift.size() - position <= 1) {
                //表示到底了
                if (!mNoMore) {
                    //可以继续加载
                    getNetwork(createUrl(), API.TRENDGIFTLIST);
                }
            }
            return convertView;
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The more menu (block, report) is offered only when the trend is loaded and its author is
        // not the logged-in user.
        if (null != mTrendObject && !mTrendObject.user.user_id.equals(AccountInfo.loadLastLoginUid(this))) {
            getMenuInflater().inflate(R.menu.trend_detail, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this);
        imageLoadTool = new ImageLoadTool();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Integer.valueOf throws if the stored diamond string is not numeric.
        myDia = Integer.valueOf(AccountInfo.loadLastLoginDiamond(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Saves the balance, including deductions from gifts sent here, so that other screens read
        // the updated value.
        AccountInfo.saveLastLoginDiamond(this, myDia + "");
    }

    @AfterViews
    protected final void annotationDispayHomeAsUp() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OptionsItem(android.R.id.home)
    protected final void annotaionClose() {
        onBackPressed();
    }

    /**
     * Bound to the menu item with id action_more. Index 1 posts a block request with the author as
     * target_id, and the reply is handled under the BLACK tag. Index 2 opens the report screen for
     * this post.
     */
    @OptionsItem
    void action_more() {
        CommonActionSheet.showActionSheet(this, trend, new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                if (index == 1) {
                    //拉黑状态
                    JSONObject obj = new JSONObject();
                    // JSONObject.put only throws here for a null key or a non-finite number. On
                    // failure the request still goes out with an empty body.
                    try {
                        obj.put("target_id", mTrendObject.author_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    postNetwork(API.BLACK, obj, API.BLACK);
                } else if (index == 2) {
                    Intent intent = new Intent(TrendDetailActivity.this, ReportActivity_.class);
                    intent.putExtra("targetId", mTrendObject.post_id);
                    intent.putExtra("uid", mTrendObject.author_id);
                    intent.putExtra("type", ReportActivity.TYPETREND);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 收起软键盘
     */
    @Click(R.id.content)
    public void popKeyboard() {
        Global.popSoftkeyboard(TrendDetailActivity.this, commitInput, false);
        if (mEnterLayout.isEmojiKeyboardShowing()) {
            mEnterLayout.closeEmojiKeyboard();
        }
    }

    /**
     * 评论中的文字 设置可点击
     */
    private void setClickableSpanForTextView(TextView tv, ClickableSpan clickableSpan, Spannable text, int start, int end) {
        // Wraps the text in a SpannableString and applies one exclusive span over the start to end
        // range. LinkMovementMethod makes that span react to touches.
        SpannableString sp = new SpannableString(text);
        sp.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(sp);
        tv.setLinkTextColor(getResources().getColor(R.color.blue_level));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // setMovementMethod makes the TextView focusable and clickable, so these calls must come
        // after it. Otherwise the TextView would take the touch and the ListView item click, used
        // for replying, would not fire.
        tv.setFocusable(false);
        tv.setClickable(false);
        tv.setLongClickable(false);
    }

    @AfterViews
    protected final void initTrendDetailActivity() {
        // Sets up refresh and the default state. Then it takes one of two paths. If the trend came
        // as an extra, initData builds the header and input at once. If not, the userId and postId
        // extras are read and the trend is fetched, and parseJson calls initData when the reply
        // arrives. The first comment page is requested on both paths, so its reply may arrive
        // before the header exists.
        initRefreshLayout();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        giftOrComment = TYPECOMMENT;// 默认是评论
        // Starts in plain-comment mode. onClickSend calls equals on toUserId, so it must never be
        // null.
        toUserId = "0";
        isClick = false;//false表示 之前没有点击评论
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.pink);
        if (mTrendObject == null) {
            uid = getIntent().getStringExtra("userId");
            postId = getIntent().getStringExtra("postId");
            initImageWidth();
            //获取动态内容
            getNetwork(String.format(API.DELETETREND, uid, postId), API.DELETETREND);
        } else {
            uid = mTrendObject.author_id;
            postId = mTrendObject.post_id;
            //初始化头部和评论输入
            initData();
        }
        getNetwork(createUrl(), API.COMMENTS);
    }

    private void initImageWidth() {
        mPxImageWidth = (BaseApplication.sWidthPix - Helper.dpToPx(48)) / 3;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh asks createUrl for a URL under the COMMENTS tag. createUrl follows the
        // active tab and the current cursor, and setRefreshing(false) is called when the reply
        // arrives.
        loadData();
    }

    private void loadData() {
        getNetwork(createUrl(), API.COMMENTS);
    }

    /**
     * 初始化主要数据
     */
    private void initData() {
        // Integer.valueOf on the stored sex string throws if it is not numeric. A stored sex of 1
        // combined with an author sex of 0 gives the Comment input type. Every other combination
        // gives TextOnly.
        if (Integer.valueOf(AccountInfo.loadLastLoginSex(this)) == 1 && mTrendObject.user.sex == 0) {
            //表示男用户看女用户的动态
            mEnterLayout = new EnterEmojiLayout(this, onClickSend, EnterLayout.Type.Comment, EnterEmojiLayout.EmojiType.SmallOnly);
        } else {
            //其他的情况 都是文本
            mEnterLayout = new EnterEmojiLayout(this, onClickSend, EnterLayout.Type.TextOnly, EnterEmojiLayout.EmojiType.SmallOnly);
        }
        // commitInput is only set here, so the code that uses it (send, reply, hints, back-press
        // drafts) needs initData to have run first.
        commitInput = mEnterLayout.content;
        commitInput.setHint(getResources().getString(R.string.say_something));
        //读取上次的输入
        String lastWords = AccountInfo.loadLastTrendDetail(this, mTrendObject.post_id);
        if (!TextUtils.isEmpty(lastWords)) {
            commitInput.setText(lastWords);
            // Moves the cursor to the end of the restored draft so typing continues from there.
            commitInput.setSelection(lastWords.length());
        }
        mEnterLayout.giftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEnterLayout.showGift();
            }
        });
        // initHead adds the header view, and it must run before setAdapter: on older Android
        // versions ListView rejects addHeaderView once an adapter has been set.
        initHead();//初始化动态头部
        listView.setAdapter(adapterComment);
    }

    @Override
    public void parseJson(int code, JSONObject response, String tag, Object data) throws JSONException {
        // DELETETREND is the tag of the fetch started in initTrendDetailActivity when no trend was
        // passed. A non-zero code leaves mTrendObject null and skips initData, so no header or
        // input is built.
        if (tag.equals(API.DELETETREND)) {
            if (code == 0) {
                mTrendObject = new Trend(response.optJSONObject("data"));
                //初始化头部和评论输入
                initData();
            }
        } else if (tag.equals(API.COMMENTS)) {//获取评论列表
            setRefreshing(false);
            if (code == 0) {
                hasClickComment = true;
                // Only the first page (cursor "$$") replaces the list. Later pages append.
                if (_id.equals("$$")) {
                    mData.clear();
                }
                JSONObject dataObject = response.optJSONObject("data");
                //将评论list添加到视图
                if (dataObject.has("comments_list")) {
                    JSONArray jsonArray = dataObject.optJSONArray("comments_list");
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        Comment item = new Comment(jsonArray.getJSONObject(i));
                        mData.add(item);
                    }
                    if (length == 0) {
                        mNoMore = true;
                    } else {
                        mNoMore = false;
                        _id = mData.get(mData.size() - 1).comment_id;
                    }

                    if (mNoMore) {
                        mFootUpdate.dismiss();
                        // The "no more" toast appears only when more than 19 comments are loaded.
                        // For example, 12 comments followed by an empty page ends silently, while
                        // 25 shows the toast.
                        if (mData.size() > 19) {
                            //到底部了
                            Toast.makeText(TrendDetailActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        mFootUpdate.showLoading();
                    }

                    //清除草稿
                    AccountInfo.removeLastTrendDetail(this, postId);
                    adapterComment.notifyDataSetChanged();
                }
            } else {
                // On an error code, the footer shows the failure state when there are rows to show
                // it under. Otherwise it is hidden.
                if (mData.size() > 0) {
                    mFootUpdate.showFail();
                } else {
                    mFootUpdate.dismiss();
                }
                showErrorMsg(code, response);
            }
        } else if (tag.equals(API.TRENDGIFTLIST)) {
            setRefreshing(false);
            if (code == 0) {
                hasClickGift = true;
                // Works like the comment branch, but on the gift cursor. Here the footer update is
                // repeated after the list block, so the footer follows mNoMore even when gift_list
                // is absent.
                if (_idGift.equals("$$")) {
                    mGift.clear();
                }
                JSONObject dataObject = response.optJSONObject("data");
                //将礼物list添加到视图
                if (dataObject.has("gift_list")) {
                    JSONArray jsonArray = dataObject.optJSONArray("gift_list");
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        TrendGift item = new TrendGift(jsonArray.getJSONObject(i));
                        mGift.add(item);
                    }
                    if (length == 0) {
                        mNoMore = true;
                    } else {
                        mNoMore = false;
                        _idGift = mGift.get(mGift.size() - 1).theId;
                    }
                    if (mNoMore) {
                        mFootUpdate.dismiss();
                        if (mGift.size() > 19) {
                            //到底部了
                            Toast.makeText(TrendDetailActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        mFootUpdate.showLoading();
                    }
                    adapterGift.notifyDataSetChanged();
                }
                if (mNoMore) {
                    mFootUpdate.dismiss();
                } else {
                    mFootUpdate.showLoading();
                }

            } else {
                if (mGift.size() > 0) {
                    mFootUpdate.showFail();
                } else {
                    mFootUpdate.dismiss();
                }
                showErrorMsg(code, response);
            }
        } else if (tag.equals(API.COMMENTS + "ADD")) {//提交评论
            // Reset before checking the code, so a failed send also allows a new attempt.
            isClick = false;//提交完后，改为false;
            if (code == 0) {
                // Gives the local Comment, passed as data from onClickSend, its server id. That id
                // can then serve as a since cursor and as the report target in onItemClick.
                String comment_id = response.getJSONObject("data").optString("comment_id");
                ((Comment) data).comment_id = comment_id;
                mEnterLayout.clearContent();
                mTrendObject.comments++;
                commentBtn.setText("" + mTrendObject.comments);
                // Inserted at index 0, so the newest comment is shown at the top.
                mData.add(0, (Comment) data);
                adapterComment.notifyDataSetChanged();
                // Goes back to plain-comment mode after a send, so the next message is not a reply
                // unless the user picks one again.
                toUserId = "0";
                toUserName = "";
                commitInput.setHint(getResources().getString(R.string.say_something));
            } else {
                showErrorMsg(code, response);
            }
        } else if (tag.equals(API.LIKETREND + "D")) {//取消喜欢
            // The like tap already lowered likes and set liked to 0 before the DELETE. On failure
            // both are restored here. On success nothing more is needed.
            Trend trend = (Trend) data;
            if (code != 0) {
                trend.likes++;
                trend.liked = 1;
                showErrorMsg(code, response);
            }
        } else if (tag.equals(API.LIKETREND + "P")) {//增加喜欢
            // The mirror case of the unlike branch: it undoes the optimistic increment when the
            // PUT fails.
            Trend trend = (Trend) data;
            if (code != 0) {
                trend.likes--;
                trend.liked = 0;
                showErrorMsg(code, response);
            }
        } else if (tag.equals(API.FOLLOW + "D")) {//取消关注
            Trend trend = (Trend) data;
            if (code != 0) {
                // Reverses the unfollow transition made in initHead: 110 went to 100, and any
                // other value went to 101. So 100 is restored to 110, and anything else to 111.
                if (trend.user.followed == 100) {
                    trend.user.followed = 110;
                } else {
                    trend.user.followed = 111;
                }
                showErrorMsg(code, response);
            }
        } else if (tag.equals(API.FOLLOW + "P")) {//增加关注
            Trend trend = (Trend) data;
            if (code != 0) {
                // Reverses the follow transition: 100 went to 110, and any other value went to
                // 111. So 110 is restored to 100, and anything else to 101.
                if (trend.user.followed == 110) {
                    trend.user.followed = 100;
                } else {
                    trend.user.followed = 101;
                }
                showErrorMsg(code, response);
            }
        } else if (tag.equals(API.TRENDGIFTLIST + "send")) {//送礼物
            // The TrendGift comes from supporSomeBody. Its price is deducted only after the server
            // accepts the gift, so a failed send costs nothing locally.
            TrendGift item = (TrendGift) data;
            if (code == 0) {
                //刷新状态
                myDia = myDia - item.price;
                mTrendObject.gifts++;
                giftBtn.setText("" + mTrendObject.gifts);
                if (null == endGiftDialog) {
                    endGiftDialog = new EndGiftDialog(TrendDetailActivity.this);
                }
                // Both bonus figures are five times the price. For example, a gift priced 10 shows
                // "+50" on each line.
                endGiftDialog.setText(mTrendObject.user.avatar, "我很喜欢这个礼物，谢谢！", "豪气值+" + item.price * 5, "亲密度+" + item.price * 5, item.template_id);
                // Switches to the gift tab before inserting, so the new gift row is visible. Once
                // the gift list has loaded, clickGiftBtn does not refetch, and the row put at
                // index 0 stays in place.
                clickGiftBtn();//刷新页面
                mGift.add(0, item);
                adapterGift.notifyDataSetChanged();
            } else {
                showErrorMsg(code, response);
            }
        } else if (tag.equals(API.BLACK)) {
            if (code == 0) {
                showBottomToast(getResources().getString(R.string.go_black));
            } else {
                showErrorMsg(code, response);
            }
        }
    }

    /**
     * With the comment tab active and cursor "$$", the URL is API.COMMENTS + "?page=1" formatted
     * with uid and postId. With cursor "c42" it is API.COMMENTS + "?since=%s", where "c42" fills
     * that placeholder as the third format argument. The gift tab does the same with
     * API.TRENDGIFTLIST and _idGift.
     */
    String createUrl() {
        return giftOrComment == TYPECOMMENT ?
                _id.equals("$$") ? String.format(API.COMMENTS + "?page=1", uid, postId)
                        : String.format(API.COMMENTS + "?since=%s", uid, postId, _id) :
                _idGift.equals("$$") ? String.format(API.TRENDGIFTLIST + "?page=1", uid, postId)
                        : String.format(API.TRENDGIFTLIST + "?since=%s", uid, postId, _idGift);
    }

    /**
     * Created on the first successful gift send and reused after that.
     */
    private EndGiftDialog endGiftDialog;

    /**
     * 初始化Listview的头部
     */
    void initHead() {
        if (mListHead == null) {
            mListHead = mInflater.inflate(R.layout.activity_trend_detail_head, null, false);
            listView.addHeaderView(mListHead);
        }
        final CircleImageView icon = (CircleImageView) mListHead.findViewById(R.id.icon);
        final ImageView identify = (ImageView) mListHead.findViewById(R.id.iv_identify);
        // The avatar and verification badge are only set when the user object exists. The code
        // further down reads mTrendObject.user without such a check.
        if (mTrendObject != null && mTrendObject.user != null) {

            iconfromNetwork(icon, mTrendObject.user.avatar);

            //身份认证状态
            if (mTrendObject.user.identify.equals("0")) {
                identify.setVisibility(View.GONE);
            } else {
                identify.setVisibility(View.VISIBLE);
            }
        }
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TrendDetailActivity.this, HomePageActivity_.class);
                intent.putExtra("userId", mTrendObject.author_id);
                startActivity(intent);
            }
        });
        final TextView name = (TextView) mListHead.findViewById(R.id.name);
        TextView time = (TextView) mListHead.findViewById(R.id.time);
        TextView rating = (TextView) mListHead.findViewById(R.id.rating);
        final TextView followed = (TextView) mListHead.findViewById(R.id.followed);
        final TextView likeBtn = (TextView) mListHead.findViewById(R.id.likeBtn);
        commentBtn = (TextView) mListHead.findViewById(R.id.commentBtn);
        // Switches back to the comment list. It fetches the first page again only if no comment
        // page has loaded yet, and it drops any pending reply target.
        commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentBtn.setCompoundDrawablesWithIntrinsicBounds(getResources()
                        .getDrawable(R.drawable.ic_comment_sec), null, null, null);
                giftBtn.setCompoundDrawablesWithIntrinsicBounds(getResources()
                        .getDrawable(R.drawable.ic_gift_nol), null, null, null);
                giftOrComment = TYPECOMMENT;
                listView.setAdapter(adapterComment);
                if (!hasClickComment) {
                    _id = "$$";
                    getNetwork(createUrl(), API.COMMENTS);
                }
                toUserId = "0";
                toUserName = "";
                commitInput.setHint(getResources().getString(R.string.say_something));
            }
        });
        giftBtn = (TextView) mListHead.findViewById(R.id.giftBtn);
        // An author sex of 1 hides the gift button. Any other value shows it with the current gift
        // count.
        if (mTrendObject.user.sex == 1) {
            //如果是帅哥，则隐藏掉礼物按钮
            giftBtn.setVisibility(View.GONE);
        } else {
            giftBtn.setVisibility(View.VISIBLE);
        }
        giftBtn.setText("" + mTrendObject.gifts);
        giftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickGiftBtn();
            }
        });

        if (mTrendObject.user != null && !TextUtils.isEmpty(mTrendObject.user.nickname)) {
            name.setText(mTrendObject.user.nickname);
        }
        time.setText(Global.dayToNow(mTrendObject.created));
        // ContentArea fills the header's post content area, using the image width from the extra
        // or from initImageWidth.
        new ContentArea(mListHead, null, onClickImage, onClickVideo, myImageGetter, getImageLoad(), mPxImageWidth).setData(mTrendObject);
        if (mTrendObject.liked == 1) {
            likeBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_heart_sel), null, null, null);
        } else {
            likeBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_heart_nol), null, null, null);
        }
        likeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the like. The icon, count and flag change before the server answers, and
                // parseJson restores likes and liked if the DELETE or PUT fails.
                if (mTrendObject.liked == 1) {
                    likeBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_heart_nol), null, null, null);
                    String url = String.format(API.LIKETREND, mTrendObject.author_id, mTrendObject.post_id);
                    deleteNetwork(url, null, null, API.LIKETREND + "D", mTrendObject);
                    mTrendObject.likes--;
                    mTrendObject.liked = 0;
                    likeBtn.setText("" + mTrendObject.likes);
                } else {
                    likeBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_heart_sel), null, null, null);
                    String url = String.format(API.LIKETREND, mTrendObject.author_id, mTrendObject.post_id);
                    putNetwork(url, null, API.LIKETREND + "P", mTrendObject);
                    mTrendObject.likes++;
                    mTrendObject.liked = 1;
                    likeBtn.setText("" + mTrendObject.likes);
                }
            }
        });

        //设置头像边框颜色
        if (mTrendObject.user.sex == 1) {
            icon.setBorderColor(getResources().getColor(R.color.blue_level));
        } else {
            icon.setBorderColor(getResources().getColor(R.color.pb_left));
        }
        rating.setText("Lv." + mTrendObject.user.vip);
        // 110 and 111 are drawn with the has_attention look. Every other value gets the attention
        // look with wider horizontal padding.
        if (mTrendObject.user.followed == 110 || mTrendObject.user.followed == 111) {
            followed.setBackground(getResources().getDrawable(R.drawable.shape_data_hollow));
            followed.setText(getResources().getString(R.string.has_attention));
            followed.setPadding(Helper.dpToPx(9), Helper.dpToPx(4), Helper.dpToPx(9), Helper.dpToPx(4));
            followed.setTextColor(getResources().getColor(R.color.my_yard));
        } else {
            followed.setBackground(getResources().getDrawable(R.drawable.shape_video_hollow));
            followed.setText(getResources().getString(R.string.attention));
            followed.setPadding(Helper.dpToPx(14), Helper.dpToPx(4), Helper.dpToPx(14), Helper.dpToPx(4));
            followed.setTextColor(getResources().getColor(R.color.pb_left));
        }
        followed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follow transitions: from any value other than 110 or 111, a PUT is sent and 100
                // becomes 110 while anything else becomes 111. From 110 or 111, a DELETE is sent
                // and 110 becomes 100 while 111 becomes 101. For example, 101 goes to 111 when
                // followed and back to 101 when unfollowed.
                if (mTrendObject.user.followed != 110 && mTrendObject.user.followed != 111) {
                    followed.setBackground(getResources().getDrawable(R.drawable.shape_data_hollow));
                    followed.setText(getResources().getString(R.string.has_attention));
                    followed.setPadding(Helper.dpToPx(9), Helper.dpToPx(4), Helper.dpToPx(9), Helper.dpToPx(4));
                    followed.setTextColor(getResources().getColor(R.color.my_yard));
                    String url = String.format(API.FOLLOW, mTrendObject.author_id);
                    putNetwork(url, null, API.FOLLOW + "P", mTrendObject);
                    if (mTrendObject.user.followed == 100) {
                        mTrendObject.user.followed = 110;
                    } else {
                        mTrendObject.user.followed = 111;
                    }
                } else {
                    followed.setBackground(getResources().getDrawable(R.drawable.shape_video_hollow));
                    followed.setText(getResources().getString(R.string.attention));
                    followed.setPadding(Helper.dpToPx(14), Helper.dpToPx(4), Helper.dpToPx(14), Helper.dpToPx(4));
                    followed.setTextColor(getResources().getColor(R.color.pb_left));
                    String url = String.format(API.FOLLOW, mTrendObject.author_id);
                    deleteNetwork(url, null, null, API.FOLLOW + "D", mTrendObject);
                    if (mTrendObject.user.followed == 110) {
                        mTrendObject.user.followed = 100;
                    } else {
                        mTrendObject.user.followed = 101;
                    }
                }
            }
        });
        // The follow button is hidden on the user's own trend and when mType is 2.
        if (mTrendObject.user.user_id.equals(AccountInfo.loadLastLoginUid(this)) || mType == 2) {
            followed.setVisibility(View.GONE);
        }
        likeBtn.setText("" + mTrendObject.likes);
        commentBtn.setText("" + mTrendObject.comments);
    }

    /**
     * 点击礼物按钮
     */
    private void clickGiftBtn() {
        commentBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_comment_nor), null, null, null);
        giftBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_gift_sec), null, null, null);
        giftOrComment = TYPEGIFT;
        listView.setAdapter(adapterGift);
        if (!hasClickGift) {
            _idGift = "$$";
            getNetwork(createUrl(), API.TRENDGIFTLIST);
        }
    }

    /**
     * 回复评论
     */
    @ItemClick(R.id.listView)
    public void onItemClick(final int position) {
        //自己的评论不能回复
        if (position != 0 && giftOrComment == TYPECOMMENT) {
            // Position 0 is the header, so comment n sits at list position n + 1. Taps on gift
            // rows and taps on the header are ignored.
            final Comment each = mData.get(position - 1);
            if (!each.author_id.equals(AccountInfo.loadLastLoginUid(this))) {
                // If onceClick() returns true, the tap is dropped before any sheet opens.
                if (onceClick()) {
                    return;
                }
                CommonActionSheet.showActionSheet(this, trendDetail, new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Choosing reply sets the target used by the next onClickSend, shows the
                        // name in the hint, and opens the keyboard. Choosing report sends the
                        // comment id and its author to the report screen.
                        if (index == 1) {
                            commitInput.setHint("回复" + each.author_nickname + ":");
                            Global.popSoftkeyboard(TrendDetailActivity.this, commitInput, true);
                            toUserId = each.author_id;
                            toUserName = each.author_nickname;
                        } else if (index == 2) {
                            Intent intent = new Intent(TrendDetailActivity.this, ReportActivity_.class);
                            intent.putExtra("targetId", each.comment_id);
                            intent.putExtra("uid", each.author_id);
                            intent.putExtra("type", ReportActivity.TYPEAVATAR);
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Returns the trend, with likes, follow state and counts as changed here, to the caller as
        // DATA with TYPE 2 and RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("TYPE", 2);
        intent.putExtra("DATA", mTrendObject);
        setResult(RESULT_OK, intent);
        // commitInput is set only in initData, which needs a loaded trend, so reading post_id here
        // happens only when mTrendObject exists. An empty input saves nothing, which leaves any
        // earlier draft in place.
        if (null != commitInput && !TextUtils.isEmpty(commitInput.getText().toString())) {
            AccountInfo.saveLastTrendDetail(this, commitInput.getText().toString(), mTrendObject.post_id);
        }
        super.onBackPressed();
    }

    @Override
    public void supporSomeBody(final GiftDB gift) {
        if ((myDia - Integer.valueOf(gift.getPrice()) < 0)) {
            // 如果赠送价格高于自己拥有的钻石总量
            DialogUtil.showAlertDialog(this,
                    null,
                    getResources().getString(R.string.hint),
                    getResources().getString(R.string.no_diamoned),
                    getResources().getString(R.string.cancel),
                    getResources().getString(R.string.to_buy),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // to recharge
                            MallAct_.intent(TrendDetailActivity.this).start();
                        }
                    }, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    },new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    }, true);
        } else {
            final JSONObject object = new JSONObject();
            try {
                // A non-numeric gift id makes Integer.valueOf throw. The catch shows a
                // parameter-error toast and returns before anything is sent.
                object.put("template_id", Integer.valueOf(gift.getGiftId()));
                object.put("gift_count", 1);
            } catch (Exception e) {
                showBottomToast("参数错误");
                return;
            }
            TrendGift gi = new TrendGift();
            gi.nickname = AccountInfo.loadLastLoginName(TrendDetailActivity.this);
            gi.level = AccountInfo.loadLastLoginLevel(TrendDetailActivity.this);
            gi.created = new Date().getTime() / 1000;
            gi.avatar = AccountInfo.loadLastLoginAvatar(TrendDetailActivity.this);
            gi.user_id = AccountInfo.loadLastLoginUid(TrendDetailActivity.this);
            gi.template_id = gift.getGiftId();
            // Integer.valueOf would throw here on a non-numeric price, but the balance check above
            // already parsed the same price, so a bad value fails there first.
            gi.price = Integer.valueOf(gift.getPrice());
            postNetwork(String.format(API.TRENDGIFTLIST, mTrendObject.author_id, mTrendObject.post_id), object, API.TRENDGIFTLIST + "send", gi);
        }
    }

    @Override
    public void onClick(GiftDB gift) {
        supporSomeBody(gift);//点击某个礼物时
    }
}
