/*
 * A bottom-anchored, full-width dialog that shows a gift's image, name, price and description,
 * filled through setData. A confirm view forwards its tap to the callback given to the
 * constructor, and when sex is 0 that view is hidden and gets no listener.
 */
package com.veldalin.pellerio.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.emoji.EnterEmojiLayout;

public class GiftDialog extends Dialog {
    private ImageView image;
    private TextView tvContent,tvName,tvMoney,support;
    public interface GiveGiftCallBack
    {
        public void clickBtn();
    }
    public GiftDialog(Context context,final GiveGiftCallBack mCallBack,int sex)
    {
        super(context, R.style.repay_dialog);
        setContentView(R.layout.dialog_gift);
        image = (ImageView)findViewById(R.id.iv_gift);
        tvName = (TextView)findViewById(R.id.tv_gift_name);
        tvMoney = (TextView)findViewById(R.id.tv_gift_money);
        tvContent = (TextView)findViewById(R.id.tv_content);
        support = (TextView)findViewById(R.id.tv_support);

        // Only the value 0 hides the confirm view; any other value shows it and attaches the
        // listener.
        if(sex==0){
            support.setVisibility(View.GONE);
        }else {
            support.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mCallBack!=null){
                        // The callback is not followed by a dismiss, so the caller must close the
                        // dialog if needed.
                        mCallBack.clickBtn();
                    }
                }
            });
        }
        Window window = this.getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.dialog_style);
        window.setAttributes(params);
    }
    public void setData(String imageStr,String content,String name,String money){
        // The image key is looked up in EnterEmojiLayout.stringToImage and the value is used as a
        // drawable resource id; setData can be called again to refill the same dialog.
        image.setImageResource(EnterEmojiLayout.stringToImage.get(imageStr));
        tvName.setText(name);
        tvMoney.setText(money);
        tvContent.setText(content);
    }
}
