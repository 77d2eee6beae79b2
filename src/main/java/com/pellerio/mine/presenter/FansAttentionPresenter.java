/*
 * Drives a paged list fragment that shows either a user's fans or the users they follow, and
 * changes follow state for one row. onCreateView reads the target uid and list type from the
 * fragment arguments and starts the first load. onRefresh fetches the first page and onLoadMore
 * fetches the next one from the last loaded row, both feeding the base class's refresh and more
 * subscribers. clickFollow rewrites the followed code on matching rows, then sends a follow or
 * unfollow request chosen from the code it was given.
 */
package com.pellerio.mine.presenter;

import android.os.Bundle;

import com.pellerio.base.BaseListFragmentPresenter;
import com.pellerio.global.http.ApiException;
import com.pellerio.global.http.ServiceResponse;
import com.pellerio.mine.bean.Fans;
import com.pellerio.mine.fragment.FansAttentionFragment;
import com.pellerio.mine.model.FansModel;
import com.pellerio.utils.ToastUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class FansAttentionPresenter extends BaseListFragmentPresenter<FansAttentionFragment, Fans> {

    /**
     * Whose list is shown; it is set from the "uid" argument in onCreateView, so onRefresh and
     * onLoadMore must not run before that.
     */
    private String uid;
    private int type;

    @Override
    protected void onCreate(FansAttentionFragment view, Bundle savedState) {
        super.onCreate(view, savedState);
    }

    @Override
    protected void onCreateView(FansAttentionFragment view) {
        super.onCreateView(view);
        Bundle bundle = view.getArguments();
        uid = bundle.getString("uid");
        type = bundle.getInt("type");     //2 loads fans, anything else the followed users
        // The first page is requested as soon as the view exists, so the fragment must already
        // carry both arguments.
        onRefresh();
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
        // An empty adapter leaves nothing to page from, so no request is made; otherwise the last
        // row's user_id is the cursor for the next page.
        if (getAdapter().getAllData().size() > 0) {
            if(type == 2) {
                add(FansModel.getOtherPageFans(uid, getAdapter().getLastItem().getUser_id())
                        .unsafeSubscribe(getMoreSubscriber()));
            } else {
                add(FansModel.getOtherPageWatch(uid, getAdapter().getLastItem().getUser_id())
                        .unsafeSubscribe(getMoreSubscriber()));
            }
        }
    }

    @Override
    public void onRefresh() {
        if(type == 2) {
            add(FansModel.getOnePageFans(uid).unsafeSubscribe(getRefreshSubscriber()));
        } else {
            add(FansModel.getOnePageWatch(uid).unsafeSubscribe(getRefreshSubscriber()));
        }
    }

    /**
     * The uid parameter is the tapped row's user and shadows the uid field. Each row whose user_id
     * matches has its followed code swapped in place: 110 becomes 100, 111 becomes 101, 101
     * becomes 111, and anything else, e.g. 100, becomes 110.
     */
    public void clickFollow(int followed, final String uid) {
        List<Fans> mObject = getAdapter().getAllData();
        Observable.from(mObject)
                .map(new Func1<Fans, Fans>() {
                    @Override
                    public Fans call(Fans fans) {
                        if (fans.getUser_id().equals(uid)) {
                            if(followed == 110){
                                fans.setFollowed(100);
                            }else if(followed == 111){
                                fans.setFollowed(101);
                            }else if(followed == 101){
                                fans.setFollowed(111);
                            }else{
                                fans.setFollowed(110);
                            }
                        }
                        return fans;
                    }
                })
                .unsafeSubscribe(new Subscriber<Fans>() {
                    @Override
                    public void onCompleted() {
                        // The choice uses the code passed in, not the rewritten one: 110 or 111
                        // sends cancelFollow with an "unfollowed" toast, and any other value sends
                        // getFollow with a "followed" toast.
                        if(followed == 111 || followed == 110){
                            FansModel.cancelFollow(uid).subscribe(new ServiceResponse<Object>(){
                                @Override
                                public void onNext(Object object) {
                                    super.onNext(object);
                                    ToastUtils.showToast(getAdapter().getContext(),"取消关注成功");
                                }

                                @Override
                                protected void onServiceError(ApiException e) {
                                    super.onServiceError(e);
                                }
                            });
                        }else {
                            FansModel.getFollow(uid).subscribe(new ServiceResponse<Object>(){
                                @Override
                                public void onNext(Object object) {
                                    super.onNext(object);
                                    ToastUtils.showToast(getAdapter().getContext(),"关注成功");
                                }

                                @Override
                                protected void onServiceError(ApiException e) {
                                    super.onServiceError(e);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Fans user) {

                    }
                });
    }

}
