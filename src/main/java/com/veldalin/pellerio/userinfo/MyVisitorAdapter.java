/*
 * Binds one visitor row per Visitor: nickname, level, time since creation, avatar and identity
 * badge. Avatar taps go to an optional VisitorCallBack by row position. Binding the last row of a
 * long enough list calls the LoadMore hook so the owner can fetch the next page.
 */
package com.veldalin.pellerio.userinfo;

import android.content.Context;
import android.view.View;

import com.veldalin.framework.common.Global;
import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.CommonAdapter;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.common.ViewHolder;
import com.veldalin.pellerio.model.Visitor;
import com.veldalin.pellerio.utils.ImageLoadTool;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyVisitorAdapter extends CommonAdapter<Visitor> {
    private Context context;
    private List<Visitor> mData;
    private FootUpdate.LoadMore loadMore;
    private ImageLoadTool imageLoadTool;
    /**
     * May stay null; avatar taps are then ignored.
     */
    private VisitorCallBack visitorCallBack;

    public void setVisitorCallBack(VisitorCallBack visitorCallBack) {
        this.visitorCallBack = visitorCallBack;
    }

    public MyVisitorAdapter(Context context, FootUpdate.LoadMore loadMore, List<Visitor> datas) {
        super(context, datas, R.layout.item_visitor);
        this.context = context;
        mData = datas;
        imageLoadTool = new ImageLoadTool();
        this.loadMore = loadMore;
    }

    @Override
    public void convert(ViewHolder viewHolder, Visitor item, final int position) {
        viewHolder
                .setText(R.id.tv_name, item.nickname)
                .setText(R.id.tv_level, "Lv. " + item.level)
                .setText(R.id.tv_time, Global.dayToNow(Long.valueOf(item.created)));

        CircleImageView imageView = (CircleImageView) viewHolder.getView(R.id.civ_avatar);
        imageLoadTool.loadImageFromUrl(imageView,item.avatar);
        // A listener is set on every bind because row views are reused, so the position it
        // captures is always the row currently shown.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (visitorCallBack != null) {
                    visitorCallBack.clickAvatar(position);
                }
            }
        });
        // Only sex 1 gets the blue_level border; 0 or any other value gets pb_left.
        if (item.sex == 1) {
            imageView.setBorderColor(context.getResources().getColor(R.color.blue_level));
        } else {
            imageView.setBorderColor(context.getResources().getColor(R.color.pb_left));
        }
        // identify_verification must be non-null; exactly "0" hides the badge and any other value
        // shows it, and both branches set visibility so a reused row never keeps the previous
        // state.
        if(item.identify_verification.equals("0")){
            viewHolder.setShow(R.id.iv_identify,View.GONE);
        }else{
            viewHolder.setShow(R.id.iv_identify,View.VISIBLE);
        }

        if (loadMore != null) {
            // Paging fires only when the last row is bound and the list holds at least 20 items.
            // A list of fewer than 20 never requests more. mData is the list given to the
            // constructor.
            if (position == mData.size() - 1 && mData.size() >= 20) {
                loadMore.loadMore();
            }
        }
    }

    public interface VisitorCallBack {
        public void clickAvatar(int position);
    }
}
