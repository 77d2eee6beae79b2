/*
 * Lists Material entries that the caller passes in. The intent's "title" string heads the screen,
 * and its serializable "mData" list feeds a ChooseGoodsMoreMessageAdapter on the ListView. Nothing
 * is loaded or edited here, and analytics is told of each resume and pause.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalin.pellerio.R;
import com.pellerio.crowdfunding.publishCrowdfunding.adapter.ChooseGoodsMoreMessageAdapter;
import com.pellerio.crowdfunding.publishCrowdfunding.model.Material;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ChooseGoodsMoreActivity extends Activity{

    @BindView(R.id.tv_gift_title)
    TextView title;
    @BindView(R.id.tv_gift_list)
    ListView list;
    List<Material> mData;
    ChooseGoodsMoreMessageAdapter chooseGoodsMoreMessageAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crow_goods_more);
        ButterKnife.bind(this);
        init();
    }

    protected void init() {
        initListData();
    }

    private void initListData() {
        title.setText(getIntent().getStringExtra("title"));
        // A non-List value under "mData" throws ClassCastException here; the element types are not
        // checked by this cast.
        mData = (List<Material>) getIntent().getSerializableExtra("mData");
        chooseGoodsMoreMessageAdapter = new ChooseGoodsMoreMessageAdapter(this,mData);
        // The adapter is set once, and mData is not refreshed afterwards.
        list.setAdapter(chooseGoodsMoreMessageAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
