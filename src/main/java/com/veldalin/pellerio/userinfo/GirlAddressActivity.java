/*
 * Lists the logged-in user's saved addresses, returns a chosen one to the caller, and supports
 * add, edit, set-default and delete actions. afterView shows a loading dialog and requests the
 * first page. parseJson appends each page, moves the paging cursor _id to the last loaded
 * address_id, and updates the footer, the empty image and the blank view. The address list is
 * passed to AddressAdapter, and defaultPos indexes the default row in it, so every local insert or
 * removal must keep that index in step.
 */
package com.veldalin.pellerio.userinfo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalin.pellerio.R;
import com.veldalin.pellerio.activity.RefreshBaseActivity;
import com.veldalin.pellerio.common.API;
import com.veldalin.pellerio.common.BaseActivity;
import com.veldalin.pellerio.common.BlankViewDisplay;
import com.veldalin.pellerio.common.FootUpdate;
import com.veldalin.pellerio.data.AccountInfo;
import com.veldalin.pellerio.model.UserAddress;
import com.veldalin.pellerio.utils.DialogUtil;
import com.veldalin.pellerio.utils.Helper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_support)
public class GirlAddressActivity extends RefreshBaseActivity implements
		FootUpdate.LoadMore, AddressAdapter.AddressCallBack {

	@ViewById(R.id.lv_support)
	ListView supportList;

	@ViewById(R.id.iv_no_data)
	ImageView noData;

	@ViewById(R.id.tv_add)
	TextView add;

	@ViewById
	View blankLayout;

	private Dialog loadingDialog;

	private List<UserAddress> address;

	private AddressAdapter mAddressAdapter;

	private boolean isLoadMore;

	private boolean mNoMore;

	public final int ADDADDRESS = 101;

	private int editOrNew; // 0新增，1编辑

	/**
	 * Index at which a returned address is inserted: the edited row's position, or 0 for a new
	 * address.
	 */
	private int editOrNewPos;

	protected FootUpdate mFootUpdate = new FootUpdate();

	@AfterViews
	protected final void annotationDispayHomeAsUp() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@OptionsItem(android.R.id.home)
	protected final void annotaionClose() {
		onBackPressed();
	}

	/**
	 * 返回
	 */
	@Override
	public void onBackPressed() {
		// With a non-empty list the first row goes back to the caller; with an empty list no
		// result is set, so the caller gets the default cancelled result.
		if (address.size() != 0) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("userAddress", address.get(0));
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
		}
		super.onBackPressed();

	}

	@AfterViews
	public void afterView() {
		initRefreshLayout();
		mNoMore = false; // 重置标记
		isLoadMore = false;

		// The dialog stays up until parseJson receives the address response, whether it succeeded
		// or failed.
		loadingDialog = DialogUtil.getLoadingDialog(this);
		DialogUtil.showLoadingDialog(loadingDialog);

		address = new ArrayList<UserAddress>();

		add.setVisibility(View.VISIBLE);
		mAddressAdapter = new AddressAdapter(this, this, address);
		mAddressAdapter.setAddressCallBack(this);
		supportList.setAdapter(mAddressAdapter);
		supportList.setDividerHeight(Helper.dpToPx(15));

		// 网络请求
		getNetwork(createUrl(), API.USERADDRESS);
	}

	/**
	 * Index in address of the row flagged is_default. Parsing, deletion and additions update it.
	 */
	private int defaultPos = 0;

	/**
	 * A _id of "$$" gives the first-page query. Any other _id is sent as the since cursor, which
	 * parseJson sets to the last loaded address_id.
	 */
	private String createUrl() {
		if (_id.equals("$$")) {
			return String.format(API.USERADDRESS + "?page=1",
					AccountInfo.loadLastLoginUid(this));
		} else {
			return String.format(API.USERADDRESS + "?since=%s",
					AccountInfo.loadLastLoginUid(this), _id);
		}
	}

	/**
	 * 解析json
	 * 
	 * @throws org.json.JSONException
	 */
	@Override
	public void parseJson(int id, JSONObject jsonObject, String apiStr,
			Object newAsyn) throws JSONException {
		super.parseJson(id, jsonObject, apiStr, newAsyn);
		// An id of 0 marks success. Dialog dismissal, list merging and footer handling apply only
		// to the address-list request.
		if (apiStr.equals(API.USERADDRESS)) {
			DialogUtil.dismissLoadingDialog(loadingDialog);
			if (id == 0) {
				JSONArray addressLists = jsonObject.getJSONObject("data")
						.getJSONArray("address_list");
				// A first-page response replaces the list instead of appending to it, and it stops
				// the pull-to-refresh spinner.
				if ("$$".equals(_id)) {
					setRefreshing(false);
					address.clear();
				}
				int length = addressLists.length();
				for (int i = 0; i < length; i++) {
					JSONObject jo = addressLists.getJSONObject(i);
					// defaultPos is the row's position in the whole list, across all loaded pages.
					if (jo.optBoolean("is_default")) {
						defaultPos = address.size();
					}
					address.add(new UserAddress(jo));
				}

				// 判断是否到底，0为页尾。
				if (length == 0) {
					mNoMore = true;
				} else {
					mNoMore = false;
					// Sets the cursor for the next page: with rows [a1, a2, a3] loaded, the next
					// createUrl sends a3's address_id as since.
					_id = address.get(address.size() - 1).address_id;

				}
				// 判断是不是“加载更多”导致的请求
				if (isLoadMore) {
					isLoadMore = false;
					if (mNoMore) {
						mFootUpdate.dismiss();
						// The no-more toast appears only when more than 19 rows are loaded. For
						// example, 12 rows followed by an empty page just hide the footer.
						if (address.size() > 19)
							Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT)
									.show();
					} else {
						mFootUpdate.showLoading();
						mAddressAdapter.notifyDataSetChanged();
					}
				} else {
					// 来自refreash的
					mAddressAdapter.notifyDataSetChanged();
				}
				if (address.size() == 0) {
					noData.setVisibility(View.VISIBLE);
				} else {
					noData.setVisibility(View.GONE);
				}

				// 如果没有记录则显示空白页
				BlankViewDisplay.setBlank(address.size(), this, true,
						blankLayout, onClickRetry);
			} else {
				// Clearing the flag lets loadMore retry. With rows present the footer shows a
				// failure state; otherwise the refresh spinner stops.
				isLoadMore = false;
				if (address.size() > 0) {
					mFootUpdate.showFail();
				} else {
					setRefreshing(false);
					mFootUpdate.dismiss();
				}
				showErrorMsg(id, jsonObject);

				// 如果没有记录则显示空白页
				BlankViewDisplay.setBlank(address.size(), this, false,
						blankLayout, onClickRetry);
			}
		} else if (apiStr.equals(API.USERDEFAULT)) {
			// A successful default change reloads the list through onRefresh rather than patching
			// the flags locally.
			onRefresh();
			showBottomToast(getResources().getString(R.string.set_success));
		}
	}

	@Override
	public void loadMore() {
		// Ignores calls while a load-more request is in flight, or after an empty page has marked
		// the end.
		if (!isLoadMore && !mNoMore) {
			isLoadMore = true;
			// 网络请求
			getNetwork(createUrl(), API.USERADDRESS);
		}
	}

	@Override
	public void onRefresh() {
		initSetting();
		getNetwork(createUrl(), API.USERADDRESS);
	}

	@ItemClick(R.id.lv_support)
	public void onItemClick(int position) {
		// Runs only when BaseActivity.onceClick() returns false.
		if (!BaseActivity.onceClick()) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("userAddress", address.get(position));
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Click(R.id.tv_add)
	public void click(View view) {
		if (!BaseActivity.onceClick()) {
			editOrNew = 0;
			editOrNewPos = 0;
			Intent intent = new Intent(this, AddAddressActivity_.class);
			startActivityForResult(intent, ADDADDRESS);
		}
	}

	@Override
	public void clickBtn(View view, int positon) {
		if (!BaseActivity.onceClick()) {
			UserAddress each = address.get(positon);
			// The tapped button's tag string picks the action: def, edit or del.
			String str = (String) view.getTag();
			if (str.equals("def")) {
				// Setting a row that is already default sends no request.
				if (!each.is_default) {
					String url = String.format(API.USERDEFAULT,
							AccountInfo.loadLastLoginUid(this),
							each.address_id);
					postNetwork(url, (Map) null, API.USERDEFAULT);
				}
			} else if (str.equals("edit")) {
				// Remembers the row so onActivityResult can put the edited address back at the
				// same index.
				editOrNewPos = positon;
				editOrNew = 1;
				Intent intent = new Intent(this, AddAddressActivity_.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("userAddress", each);
				intent.putExtras(bundle);
				startActivityForResult(intent, ADDADDRESS);
			} else if (str.equals("del")) {
				// When the default row is deleted and others remain, the first remaining row is made
				// default both locally and on the server.
				if(positon==defaultPos&&address.size()>1){
					// Picks row 1 when row 0 is being deleted, otherwise row 0. For example,
					// deleting row 0 of [A*, B, C] makes B default with defaultPos 1, and the
					// removal below shifts that to 0.
					defaultPos = positon == 0 ? 1 : 0;
					address.get(defaultPos).is_default = true;

					String url1 = String.format(API.USERDEFAULT,
							AccountInfo.loadLastLoginUid(this),
							address.get(defaultPos).address_id);
					postNetwork(url1, (Map) null, API.USERDEFAULT);
				}
				String url = String.format(API.DEFAULTADDRESS,
						AccountInfo.loadLastLoginUid(this), each.address_id);
				// The delete request is sent and the row is removed locally without waiting for
				// the response.
				deleteNetwork(url, (Map) null, API.DEFAULTADDRESS);
				address.remove(positon);
				// Keeps defaultPos on the same row after later rows shift up. For example,
				// deleting row 0 while the default is at 2 moves defaultPos to 1.
				if (positon < defaultPos) defaultPos--;
				mAddressAdapter.notifyDataSetChanged();

			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ADDADDRESS && resultCode == RESULT_OK) {
			UserAddress userAddress = (UserAddress) data.getSerializableExtra("userAddress");
			if (editOrNew == 1) { // 编辑界面的返回 删了重加
				address.remove(editOrNewPos);
			} else if (address.size() != 0) { // 新增
				address.get(defaultPos).is_default = false;
				defaultPos = 0;
			}
			// Because editOrNewPos is 0 for a new address, [A*, B] becomes [N, A, B] with
			// defaultPos 0.
			address.add(editOrNewPos, userAddress);
			if (address.size() != 0) noData.setVisibility(View.GONE);
			mAddressAdapter.notifyDataSetChanged();
		}
	}

	View.OnClickListener onClickRetry = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onRefresh();
		}
	};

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
