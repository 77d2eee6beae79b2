/*
 * Runs a private one-to-one chat screen on the RongIM client: it resolves the chat partner from
 * the launching intent, loads history into an oldest-first list, and pages older messages in when
 * the top row is drawn. Text, emoji, image, voice and gift messages all go through sendMessage,
 * whose callbacks append the message and then flip its sent status by message id. A local
 * broadcast appends incoming messages from the current partner. One shared media player plays
 * voice clips, and gift sending checks the stored diamond count before the presenter call, with
 * afterSendGift finishing the send and deducting the price.
 */
package com.pellerio.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalin.gallery.ImageViewActivity;
import com.veldalin.gallery.Picker;
import com.veldalin.gallery.engine.GlideEngine;
import com.veldalin.gallery.utils.PicturePickerUtils;
import com.veldalin.pellerio.R;
import com.veldalin.keyboard.custom.CustomKeyBoard;
import com.veldalin.keyboard.custom.SimpleCommonUtils;
import com.veldalin.keyboard.custom.VoiceRecordCompleteCallback;
import com.veldalin.keyboard.custom.VoiceView;
import com.veldalin.keyboard.data.EmoticonEntity;
import com.veldalin.keyboard.interfaces.EmoticonClickListener;
import com.veldalin.keyboard.widget.EmoticonsEditText;
import com.veldalin.keyboard.widget.FuncLayout;
import com.pellerio.base.BaseActivity;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.global.model.Account;
import com.pellerio.global.model.AccountModel;
import com.pellerio.global.model.UserObject;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.mall.activity.MallActActivity;
import com.pellerio.message.gift.GiftGridView;
import com.pellerio.message.presenter.ChatPresenter;
import com.pellerio.mvp.RequiresPresenter;
import com.pellerio.tool.CommonSharedPreference;
import com.pellerio.trend.browseTrend.modle.SendFlower;
import com.pellerio.uikit.CropCircleTransformation;
import com.pellerio.utils.FileUtils;
import com.pellerio.utils.TimeTransform;
import com.pellerio.utils.ToastUtils;
import com.pellerio.view.DialogUtil;
import com.pellerio.view.UpLevelDialog;
import com.sj.emoji.EmojiBean;

import io.realm.Realm;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RequiresPresenter(ChatPresenter.class)
public class ChatActivity extends BaseActivity<ChatPresenter> implements
        FuncLayout.OnFuncKeyBoardListener, VoiceRecordCompleteCallback, VoicePlayCallBack,
        GiftGridView.GiftClickCallback {

    /**
     * Intent extra key for a partner id string; initData looks this id up in Realm.
     */
    public static final String TARGETID = "targetId";
    /**
     * Request code used for the image picker and matched again in onActivityResult.
     */
    public static final int REQUEST_PHOTO_CHOOSE_CODE = 10;
    private Realm realm;
    private Toolbar toolbar;
    /**
     * Set once a history fetch returns fewer than messageCount messages; after that, drawing the
     * top row no longer triggers onRefresh.
     */
    private boolean isLoadingLastPage = false;
    /**
     * True while an older-page fetch is in flight, so binding row 0 again cannot start a second
     * overlapping fetch.
     */
    private boolean isRefreshing = false;
    /**
     * Intent extra key for a serialized UserObject; when present it overrides any user found by
     * TARGETID.
     */
    public static final String USEROBJECT = "userObject";
    private CustomKeyBoard ekBar;
    private ListView lvChat;
    private GiftDB sendGift;
    private UserObject userObject;
    private int myDia;//我的钻石数量
    private MyMediaPlayer mMyMediaPlayer;
    private UpLevelDialog upLevelDialog;//升级弹窗

    protected LayoutInflater mInflater;
    /**
     * Conversation messages ordered oldest first; the adapter, the image viewer and the status
     * updates all read this one list.
     */
    protected List<Message> mData = new ArrayList<>();

    /**
     * Page size for every history request; a reply shorter than this marks the oldest page as
     * reached.
     */
    public static int messageCount = 20;


    /**
     * Caches one row's views in the row's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView icon;
        TextView time;
        MessageContentArea contentArea;

        View resend;
        View sending;
    }

    /**
     * Realm must be opened before initView and initData, because initData queries it and the
     * adapter reads userObject. The receiver is registered last and is removed again in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ekBar = (CustomKeyBoard) findViewById(R.id.ek_bar);
        lvChat = (ListView) findViewById(R.id.lv_chat);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        realm = Realm.getDefaultInstance();
        initView();
        initData();
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("action.message"));
    }

    /**
     * 通过userObject启动聊天窗口
     *
     * @param c
     * @param u
     */
    public static void startActivity(Context c, UserObject u) {
        Intent intent = new Intent(c, ChatActivity.class);
        intent.putExtra(USEROBJECT, u);
        c.startActivity(intent);
    }

    /**
     * 通过user_id启动聊天窗口
     *
     * @param c
     * @param user_id
     */
    public static void startActivity(Context c, String user_id) {
        Intent intent = new Intent(c, ChatActivity.class);
        intent.putExtra(TARGETID, user_id);
        c.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Marks the partner's private conversation as read when the screen comes to the front;
        // onStop does the same so messages shown while open don't stay unread.
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, userObject.realmGet$user_id(), null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, userObject.realmGet$user_id(), null);
    }

    private void initView() {
        mInflater = getLayoutInflater();
        initEmoticonsKeyBoardBar();
        initListView();
    }


    /**
     * Wires the custom keyboard bar: emoticon adapter, a voice panel under key 1 and a gift grid
     * under key 3, the send button, and the image button.
     */
    private void initEmoticonsKeyBoardBar() {
        SimpleCommonUtils.initEmoticonsEditText(ekBar.getEtChat());
        ekBar.setAdapter(SimpleCommonUtils.getCommonAdapter(this, emoticonClickListener));
        ekBar.addOnFuncKeyBoardListener(this);
        ekBar.addFuncView(1, new VoiceView(this,this));
        ekBar.addFuncView(3, new GiftGridView(this, this));

        ekBar.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                // The input box grows with multi-line text, so the list is re-pinned to the newest
                // message.
                scrollToBottom();
            }
        });

        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is dropped inside OnSendBtnClick, but the box is cleared either way.
                OnSendBtnClick(ekBar.getEtChat().getText().toString());
                ekBar.getEtChat().setText("");
            }
        });

        ekBar.setImageBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker for up to 3 images with the camera enabled; results come back
                // through onActivityResult with REQUEST_PHOTO_CHOOSE_CODE.
                Picker.from(ChatActivity.this)
                        .count(3)
                        .enableCamera(true)
                        .setEngine(new GlideEngine())
                        .forResult(REQUEST_PHOTO_CHOOSE_CODE);
            }
        });
    }

    /**
     * Resolves the partner and loads the newest page of history. If no partner can be resolved it
     * shows a toast and finishes without starting the history request.
     */
    private void initData() {
        String mTargetId = getIntent().getStringExtra(TARGETID);
        if (!TextUtils.isEmpty(mTargetId)) {
            userObject = realm.where(UserObject.class).equalTo("user_id", mTargetId).findFirst();
        }
        UserObject object = (UserObject) getIntent().getSerializableExtra(USEROBJECT);
        if (object != null)
            userObject = object;
        //没有找到用户则关闭页面
        if (userObject == null) {
            ToastUtils.showToast(this, "内部错误，请重试...");
            finish();
            return;
        }
        toolbar.setTitle(userObject.getNickname());

        // Passing -1 as the oldest-message id requests the latest messageCount messages. Each
        // message is then reversed into oldest-first order and put before anything already in
        // mData.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, userObject.realmGet$user_id(), -1, messageCount, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (messages != null) {
                    Collections.reverse(messages);
                    mData.addAll(0, messages);
                    adapter.notifyDataSetChanged();
                    scrollToBottom();
                    // For example, a conversation with only 7 messages returns 7, not 20, so
                    // paging is switched off at once.
                    if (messages.size() != messageCount) {
                        isLoadingLastPage = true;
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtils.showToast(ChatActivity.this, "应用异常-" + errorCode.getMessage());
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO_CHOOSE_CODE && resultCode == RESULT_OK) {
            List<Uri> mSelected = PicturePickerUtils.obtainResult(data);
            for (Uri u : mSelected) {
                Uri fileUri = Uri.parse("file://" + FileUtils.getRealFilePath(this, u));
                ImageMessage message = ImageMessage.obtain(fileUri, fileUri, true);
                sendMessage(message);
            }
        }
    }

    private void initListView() {
        lvChat.setAdapter(adapter);
        lvChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch down on the list collapses the keyboard and any open panel. Returning
                // false leaves the event to the ListView, so scrolling still works.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ekBar.reset();
                }
                return false;
            }
        });
    }

    private void OnSendBtnClick(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            TextMessage message = TextMessage.obtain(msg);
            sendMessage(message);
        }
    }

    /**
     * Attaches the account's id, nickname and avatar as sender info, then sends through the image
     * or the plain API. Both paths add the message to mData when the client hands back the stored
     * message, and later update its status by id.
     */
    public void sendMessage(MessageContent content) {
        Account account = AccountModel.getAccount();
        if (account != null) {
            String name;
            // A null nickname falls back to a fixed anonymous display name, and a null avatar
            // becomes an empty string before Uri.parse.
            if (account.getNickname() == null)
                name = "匿名用户";
            else
                name = account.getNickname();
            String avatar = account.getAvatar() == null ? "" : account.getAvatar();
            content.setUserInfo(new UserInfo(account.getUser_id(), name, Uri.parse(avatar)));
        }

        String pushContent = null;
        String pushData = null;
        // Only gift messages carry push content, with the gift template id as push data; every
        // other type sends both as null.
        if (content instanceof GiftMessage) {
            pushContent = "礼物信息";
            pushData = ((GiftMessage) content).getTemplateId();
        }
        if (content instanceof ImageMessage)
            RongIMClient.getInstance().sendImageMessage(Conversation.ConversationType.PRIVATE, userObject.getUser_id(), content, pushContent, pushData, new RongIMClient.SendImageMessageCallback() {
                @Override
                public void onAttached(Message message) {
                    // onAttached delivers the locally stored message before upload, so the image
                    // appears right away; its status changes later in onSuccess or onError.
                    mData.add(message);
                    adapter.notifyDataSetChanged();
                    scrollToBottom();
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    onFailedMessage(message.getMessageId());
                }

                @Override
                public void onProgress(Message message, int i) {

                }

                @Override
                public void onSuccess(Message message) {
                    onSuccessMessage(message.getMessageId());
                }
            });
        else
            RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, userObject.getUser_id(), content, pushContent, pushData, new RongIMClient.SendMessageCallback() {
                        @Override
                        public void onSuccess(Integer integer) {
                            // The SendMessageCallback gets only the message id; the ResultCallback
                            // below supplies the full Message that is appended to the list.
                            onSuccessMessage(integer);
                        }

                        @Override
                        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                            onFailedMessage(integer);
                        }

                    }, new RongIMClient.ResultCallback<Message>() {
                        @Override
                        public void onSuccess(Message message) {
                            mData.add(message);
                            adapter.notifyDataSetChanged();
                            scrollToBottom();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            ToastUtils.showToast(ChatActivity.this, "内部错误-" + errorCode.getMessage());
                        }
                    }
            );
    }

    /**
     * Scans the whole list without stopping at the first hit, so every entry with a matching id is
     * set to SENT. The int comparison unboxes the Integer argument.
     */
    private void onSuccessMessage(Integer integer) {
        for (Message message : mData) {
            if (integer == message.getMessageId()) {
                message.setSentStatus(Message.SentStatus.SENT);
            }
        }
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /**
     * Same id scan as onSuccessMessage, but sets FAILED, which makes getView show the resend
     * control for that row.
     */
    private void onFailedMessage(Integer integer) {
        for (Message message : mData) {
            if (integer == message.getMessageId()) {
                message.setSentStatus(Message.SentStatus.FAILED);
            }
        }
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    BaseAdapter adapter = new BaseAdapter() {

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

        // Two row layouts: type 0 inflates the left layout and type 1 the right, so recycled views
        // are never reused across sides.
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        // Messages sent by the chat partner are type 0 (left); everything else, including your own
        // messages, is type 1 (right). A null sender or partner id also falls back to 0.
        @Override
        public int getItemViewType(int position) {
            Message item = (Message) getItem(position);
            if (item.getSenderUserId() == null || userObject.getUser_id() == null) {
                return 0;
            }
            if (item.getSenderUserId().equals(userObject.getUser_id())) {
                return 0;
            } else {
                return 1;
            }

        }

        @Override
        public boolean isEnabled(int position) {
            // Rows are never selectable as list items; taps are handled only by the avatar and
            // content views.
            return false;
        }

        // Binds one message row: picks the side layout, loads the avatar, decides whether to show
        // a timestamp, triggers older-page loading on row 0, and shows the send-status controls.
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Message item = (Message) getItem(position);
            boolean isLeft = getItemViewType(position) == 0;
            final ViewHolder holder;
            if (convertView == null) {
                int layoutRes;
                if (isLeft)
                    layoutRes = R.layout.message_list_list_item_left;
                else
                    layoutRes = R.layout.message_list_list_item_right;
                convertView = mInflater.inflate(layoutRes, parent, false);
                holder = new ViewHolder();

                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.icon.setOnClickListener(mOnClickUser);

                holder.time = (TextView) convertView.findViewById(R.id.time);

                // The content area gets clickImage so tapping an image opens the gallery viewer;
                // long clicks on content are cleared.
                holder.contentArea = new MessageContentArea(convertView, null, clickImage);
                holder.contentArea.clearContentLongClick();

                holder.resend = convertView.findViewById(R.id.resend);
                holder.sending = convertView.findViewById(R.id.sending);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Right rows show the logged-in account's avatar and left rows show the partner's,
            // both cropped to a circle with placeholder and error drawables.
            if (!isLeft) {
                Glide.with(ChatActivity.this)
                        .load(AccountModel.getAccount().getAvatar())
                        .placeholder(R.drawable.system_default_head_1)
                        .error(R.drawable.system_default_head_2)
                        .bitmapTransform(new CropCircleTransformation(ChatActivity.this))
                        .crossFade().into(holder.icon);
            } else {
                Glide.with(ChatActivity.this)
                        .load(userObject.getAvatar())
                        .placeholder(R.drawable.system_default_head_1)
                        .error(R.drawable.system_default_head_2)
                        .bitmapTransform(new CropCircleTransformation(ChatActivity.this))
                        .crossFade().into(holder.icon);
            }
            // mOnClickUser reads this tag to open a home page. The value stored is the message's
            // sender id.
            holder.icon.setTag(R.id.icon, item.getSenderUserId());
            // Row 0 compares against 0, so for any real epoch timestamp the first row always shows
            // its time.
            long lastTime = 0;
            if (position > 0) {
                Message last = (Message) getItem(position - 1);
                lastTime = last.getSentTime();
            }
            long selfTime = item.getSentTime();

            // A time label shows only when this message is at least 30 minutes after the previous
            // one. Example: 10:00 then 10:20 is 1,200,000 ms, under 1,800,000, so the label is
            // hidden.
            if (lessThanStandard(selfTime, lastTime)) {
                holder.time.setVisibility(View.GONE);
            } else {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(TimeTransform.dayToNow(selfTime));
            }

            // Drawing the top row is the paging trigger; the two flags stop this once the last
            // page is reached and while a fetch is running.
            if (position == 0 && !isLoadingLastPage && !isRefreshing) {
                onRefresh();
            }

            if (item.getSentStatus() == Message.SentStatus.FAILED) {
                holder.resend.setVisibility(View.VISIBLE);
                holder.sending.setVisibility(View.INVISIBLE);
                // Resend removes the failed entry and sends its content again, so the retried
                // message reappears at the end of the list with a new id.
                holder.resend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mData.remove(item);
                        sendMessage(item.getContent());
                        adapter.notifyDataSetChanged();
                    }
                });
            } else if (item.getSentStatus() == Message.SentStatus.SENDING) {
                holder.resend.setVisibility(View.INVISIBLE);
                holder.sending.setVisibility(View.VISIBLE);
            } else if (item.getSentStatus() == Message.SentStatus.SENT) {
                holder.resend.setVisibility(View.INVISIBLE);
                holder.sending.setVisibility(View.INVISIBLE);
            }

            holder.contentArea.setData(item);
            // Only voice rows get this activity as play callback, which routes playback through
            // the shared player below.
            if (item.getContent() instanceof VoiceMessage ) {
                holder.contentArea.setVoicePlayCallBack(ChatActivity.this);
            }

            return convertView;
        }

        // Threshold is 1000 * 60 * 30 = 1,800,000 ms; negative gaps from out-of-order times also
        // count as below it.
        private boolean lessThanStandard(long selfTime, long lastTime) {
            return selfTime - lastTime < 1000 * 60 * 30;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    };

    /**
     * Collects every image in the conversation in list order, preferring the local Uri over the
     * remote one, and opens the viewer at the index of the tapped image's tagged Uri.
     */
    protected View.OnClickListener clickImage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Uri fileUri = (Uri) v.getTag(R.id.imageSingle);
            ArrayList<Uri> allImageUri = new ArrayList<>();
            for (Message message : mData) {
                MessageContent messageContent = message.getContent();
                if (messageContent instanceof ImageMessage) {
                    allImageUri.add(((ImageMessage) messageContent).getLocalUri() == null ? ((ImageMessage) messageContent).getRemoteUri() : ((ImageMessage) messageContent).getLocalUri());
                }
            }
            ImageViewActivity.startActivity(
                    ChatActivity.this,
                    allImageUri,
                    allImageUri.indexOf(fileUri),
                    new GlideEngine());
        }
    };

    protected View.OnClickListener mOnClickUser = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Reads the sender id that getView stored under R.id.icon and opens that user's home
            // page.
            String id = (String) v.getTag(R.id.icon);
            HomePageActivity.startActivity(ChatActivity.this, id);
        }
    };

    /**
     * 添加表情监听
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {

        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {

            // The delete key removes one item from the input via the shared helper; other keys
            // insert text at the cursor.
            if (isDelBtn) {
                SimpleCommonUtils.delClick(ekBar.getEtChat());
            } else {
                if (o == null) {
                    return;
                }
                String content = null;
                // Emoji beans give their emoji string and emoticon entities their content text;
                // anything else, or an empty result, is ignored.
                if (o instanceof EmojiBean) {
                    content = ((EmojiBean) o).emoji;
                } else if (o instanceof EmoticonEntity) {
                    content = ((EmoticonEntity) o).getContent();
                }

                if (TextUtils.isEmpty(content)) {
                    return;
                }
                int index = ekBar.getEtChat().getSelectionStart();
                Editable editable = ekBar.getEtChat().getText();
                editable.insert(index, content);
            }
        }
    };

    @Override
    public void OnFuncPop(int height) {
        // A panel opening shrinks the list area, so the view is scrolled back to the newest
        // message.
        scrollToBottom();
    }

    @Override
    public void OnFuncClose() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Collapses the keyboard and panels so they are not left open when the screen returns.
        ekBar.reset();
    }

    /**
     * Receives local "action.message" broadcasts and appends only messages whose sender is the
     * current partner; messages from other conversations are ignored here.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Message message = intent.getParcelableExtra("message_content");
            intent.getIntExtra("message_left", 0);
            //暂时没有做离线消息处理
            if (message.getSenderUserId().equals(userObject.getUser_id())) {
                mData.add(message);
                adapter.notifyDataSetChanged();
                scrollToBottom();
            }
        }
    };

    /**
     * requestLayout makes the list take in new items first, and the posted selection runs only
     * after that layout pass.
     */
    private void scrollToBottom() {
        lvChat.requestLayout();
        lvChat.post(new Runnable() {
            @Override
            public void run() {
                lvChat.setSelection(lvChat.getBottom());
            }
        });
    }

    /**
     * The duration is cast to int and then divided by 1000 with integer division, so a value of
     * 4700 becomes 4.
     */
    @Override
    public void recordFinished(long duration, String voicePath) {
        VoiceMessage message = VoiceMessage.obtain(Uri.parse(voicePath), (int) duration / 1000);
        sendMessage(message);
    }

    /**
     * Fetches the page older than the current first message. Each result is inserted at index 0 in
     * turn, so the last item returned ends up first, the same order the reverse in initData
     * produces. Entries already present, as judged by contains, are skipped.
     */
    private void onRefresh() {
        isRefreshing = true;
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, userObject.getUser_id(), mData.get(0).getMessageId(), messageCount, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                isRefreshing = false;
                if (messages != null && messages.size() > 0) {
                    for (Message m : messages) {
                        if (!mData.contains(m))
                            mData.add(0, m);
                    }
                    adapter.notifyDataSetChanged();
                    if (messages.size() != messageCount) {
                        isLoadingLastPage = true;
                    }
                    // Selecting index size-1 keeps the row that was on top before the prepend near
                    // the top of the screen instead of jumping to the oldest message.
                    lvChat.setSelection(messages.size() - 1);

                } else {
                    // An empty page only vibrates for 300 ms. isLoadingLastPage stays false, so
                    // binding row 0 again can retry.
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(300);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                isRefreshing = false;
                ToastUtils.showToast(ChatActivity.this, "应用异常-" + errorCode.getMessage());
            }
        });
    }

    @Override
    public void giftClick(final GiftDB gift) {
        myDia = CommonSharedPreference.getDiamondNumber();
        // Example: a balance of 50 and a price of 50 gives 0, which still passes; a price of 51
        // shows the dialog instead.
        if (myDia - Integer.valueOf(gift.getPrice_diamond() ) >= 0) {
            sendGift = gift;
            getPresenter().sendGift(userObject.getUser_id(), (int) gift.getItem().getTemplate_id());
        } else {
            DialogUtil.showAlertDialog(
                    this,
                    null,
                    getResources().getString(R.string.hint),
                    getResources().getString(R.string.no_diamoned),
                    getResources().getString(R.string.cancel),
                    getResources().getString(R.string.to_buy),
                    new DialogInterface.OnClickListener() { // 确定按钮监听
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(ChatActivity.this, MallActActivity.class);
                            ChatActivity.this.startActivity(intent);
                        }
                    },
                    new DialogInterface.OnClickListener() { // 取消按钮监听
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    },
                    new DialogInterface.OnCancelListener() { // 点击外部 或 返回按钮监听 // 可不设置
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    },
                    true);
        }
    }

    /**
     * Depends on sendGift and myDia set by the last giftClick. It sends the gift message, lowers
     * the stored balance by the price (balance 100, price 30 gives 70), and raises the account
     * level if the response reports a higher one.
     */
    public void afterSendGift(SendFlower sendFlower) {
        // The constructor argument is not used for meaning; what identifies the gift is the
        // template id set on the next line, which sendMessage also uses as push data.
        GiftMessage message = GiftMessage.obtain("1");//参数不重要 随便类型
        message.setTemplateId("" + sendGift.getItem().getTemplate_id());
        sendMessage(message);
        myDia = myDia - (sendGift.getPrice_diamond());
        CommonSharedPreference.setDiamondNumber(myDia);

        int level = AccountModel.getAccount().getLevel();
        if (sendFlower.user.level > level) {
            updateLevel(sendFlower, true);
            AccountModel.getAccount().setLevel(sendFlower.user.level);
        }
    }

    /**
     * Creates the level-up dialog on first use and reuses it afterwards, passing the new level
     * from the response and the gift-or-flower flag.
     */
    public void updateLevel(SendFlower sendFlower, Boolean giftOrFlower) {
        if (upLevelDialog == null) {
            upLevelDialog = new UpLevelDialog(this);
        }
        upLevelDialog.setData(sendFlower.getUser().getLevel(), giftOrFlower);

    }

    /**
     * 开始播放音频文件
     *
     * @param path                  音频文件路径
     * @param id                    音频id
     * @param mOnPreparedListener
     * @param mOnCompletionListener
     */
    @Override
    public void onStartPlay(Uri path, int id,
                            MediaPlayer.OnPreparedListener mOnPreparedListener,
                            MediaPlayer.OnCompletionListener mOnCompletionListener) {
        // A single player serves all voice rows: it is created once, reset before each reuse,
        // prepared synchronously and started. Any failure is only printed, so playback simply does
        // not start.
        try {
            if (mMyMediaPlayer == null) {
                mMyMediaPlayer = new MyMediaPlayer();
            } else {
                mMyMediaPlayer.reset();
            }
            // Stores the voice id so getPlayingVoiceId can tell rows which clip the player last
            // loaded.
            mMyMediaPlayer.setVoiceId(id);
            mMyMediaPlayer.setOnPreparedListener(mOnPreparedListener);
            mMyMediaPlayer.setOnCompletionListener(mOnCompletionListener);
            mMyMediaPlayer.setDataSource(path.getPath());
            mMyMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMyMediaPlayer.prepare();
            mMyMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 获取正在播放的音频的路径  为空则没有在播放
     *
     * @return 路径url
     */
    @Override
    public Uri getPlayingVoicePath() {
        // Returns the data source only while the player is actually playing; otherwise, or if the
        // query throws, it returns null.
        try {
            if (mMyMediaPlayer != null && mMyMediaPlayer.isPlaying()) {
                return Uri.parse(mMyMediaPlayer.getDataSource());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 停止播放
     */
    @Override
    public void onStopPlay() {
        // Stops only a player that is playing. The player stays allocated, so the next onStartPlay
        // resets and reuses it.
        try {
            if (mMyMediaPlayer != null && mMyMediaPlayer.isPlaying()) {
                mMyMediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getPlayingVoiceId() {
        // Returns -1 only before any clip has been played; after that it returns the last loaded
        // id, even once playback has stopped.
        return mMyMediaPlayer == null ? -1 : mMyMediaPlayer.getVoiceId();
    }
}
