/*
 * Binds the detail fragment's layout views into the fields of a TrendDetialFragment and wires
 * seven of those views to its onClick method. bind looks up every required view in the given
 * source through the Finder, casts it to the field's type and stores it on the target. For each
 * clickable view it also keeps a reference in an InnerUnbinder. That unbinder is returned, and its
 * unbind call later detaches those listeners and nulls every field. A second unbind on the same
 * unbinder throws, because the first one drops its target reference.
 */
package com.pellerio.trend.browseTrend.fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldalin.pellerio.R;
import com.veldalin.keyboard.widget.EmoticonsEditText;

/**
 * The type bound lets this binder write the fragment's fields directly, so those fields must stay
 * non-private for assignments from this class in the same package to compile.
 */
public class TrendDetialFragment$$ViewBinder<T extends TrendDetialFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded in it at
    // the moment that view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is not in source; the quoted
    // description only feeds the error text naming the field that could not be bound.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    // This description names both the field and onClick because the same view is also given a
    // click listener below.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    // Keeping the view in the unbinder lets unbind clear its listener after the target's field has
    // been nulled.
    unbinder.backView = view;
    // DebouncingOnClickListener drops further clicks until the main loop has run again, so a fast
    // double tap reaches onClick once; every listener here forwards to the same onClick, which
    // branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.more, "field 'mMore' and method 'onClick'");
    target.mMore = finder.castView(view, R.id.more, "field 'mMore'");
    unbinder.moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_send_flower, "field 'mTvSendFlower' and method 'onClick'");
    target.mTvSendFlower = finder.castView(view, R.id.tv_send_flower, "field 'mTvSendFlower'");
    unbinder.sendFlowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send_gift, "field 'mTvSendGift' and method 'onClick'");
    target.mTvSendGift = finder.castView(view, R.id.tv_send_gift, "field 'mTvSendGift'");
    unbinder.sendGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onClick'");
    target.mTvComment = finder.castView(view, R.id.tv_comment, "field 'mTvComment'");
    unbinder.commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onClick'");
    target.mTvShare = finder.castView(view, R.id.tv_share, "field 'mTvShare'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'mRlTop'");
    target.mRlTop = finder.castView(view, R.id.rl_top, "field 'mRlTop'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'mViewTop' and method 'onClick'");
    // No castView call is needed here because mViewTop is declared as a plain View.
    target.mViewTop = view;
    unbinder.viewTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.voice, "field 'mVoice'");
    target.mVoice = finder.castView(view, R.id.voice, "field 'mVoice'");
    view = finder.findRequiredView(source, R.id.keyboard, "field 'mKeyboard'");
    target.mKeyboard = finder.castView(view, R.id.keyboard, "field 'mKeyboard'");
    view = finder.findRequiredView(source, R.id.gift, "field 'mGift'");
    target.mGift = finder.castView(view, R.id.gift, "field 'mGift'");
    view = finder.findRequiredView(source, R.id.voice_panel, "field 'mVoicePanel'");
    target.mVoicePanel = finder.castView(view, R.id.voice_panel, "field 'mVoicePanel'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'mArrow'");
    target.mArrow = finder.castView(view, R.id.arrow, "field 'mArrow'");
    view = finder.findRequiredView(source, R.id.btn_emoji, "field 'mBtnEmoji'");
    target.mBtnEmoji = finder.castView(view, R.id.btn_emoji, "field 'mBtnEmoji'");
    view = finder.findRequiredView(source, R.id.arrowLayout, "field 'mArrowLayout'");
    target.mArrowLayout = finder.castView(view, R.id.arrowLayout, "field 'mArrowLayout'");
    view = finder.findRequiredView(source, R.id.comment, "field 'mComment'");
    target.mComment = finder.castView(view, R.id.comment, "field 'mComment'");
    view = finder.findRequiredView(source, R.id.popEmoji, "field 'mPopEmoji'");
    target.mPopEmoji = finder.castView(view, R.id.popEmoji, "field 'mPopEmoji'");
    view = finder.findRequiredView(source, R.id.mInputLayout, "field 'mMInputLayout'");
    target.mMInputLayout = finder.castView(view, R.id.mInputLayout, "field 'mMInputLayout'");
    view = finder.findRequiredView(source, R.id.photo_btn, "field 'mPhotoBtn'");
    target.mPhotoBtn = finder.castView(view, R.id.photo_btn, "field 'mPhotoBtn'");
    view = finder.findRequiredView(source, R.id.send, "field 'mSend'");
    target.mSend = finder.castView(view, R.id.send, "field 'mSend'");
    view = finder.findRequiredView(source, R.id.send_panel, "field 'mSendPanel'");
    target.mSendPanel = finder.castView(view, R.id.send_panel, "field 'mSendPanel'");
    view = finder.findRequiredView(source, R.id.keybord_content, "field 'mKeybordContent'");
    target.mKeybordContent = finder.castView(view, R.id.keybord_content, "field 'mKeybordContent'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.emojiKeyboardIndicator, "field 'mEmojiKeyboardIndicator'");
    target.mEmojiKeyboardIndicator = finder.castView(view, R.id.emojiKeyboardIndicator, "field 'mEmojiKeyboardIndicator'");
    view = finder.findRequiredView(source, R.id.selectEmoji, "field 'mSelectEmoji'");
    target.mSelectEmoji = finder.castView(view, R.id.selectEmoji, "field 'mSelectEmoji'");
    view = finder.findRequiredView(source, R.id.selectExpression, "field 'mSelectExpression'");
    target.mSelectExpression = finder.castView(view, R.id.selectExpression, "field 'mSelectExpression'");
    view = finder.findRequiredView(source, R.id.emojiKeyboardLayout, "field 'mEmojiKeyboardLayout'");
    target.mEmojiKeyboardLayout = finder.castView(view, R.id.emojiKeyboardLayout, "field 'mEmojiKeyboardLayout'");
    view = finder.findRequiredView(source, R.id.giftViewPager, "field 'mGiftViewPager'");
    target.mGiftViewPager = finder.castView(view, R.id.giftViewPager, "field 'mGiftViewPager'");
    view = finder.findRequiredView(source, R.id.giftIndicator, "field 'mGiftIndicator'");
    target.mGiftIndicator = finder.castView(view, R.id.giftIndicator, "field 'mGiftIndicator'");
    view = finder.findRequiredView(source, R.id.gift_panel, "field 'mGiftPanel'");
    target.mGiftPanel = finder.castView(view, R.id.gift_panel, "field 'mGiftPanel'");
    view = finder.findRequiredView(source, R.id.emojiKeyboardBelow, "field 'mEmojiKeyboardBelow'");
    target.mEmojiKeyboardBelow = finder.castView(view, R.id.emojiKeyboardBelow, "field 'mEmojiKeyboardBelow'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'");
    target.mLlBottom = finder.castView(view, R.id.ll_bottom, "field 'mLlBottom'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mMainLayout = finder.castView(view, R.id.main_layout, "field 'mMainLayout'");
    // The layout id vi_bottom is bound to the field named bottom, again uncast because that field
    // is a plain View.
    view = finder.findRequiredView(source, R.id.vi_bottom, "field 'bottom'");
    target.bottom = view;
    // The caller must keep this unbinder and call unbind on it to release the views and listeners
    // bound above.
    return unbinder;
  }

  /**
   * Subclasses of this binder can override this factory to return their own InnerUnbinder
   * subclass, which adds more clean-up to unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the fragment plus the seven views that were given click listeners, which are the only
   * views whose listeners must be removed on unbind.
   */
  protected static class InnerUnbinder<T extends TrendDetialFragment> implements Unbinder {
    private T target;

    /**
     * These view fields are written only by bind and read only by unbind(T); nothing else touches
     * them.
     */
    View backView;

    View moreView;

    View sendFlowerView;

    View sendGiftView;

    View commentView;

    View shareView;

    View viewTopView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran once, so the second call fails loudly instead of
      // clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target reference marks this unbinder as used and stops it from keeping the
      // fragment reachable.
      target = null;
    }

    /**
     * Each anonymous listener captures the target, so its listener is set to null before the
     * matching field is cleared; otherwise a view outliving the fragment would still reference it.
     */
    protected void unbind(T target) {
      target.mListView = null;
      backView.setOnClickListener(null);
      target.mBack = null;
      moreView.setOnClickListener(null);
      target.mMore = null;
      target.mSwipeRefreshLayout = null;
      sendFlowerView.setOnClickListener(null);
      target.mTvSendFlower = null;
      sendGiftView.setOnClickListener(null);
      target.mTvSendGift = null;
      commentView.setOnClickListener(null);
      target.mTvComment = null;
      shareView.setOnClickListener(null);
      target.mTvShare = null;
      target.mTvTitle = null;
      target.mRlTop = null;
      viewTopView.setOnClickListener(null);
      target.mViewTop = null;
      target.mVoice = null;
      target.mKeyboard = null;
      target.mGift = null;
      target.mVoicePanel = null;
      target.mArrow = null;
      target.mBtnEmoji = null;
      target.mArrowLayout = null;
      target.mComment = null;
      target.mPopEmoji = null;
      target.mMInputLayout = null;
      target.mPhotoBtn = null;
      target.mSend = null;
      target.mSendPanel = null;
      target.mKeybordContent = null;
      target.mViewPager = null;
      target.mEmojiKeyboardIndicator = null;
      target.mSelectEmoji = null;
      target.mSelectExpression = null;
      target.mEmojiKeyboardLayout = null;
      target.mGiftViewPager = null;
      target.mGiftIndicator = null;
      target.mGiftPanel = null;
      target.mEmojiKeyboardBelow = null;
      target.mLlBottom = null;
      target.mMainLayout = null;
      target.bottom = null;
    }
  }
}
