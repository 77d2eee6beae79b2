/*
 * Drives the system-message list: it loads messages from the server, merges in each message's
 * locally saved read state, and routes a tapped row to the screen that fits its msg_type.
 * onCreateView must run first, because it creates the RealmDataService and CompositeSubscription
 * that the refresh subscriber, addNewMsg and changeData all use. On refresh, mRefreshSubscriber
 * fills the adapter and then starts one local lookup per message. A message with no stored record
 * is marked unread and saved. A click or getSysMsgs clears the unread flag and saves it through
 * changeData.
 */
package com.pellerio.message.sysmessage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pellerio.base.BaseListFragmentPresenter;
import com.pellerio.gift.DataService;
import com.pellerio.gift.RealmDataService;
import com.pellerio.global.model.AccountModel;
import com.pellerio.homepage.activity.HomePageActivity;
import com.pellerio.log.Log;
import com.pellerio.mall.activity.MallActActivity;
import com.pellerio.message.sysmessage.bean.SysMsg;
import com.pellerio.mine.model.MineModel;
import com.pellerio.setting.activity.NameAuthenticationActivity;
import com.pellerio.superrecycleview.adapter.RecyclerArrayAdapter;
import com.pellerio.trend.browseTrend.activity.TrendDetialActivity;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Shows SysMsg.MsgList rows in SystemMessageFragment and registers itself as its own adapter's
 * click listener.
 */
public class SystemMessagePresenter extends BaseListFragmentPresenter<SystemMessageFragment, SysMsg.MsgList>
        implements RecyclerArrayAdapter.OnItemClickListener {

    /**
     * msg_type values matched here for navigation and in SystemViewHolder for the row label. The
     * two reward types have no branch in onItemClick, so tapping them only marks the message read.
     */
    public static final String VERIFY_SUCCESS = "verify_succeed";
    public static final String VERIFY_FAILED = "verify_fail";
    public static final String LOGIN_REWARD = "login_reward";
    public static final String REGISTER_REWARD = "register_reward";
    public static final String WELCOME = "jwl_welcome";

    /**
     * Garden messages: gaining or losing the hat opens nothing, while an expel opens the author's
     * home page.
     */
    public static final String GARDEN_OBTAIN_HAT = "garden_regal_on";
    public static final String GARDEN_LOSE_HAT = "garden_regal_off";
    public static final String GARDEN_KICK_OUT = "garden_patron_expel";

    /**
     * Post messages open the post detail screen.
     */
    public static final String POST_LIKE = "post_like";
    public static final String POST_COMMENT = "post_comment";
    public static final String POST_COMMENT_LIKE = "post_comment_reply";
    public static final String POST_GIFT = "post_gift";

    /**
     * Gift messages, together with POST_GIFT, open the logged-in user's own home page.
     */
    public static final String CHAT_GIFT = "chat_gift";
    public static final String HOME_GIFT = "homepage_gift";
    /**
     * Holds each message's saved read state. It is set only in onCreateView, so every lookup or
     * save needs that call to have happened first.
     */
    private DataService dataService;
    /**
     * Collects the local lookups and saves started by refresh, addNewMsg and changeData.
     */
    private CompositeSubscription compositeSubscription;

    @Override
    protected void onCreate(SystemMessageFragment view, Bundle savedState) {
        super.onCreate(view, savedState);
    }

    @Override
    protected void onCreateView(SystemMessageFragment view) {
        super.onCreateView(view);
        // Both objects are created before onRefresh, since the refresh results are merged through
        // them at once.
        dataService = new RealmDataService(getView().getContext());
        compositeSubscription = new CompositeSubscription();
        onRefresh();
        // The listener is set after the refresh starts, which is harmless because onItemClick
        // checks the data size itself.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        // Skips the click when the fragment is detached or the position is past the loaded data,
        // as can happen right after a refresh clears the list.
        if (getView().getActivity() == null || position >= getAdapter().getAllData().size())
            return;
        // Example: for a post_comment row, host_id becomes "postId" and author_id becomes "userId"
        // for the detail screen.
        String set_type = getAdapter().getItem(position).getMsg_info().getMsg_type();
        String set_id = getAdapter().getItem(position).getHost_info().getHost_id();
        String author_id = getAdapter().getItem(position).getHost_info().getAuthor_id();
        // Clears the message's unread flag, then saves it. The redraw then hides the
        // new-message dot before any navigation.
        getAdapter().getItem(position).getMsg_info().setStatus(false);
        changeData(getAdapter().getItem(position).getMsg_info());
        getAdapter().notifyDataSetChanged();
        // A null or empty type only marks the message read and navigates nowhere.
        if (!TextUtils.isEmpty(set_type)) {
            if (set_type.equals(POST_LIKE) || set_type.equals(POST_COMMENT) || set_type.equals(POST_COMMENT_LIKE)) {
                Intent intent = new Intent(getView().getActivity(), TrendDetialActivity.class);
                intent.putExtra("userId", author_id);
                intent.putExtra("postId", set_id);
                getView().getActivity().startActivity(intent);
                return;
            }
            if (set_type.equals(POST_GIFT) || set_type.equals(CHAT_GIFT) || set_type.equals(HOME_GIFT)) {
                // Uses the current account's id, not any id from the message, because gifts are
                // shown on the receiver's own page.
                HomePageActivity.startActivity(getView().getActivity(), AccountModel.getAccount().getUser_id());
                return;
            }
            // Approval needs no follow-up screen, while rejection, below, reopens the
            // name-verification form.
            if (set_type.equals(VERIFY_SUCCESS)) {
                return;
            }
            if (set_type.equals(VERIFY_FAILED)) {
                getView().getActivity().startActivity(new Intent(getView().getActivity(), NameAuthenticationActivity.class));
                return;
            }
            if (set_type.equals(GARDEN_OBTAIN_HAT) || set_type.equals(GARDEN_LOSE_HAT)) {
                return;
            }
            // Opens the author's home page, taking the id from host_info.
            if (set_type.equals(GARDEN_KICK_OUT)) {
                HomePageActivity.startActivity(getView().getActivity(), author_id);
                return;
            } else if (set_type.equals(WELCOME)) {
                getView().getActivity().startActivity(new Intent(getView().getActivity(), MallActActivity.class));
                return;
            }
        }
    }


    /**
     * Saves a message that has no local record yet; the saved value is ignored and only errors are
     * logged. It does nothing if compositeSubscription was never created.
     */
    private void addNewMsg(SysMsg.MsgInfo msg) {
        if (compositeSubscription != null) {
            // subscribe and update dao
            Subscription subscription = dataService.newSysMsg(msg)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            new Action1<SysMsg.MsgInfo>() {
                                @Override
                                public void call(SysMsg.MsgInfo gift) {
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    android.util.Log.e("sysMsg", "Add new issue error", throwable);
                                }
                            });
            compositeSubscription.add(subscription);
        }
    }

    /**
     * Reused for every refresh; onRefresh passes this same instance each time.
     */
    Subscriber<List<SysMsg.MsgList>> mRefreshSubscriber = new Subscriber<List<SysMsg.MsgList>>() {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // On failure the spinner stops and the fragment shows the error; the list keeps its
            // old rows.
            com.pellerio.log.Log.e(e);
            getView().stopRefresh();
            getView().showError(e);
        }

        @Override
        public void onNext(List<SysMsg.MsgList> msg) {
            // Clearing before addAll makes a refresh replace the list instead of appending to it.
            getAdapter().clear();
            getView().stopRefresh();
            getAdapter().addAll(msg);
            int length = msg.size();
            for (int i = 0; i < length; i++) {
                SysMsg.MsgList each = msg.get(i);
                // One asynchronous local lookup per message id; results arrive on the main thread
                // in any order.
                Subscription subscription = dataService.findSysMsg(each.getMsg_info().getMsg_id())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Action1<SysMsg.MsgInfo>() {
                                    @Override
                                    public void call(SysMsg.MsgInfo res) {
                                        // An empty msg_id in the result means no stored record:
                                        // the message is new, so it shows the unread dot and is
                                        // saved as unread.
                                        if (TextUtils.isEmpty(res.getMsg_id())) {
                                            each.getMsg_info().setStatus(true);
                                            SystemMessagePresenter.this.addNewMsg(each.getMsg_info());
                                        } else {
                                            // A known message takes its stored read state, so a
                                            // message read earlier stays read after a refresh.
                                            each.getMsg_info().setStatus(res.isStatus());
                                        }

                                        // Lookups return in any order, so each one redraws.
                                        getAdapter().notifyDataSetChanged();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        com.pellerio.log.Log.e(
                                                "gift", "Request issues by user error", throwable);
                                    }
                                });
                compositeSubscription.add(subscription);
            }
        }
    };

    @Override
    public Subscriber<List<SysMsg.MsgList>> getRefreshSubscriber() {
        return mRefreshSubscriber;
    }

    @Override
    protected void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        // Fetches the server list and delivers it through the shared subscriber; the returned
        // subscription is handed to the base class's add.
        add(MineModel.getSystemMsg()
                .unsafeSubscribe(getRefreshSubscriber()));
    }

    /**
     * Marks every loaded message read, saves each one, then redraws once.
     */
    public void getSysMsgs() {
        int length = getAdapter().getAllData().size();
        for (int i = 0; i < length; i++) {
            SysMsg.MsgList each = getAdapter().getItem(i);
            each.getMsg_info().setStatus(false);
            changeData(
                    each.getMsg_info());
        }
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Saves one message's current state, overwriting its stored read flag; the result is not used
     * and errors are only logged.
     */
    public void changeData(SysMsg.MsgInfo each) {
        Subscription subscription = dataService.newSysMsg(each)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<SysMsg.MsgInfo>() {
                            @Override
                            public void call(SysMsg.MsgInfo res) {
                                res.getMsg_text();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                com.pellerio.log.Log.e(
                                        "gift", "Request issues by user error", throwable);
                            }
                        });
        compositeSubscription.add(subscription);
    }
}
