/*
 * Stores and reads GiftDB rows through the ORMLite DAO of the DatabaseHelper obtained in the
 * constructor. Each method catches SQLException, prints the stack trace and returns normally. A
 * failure therefore shows up only as a row that was not written or a null result.
 */
package com.veldalin.pellerio.model;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.veldalin.pellerio.common.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class GiftDao {
    private DatabaseHelper helper;

    public GiftDao(Context context) {
        helper = DatabaseHelper.getHelper(context);
    }

    public void add(GiftDB gift) {
        try {
            helper.getDao(GiftDB.class).create(gift);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null, not an empty list, when the query throws.
     */
    public List<GiftDB> getAllGiftDB() {

        List<GiftDB> giftDBs = null;
        try {
            giftDBs = helper.getDao(GiftDB.class).queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return giftDBs;
    }

    /**
     * Filters on the giftid column. If several rows match, the first row the query returns is
     * used. Null comes back when no row matches or the query fails.
     */
    public GiftDB getGiftById(String giftid) {
        GiftDB gift = null;
        try {

            QueryBuilder<GiftDB, ?> queryBuilder = helper.getDao(GiftDB.class).queryBuilder();
            Where<GiftDB, ?> where = queryBuilder.where();
            where.eq("giftid", giftid);
            List<GiftDB> giftDBs = queryBuilder.query();
            if (giftDBs.size() > 0) {
                gift = giftDBs.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return gift;
    }
}
