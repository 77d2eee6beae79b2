/*
 * A centered reward dialog filled from a JSON object. setData collects diamond and flower entries
 * that carry an amount, plus every prop entry, into a list of Offic items. A lone item fills one
 * large cell; otherwise the first four fill two rows of two cells, and every label is restyled by
 * change. The constructor sizes those rows from the measured width of the banner image and hides
 * them all until setData reveals what it needs. The get-money view reports the diamond and flower
 * amounts from setData to the listener from setClickGetMoney.
 */
package com.veldalin.pellerio.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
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

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.utils.Helper;
import com.veldalin.pellerio.utils.ImageLoadTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfficialDialog extends Dialog {
    LinearLayout firstLine;
    RelativeLayout first;
    ImageView ivFirst;
    TextView tvFirst;
    RelativeLayout second;
    ImageView ivSecond;
    TextView tvSecond;
    LinearLayout twoLine;
    RelativeLayout third;
    ImageView ivThird;
    TextView tvThird;
    RelativeLayout forth;
    ImageView ivForth;
    TextView tvForth;
    RelativeLayout onleOne;
    ImageView dayMoney,onlyOneIv;
    TextView onlyOneTv,getMoney,hint;
    private Context context;
    private List<Offic> giveMoneys;
    private ImageLoadTool imageLoadTool;
    private int diamond = 0;
    private int flower = 0;
    private ClickGetMoney clickGetMoney;

    public OfficialDialog(Context context) {
        super(context, R.style.repay_dialog);
        this.context = context;
        setContentView(R.layout.official_dialog);
        firstLine = (LinearLayout)findViewById(R.id.ll_ol_first);
        first = (RelativeLayout)findViewById(R.id.rl_first);
        ivFirst = (ImageView)findViewById(R.id.iv_first);
        tvFirst = (TextView)findViewById(R.id.tv_first);
        second = (RelativeLayout)findViewById(R.id.rl_second);
        ivSecond = (ImageView)findViewById(R.id.iv_second);
        tvSecond = (TextView)findViewById(R.id.tv_second);
        twoLine = (LinearLayout)findViewById(R.id.ll_ol_second);
        third = (RelativeLayout)findViewById(R.id.rl_third);
        ivThird = (ImageView)findViewById(R.id.iv_third);
        tvThird = (TextView)findViewById(R.id.tv_third);
        forth = (RelativeLayout)findViewById(R.id.rl_forth);
        ivForth = (ImageView)findViewById(R.id.iv_forth);
        tvForth = (TextView)findViewById(R.id.tv_forth);
        onleOne = (RelativeLayout)findViewById(R.id.rl_only_one);
        dayMoney = (ImageView)findViewById(R.id.iv_day_money);
        onlyOneIv = (ImageView)findViewById(R.id.iv_only_one);
        onlyOneTv = (TextView)findViewById(R.id.tv_only_one);
        getMoney = (TextView)findViewById(R.id.tv_get_money);
        hint = (TextView)findViewById(R.id.tv_money_title);
        Spannable WordtoSpan = new SpannableString(hint.getText().toString());
        // Characters 8 to 11 of the layout's hint text are recolored; setSpan throws
        // IndexOutOfBoundsException if that text is shorter than 12 characters.
        WordtoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pb_left)), 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hint.setText(WordtoSpan);
        getMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a prior setClickGetMoney the tap does nothing; amounts missing from the
                // data are passed as 0.
                if(clickGetMoney!=null)
                clickGetMoney.getMoney(diamond,flower);
            }
        });
        // Measuring with UNSPECIFIED on both axes gives the banner's natural width before any
        // layout pass has run.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        dayMoney.measure(w, h);
        int width = dayMoney.getMeasuredWidth();

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) firstLine.getLayoutParams();
        // Each row is half of the banner width less Helper.dpToPx(98): with a width of 700 and 196
        // returned, a row is (700-196)/2 = 252 tall, and the single cell below gets the full 504.
        lp.height = (width-Helper.dpToPx(98))/2;
        firstLine.setLayoutParams(lp);
        firstLine.setVisibility(View.GONE);
        lp = (LinearLayout.LayoutParams) twoLine.getLayoutParams();
        lp.height = (width-Helper.dpToPx(98))/2;
        twoLine.setLayoutParams(lp);
        twoLine.setVisibility(View.GONE);
        LinearLayout.LayoutParams rp = (LinearLayout.LayoutParams)onleOne.getLayoutParams();
        rp.height = (width-Helper.dpToPx(98));
        onleOne.setLayoutParams(rp);
        onleOne.setVisibility(View.GONE);
        // The list is never cleared, so a second setData on the same dialog appends to the first
        // call's items.
        giveMoneys = new ArrayList<>();
        imageLoadTool = new ImageLoadTool();
        Window window = this.getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        window.setAttributes(params);
    }
    public void setClickGetMoney(ClickGetMoney clickPhoto){
        this.clickGetMoney = clickPhoto;
    }
    public interface ClickGetMoney{
        public void getMoney(int diamong,int flower);
    }
    /**
     * data must hold diamond_info, flower_info and prop_info objects and a prop_list array,
     * because optJSONObject and optJSONArray return null when a key is missing. diamond and flower
     * change only when their entry has an amount.
     */
    public void setData(JSONObject data,int days){
        if(data.optJSONObject("diamond_info").has("amount")){
            giveMoneys.add(new Offic(data.optJSONObject("diamond_info")));
            diamond = data.optJSONObject("diamond_info").optInt("amount");

        }
        if(data.optJSONObject("flower_info").has("amount")) {
            giveMoneys.add(new Offic(data.optJSONObject("flower_info")));
            flower = data.optJSONObject("flower_info").optInt("amount");
        }
        JSONArray array = data.optJSONObject("prop_info").optJSONArray("prop_list");
        int length = array.length();
        // An empty prop list adds nothing, leaving only the diamond and flower items.
        if(length!=0){
            for (int i = 0;i<length;i++){
                giveMoneys.add(new Offic(array.optJSONObject(i)));
            }
        }
        // Only days equal to 1 uses the first-time background; every other value uses the everyday
        // one.
        if(days==1){
            dayMoney.setImageResource(R.drawable.bg_gifts_first);
        }else {
            dayMoney.setImageResource(R.drawable.bg_gifts_everyday);
        }
        // The else branch assumes at least one item, since get(0) throws on an empty list. With 3
        // items the first row shows two cells and the second row shows only the third, leaving
        // forth untouched; items after the fourth are never shown.
        if(giveMoneys.size()==1){
            onleOne.setVisibility(View.VISIBLE);
            imageLoadTool.loadImageFromUrl(onlyOneIv,giveMoneys.get(0).icon);
            onlyOneTv.setText(giveMoneys.get(0).name +"+" +giveMoneys.get(0).amount);
            change(onlyOneTv);
        }else {
            int index = 0;
            firstLine.setVisibility(View.VISIBLE);
            first.setVisibility(View.VISIBLE);
            imageLoadTool.loadImageFromUrl(ivFirst,giveMoneys.get(index).icon);
            tvFirst.setText(giveMoneys.get(index).name +"+" +giveMoneys.get(index).amount);
            change(tvFirst);
            if(index + 1 < giveMoneys.size()){
                index ++;
                second.setVisibility(View.VISIBLE);
                imageLoadTool.loadImageFromUrl(ivSecond,giveMoneys.get(index).icon);
                tvSecond.setText(giveMoneys.get(index).name +"+" +giveMoneys.get(index).amount);
                change(tvSecond);
                if(index +1 < giveMoneys.size()) {
                    index++;
                    twoLine.setVisibility(View.VISIBLE);
                    third.setVisibility(View.VISIBLE);
                    imageLoadTool.loadImageFromUrl(ivThird, giveMoneys.get(index).icon);
                    tvThird.setText(giveMoneys.get(index).name +"+" +giveMoneys.get(index).amount);
                    change(tvThird);
                    if (index + 1 < giveMoneys.size()) {
                        index++;
                        forth.setVisibility(View.VISIBLE);
                        imageLoadTool.loadImageFromUrl(ivForth, giveMoneys.get(index).icon);
                        tvForth.setText(giveMoneys.get(index).name +"+" +giveMoneys.get(index).amount);
                        change(tvForth);
                    }
                }
            }
        }
        show();
    }
    /**
     * Splits a "name+amount" label at its first plus sign: for "Gem+50", "Gem" gets 15dp while
     * "+50" gets 21dp and the highlight color. Every label built in setData contains a plus sign.
     */
    private void change(TextView changeTv) {
        String ch = changeTv.getText().toString();
        int pos = ch.indexOf("+");
        Spannable WordtoSpan = new SpannableString(ch);
        WordtoSpan.setSpan(new AbsoluteSizeSpan(15, true), 0, pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new AbsoluteSizeSpan(21, true), pos, ch.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pb_left)), pos, ch.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        changeTv.setText(WordtoSpan);
    }
    /**
     * Holds one reward item; optInt and optString give 0 and an empty string for missing keys, so
     * a label can read "+0".
     */
    class Offic {
        public int amount;
        public String icon;
        public String name;
        public Offic(JSONObject money){
            this.amount = money.optInt("amount");
            this.icon = money.optString("icon");
            this.name = money.optString("name");
        }
    }
}
