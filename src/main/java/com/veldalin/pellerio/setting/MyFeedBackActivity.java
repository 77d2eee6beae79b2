/*
 * Shows the user's feedback conversation as a chat list and lets them send new text messages.
 * onCreate takes the default conversation from a FeedbackAgent and keeps its reply list in mData,
 * which ChatAdapter reads for every row. Sending stores the account's cell value as contact info,
 * appends the reply and syncs; pull-to-refresh also syncs. The sync result comes back through
 * onSendUserReply, which stops the refresh spinner, re-reads the reply list, redraws and scrolls
 * to the newest message.
 */
package com.veldalin.pellerio.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veldalin.framework.common.Global;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.BackActivity;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.common.emoji.EmojiFilter;
import com.veldalin.pellerio.common.emoji.MyImageGetter;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.trend.item.ContentMessage;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_feedback)
public class MyFeedBackActivity extends BackActivity implements SyncListener {
    /**
     * Replaced by a fresh getReplyList result after each sync; it must be set before the list
     * first lays out because getItemCount reads its size.
     */
    private List<Reply> mData;// 数据
    protected LayoutInflater mInflater;
    private FeedbackAgent agent;
    private Conversation defaultConversation;
    /**
     * Key under which the cell value is stored in the user's contact map.
     */
    private static final String KEY_UMENG_CONTACT_INFO_PLAIN_TEXT = "plain";
    private LinearLayoutManager layoutManager;
    private ChatAdapter chatAdapter;

    @ViewById(R.id.recycleView)
    RecyclerView feed;

    @ViewById(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @ViewById(R.id.emojiKeyboard)
    View inputBottom;
    /**
     * send and showInput live inside the included emoji keyboard view, so they are looked up from
     * inputBottom in initView rather than injected.
     */
    ImageButton send;
    EditText showInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        agent = new FeedbackAgent(this);
        mInflater = getLayoutInflater();
        defaultConversation = agent.getDefaultConversation();
        mData = defaultConversation.getReplyList();
    }

    @AfterViews
    public void initView() {
        send = (ImageButton) inputBottom.findViewById(R.id.send);
        // The emoji picker button is hidden, leaving a plain text box and send button.
        inputBottom.findViewById(R.id.popEmoji).setVisibility(View.GONE);
        send.setOnClickListener(onClickSend);
        showInput = (EditText) inputBottom.findViewById(R.id.comment);

        chatAdapter = new ChatAdapter();
        feed.setAdapter(chatAdapter);

        layoutManager = new LinearLayoutManager(this);
        feed.setLayoutManager(layoutManager);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner shown by pull-to-refresh is stopped in onSendUserReply when the sync
                // reports back.
                sync();
            }
        });

        scrollToLast();
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden using the input's window token before the activity finishes.
        hidenKeyStore();
        super.onBackPressed();
    }

    private void hidenKeyStore() {
        InputMethodManager imm = (InputMethodManager) showInput.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(showInput.getWindowToken(), 0);
    }

    private void sync() {
        defaultConversation.sync(MyFeedBackActivity.this);
    }

    public void scrollToLast() {
        // Posted to the view's message queue so the scroll runs on a later main-thread pass, after
        // pending adapter changes; offset 0 aligns the last row's top with the top of the list.
        feed.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                layoutManager.scrollToPositionWithOffset(chatAdapter.getItemCount() - 1, 0);
            }
        });
    }

    @Override
    public void onReceiveDevReply(List<Reply> list) {

    }

    @Override
    public void onSendUserReply(List<Reply> list) {
        // Stops the refresh spinner whether the sync came from pull-to-refresh or from sending.
        swipeRefreshLayout.setRefreshing(false);
        // The list is fetched again rather than keeping the old reference, so newly synced replies
        // are shown.
        mData = defaultConversation.getReplyList();
        chatAdapter.notifyDataSetChanged();
        scrollToLast();
    }

    View.OnClickListener onClickSend = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String content = showInput.getText().toString();
            // Input that is empty, or that EmojiFilter.containsEmptyEmoji flags, is ignored and
            // left in the box.
            if (!EmojiFilter.containsEmptyEmoji(v.getContext(), content) && !TextUtils.isEmpty(content)) {
                saveUserInfo();
                showInput.setText("");
                // The reply is added locally and the list redrawn at once; scrolling to it waits
                // for the sync callback to re-read the list.
                defaultConversation.addUserReply(content);
                sync();
                chatAdapter.notifyDataSetChanged();
            }
        }
    };

    private void saveUserInfo() {

        // Contact info is only written when cell is non-empty; existing user info and contact map
        // are reused so other contact entries are kept.
        String infoStr = BaseApplication.sAccountObject.cell;

        if (!TextUtils.isEmpty(infoStr)) {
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
            agent.setUserInfo(info);
        }

    }

    /**
     * 图片显示
     */
    private MyImageGetter myImageGetter = new MyImageGetter(this);

    class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View types: ITEM_LEFT for replies whose type is dev_reply, ITEM_RIGHT for every other
         * reply.
         */
        private final int ITEM_LEFT = 0;
        private final int ITEM_RIGHT = 1;
        /**
         * 10 * 60 * 1000 = 600,000, compared directly with differences of created_at in
         * shouldShowTime.
         */
        private final long TIME_INTERVAL = 10 * 60 * 1000;

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout;
            // Left and right rows use separate layouts, and both must contain the ids ViewHolder
            // looks up.
            if (viewType == ITEM_LEFT) {
                layout = R.layout.message_list_list_item_left;
            } else {
                layout = R.layout.message_list_list_item_right;
            }
            View convertView = mInflater.inflate(layout, null);
            ViewHolder tag = new ViewHolder(convertView);
            return tag;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ContentMessage message;
            private CircleImageView icon;
            private TextView time;
            private View resend;
            private View sending;

            public ViewHolder(View itemView) {
                super(itemView);
                icon = (CircleImageView) itemView.findViewById(R.id.icon);
                time = (TextView) itemView.findViewById(R.id.time);
                resend = itemView.findViewById(R.id.resend);
                sending = itemView.findViewById(R.id.sending);
                // ContentMessage wraps the row and exposes the content text, voice, single-image,
                // gift and text-container views that binding toggles.
                message = new ContentMessage(itemView, null, null, myImageGetter, getImageLoad());
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Reply msg = mData.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            if (getItemViewType(position) == ITEM_LEFT) {
                // Nothing
            } else if (getItemViewType(position) == ITEM_RIGHT) {
                // Only right rows get an avatar, loaded from the stored last-login avatar; left
                // rows keep what their layout shows.
                iconfromNetwork(viewHolder.icon, AccountInfo.loadLastLoginAvatar(MyFeedBackActivity.this));
            }
            // 对比内容的时间
            viewHolder.time.setVisibility(shouldShowTime(position) ? View.VISIBLE : View.GONE);
            // Time text is cleared when hidden because holders are recycled and could otherwise
            // carry an old timestamp.
            long selfTime = msg.created_at;
            if (viewHolder.time.getVisibility() == View.VISIBLE) {
                viewHolder.time.setText(Global.getTimeDetail(selfTime));
            } else {
                viewHolder.time.setText("");
            }
            viewHolder.message.content.setText(msg.content);
            // Feedback replies are text only, so each media view is hidden and the text container
            // shown, while the resend and sending markers stay invisible but keep their space.
            viewHolder.message.voice_play.setVisibility(View.GONE);
            viewHolder.message.imageSingle.setVisibility(View.GONE);
            viewHolder.message.linearLayout.setVisibility(View.VISIBLE);
            viewHolder.message.giftView.setVisibility(View.GONE);
            viewHolder.resend.setVisibility(View.INVISIBLE);
            viewHolder.sending.setVisibility(View.INVISIBLE);
        }


        @Override
        public int getItemViewType(int position) {
            Reply msg = mData.get(position);
            // 对方发的消息是类型为"dev_reply"
            return msg.type.equals("dev_reply") ? ITEM_LEFT : ITEM_RIGHT;
        }


        /**
         * 是否显示时间
         */
        private boolean shouldShowTime(int position) {
            // The first message always shows its time; later ones show it only when more than
            // TIME_INTERVAL after the previous one, e.g. 1,000,000 then 1,500,000 differ by
            // 500,000 and hide it, while 1,700,000 differs by 700,000 and shows it.
            if (position == 0) {
                return true;
            }
            long lastTime = mData.get(position - 1).created_at;
            long curTime = mData.get(position).created_at;
            return curTime - lastTime > TIME_INTERVAL;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so analytics records this screen's foreground time.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
