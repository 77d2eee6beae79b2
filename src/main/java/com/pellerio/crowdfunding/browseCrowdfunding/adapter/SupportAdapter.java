/*
 * Binds supporter rows onto item_supporter from Crowdfunding records. Each row shows the user's
 * nickname, level and avatar border, a rank badge for the first three positions, and the supported
 * amount formatted by crowType. The divider is hidden on the last row, and avatar taps go to the
 * optional SupportCallBack with a crowId of -1 and the row position.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.pellerio.crowdfunding.browseCrowdfunding.bean.Crowdfunding;
import com.pellerio.tool.CommonAdapter;
import com.pellerio.uikit.CircleImageView;
import com.pellerio.uikit.ViewHolderList;

import java.util.List;

public class SupportAdapter extends CommonAdapter<Crowdfunding> {
    private List<Crowdfunding> mData;
    private Context context;
    private SupportCallBack mSupportCallBack;
    /**
     * Stays 0 until setCrowType is called, and 0 selects the yuan format, so set it before rows
     * are bound.
     */
    private int crowType;
    public interface SupportCallBack{
        void clickAvatar(int crowId,int position);
    }
    public void setmSupportCallBack(SupportCallBack mSupportCallBack) {
        this.mSupportCallBack = mSupportCallBack;
    }

    public void setCrowType(int crowType) {
        this.crowType = crowType;
    }

    public SupportAdapter(Context context, List<Crowdfunding> mData) {
        super(context, mData, R.layout.item_supporter);
        this.mData = mData;
        this.context=context;
    }

    @Override
    public void convert(ViewHolderList viewHolder, Crowdfunding person, final int position) {

        viewHolder.setText(R.id.tv_name,person.getUser().getNickname());
        TextView tv_ranking  = (TextView) viewHolder.getView(R.id.tv_ranking);
        // The rank shown is one-based: position 0 displays "1".
        tv_ranking.setText((position+1)+"");
        // Positions 0, 1 and 2 get yellow, pink and clay brown circles, and every later position
        // hides the badge. Each branch sets visibility explicitly so a recycled view never keeps a
        // stale badge.
        if(position==0){
            tv_ranking.setVisibility(View.VISIBLE);
            tv_ranking.setBackgroundResource(R.drawable.shape_circle_yellow);
        }else if(position==1){
            tv_ranking.setVisibility(View.VISIBLE);
            tv_ranking.setBackgroundResource(R.drawable.shape_circle_pink);
        }else if(position==2){
            tv_ranking.setVisibility(View.VISIBLE);
            tv_ranking.setBackgroundResource(R.drawable.shape_circle_clay_brown);
        }else{
            tv_ranking.setVisibility(View.GONE);
        }

        // Only the last row loses its divider. This uses mData's size, so the list must be the one
        // the adapter displays.
        if(position==mData.size()-1){
            viewHolder.setShow(R.id.vi_line,View.GONE);
        }else{
            viewHolder.setShow(R.id.vi_line,View.VISIBLE) ;
        }


        TextView level = (TextView) viewHolder.getView(R.id.tv_cf_level);
        CircleImageView civ = (CircleImageView) viewHolder.getView(R.id.civ_avatar);
        // The sex-based color just below replaces this blue border: a value of 1 gives blue and
        // any other value gives reddish pink.
        civ.setBorderColor(mContext.getResources().getColor(R.color.blue_level));
        level.setText("Lv."+person.getUser().getLevel());
        level.setBackground(mContext.getResources().getDrawable(R.drawable.shape_level));
        if (person.getUser().getSex()==1) {
            civ.setBorderColor(context.getResources().getColor(R.color.blue_level));
        } else {
            civ.setBorderColor(context.getResources().getColor(R.color.reddishPink));
        }
        //点击支持者头像
        civ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSupportCallBack!=null){
                    // -1 is passed as crowId, so the callback identifies the supporter only by the
                    // row position.
                    mSupportCallBack.clickAvatar(-1,position);
                }
            }
        });

        // Crowd type 4 shows the amount with the 颗 unit, and other types show it in yuan. When
        // funds are 0, tv_money is cleared.
        if(person.getFunds()!=0){
            if(crowType==4){
                viewHolder.setText(R.id.tv_money,person.getFunds()+" 颗");
            }else{
                viewHolder.setText(R.id.tv_money,"￥ "+person.getFunds());

            }
        }else{
            viewHolder.setText(R.id.tv_money,"");
        }

    }
}
