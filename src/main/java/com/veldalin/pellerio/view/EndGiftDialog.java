/*
 * A transient, centered dialog that shows an avatar, a title and two number lines, then closes
 * itself 2.5 seconds after it is shown. Each setText overload fills the views, calls show and
 * posts the shared dismiss runnable. One overload loads the avatar from a URL, one uses a drawable
 * resource, and the five-argument one also plays an animated gift view chosen by a type key. That
 * overload keeps at most one gift view in the container by removing the view added on the previous
 * call.
 */
package com.veldalin.pellerio.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.emoji.EnterEmojiLayout;
import com.veldalin.pellerio.trend.AnimBitmapLoader;
import com.veldalin.pellerio.trend.SingleGiftView;
import com.veldalin.pellerio.utils.ImageLoadTool;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Timer;

public class EndGiftDialog extends Dialog {
    private TextView title,num1,num2;
    private ImageView avatar;
    private Timer timer = new Timer();
    private ImageLoadTool imageLoadTool;
    /**
     * A no-argument Handler binds to the constructing thread's Looper, so the dialog must be
     * created on a thread that has one, normally the main thread, and the dismiss runs there.
     */
    Handler handler = new Handler();
    FrameLayout container;
    private SingleGiftView lastGift;
    /**
     * All overloads post this same instance and nothing removes earlier posts, so after rapid
     * calls the dialog closes 2.5 seconds after the earliest pending call, not the latest.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            dismiss();
        }
    };

    public EndGiftDialog(Context context) {
        super(context, R.style.repay_dialog);
        setContentView(R.layout.end_gift);
        imageLoadTool = new ImageLoadTool();
        container = (FrameLayout)findViewById(R.id.main_container);
        avatar = (CircleImageView)findViewById(R.id.iv_head);
        title = (TextView)findViewById(R.id.tv_title);
        num1 = (TextView)findViewById(R.id.tv_num1);
        num2 = (TextView)findViewById(R.id.tv_num2);
        Window window = this.getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        window.setAttributes(params);
    }
    public void setText(String avatarUrl,String text1,String text2,String text3){
        imageLoadTool.loadImageFromUrl(avatar,avatarUrl);
        title.setText(text1);
        num1.setText(text2);
        num2.setText(text3);
        show();
        handler.postDelayed(runnable, 2500);
    }
    public void setText(String avatarUrl,String title1,String text2,String text3,String type){
        imageLoadTool.loadImageFromUrl(avatar,avatarUrl);
        title.setText(title1);
        num1.setText(text2);
        num2.setText(text3);
        // A new gift view is added on every call, and the view from the previous call is
        // removed from the container.
        if (lastGift != null) {
            container.removeView(lastGift);
        }
        // The type key is mapped through EnterEmojiLayout.stringToImage, and the resulting value
        // is passed to AnimBitmapLoader to get the bitmap the gift view animates.
        SingleGiftView single = new SingleGiftView(getContext(), AnimBitmapLoader.getInstance().getBitmap(getContext(), EnterEmojiLayout.stringToImage.get(type),1));
        container.addView(single);
        lastGift = single;
        show();
        // The animation is started only after show, so it begins once the dialog window is
        // displayed.
        single.start();
        handler.postDelayed(runnable, 2500);
    }
    /**
     * Unlike the URL overloads, the avatar is set straight from a drawable resource id, with no
     * loading tool involved.
     */
    public void setText(int image,String text1,String text2,String text3){
        avatar.setImageResource(image);
        this.title.setText(text1);
        num1.setText(text2);
        num2.setText(text3);
        show();
        handler.postDelayed(runnable, 2500);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
