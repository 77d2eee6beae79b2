/*
 * Caches user records in the ORMLite table through a DAO keyed by a String id. Saving inserts or
 * replaces the record. Lookup never returns null, because a miss or query failure yields a
 * placeholder.
 */
package com.veldalin.pellerio.model;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.veldalin.pellerio.common.DatabaseHelper;

import java.sql.SQLException;

public class UserInfosDao {
	 public static final String TABLENAME = "tb_user";
	 private DatabaseHelper helper;
	 private Dao<UserInfos, String> userInfoDaoOpe;

	 public UserInfosDao(Context context) {
	  try {
		helper=DatabaseHelper.getHelper(context);
	    // If getDao throws, the field stays null and later calls on this DAO fail.
	    userInfoDaoOpe = helper.getDao(UserInfos.class);
	  } catch (SQLException e) {
	   e.printStackTrace();
	  }
	 }

	public void addUserInfo(UserInfos userInfos) {
		try {
			//查看是否存取过，存储过即更新
			userInfoDaoOpe.createOrUpdate(userInfos);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The userId string is passed to queryForId, so it must match the id column of UserInfos.
	 */
	public UserInfos findByUserId(String userId) {
		UserInfos userInfos=null;
		try {
			userInfos=userInfoDaoOpe.queryForId(userId);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if(userInfos==null){//未缓存
			userInfos=new UserInfos();
			userInfos.setPortrait("drawable://2130903040");
			userInfos.setUsername("");
			userInfos.setStatus("none");
		}
		return userInfos;
	}
}
