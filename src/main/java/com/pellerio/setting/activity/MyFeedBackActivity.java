/*
 * Screen for exchanging feedback messages through the feedback agent's default conversation.
 * onCreate binds views and takes the conversation and its reply list. initView then wires the
 * input panel, the RecyclerView with ChatAdapter and pull-to-refresh, and starts a sync. Sending
 * adds a user reply to the conversation and syncs; the agent answers through the SyncListener
 * callbacks, where onSendUserReply rereads mData, stops the refresh spinner and scrolls to the
 * newest item. ChatAdapter draws each Reply in mData as a left or right bubble depending on its
 * type.
 */
package com.pellerio.setting.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.veldalin.pellerio.R;
import com.pellerio.global.Global;
import com.pellerio.global.model.AccountModel;
import com.pellerio.message.MessageContentArea;
import com.pellerio.tool.emoji.EmojiFilter;
import com.pellerio.uikit.CropCircleTransformation;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.fragment.FeedbackFragment;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFeedBackActivity extends Activity implements SyncListener {
    
    /**
     * Key under which saveUserInfo stores the account's cell number in the feedback contact map.
     */
    private static final String KEY_UMENG_CONTACT_INFO_PLAIN_TEXT = "plain";
    
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.emojiKeyboard)
    View inputBottom;
    @BindView(R.id.recycleView)
    RecyclerView feed;
    private ChatAdapter chatAdapter;
    /**
     * showInput and send are not bound by ButterKnife; initView finds them inside inputBottom, so
     * they are null until then.
     */
    EditText showInput;
    ImageButton send;
    
    private FeedbackAgent agent;//友盟数据
    private Conversation defaultConversation;//友盟话题
    /**
     * Backing list for ChatAdapter, which reads it through this field on every call, so replacing
     * it in onSendUserReply takes effect on the next notify.
     */
    private List<Reply> mData;
    private LinearLayoutManager layoutManager;
    protected LayoutInflater mInflater;
    private FeedbackFragment mFeedbackFragment;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        // The agent must exist before defaultConversation is read and before saveUserInfo uses it.
        agent = new FeedbackAgent(this);
        mInflater = getLayoutInflater();
        defaultConversation = agent.getDefaultConversation();
        // Read before initView, so the adapter has data for its first layout.
        mData = defaultConversation.getReplyList();
        initView();
    }
    
    private void initView() {
        send = inputBottom.findViewById(R.id.send);
        // Hides the emoji toggle in the shared input panel, so only typed text is sent from here.
        inputBottom.findViewById(R.id.popEmoji).setVisibility(View.GONE);
        send.setOnClickListener(onClickSend);
        showInput = inputBottom.findViewById(R.id.comment);
        showInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Enables send only when the box holds text and shows the inactive icon otherwise;
                // before the first edit the button keeps whatever state the layout gives it.
                if (showInput.getText().toString().length() != 0) {
                    send.setBackgroundResource(R.drawable.ic_send);
                    send.setClickable(true);
                } else {
                    send.setBackgroundResource(R.drawable.ic_send_nor);
                    send.setClickable(false);
                }
            }
        });
        chatAdapter = new ChatAdapter();
        feed.setAdapter(chatAdapter);
        layoutManager = new LinearLayoutManager(this);
        feed.setLayoutManager(layoutManager);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh just resyncs; onSendUserReply stops the spinner.
                sync();
            }
        });
        // Starts a sync and scrolls to the last reply already held locally.
        sync();
        scrollToLast();
    }
    
    View.OnClickListener onClickSend = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String s = showInput.getText().toString();
            // Returns on empty text or text that EmojiFilter.containsEmptyEmoji flags; the box is
            // not cleared and nothing is sent.
            if (EmojiFilter.containsEmptyEmoji(v.getContext(), s) || TextUtils.isEmpty(s)) {
                return;
            } else {
                // Contact info is saved before the reply is added, so the agent already holds it
                // when this reply is synced.
                saveUserInfo();
                showInput.setText("");
                // The reply is added to the conversation, and the list is notified at once;
                // onSendUserReply rereads the list again once the agent reports back.
                defaultConversation.addUserReply(s);
                scrollToLast();
                sync();
                chatAdapter.notifyDataSetChanged();
            }
        }
    };
    
    @Override
    public void onBackPressed() {
        hidenKeyStore();
        super.onBackPressed();
    }
    
    /**
     * 隐藏软键盘
     **/
    private void hidenKeyStore() {
        // Uses showInput's window token, so it hides the keyboard opened for that box before
        // super.onBackPressed closes the screen.
        InputMethodManager imm = (InputMethodManager) showInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(showInput.getWindowToken(), 0);
    }
    
    private void sync() {
        // Results come back through onReceiveDevReply and onSendUserReply, since this activity is
        // the SyncListener.
        defaultConversation.sync(this);
    }
    
    public void scrollToLast() {
        // Posted so the scroll runs after pending layout work, when positions match the data; with
        // 5 replies it scrolls to position 4, aligned to the top.
        feed.post(new Runnable() {
            @Override
            public void run() {
                layoutManager.scrollToPositionWithOffset(chatAdapter.getItemCount() - 1, 0);
            }
        });
    }
    
    /**
     * Left empty, so this callback does not rebind the list when developer replies arrive.
     */
    @Override
    public void onReceiveDevReply(List<Reply> list) {
    
    }
    
    @Override
    public void onSendUserReply(List<Reply> list) {
        // Ends the spinner a swipe may have started.
        swipeRefreshLayout.setRefreshing(false);
        mData = defaultConversation.getReplyList();
        chatAdapter.notifyDataSetChanged();
        scrollToLast();
    }
    
    class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int ITEM_LEFT = 0;
        private final int ITEM_RIGHT = 1;
        /**
         * Ten minutes as 10 * 60 * 1000 = 600000; shouldShowTime compares created_at differences
         * against it, so both must be in the same unit.
         */
        private final long TIME_INTERVAL = 10 * 60 * 1000;
        
        @Override
        public long getItemId(int position) {
            // Ids are just positions, so an item's id changes whenever replies are inserted before
            // it.
            return position;
        }
        
        @Override
        public int getItemCount() {
            return mData.size();
        }
        
        
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout;
            // viewType comes from getItemViewType: developer replies use the left layout and all
            // others the right.
            if (viewType == ITEM_LEFT) {
                layout = R.layout.message_list_list_item_left;
            } else {
                layout = R.layout.message_list_list_item_right;
            }
            View convertView = mInflater.inflate(layout, parent, false);
            ViewHolder viewHolder = new ViewHolder(convertView);
            return viewHolder;
        }
        
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Reply msg = mData.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            
            //设置内容
            if (getItemViewType(position) == ITEM_LEFT) {
                //do nothing
            } else if (getItemViewType(position) == ITEM_RIGHT) {
                // Only right-hand bubbles load an avatar, the current account's, cropped to a
                // circle; left bubbles leave the icon as the layout has it. The placeholder shows
                // while loading, and the error image shows if the load fails.
                Glide.with(MyFeedBackActivity.this)
                        .load(AccountModel.getAccount().getAvatar())
                        .placeholder(R.drawable.system_default_head_1)
                        .error(R.drawable.system_default_head_2)
                        .bitmapTransform(new CropCircleTransformation(MyFeedBackActivity.this))
                        .crossFade()
                        .into(viewHolder.icon);
            }
            
            // The time label shows on the first item and on any item more than TIME_INTERVAL after
            // the previous one; a hidden label is also emptied so a recycled holder keeps no old
            // text.
            viewHolder.time.setVisibility(shouldShowTime(position) ? View.VISIBLE : View.GONE);
            long selfTime = msg.created_at;
            if (viewHolder.time.getVisibility() == View.VISIBLE) {
                viewHolder.time.setText(Global.getTimeDetail(selfTime));
            } else {
                viewHolder.time.setText("");
            }
            
            // set content
            viewHolder.contentArea.content.setVisibility(View.VISIBLE);// 需要首先显示
            viewHolder.contentArea.imageSingle.setVisibility(View.GONE);
            viewHolder.contentArea.voice_play.setVisibility(View.GONE);
            viewHolder.contentArea.content.setText(msg.content);
            viewHolder.contentArea.linearLayout.setOnClickListener(null);
            
            //反馈消息不显示发送状态
            LinearLayout.LayoutParams lp_voiceLayout = (LinearLayout.LayoutParams) viewHolder.contentArea.voiceLayout.getLayoutParams();
            // Resets the voice layout to wrap-content width with no gravity, so a recycled holder
            // does not keep earlier params.
            lp_voiceLayout.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp_voiceLayout.gravity = Gravity.NO_GRAVITY;
            viewHolder.contentArea.voiceLayout.setLayoutParams(lp_voiceLayout);
            viewHolder.resend.setVisibility(View.INVISIBLE);
            viewHolder.sending.setVisibility(View.INVISIBLE);
        }
        
        
        @Override
        public int getItemViewType(int position) {
            Reply msg = mData.get(position);
            // Only the exact type "dev_reply" maps to the left; every other type maps to the
            // right.
            return msg.type.equals("dev_reply") ? ITEM_LEFT : ITEM_RIGHT;
        }
        
        /**
         * 是否应该显示时间
         */
        private boolean shouldShowTime(int position) {
            // Example: replies at 0, 300000 and 1000000 ms give visible, hidden (300000 is not
            // above 600000), then visible (the 700000 gap is).
            if (position == 0) {
                return true;
            }
            long lastTime = mData.get(position - 1).created_at;
            long curTime = mData.get(position).created_at;
            return curTime - lastTime > TIME_INTERVAL;
        }
        
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView time;
            MessageContentArea contentArea;
            private ImageView icon;
            private View resend;
            private View sending;
            
            public ViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(com.veldalin.pay.R.id.icon);
                time = itemView.findViewById(com.veldalin.pay.R.id.time);
                resend = itemView.findViewById(R.id.resend);
                sending = itemView.findViewById(R.id.sending);
                // Long clicks on the content are switched off for feedback bubbles.
                contentArea = new MessageContentArea(itemView, null, null);
                contentArea.clearContentLongClick();
            }
            
        }
    }
    
    /**
     * 将账户手机号保存为反馈联系方式
     **/
    private void saveUserInfo() {
        // Returns without touching the agent when the account has no cell number.
        String infoStr = AccountModel.getAccount().getCell();
        if (TextUtils.isEmpty(infoStr)) {
            return;
        }
        // Reuses the agent's existing info and contact map when present, so other contact keys are
        // kept and only the plain entry is overwritten.
        UserInfo info = agent.getUserInfo();
        if (info == null) {
            info = new UserInfo();
        }
        Map<String, String> contact = info.getContact();
        if (contact == null) {
            contact = new HashMap<String, String>();
        }
        contact.put(KEY_UMENG_CONTACT_INFO_PLAIN_TEXT, infoStr);
        info.setContact(contact);
        // Writing back is required at least when the info or the map was newly created.
        agent.setUserInfo(info);
    }
    
    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
    
    
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so MobclickAgent sees when this screen is in the foreground.
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
}
