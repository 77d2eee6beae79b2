/*
 * Shows one page of gifts in a grid and keeps exactly one tapped gift marked as chosen.
 * newInstance packs the page's gift list into the arguments, and init unpacks it once the view is
 * bound. Taps flip the isCheck flags on the Gift objects themselves, and EachGoodsAdapter reads
 * those flags to restyle the labels.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalin.pellerio.R;
import com.pellerio.crowdfunding.publishCrowdfunding.adapter.EachGoodsAdapter;
import com.pellerio.find.modle.Gift;

import java.util.ArrayList;
import java.util.List;

public class EachChooseGoodsFragment extends Fragment {
    private List<Gift> lists;
    @BindView(R.id.gv_gift)
    GridView gift;
    /**
     * Index of the gift last marked checked; init starts it at 0.
     */
    private int oldPosition;
    private EachGoodsAdapter mAdapter;
    private Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getActivity() == null) {
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;

    }

    void init() {
        Bundle bundle = getArguments();
        // newInstance stores the page list as element 0 of a one-element list under "list", so it
        // is read back from index 0.
        ArrayList list0 = bundle.getParcelableArrayList("list");
        lists = (List<Gift>) list0.get(0);
        oldPosition = 0;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) gift.getLayoutParams();
        gift.setLayoutParams(lp);

        mAdapter = new EachGoodsAdapter(activity, lists);
        gift.setAdapter(mAdapter);
        gift.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the already-chosen gift does nothing. Otherwise the old flag is cleared
                // before the new one is set, so at most one gift carries the mark from taps.
                // notifyDataSetChanged then makes the grid redraw both labels.
                if (oldPosition != position) {
                    lists.get(oldPosition).isCheck = false;
                    lists.get(position).isCheck = true;
                    oldPosition = position;
                    mAdapter.notifyDataSetChanged();

                }


            }
        });
    }


    /**
     * The gift list is wrapped in an ArrayList so it can be stored under the "list" key, and init
     * unwraps it again.
     */
    public static EachChooseGoodsFragment newInstance(List<Gift> each) {
        EachChooseGoodsFragment fragment = new EachChooseGoodsFragment();
        Bundle args = new Bundle();
        ArrayList list = new ArrayList<>();
        list.add(each);
        args.putParcelableArrayList("list", list);
        fragment.setArguments(args);
        return fragment;
    }


}
