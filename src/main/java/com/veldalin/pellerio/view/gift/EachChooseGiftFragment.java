/*
 * Shows one page of gifts in a grid and broadcasts the tapped gift on the EventBus. newInstance
 * packs the page's list into the arguments, init unpacks it once the views are bound, and
 * EachGiftAdapter fills the cells.
 */
package com.veldalin.pellerio.view.gift;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.BaseApplication;
import com.veldalin.pellerio.common.BaseFragment;
import com.veldalin.pellerio.model.GiftDB;
import com.veldalin.pellerio.utils.Helper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 具体的礼物界面
 */
@EFragment(R.layout.fragment_gift)
public class EachChooseGiftFragment extends BaseFragment {

    @ViewById(R.id.gv_gift)
    GridView gift;

    private List<GiftDB> lists;
    private EachGiftAdapter mAdapter;

    private Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Prefers getActivity() when already set, otherwise the activity passed in; init hands it
        // to the adapter as its context.
        if (getActivity() == null) {
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }

    @AfterViews
    void init() {
        // Reads back the single element newInstance stored; the raw cast restores the
        // List<GiftDB>.
        lists = (List) getArguments().getParcelableArrayList("list").get(0);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) gift.getLayoutParams();
        lp.height = BaseApplication.sWidthPix / 2 + Helper.dpToPx(118);
        gift.setLayoutParams(lp);
        mAdapter = new EachGiftAdapter(activity, lists);
        gift.setAdapter(mAdapter);
        gift.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Posts the GiftDB itself, which ChooseGiftDialog receives in onEventMainThread.
                EventBus.getDefault().post(lists.get(position));
            }
        });
    }

    public static EachChooseGiftFragment newInstance(List<GiftDB> each) {
        // EachChooseGiftFragment_ is the AndroidAnnotations subclass that inflates fragment_gift,
        // binds the gift grid and then calls init.
        EachChooseGiftFragment fragment = new EachChooseGiftFragment_();
        Bundle args = new Bundle();
        // 礼物列表整体作为唯一元素放入参数
        ArrayList list = new ArrayList<>();
        list.add(each);
        args.putParcelableArrayList("list", list);
        fragment.setArguments(args);
        return fragment;
    }
}
