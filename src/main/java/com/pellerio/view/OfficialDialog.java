/*
 * Shows the daily login reward dialog and reports the diamond and flower amounts when the user
 * taps the collect button. The constructor finds every view, colours part of the hint text and
 * sizes the reward rows from the measured width of the day image. It then hides those rows and
 * fixes the window to full width. setData gathers the rewards into giveMoneys, picks the day image
 * and fills either the single slot or up to four grid slots, restyling each label through change,
 * and finally shows the dialog. setClickGetMoney should be called before the tap, since an unset
 * callback makes the button do nothing.
 */
package com.pellerio.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalin.pellerio.R;
import com.pellerio.mine.model.Info;
import com.pellerio.mine.model.RewardLoginDay;
import com.pellerio.tool.Helper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @describe:每日登陆签到福利弹出框
 */
public class OfficialDialog extends Dialog {
    /**
     * Receives the amounts stored by setData; either value stays 0 when its reward was missing or
     * not positive.
     */
    public  interface ClickGetMoney{
        void getMoney(int diamond,int flower);
    }

    /**
     * Two rows of two slots (first and second, then third and forth) hold several rewards, while
     * onleOne holds a lone reward.
     */
    LinearLayout firstLine;RelativeLayout first;ImageView ivFirst; TextView tvFirst;
    RelativeLayout second;ImageView ivSecond; TextView tvSecond;
    LinearLayout twoLine;RelativeLayout third;ImageView ivThird; TextView tvThird;
    RelativeLayout forth;ImageView ivForth; TextView tvForth;
    RelativeLayout onleOne;ImageView dayMoney;ImageView onlyOneIv; TextView onlyOneTv;
    TextView getMoney;TextView hint;

    /**
     * Filled in the order diamond, flower, then props, and that order decides which slot each
     * reward lands in.
     */
    private List<Info> giveMoneys;
    private ClickGetMoney clickGetMoney;
    /**
     * Set only when diamond_info has an amount above 0; flower follows the same rule with
     * flower_info.
     */
    private int diamond = 0; //获取星石数
    private int flower = 0;
    private Context context;

    public OfficialDialog(Context context) {
        super(context, R.style.repay_dialog);
        this.context = context;
        setContentView(R.layout.official_dialog);
        firstLine = (LinearLayout) findViewById(R.id.ll_ol_first);
        first = (RelativeLayout) findViewById(R.id.rl_first);
        ivFirst = (ImageView) findViewById(R.id.iv_first);
        tvFirst = (TextView) findViewById(R.id.tv_first);
        second = (RelativeLayout) findViewById(R.id.rl_second);
        ivSecond = (ImageView) findViewById(R.id.iv_second);
        tvSecond = (TextView) findViewById(R.id.tv_second);
        twoLine = (LinearLayout) findViewById(R.id.ll_ol_second);
        third = (RelativeLayout) findViewById(R.id.rl_third);
        ivThird = (ImageView) findViewById(R.id.iv_third);
        tvThird = (TextView) findViewById(R.id.tv_third);
        forth = (RelativeLayout) findViewById(R.id.rl_forth);
        ivForth = (ImageView) findViewById(R.id.iv_forth);
        tvForth = (TextView) findViewById(R.id.tv_forth);
        onleOne = (RelativeLayout) findViewById(R.id.rl_only_one);
        dayMoney = (ImageView) findViewById(R.id.iv_day_money);
        onlyOneIv = (ImageView) findViewById(R.id.iv_only_one);
        onlyOneTv = (TextView) findViewById(R.id.tv_only_one);
        getMoney = (TextView) findViewById(R.id.tv_get_money);
        hint = (TextView) findViewById(R.id.tv_money_title);

        // Colours characters 8 to 11 of the layout's hint text (end index 12 is exclusive);
        // setSpan throws if that text is shorter than 12 characters.
        Spannable WordtoSpan = new SpannableString(hint.getText().toString());
        WordtoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.reddishPink)),8,12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hint.setText(WordtoSpan);

        getMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickGetMoney != null) {
                    clickGetMoney.getMoney(diamond, flower);
                }
            }
        });

        //获取图片的宽
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED specs yields the image's natural width now, before any layout
        // pass, when getMeasuredWidth would otherwise still be 0.
        dayMoney.measure(w, h);
        int width = dayMoney.getMeasuredWidth();

        // Each of the two rows gets half of (width − 98dp); for example, a width of 500px with
        // 98dp = 196px at density 2 gives 152px per row and 304px for the single slot.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) firstLine.getLayoutParams();
        lp.height = (width-Helper.dpToPx(98))/2;
        firstLine.setLayoutParams(lp);
        firstLine.setVisibility(View.GONE);

        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) twoLine.getLayoutParams();
        lp2.height = (width-Helper.dpToPx(98))/2;
        twoLine.setLayoutParams(lp2);
        twoLine.setVisibility(View.GONE);

        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) onleOne.getLayoutParams();
        lp3.height = width-Helper.dpToPx(98);
        onleOne.setLayoutParams(lp3);
        onleOne.setVisibility(View.GONE);

        giveMoneys = new ArrayList<>();

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public void setClickGetMoney(ClickGetMoney click){
        clickGetMoney = click;
    }

    /**
     * Dereferences data.reward and data.reward.prop_info.prop_list without checks, so both must be
     * non-null. At least one reward must be collected, because index 0 is read in either branch.
     */
    public void setData(RewardLoginDay data){
        if(data.reward.diamond_info != null && data.reward.diamond_info.amount > 0) {
            giveMoneys.add(data.reward.diamond_info);
            diamond = data.reward.diamond_info.amount;
        }
        if(data.reward.flower_info != null && data.reward.flower_info.amount > 0) {
            giveMoneys.add(data.reward.flower_info);
            flower = data.reward.flower_info.amount;
        }
        // Every prop is appended after the currency rewards, so with a diamond and two props the
        // props take slots two and three.
        List<Info> propList = data.reward.prop_info.prop_list;
        int length = propList.size();
        if(length != 0) {
            for (int i = 0; i < length; i ++){
                giveMoneys.add(data.reward.prop_info.prop_list.get(i));
            }
        }

        // Only a login_days value of exactly 1 gets the first-gift image, and every other value
        // gets the everyday one.
        if(data.login_days == 1){
            dayMoney.setImageResource(R.drawable.bg_gifts_first);
        }else{
            dayMoney.setImageResource(R.drawable.bg_gifts_everyday);
        }

        // Exactly one reward uses the large single slot; for two or more, each nested size check
        // reveals one more slot, so three rewards fill the first row and the third slot only.
        // Rewards past the fourth are not shown.
        if(giveMoneys.size() == 1){
            onleOne.setVisibility(View.VISIBLE);
            Glide.with(context).load(giveMoneys.get(0).icon).into(onlyOneIv);
            onlyOneTv.setText(giveMoneys.get(0).name+"+"+giveMoneys.get(0).amount);
            change(onlyOneTv);
        }else{
            int index = 0;
            firstLine.setVisibility(View.VISIBLE);
            first.setVisibility(View.VISIBLE);
            Glide.with(context).load(giveMoneys.get(index).icon).into(ivFirst);
            tvFirst.setText(giveMoneys.get(index).name+"+"+giveMoneys.get(index).amount);
            change(tvFirst);
            if(1 < giveMoneys.size()){
                index = index+1;
                second.setVisibility(View.VISIBLE);
                Glide.with(context).load(giveMoneys.get(index).icon).into(ivSecond);
                tvSecond.setText(giveMoneys.get(index).name+"+"+giveMoneys.get(index).amount);
                change(tvSecond);
                if(2 <  giveMoneys.size()){
                    index = index+1;
                    twoLine.setVisibility(View.VISIBLE);
                    third.setVisibility(View.VISIBLE);
                    Glide.with(context).load(giveMoneys.get(index).icon).into(ivThird);
                    tvThird.setText(giveMoneys.get(index).name+"+"+giveMoneys.get(index).amount);
                    change(tvThird);
                    if(3 < giveMoneys.size()){
                        index = index+1;
                        forth.setVisibility(View.VISIBLE);
                        Glide.with(context).load(giveMoneys.get(index).icon).into(ivForth);
                        tvForth.setText(giveMoneys.get(index).name+"+"+giveMoneys.get(index).amount);
                        change(tvForth);
                    }
                }
            }
        }

        // Showing after the slots are filled means the dialog appears with its content already in
        // place.
        show();
    }

    /**
     * Splits the label at its first "+": the name is drawn at 15dp, and "+amount" at 21dp in the
     * highlight colour. For "Rose+5", pos is 4, so characters 0–3 are small and 4–5 are large. A
     * name that itself contains "+" is split at that earlier "+".
     */
    private void change(TextView changeTv){
        String ch = changeTv.getText().toString();
        int pos = ch.indexOf("+");
        Spannable WordtoSpan = new SpannableString(ch);
        WordtoSpan.setSpan(new AbsoluteSizeSpan(15,true),0,pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new AbsoluteSizeSpan(21, true), pos, ch.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.reddishPink)),pos,ch.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        changeTv.setText(WordtoSpan);
    }

    //对得到的数据进行封装星石
    class Offic{
        public int amount;
        public String icon;
        public String name;
        /**
         * optInt and optString return defaults rather than throwing when a key is absent.
         */
        public Offic(JSONObject money){
            amount = money.optInt("amount");
            icon = money.optString("icon");
            name = money.optString("name");
        }
    }
}
