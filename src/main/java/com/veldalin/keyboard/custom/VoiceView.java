/*
 * Hold-to-talk voice recorder panel. A long press on the round button starts an AMR recording into
 * a uniquely named file under the app's external music directory; while the finger moves, leaving
 * the button's circle pauses the recorder and coming back resumes it. On release the take is
 * either cancelled and deleted (finger slid up at least 100 px, or lifted outside the circle) or
 * sent through VoiceRecordCompleteCallback when long enough. Recorder progress is posted through
 * mHandler to updateDisplay, which drives the wave bars, the mm:ss timer and an automatic send
 * just past 60 seconds.
 */
package com.veldalin.keyboard.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalin.keyboard.R;
import com.veldalin.keyboard.utils.EmoticonsKeyboardUtils;
import com.veldalin.keyboard.widget.SoundWaveView;

import java.io.File;
import java.util.UUID;

public class VoiceView extends FrameLayout {

    private AmrAudioRecorder mAmrAudioRecorder;

    /**
     * True only while the recorder is capturing; the pause and resume branches of the touch
     * listener check it so each runs once per exit or re-entry.
     */
    private boolean isRecoding;
    /**
     * Raw screen Y that the swipe-up cancel is measured from; set on DOWN and moved to the
     * re-entry point when recording resumes.
     */
    private float touchY;
    private Context mContext;
    private String out = null;

    protected LayoutInflater mInflater;

    // 长按说话
    ViewGroup soundWaveLayout;
    ImageButton voiceRecordButton;
    SoundWaveView soundWaveLeft;
    SoundWaveView soundWaveRight;
    TextView recordTime;
    TextView tips_hold_to_talk;
    private AnimationDrawable voiceRecrodAnimtion;

    private VoiceRecordCompleteCallback mCallback;

    public VoiceView(Context context, VoiceRecordCompleteCallback callBack) {
        this(context, (AttributeSet) null);
        mCallback = callBack;
    }

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.view_func_voice, this);

        soundWaveLayout = (ViewGroup)view.findViewById(R.id.soundWaveLayout);
        voiceRecordButton = (ImageButton)view.findViewById(R.id.voiceRecordButton);
        soundWaveLeft = (SoundWaveView)view.findViewById(R.id.soundWaveLeft);
        soundWaveRight = (SoundWaveView)view.findViewById(R.id.soundWaveRight);
        recordTime = (TextView)view.findViewById(R.id.recordTime);
        tips_hold_to_talk = (TextView)view.findViewById(R.id.tips_hold_to_talk);

        // The layout must give the button an AnimationDrawable background; its frames are selected
        // by index, 1 while recording and 0 when stopped.
        voiceRecrodAnimtion = (AnimationDrawable)voiceRecordButton.getBackground();
        mContext = context;

        voiceRecordButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startRecord();
                return true;
            }
        });
        voiceRecordButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {// 当手指离开按钮时
                    float nowY = event.getRawY();
                    // Raw Y grows downward, so a difference of -100 or less means at least 100 px
                    // upward: down at 900, up at 780 gives -120 and cancels.
                    if (nowY - touchY <= -100
                            || (out != null && !isTouchInside((int) event.getX(), (int) event.getY()))) {// 手指向上滑动或在按钮外松开时
                        cancelRecord();
                        showToast(R.string.record_has_canceled);
                    } else {// 正常录制
                        sendVoice();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchY = event.getRawY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {// 滑动时改变颜色
                    // Tracking starts only once startRecord has set out, after the long press.
                    if (out != null) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        boolean isInside = isTouchInside(x, y);
                        // Outside the circle while capturing: swap the wave for the
                        // release-to-cancel hint and pause.
                        if (!isInside) {
                            if (isRecoding) {
                                tips_hold_to_talk.setVisibility(VISIBLE);
                                tips_hold_to_talk.setText(R.string.loosen_to_cancel);
                                soundWaveLayout.setVisibility(GONE);
                                pause();//暂停录制
                            }
                        } else {
                            // Back inside while paused: restart the swipe baseline here and
                            // resume.
                            if (!isRecoding) {
                                touchY = event.getRawY();
                                tips_hold_to_talk.setVisibility(GONE);
                                tips_hold_to_talk.setText(R.string.hold_to_talk);
                                soundWaveLayout.setVisibility(VISIBLE);
                                reset();//恢复录制
                            }
                        }
                    }
                }
                // Returning false leaves the event to the button, so its long-click detection
                // still fires and calls startRecord.
                return false;
            }
        });
    }

    /**
     * Decides what happens to a finished take: nothing is reported when the duration is not
     * positive or out is null; a duration under 1000 or a file of 100 bytes or less is deleted
     * with a toast; otherwise the callback gets out and the duration capped at 60000. out is
     * cleared on every path.
     */
    private void sendVoice() {
        tips_hold_to_talk.setText(R.string.hold_to_talk);
        soundWaveLayout.setVisibility(GONE);

        long recordDuration = stopRecord();
        if (recordDuration <= 0) {
        } else if (out == null) {
        } else {
            Log.w("test", "recordDuration="+recordDuration);
            if (recordDuration < 1000 || new File(out).length() <= 100) {// 录音失败
                cancelRecord();
                showToast(R.string.voice_can_not_send_because_duration_too_short);
            } else {
                if (mCallback != null)
                    mCallback.recordFinished(recordDuration < 60000 ? recordDuration : 60000, out);
            }
        }
        out = null;
    }

    // 设置语音录音结束回调接口
    public void setVoiceRecordingCallBack(VoiceRecordCompleteCallback callBack) {
        mCallback = callBack;
    }

    /**
     * If pausing throws, the partial file is deleted and out cleared, which stops the
     * inside/outside tracking and leaves a later release with nothing to send.
     */
    private void pause() {
        try {
            if (mAmrAudioRecorder != null) {
                isRecoding = false;
                mAmrAudioRecorder.pause();
            }
        } catch (Exception e) {
            if (out != null) {
                File file = new File(out);
                if (file.exists()) {
                    file.delete();
                }
                out = null;
            }
        }
    }

    /**
     * Hit test for the circle inscribed in the button, in view-local coordinates: a point outside
     * the bounding box fails at once, otherwise its distance to the centre must not exceed half
     * the width. For a 200x200 button, (190,190) lies about 127 px from (100,100), over 100, so
     * corners count as outside.
     */
    private boolean isTouchInside(int x, int y) {
        boolean result = false;
        int w = voiceRecordButton.getMeasuredWidth();
        int h = voiceRecordButton.getMeasuredHeight();
        if (x < 0 || x > w || y < 0 || y > h)
            return result;

        int mx = w / 2;
        int my = h / 2;
        double dis = Math.sqrt((x - mx) * (x - mx) + (y - my) * (y - my));
        if (dis <= w / 2) {
            result = true;
        }
        return result;
    }

    private void reset() {
        try {
            // 继续录音
            mAmrAudioRecorder.continueRecord();
            isRecoding = true;
        } catch (Exception e) {
            e.printStackTrace();
            mAmrAudioRecorder.stop();
        }
    }

    /**
     * Deletes the take's file whatever its length and clears out, so no later release can send it.
     */
    private void cancelRecord() {
        stopRecord();
        isRecoding = false;
        if (out != null) {
            File file = new File(out);
            file.delete();
            out = null;
        }
    }

    /**
     * Returns the UI to idle and reports the recorder's duration, or 0 with no recorder; nulling
     * the recorder makes any second call return 0, which sendVoice treats as nothing to send.
     */
    private long stopRecord() {
        isRecoding = false;
        voiceRecrodAnimtion.selectDrawable(0);
        tips_hold_to_talk.setVisibility(VISIBLE);
        soundWaveLayout.setVisibility(GONE);

        recordTime.setTextColor(0xff50aeea);
        long l = 0L;
        if (null == mAmrAudioRecorder) {
            return l;
        }

        mAmrAudioRecorder.stop();
        l = mAmrAudioRecorder.getDuration();
        mAmrAudioRecorder = null;
        return l;
    }

    /**
     * If resolving the storage directory throws, the finally block shows the storage toast, resets
     * the UI and returns before any recorder or file path exists.
     */
    private void startRecord() {
        boolean isHasDir = false;
        String sVoiceDir = null;
        try {
            //sd卡target文件路径
            sVoiceDir = getDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_MUSIC, "pellerio").getAbsolutePath();
            if (sVoiceDir != null) {
                isHasDir = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!isHasDir) {
                showToast(R.string.record_failed_no_enough_storage_space);
                stopRecord();
                return;
            }
        }

        voiceRecrodAnimtion.selectDrawable(1);
        tips_hold_to_talk.setVisibility(GONE);
        soundWaveLayout.setVisibility(VISIBLE);
        recordTime.setText("00:00");
        soundWaveLeft.reSet();
        soundWaveRight.reSet();

        out = sVoiceDir + File.separator + "pellerio_voice_" + UUID.randomUUID().toString() + ".amr";
        mAmrAudioRecorder = new AmrAudioRecorder(1, 2, 2, out);
        //设置
        mAmrAudioRecorder.setVoiceRecordingCallBack(mVoiceRecordingCallBack);
        mAmrAudioRecorder.prepare();
        //开始录音
        mAmrAudioRecorder.start();

        // 录音失败
        if (AmrAudioRecorder.State.ERROR == mAmrAudioRecorder.getState()) {
            showToast(R.string.record_failed);
        } else {
            isRecoding = true;
        }
    }

    /**
     * Forwards each progress report to mHandler as a Bundle with duration and volume keys, so view
     * updates run on the thread that built this view.
     */
    private AmrAudioRecorder.VoiceRecordingCallBack mVoiceRecordingCallBack = new AmrAudioRecorder.VoiceRecordingCallBack() {
        @Override
        public void onRecord(long duration, double volume) {
            Message m = Message.obtain();
            Bundle data = new Bundle();
            data.putDouble("volume", volume);
            data.putLong("duration", duration);
            m.setData(data);
            mHandler.sendMessage(m);
        }
    };

    // 更新音量柱状视图与时间
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            long dur = data.getLong("duration");
            double volume = data.getDouble("volume");
            updateDisplay(volume, dur);
        }
    };

    /**
     * Scales volume by 1.618 for both wave views, colours the timer by the 55-second threshold,
     * shows the duration as zero-padded mm:ss and auto-sends just past 60 s.
     */
    private void updateDisplay(double visualizeFactor, long duration) {
        final float visualizeRatio = 1.618f; // 对传过来的数据作便倍，起点音量会很低
        float factor = (float) visualizeFactor * visualizeRatio;
        soundWaveLeft.setVolume(factor);
        soundWaveRight.setVolume(factor);

        if (duration >= 55 * 1000) { // 录音时间超过55秒后，字体显示红色
            recordTime.setTextColor(0xffff3c30);
        } else {
            recordTime.setTextColor(0xff50aeea);
        }

        // E.g. 65432 gives 65 seconds, then minute 1 and second 5, shown as 01:05.
        int second = (int)(duration/1000);
        int minute = 0;
        if(second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        String minuteStr = "";
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = "" + minute;
        }

        String secondStr = "";
        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = "" + second;
        }

        String formatTimeStr = minuteStr + ":" + secondStr;
        recordTime.setText(formatTimeStr);

        // Only reports strictly between 60100 and 60500 trigger it; sendVoice then caps the
        // reported duration at 60000.
        if (duration > 60 * 1000 + 100 && duration < 60 * 1000 + 500) { //自动发送
            sendVoice();
        }
    }

    // 获取应用外部存储目录下的文件，目录不存在则创建
    private static File getDestinationInExternalFilesDir(Context context, String dirType, String subPath) {
        File file = context.getExternalFilesDir(dirType);
        if (file == null) {
            throw new IllegalStateException("Failed to get external storage files directory");
        } else if (file.exists()) {
            if (!file.isDirectory()) {
                throw new IllegalStateException(file.getAbsolutePath() + " already exists and is not a directory");
            }
        } else if (!file.mkdirs()) {
            throw new IllegalStateException("Unable to create directory: " + file.getAbsolutePath());
        }

        // The subPath directory under dirType is created as well when missing.
        File dir = new File(file.getAbsolutePath()
                + File.separator + subPath);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("Unable to create directory: " + dir.getAbsolutePath());
        }
        return dir;
    }


    /**
     * Shows a custom short toast: 16 sp white text on the tips background, 70% of the full display
     * width (756 px on a 1080 px screen), 48 dp high, offset 140 px from the top.
     */
    private void showToast(int rid) {
        TextView textView = new TextView(mContext);
        textView.setText(rid);
        textView.setTextSize(16);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.tips_background);
        int width = (int)(Resources.getSystem().getDisplayMetrics().widthPixels * 0.7);
        textView.setWidth(width);
        textView.setHeight(EmoticonsKeyboardUtils.dip2px(mContext, 48));
        textView.setGravity(Gravity.CENTER);

        Toast toast = new Toast(mContext);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 140); // 显示到中上部
        toast.setView(textView);
        toast.show();
    }
}
