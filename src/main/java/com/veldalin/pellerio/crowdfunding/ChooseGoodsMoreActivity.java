/*
 * Lists the spotlight materials handed over by the detail screen under the title passed in the
 * extra "title". Its back arrow acts like the back key.
 */
package com.veldalin.pellerio.crowdfunding;

import android.widget.ListView;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.model.Material;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_crowdfunding_gift_more)
public class ChooseGoodsMoreActivity extends BaseActivity {
    @ViewById(R.id.tv_gift_list)
    ListView list;
    List<Material> mData;
    @ViewById(R.id.tv_gift_title)
    TextView title;
    ChooseGoodsMoreAdapter chooseGoodsMoreAdapter;
    @AfterViews
    protected final void annotationDispayHomeAsUp() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OptionsItem(android.R.id.home)
    protected final void annotaionClose() {
        onBackPressed();
    }

    @AfterViews
    protected void init() {
        initListData();
    }

    private void initListData() {

        title.setText(getIntent().getStringExtra("title"));
        // The list arrives as the serializable "mData" extra, and the adapter binds one row per
        // entry.
        mData = (List<Material>) getIntent().getSerializableExtra("mData");
        chooseGoodsMoreAdapter = new ChooseGoodsMoreAdapter(this, mData);
        list.setAdapter(chooseGoodsMoreAdapter);
    }
}
