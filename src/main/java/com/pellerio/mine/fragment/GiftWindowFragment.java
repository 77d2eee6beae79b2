/*
 * Shows one page of a gift grid. The view is inflated once and cached, and the page key and the
 * full gift list are read from the arguments. initData copies that page's slice into
 * mGiftWindowsPosition, and initAdapter then binds the slice to a two-column grid. Pages "0" and
 * "1" take six gifts each, "2" takes five and "3" takes four, so the four pages together cover
 * indexes 0 to 20.
 */
package com.pellerio.mine.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.pellerio.mine.adapter.GiftWindowAdapter;
import com.pellerio.mine.model.GiftWindow;

import java.util.ArrayList;
import java.util.List;

public class GiftWindowFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private static final String POSITION = "position";
    private static final String DATA = "data";
    private View mView;
    private String mPotion;
    private Activity activity;
    private List<GiftWindow> mGiftWindows = new ArrayList<>();
    /**
     * Slice of mGiftWindows for this page, handed to the adapter; initData fills it before
     * initAdapter creates the adapter.
     */
    private List<GiftWindow> mGiftWindowsPosition = new ArrayList<>();
    private GiftWindowAdapter mAdapter;
    private TextView mTextView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getActivity() == null) {
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only on the first call, so later calls reuse the cached mView and the
        // arguments are read and the adapter built once per fragment instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_gift_window, container, false);
            mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_fragment_gift_channel);
            // The arguments bundle must be set here, and a null page key fails in initData's
            // equals calls once the list is non-empty.
            mPotion = getArguments().getString(POSITION);
            mGiftWindows = (List<GiftWindow>) getArguments().getSerializable(DATA);
            initData();
            initAdapter();
        }
        // A reused mView may still sit in the container of an earlier view, and a view can have
        // only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    public void initData() {
        // An absent or empty list leaves the slice empty, so the grid shows nothing.
        if (mGiftWindows == null || mGiftWindows.size() == 0) {
            return;
        }
        // Page "2" copies indexes 12 to 16 and page "3" copies indexes 17 to 20, so page "3" needs
        // at least 21 gifts; any key other than "0" to "3" leaves the slice empty.
        if (mPotion.equals("0")) {
            //判断当前选择的哪一页
            mGiftWindowsPosition.clear();
            //在集合中取对应的数据
            for (int i = 0; i < 6; i++) {
                mGiftWindowsPosition.add(mGiftWindows.get(i));
            }
        } else if (mPotion.equals("1")) {
            mGiftWindowsPosition.clear();
            for (int i = 0; i < 6; i++) {
                mGiftWindowsPosition.add(mGiftWindows.get(i + 6));
            }
        } else if (mPotion.equals("2")) {
            mGiftWindowsPosition.clear();
            for (int i = 0; i < 5; i++) {
                mGiftWindowsPosition.add(mGiftWindows.get(i + 12));
            }
        } else if (mPotion.equals("3")) {
            mGiftWindowsPosition.clear();
            for (int i = 0; i < 4; i++) {
                mGiftWindowsPosition.add(mGiftWindows.get(i + 17));
            }
        }
    }

    public void initAdapter() {
        //设置RecyclerView布局管理器
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapter = new GiftWindowAdapter(activity, mGiftWindowsPosition);
        mRecyclerView.setHasFixedSize(true);
        //设置Adapter
        mRecyclerView.setAdapter(mAdapter);
    }
}
