/*
 * Shows the user's private chat conversations from the Rong IM client under a fixed header row for
 * system messages, and reloads the list on every resume and refresh. Each row's title and avatar
 * come from UserObject rows cached in Realm. When a target is not cached, its user info is
 * fetched, written to Realm, and the row updated when the result arrives. Local broadcasts with
 * action "action.message" go to messagePush, which bumps a matching row or appends a new one. The
 * receiver and Realm instance opened in onCreateView are released in onDestroyView.
 */
package com.pellerio.message.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseListFragmentPresenter;
import com.pellerio.global.http.ServiceResponse;
import com.pellerio.global.model.UserObject;
import com.pellerio.message.RongIMContext;
import com.pellerio.message.UserModel;
import com.pellerio.message.UsersListFragment;
import com.pellerio.message.sysmessage.SystemMessageActivity;
import com.pellerio.superrecycleview.adapter.RecyclerArrayAdapter;
import com.pellerio.tool.CommonSharedPreference;

import io.realm.Realm;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.Date;
import java.util.List;

public class UsersListPresenter extends BaseListFragmentPresenter<UsersListFragment, Conversation> {

    /**
     * Takes the pushed Message from the "message_content" extra and a count from "message_left",
     * which defaults to 0 when absent.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Message message = intent.getParcelableExtra("message_content");
            int left = intent.getIntExtra("message_left", 0);
            messagePush(message, left);
        }
    };

    /**
     * Opened in onCreateView and closed in onDestroyView; network callbacks can outlive it, so
     * they check isClosed before writing.
     */
    private Realm realm;

    @Override
    protected void onCreateView(@NonNull final UsersListFragment view) {
        super.onCreateView(view);
        // Must stay paired with the unregister in onDestroyView on the same activity's
        // LocalBroadcastManager, or the receiver keeps a reference to this presenter.
        LocalBroadcastManager.getInstance(view.getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("action.message"));
        realm = Realm.getDefaultInstance();
        getAdapter().addHeader(new RecyclerArrayAdapter.ItemView() {

            @Override
            public View onCreateView(ViewGroup parent) {
                return LayoutInflater.from(view.getActivity()).inflate(R.layout.message_user_list_head, null);
            }

            @Override
            public void onBindView(View headerView) {


                TextView tv_title = (TextView) headerView.findViewById(R.id.tv_title);
                final TextView tv_comment = (TextView) headerView.findViewById(R.id.tv_comment);
                final TextView tv_notify = (TextView) headerView.findViewById(R.id.tv_notify);

                tv_title.setText("系统消息");

                // The shared-preference flag decides the unread state; INVISIBLE hides the dot but
                // keeps its layout space.
                if (CommonSharedPreference.getSysMsg()) {
                    tv_comment.setText("你有新的未读消息");
                    tv_notify.setVisibility(View.VISIBLE);
                } else {
                    tv_comment.setText("没有未读消息");
                    tv_notify.setVisibility(View.INVISIBLE);
                }

                // Clears the flag and updates the header text and dot at once, so the header does
                // not wait for a rebind to show as read.
                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SystemMessageActivity.startActivity(getView().getActivity());
                        CommonSharedPreference.setSysMsg(false);
                        tv_comment.setText("没有未读消息");
                        tv_notify.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getView().getActivity()).unregisterReceiver(mMessageReceiver);
        realm.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up new messages and read state from other screens.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Only PRIVATE conversations are requested.
        RongIMContext.getRongIMClient().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(final List<Conversation> conversations) {
                // A null list shows the empty state; a non-null list replaces the adapter
                // contents.
                if (conversations == null) {
                    getView().stopRefresh();
                    getView().showEmpty();
                } else {
                    // Clearing first keeps repeated refreshes from duplicating rows.
                    getAdapter().clear();
                    for (final Conversation conversation : conversations) {
                        // Cache lookup keyed by the conversation's target id; a hit fills the row
                        // synchronously.
                        UserObject userObject = realm.where(UserObject.class).equalTo("user_id",conversation.getTargetId()).findFirst();
                        if(userObject!=null) {
                            conversation.setPortraitUrl(userObject.getAvatar());
                            conversation.setConversationTitle(userObject.getNickname());
                            conversation.setTargetId(userObject.getUser_id());
                        }else {

                            // The callback holds the same Conversation object that is added to the
                            // adapter after the loop, so changing it and calling
                            // notifyDataSetChanged redraws that row in place.
                            UserModel.getUserInfo(conversation.getTargetId()).subscribe(new ServiceResponse<UserObject>() {
                                @Override
                                public void onNext(final UserObject userObject) {
                                    super.onNext(userObject);
                                    if (realm.isClosed()) {
                                        return;
                                    }

                                    // copyToRealmOrUpdate inserts the user or replaces the cached
                                    // row, so the next refresh finds it in the lookup above and
                                    // skips the fetch.
                                    realm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm bgRealm) {
                                            UserObject user = new UserObject();
                                            user.setAvatar(userObject.getAvatar());
                                            user.setNickname(userObject.getNickname());
                                            user.setUser_id(userObject.getUser_id());
                                            bgRealm.copyToRealmOrUpdate(user);
                                        }
                                    });

                                    conversation.setPortraitUrl(userObject.getAvatar());
                                    conversation.setConversationTitle(userObject.getNickname());
                                    conversation.setTargetId(userObject.getUser_id());
                                    getAdapter().notifyDataSetChanged();
                                }
                            });
                        }
                    }
                    // Added after the loop, so cached rows are already titled when first drawn.
                    getAdapter().addAll(conversations);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                getView().stopRefresh();
                // The Rong error code's message becomes the exception shown by the view.
                getView().showError(new RuntimeException(errorCode.getMessage()));
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    /**
     * Scans rows linearly by target id. On a match it sets the latest message and adds one to the
     * unread count, for example 2 becomes 3, then returns. Without a match it builds a new row.
     */
    public void messagePush(Message content, int left) {
        for (int i = 0; i < getAdapter().getCount(); i++) {
            Conversation conversation = getAdapter().getItem(i);
            if (conversation.getTargetId().equals(content.getTargetId())) {
                conversation.setLatestMessage(content.getContent());
                conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
                getAdapter().notifyDataSetChanged();
                return;
            }
        }
        // The new row is titled from the sender's user info. getUserInfo() must be non-null
        // here; its portrait Uri is null when the sender has no avatar.
        Conversation conversation = Conversation.obtain(Conversation.ConversationType.PRIVATE, content.getTargetId(), content.getContent().getUserInfo().getName());
        if (content.getContent().getUserInfo().getPortraitUri() != null) {
            conversation.setPortraitUrl(content.getContent().getUserInfo().getPortraitUri().toString());
        }
        conversation.setLatestMessage(content.getContent());
        // The sent time is the device's current time, not the message's own timestamp.
        conversation.setSentTime(new Date().getTime());
        // The new row is appended at the end of the adapter; existing rows are not reordered.
        getAdapter().add(conversation);
    }
}
