package com.veldalin.pellerio.model;

import java.io.Serializable;

import org.json.JSONObject;

public class MyCrowdfunding implements Serializable {
	public String crowdfunding_id; // 项目id
	public String name;// 项目名称
	public int crowds; // 筹集目标数量
	public String status;
	public int funds;// 筹集当前数量
	public int funded; // 筹集进度
	public int created; // 创建时间
	public int expires; // 过期时间
	public String product_id;//商品id
	public int type;//项目类型

	/**
	 * Progress and both timestamps are read as ints and are 0 when missing.
	 */
	public MyCrowdfunding(JSONObject obj) {
		this.crowdfunding_id = obj.optString("crowdfunding_id");
		this.name = obj.optString("name");
		this.crowds = obj.optInt("crowds"); // 筹集目标数量
		this.status = obj.optString("status");
		this.funds = obj.optInt("funds");// 筹集当前数量
		this.funded = obj.optInt("funded"); // 筹集进度
		this.created = obj.optInt("created"); // 创建时间
		this.expires = obj.optInt("expires"); // 过期时间
		// An "objects" object must be present; product_id is set only when it is non-empty,
		// otherwise it stays null.
		if (!obj.optJSONObject("objects").toString()
				.equals("{}")) {
			this.product_id = obj.optJSONObject("objects").optString("product_id");
		}

		this.type = obj.optInt("crowdfunding_type");
	}
}
