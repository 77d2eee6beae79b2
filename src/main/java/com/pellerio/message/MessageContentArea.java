/*
 * Binds one chat message to a row's views, switching between gift, text, voice and image layouts
 * according to the message content type. The constructor looks up the views and saves the text
 * view's original background and focus flags, so setData can restore them after a voice message
 * has changed them. Voice rows share playback state through a VoicePlayCallBack: setData and the
 * click handler ask it which message id and URI are playing. A Handler loop redraws the speaker
 * icon frames while this row's id is the one playing. Gift rows load their name and point values
 * from the local data service asynchronously.
 */
package com.pellerio.message;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalin.pellerio.R;
import com.pellerio.gift.DataService;
import com.pellerio.gift.RealmDataService;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.global.AppApplication;
import com.pellerio.mine.model.GiftWindowHelp;
import com.pellerio.utils.DimenUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MessageContentArea {
    public ImageView imageSingle;
    public TextView content;
    public ImageView voice_play;
    public LinearLayout voiceLayout;
    public View linearLayout;
    private AnimationDrawable voicePlayAnim;
    /**
     * Message id of the last voice message bound here; compared with the callback's playing id to
     * decide whether this row animates.
     */
    private int id;
    private Uri voiceUri;
    private CompositeSubscription compositeSubscription;
    private DataService dataService;
    /**
     * True for the right-side item layout; it picks the voice width margin, the gravity and the
     * animation drawable.
     */
    protected boolean isRight;

    private VoicePlayCallBack mVoicePlayCallBack;
    private View.OnClickListener onClickContent;
    private Drawable contentBackground;
    private boolean contentFocusable;
    private boolean contentFocusableInTouchMode;

    protected View giftLayout;
    protected ImageView giftImage;
    protected TextView giftName;
    protected TextView giftBrave;
    protected TextView giftCohesion;

    public MessageContentArea(View view, View.OnClickListener onClickContent,View.OnClickListener onclickImage) {
        imageSingle = (ImageView) view.findViewById(R.id.imageSingle);
        imageSingle.setOnClickListener(onclickImage);
        imageSingle.setFocusable(false);
        imageSingle.setLongClickable(true);
        // Derived from the row's layout id, so the same class serves rows on both sides.
        isRight = R.id.message_list_list_item_right == view.getId();
        voice_play = (ImageView) view.findViewById(R.id.voice_play);
        voiceLayout = (LinearLayout) view.findViewById(com.veldalin.keyboard.R.id.voiceLayout);
        linearLayout = view.findViewById(R.id.linearLayout);

        giftLayout=view.findViewById(R.id.giftLayout);
        giftImage= (ImageView) view.findViewById(R.id.giftImage);
        giftName= (TextView) view.findViewById(R.id.giftName);
        giftBrave= (TextView) view.findViewById(R.id.giftBrave);
        giftCohesion= (TextView) view.findViewById(R.id.giftCohesion);

        content = (TextView) view.findViewById(R.id.content);
        content.setOnClickListener(onClickContent);
        content.setOnLongClickListener(DialogCopy.getInstance());
        content.setMovementMethod(LongClickLinkMovementMethod.getInstance());
        this.onClickContent = onClickContent;
        // Saved so the text branch of setData can undo the cleared background and disabled focus
        // that the voice branch sets on this same view.
        contentBackground = content.getBackground();
        contentFocusable = content.isFocusable();
        contentFocusableInTouchMode = content.isFocusableInTouchMode();
        dataService = new RealmDataService(AppApplication.getInstance());
        compositeSubscription = new CompositeSubscription();
    }


    public void clearContentLongClick(){
        content.setOnLongClickListener(null);
    }
    public void setVoicePlayCallBack(VoicePlayCallBack mVoicePlayCallBack) {
        this.mVoicePlayCallBack = mVoicePlayCallBack;
    }

    /**
     * Per-instance handler, so removing all of its callbacks in stopPlayVoiceAnim affects only
     * this row's animation.
     */
    private Handler mHandler = new Handler();

    private boolean isAnimRuning;

    /**
     * Index of the frame shown; it cycles 1, 2, 0, 1 and so on, because it is incremented before
     * use and reset after 2.
     */
    int frame = 0;
    private Runnable task = new Runnable() {
        public void run() {
            if (isAnimRuning)
                playVoiceAnim();
        }
    };

    /**
     * Advances one frame and reposts itself every 200 ms, but only while the callback reports this
     * row's id as playing; once another message plays, the next tick posts nothing and the loop
     * ends.
     */
    private void playVoiceAnim() {
        if (mVoicePlayCallBack.getPlayingVoiceId() == id) {
            isAnimRuning = true;
            frame++;
            if (frame > 2) {
                frame = 0;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                voice_play.setBackground(voicePlayAnim.getFrame(frame));
            } else {
                voice_play.setBackgroundDrawable(voicePlayAnim.getFrame(frame));
            }
            mHandler.postDelayed(task, 200);
        }
    }

    private void stopPlayVoiceAnim() {
        isAnimRuning = false;
        // Passing null removes every pending task on this handler, so a tick that is already
        // queued is dropped too.
        mHandler.removeCallbacksAndMessages(null);
        frame = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            voice_play.setBackground(voicePlayAnim.getFrame(0));
        } else {
            voice_play.setBackgroundDrawable(voicePlayAnim.getFrame(0));
        }
    }

    /**
     * Each branch sets visibility, click listeners and the voice layout params, which are applied
     * once at the end, so a reused view gets the current type's settings over those of an earlier
     * binding.
     */
    protected void setData(Message message) {
        MessageContent messageContent = message.getContent();
        if(messageContent instanceof GiftMessage){
            linearLayout.setVisibility(View.GONE);
            giftLayout.setVisibility(View.VISIBLE);
            String id=((GiftMessage) messageContent).getTemplateId();
            // Long.valueOf throws NumberFormatException for a non-numeric template id; the gift
            // labels are filled in later, when the query returns.
            getAllGift(Long.valueOf(id));
            int image;
            // Falls back to the default icon when the template id has no mapped image.
            if(GiftWindowHelp.stringToImg.get(id)==null)
                image=R.mipmap.icon;
            else
                image=GiftWindowHelp.stringToImg.get(id);
            giftImage.setImageResource(image);
        }else {
            linearLayout.setVisibility(View.VISIBLE);
            giftLayout.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams lp_voiceLayout = (LinearLayout.LayoutParams) voiceLayout.getLayoutParams();
        if (messageContent instanceof TextMessage) {
            content.setVisibility(View.VISIBLE);
            imageSingle.setVisibility(View.GONE);
            voice_play.setVisibility(View.GONE);
            content.setText(((TextMessage) messageContent).getContent());
            content.setOnClickListener(onClickContent);
            content.setBackgroundDrawable(contentBackground);
            content.setFocusable(contentFocusable);
            content.setFocusableInTouchMode(contentFocusableInTouchMode);
            linearLayout.setOnClickListener(null);
            lp_voiceLayout.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp_voiceLayout.gravity = Gravity.NO_GRAVITY;
        } else if (messageContent instanceof VoiceMessage) {
            // Kept in a field because the click listener and the animation loop read it after
            // setData returns.
            id = message.getMessageId();
            content.setVisibility(View.VISIBLE);
            imageSingle.setVisibility(View.GONE);
            voice_play.setVisibility(View.VISIBLE);
            content.setText(((VoiceMessage) messageContent).getDuration() + " \"");
            content.setBackgroundDrawable(null);
            content.setFocusable(false);
            content.setFocusableInTouchMode(false);
            // Bubble width grows linearly with duration, capped at 60 seconds. With max_width 500
            // px and min_width 180 px, a 30-second clip gives 180 + 320 * 30 / 60 = 340, a
            // 90-second clip is capped to 60 and gives 500, and 0 seconds gives 180. Multiplying
            // before dividing keeps integer precision.
            int max_width = DimenUtils.getScreenWidth() - (isRight ? DimenUtils.dip2px(178) : DimenUtils.dip2px(166));
            int min_width = DimenUtils.dip2px(60);
            int duration = ((VoiceMessage) messageContent).getDuration() >= 60 ? 60 : ((VoiceMessage) messageContent).getDuration();
            int voiceWidth = min_width + ((max_width - min_width) * duration / 60);
            // Needed when max_width falls below min_width on a narrow screen, which makes the
            // added term negative.
            if (voiceWidth < min_width) {
                voiceWidth = min_width;
            }
            lp_voiceLayout.width = voiceWidth;
            if (isRight) {
                lp_voiceLayout.gravity = Gravity.LEFT;
            } else {
                lp_voiceLayout.gravity = Gravity.RIGHT;
            }
            // Reloaded on every bind because the side can differ from the previous binding of this
            // view.
            voicePlayAnim = (AnimationDrawable) voice_play.getResources().getDrawable(isRight ? R.drawable.anim_play_voice_right : R.drawable.anim_play_voice_left);
            // If this message is the playing one, the frame loop restarts from frame 0 so a
            // rebound row keeps animating; a null path means playback has ended, so only the reset
            // frame is shown.
            if (mVoicePlayCallBack != null && mVoicePlayCallBack.getPlayingVoiceId() == this.id) {
                stopPlayVoiceAnim();
                if (mVoicePlayCallBack.getPlayingVoicePath() != null) {
                    playVoiceAnim();
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    voice_play.setBackground(voicePlayAnim.getFrame(0));
                } else {
                    voice_play.setBackgroundDrawable(voicePlayAnim.getFrame(0));
                }
            }
            // Stored in a field that the listener reads at click time, so it uses the most
            // recently bound URI.
            this.voiceUri = ((VoiceMessage) messageContent).getUri();
            View.OnClickListener mOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mVoicePlayCallBack == null) {
                        return;
                    }
                    Uri playingUri = mVoicePlayCallBack.getPlayingVoicePath();
                    // Clicking the playing message stops it; equals returns false when nothing is
                    // playing and playingUri is null.
                    if (voiceUri.equals(playingUri)) {
                        mVoicePlayCallBack.onStopPlay();
                    } else {
                        // Another message is playing, so it is stopped first, then this one
                        // starts; the prepared and completion listeners start and stop this row's
                        // icon animation.
                        if (playingUri != null) {
                            mVoicePlayCallBack.onStopPlay();
                        }
                        mVoicePlayCallBack.onStartPlay(voiceUri, id, new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                playVoiceAnim();
                            }
                        }, new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                stopPlayVoiceAnim();
                            }
                        });
                    }
                }
            };
            // Set on both the bubble container and the duration text, so either area toggles
            // playback.
            linearLayout.setOnClickListener(mOnClickListener);
            content.setOnClickListener(mOnClickListener);
        } else if (messageContent instanceof ImageMessage) {
            content.setVisibility(View.GONE);
            imageSingle.setVisibility(View.VISIBLE);
            voice_play.setVisibility(View.GONE);
            content.setOnClickListener(null);
            linearLayout.setOnClickListener(null);
            lp_voiceLayout.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp_voiceLayout.gravity = Gravity.NO_GRAVITY;
            Glide.with(imageSingle.getContext()).load(((ImageMessage) messageContent).getThumUri()).into(imageSingle) ;
            // Stores the local URI if there is one, otherwise the remote URI, under the
            // imageSingle key for the image click handler to read.
            imageSingle.setTag(R.id.imageSingle,((ImageMessage) messageContent).getLocalUri()==null?((ImageMessage) messageContent).getRemoteUri():((ImageMessage) messageContent).getLocalUri());
        }
        voiceLayout.setLayoutParams(lp_voiceLayout);
    }

    /**
     * Queries the gift by id on the io scheduler and updates the labels on the main thread; both
     * values shown are price_diamond * 5, so 20 diamonds gives 100. The subscription is added to
     * compositeSubscription.
     */
    private void getAllGift(long id) {
        Subscription all = dataService.findGift(id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<GiftDB>() {
            @Override
            public void call(GiftDB giftDB) {
                giftName.setText("送出 "+giftDB.getItem().getName());
                giftBrave.setText("豪气值+"+giftDB.getPrice_diamond()*5);
                giftCohesion.setText("亲密度+"+giftDB.getPrice_diamond()*5);
            }
        });
        compositeSubscription.add(all);
    }
}
