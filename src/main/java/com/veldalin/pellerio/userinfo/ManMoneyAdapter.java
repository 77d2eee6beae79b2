/*
 * Binds MyMoney entries to rows of item_man_money. Each entry has a title, a count, and an image
 * from either a drawable resource or a URL. Row 2 also shows a tools block whose rule link opens
 * the help detail screen at entry 12.
 */
package com.veldalin.pellerio.userinfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.common.CommonAdapter;
import com.veldalin.pellerio.common.ViewHolder;
import com.veldalin.pellerio.setting.HelpDetailActivity_;
import com.veldalin.pellerio.utils.ImageLoadTool;

import java.util.List;

import org.json.JSONObject;

public class ManMoneyAdapter extends CommonAdapter<ManMoneyAdapter.MyMoney>{

	private ImageLoadTool imageLoadTool = new ImageLoadTool();

	public ManMoneyAdapter(Context context, List<MyMoney> datas) {
		super(context, datas, R.layout.item_man_money);
	}

	@Override
	public void convert(ViewHolder helper, MyMoney item,int position) {
		helper.setText(R.id.tv_man_title, item.title).setText(R.id.tv_man_number,item.number);
		((ImageView)helper.getView(R.id.iv_man_image)).setImageBitmap(null);
		// The image was just cleared, so a row with no image source shows no bitmap from an
		// earlier bind. A nonzero resource is set first, and a non-empty URL then overrides it.
		if(item.imageRes!=0)
			helper.setImage(R.id.iv_man_image, item.imageRes);
		if(!TextUtils.isEmpty(item.imageUrl)){
			helper.setImage(imageLoadTool, R.id.iv_man_image, item.imageUrl);
		}
		if(position==2){
			helper.setShow(R.id.rl_tools, View.VISIBLE);
			TextView tvTools = (TextView) helper.getView(R.id.tv_tools_rule);
			tvTools.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(mContext
							, HelpDetailActivity_.class);
					intent.putExtra("pos", 12);
					intent.putExtra("title", "穿墙卡规则");
					mContext.startActivity(intent);
				}
			});
		}else{
			helper.setShow(R.id.rl_tools, View.GONE);
		}

	}

	public static class MyMoney{

		public MyMoney(int imageRes, String title, String number) {
			this.imageRes = imageRes;
			this.title = title;
			this.number = number;
		}

		/**
		 * Built from server JSON: the name and icon come from the nested item object and the count
		 * from prop_count. There is no resource image, so binding uses the URL path only.
		 */
		public MyMoney(JSONObject jo){
			imageRes = 0;
			title = jo.optJSONObject("item").optString("name");
			number = jo.optString("prop_count");
			imageUrl = jo.optJSONObject("item").optString("icon");
		}

		public MyMoney(){}

		int imageRes;

		String title;

		String number;

		String imageUrl;

	}


}
