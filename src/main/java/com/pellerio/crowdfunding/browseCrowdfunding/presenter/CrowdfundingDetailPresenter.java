/*
 * Drives the crowdfunding detail screen: each public method makes one CrowdfundingModel request
 * and forwards the result to a CrowdfundingDetailActivity method. Comments are paged with lastId,
 * the id of the last comment received. The first-page call sets it, and the next-page call only
 * runs once it is set, moving it forward after each non-empty page. Supporters come from one of
 * two endpoints chosen by crowdfunding type and are cut to at most three. A sent message is turned
 * into a local Comment built from the current account, so the screen can show it without
 * reloading.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.presenter;

import com.pellerio.crowdfunding.browseCrowdfunding.activity.CrowdfundingDetailActivity;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.Comment;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.CrowdfundingDetail;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.CrowfundingRewardVideo;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.Support;
import com.pellerio.crowdfunding.browseCrowdfunding.model.CrowdfundingModel;
import com.pellerio.global.http.ServiceResponse;
import com.pellerio.global.model.AccountModel;
import com.pellerio.log.Log;
import com.pellerio.mvp.Presenter;
import com.pellerio.utils.ToastUtils;

import java.util.Calendar;
import java.util.List;

import rx.Subscriber;

public class CrowdfundingDetailPresenter extends Presenter<CrowdfundingDetailActivity> {

  /**
   * Paging cursor for comments; null until a non-empty comment page has arrived.
   */
  public String lastId;

  public CrowdfundingDetailPresenter(CrowdfundingDetailActivity crowdfundingDetailActivity) {
    super.onCreateView(crowdfundingDetailActivity);

  }

  public void getCrowdfundingDetail(String uid, String crowid) {
    CrowdfundingModel.getCrowdfundingDetail(uid, crowid).unsafeSubscribe(new ServiceResponse<CrowdfundingDetail>() {
      @Override
      public void onNext(CrowdfundingDetail crowdfundingDetail) {
        getView().setData(crowdfundingDetail);
      }
    });
  }

  public void getCrowdfundingCommentOtherPage(String uid, String crowdfundingId) {
    // Before any comment page has arrived nothing is requested, so calling this first has no
    // effect.
    if (lastId != null) {
      CrowdfundingModel.getCrowdfundingCommentOtherPage(uid, crowdfundingId, lastId).unsafeSubscribe(new ServiceResponse<List<Comment>>() {
        @Override
        public void onNext(List<Comment> commentList) {
          // An empty page shows a "no more data" toast and keeps lastId, so the next call repeats
          // the request with the same cursor.
          if (commentList.size() != 0) {
            lastId = commentList.get(commentList.size() - 1).getComment_id();
            getView().showMoreCrowList(commentList);
          } else {
            ToastUtils.showToast(getView(), "没有更多数据");
          }
        }
      });
    }
  }

  public void getCrowdfundingCommentOnePage(String uid, String crowdfundingId) {
    CrowdfundingModel.getCrowdfundingCommentOnePage(uid, crowdfundingId).unsafeSubscribe(new ServiceResponse<List<Comment>>() {
      @Override
      public void onNext(List<Comment> commentList) {
        // An empty first page leaves lastId as it was and shows nothing.
        if (commentList.size() != 0) {
          lastId = commentList.get(commentList.size() - 1).getComment_id();
          getView().showOneCrowList(commentList);
        }
      }
    });
  }


  public void getCrowdfundingSupportOnePage(String uid, String crowdfundingId,int crowdfundingType) {
    // type 1 is a flower crowdfunding
    if (crowdfundingType != 1) {
      CrowdfundingModel.getCrowdfundingSupportOnePage(uid, crowdfundingId).unsafeSubscribe(new ServiceResponse<List<Support>>() {
        @Override
        public void onNext(List<Support> supportList) {
          // Shows at most the first three supporters: a list of 5 becomes subList(0, 3), a list of
          // 2 stays subList(0, 2), and an empty list gives an empty view.
          getView().showSupport(supportList.subList(0,supportList.size()>3?3:supportList.size()));
        }
      });
    } else {
      // Flower crowdfundings read their supporters from their own endpoint, then get the same
      // three-item cut.
      CrowdfundingModel.getCrowdfundingSupporFlowerOnePage(uid, crowdfundingId).unsafeSubscribe(new ServiceResponse<List<Support>>() {
        @Override
        public void onNext(List<Support> supportList) {
          getView().showSupport(supportList.subList(0,supportList.size()>3?3:supportList.size()));
        }
      });
    }
  }

  /**
   * Logs errors rather than telling the view, and shows the list as a first page without touching
   * lastId.
   */
  private Subscriber<List<Comment>> commentSubscriber = new Subscriber<List<Comment>>() {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
      Log.e(e);
    }

    @Override
    public void onNext(List<Comment> commentList) {
      getView().showOneCrowList(commentList);
    }
  };

  /**
   * Logs errors, and appends the list as a further page without touching lastId.
   */
  private Subscriber<List<Comment>> commentMoreSubscriber = new Subscriber<List<Comment>>() {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
      Log.e(e);
    }

    @Override
    public void onNext(List<Comment> commentList) {
      getView().showMoreCrowList(commentList);
    }
  };


  public void sendMessage(String uid, String crowdfundingId, String sendName, String content) {
    CrowdfundingModel.sendMessage(uid, crowdfundingId, sendName, content).unsafeSubscribe(new Subscriber<Object>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable throwable) {
        // A failed send is reported through sendMessageError, and no local comment is built.
        getView().sendMessageError();
      }

      @Override
      public void onNext(Object object) {
        // The server reply is not read; the comment is filled from the logged-in account's profile
        // so the new message can appear at once.
        Comment comment = new Comment();
        comment.setAuthor_nickname(AccountModel.getAccount().getNickname());
        comment.setAuthor_id(AccountModel.getAccount().getUser_id());
        comment.setAuthor_avatar(AccountModel.getAccount().getAvatar());
        comment.setAuthor_level(AccountModel.getAccount().getLevel());
        comment.setAuthor_sex(AccountModel.getAccount().getSex());
        // Creation time in whole seconds, e.g. 1,700,000,000,123 ms becomes 1,700,000,000.
        comment.setCreated(Calendar.getInstance().getTimeInMillis() / 1000);
        comment.setAuthor_identify_verification(AccountModel.getAccount().getIdentify_verification());
        getView().sendMessageSuccess(comment);
      }
    });
  }

  /**
   * Builds the same local comment as sendMessage, without identify verification, and logs failures
   * rather than calling sendMessageError.
   */
  private Subscriber<Object> sendMessageSubscriber = new Subscriber<Object>() {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
      Log.e(e);
    }

    @Override
    public void onNext(Object object) {
      Comment comment = new Comment();
      comment.setAuthor_nickname(AccountModel.getAccount().getNickname());
      comment.setAuthor_id(AccountModel.getAccount().getUser_id());
      comment.setAuthor_avatar(AccountModel.getAccount().getAvatar());
      comment.setAuthor_level(AccountModel.getAccount().getLevel());
      comment.setAuthor_sex(AccountModel.getAccount().getSex());
      comment.setCreated(Calendar.getInstance().getTimeInMillis() / 1000);
      getView().sendMessageSuccess(comment);
    }
  };

  public void sendFlower(String uid, String pid) {
    CrowdfundingModel.sendFlower(uid, pid).unsafeSubscribe(new ServiceResponse<Object>() {
      @Override
      public void onNext(Object object) {
        getView().sendFlowerSuccess();
      }
    });
  }

  public void seeMoveById(String vid) {
    CrowdfundingModel.seeViedo(vid).unsafeSubscribe(new ServiceResponse<CrowfundingRewardVideo>() {
      @Override
      public void onNext(CrowfundingRewardVideo crowfundingRewardVideo) {
        // Only the video URL from the response is passed to the screen.
        getView().getVideo(crowfundingRewardVideo.getVideo_url());
      }
    });
  }

  private Subscriber<CrowfundingRewardVideo> getViedoSubscriber = new Subscriber<CrowfundingRewardVideo>() {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
      Log.e(e);
    }

    @Override
    public void onNext(CrowfundingRewardVideo crowfundingRewardVideo) {
      getView().getVideo(crowfundingRewardVideo.getVideo_url());
    }
  };

  private Subscriber<Object> sendFlowerSubscriber = new Subscriber<Object>() {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
      Log.e(e);
    }

    @Override
    public void onNext(Object object) {
      getView().sendFlowerSuccess();
    }
  };

  /**
   * Same three-item cut as getCrowdfundingSupportOnePage; errors are only logged.
   */
  private Subscriber<List<Support>> supportSubscriber = new Subscriber<List<Support>>() {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
      Log.e(e);
    }

    @Override
    public void onNext(List<Support> supports) {
      getView().showSupport(supports.subList(0, supports.size() > 3 ? 3 : supports.size()));
    }
  };

  /**
   * Passes the detail to setData and logs errors.
   */
  private Subscriber<CrowdfundingDetail> CrowdfundingDetaiSubscriber = new Subscriber<CrowdfundingDetail>() {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
      Log.e(e);
    }

    @Override
    public void onNext(CrowdfundingDetail crowdfundingDetail) {
      getView().setData(crowdfundingDetail);
    }
  };

}
