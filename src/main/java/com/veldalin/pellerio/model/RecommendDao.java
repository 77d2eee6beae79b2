/*
 * Adds, lists and clears RecommendDB rows through the DAO that DatabaseHelper supplies for the app
 * database. Each method catches SQLException and only prints it, so on failure the list method
 * returns null and the delete method returns 0.
 */
package com.veldalin.pellerio.model;

import android.content.Context;

import com.veldalin.pellerio.common.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class RecommendDao {
	private DatabaseHelper helper;
	public RecommendDao(Context context){
		helper=DatabaseHelper.getHelper(context);
	}
	
	public void add(RecommendDB recommend){
		try {
			helper.getDao(RecommendDB.class).create(recommend);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public List<RecommendDB> getAllRecommendDB(){
		List<RecommendDB> recommendDBs=null;
		try {
			recommendDBs=helper.getDao(RecommendDB.class).queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return recommendDBs;
	}
	
	public int deleteAllRecommendDB(){
		int num=0;
		try {
			// A delete builder with no where clause removes every row in tb_recommend and returns
			// how many went.
			num=helper.getDao(RecommendDB.class).deleteBuilder().delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return num;
	}
}
