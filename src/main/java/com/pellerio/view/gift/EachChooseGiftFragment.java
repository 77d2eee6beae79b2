/*
 * Shows one page of gifts in a grid. newInstance wraps the page's list into arguments, and init
 * reads it back, sizes the grid and sets an EachGiftAdapter. A tap posts the chosen GiftDB to the
 * default RxBus, where ChooseGiftDialog forwards it to its callback.
 */
package com.pellerio.view.gift;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalin.pellerio.R;
import com.pellerio.base.BaseApplication;
import com.pellerio.base.BaseFragment;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.tool.Helper;
import com.pellerio.tool.RxBus;

import java.util.ArrayList;
import java.util.List;

public class EachChooseGiftFragment extends BaseFragment {

  private EachGiftAdapter mAdapter;
  private List<GiftDB> lists;
  @BindView(R.id.rl_recommend_click) RelativeLayout mRlRecommendClick;

  /**
   * RxBus
   */
  public RxBus mRxBus;
  private Activity activity;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Keeps the passed activity when getActivity is still null, so the adapter in init has a
    // context.
    if (getActivity() == null) {
      this.activity = activity;
    } else {
      this.activity = getActivity();
    }
  }

  GridView mGvGift;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflated without a parent, so the root's layout_ attributes are not applied.
    View view = inflater.inflate(R.layout.fragment_gift, null);
    mGvGift = (GridView) view.findViewById(R.id.gv_gift);
    // init must run after mGvGift is found, since it resizes and fills the grid; it does not use
    // the ButterKnife field bound next.
    init();
    ButterKnife.bind(this, view);
    return view;
  }

  void init() {
    // the gift list is stored as the single element of the "list" argument
    lists = (List) getArguments().getParcelableArrayList("list").get(0);
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mGvGift.getLayoutParams();
    lp.height = BaseApplication.sWidthPix / 2 + Helper.dpToPx(118);
    mGvGift.setLayoutParams(lp);
    mAdapter = new EachGiftAdapter(activity, lists);
    mGvGift.setAdapter(mAdapter);
    mGvGift.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes lists directly, because the adapter shows the same list in the same
        // order.
        RxBus.getDefault().post(lists.get(position));
      }
    });
  }

  public static EachChooseGiftFragment newInstance(List<GiftDB> each) {
    EachChooseGiftFragment fragment = new EachChooseGiftFragment();
    Bundle args = new Bundle();
    // The list is wrapped as the only element of a raw ArrayList so it can be stored with
    // putParcelableArrayList.
    ArrayList list = new ArrayList<>();
    list.add(each);
    args.putParcelableArrayList("list", list);
    fragment.setArguments(args);
    return fragment;
  }
}
