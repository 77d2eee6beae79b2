/*
 * Static lookup tables keyed by the gift template id as a string, "400001" through "400021". The
 * tables give a normal drawable, a "none" drawable variant and a display name for each id.
 * getGiftWindowList builds one GiftWindow for each id in the same numeric range, so the list and
 * the tables line up. A lazily created singleton exists, but all data and the list builder are
 * static.
 */
package com.pellerio.mine.model;

import com.veldalin.pellerio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftWindowHelp {
    /**
     * Created on the first getInstance call and returned unchanged after that.
     */
    private static GiftWindowHelp instance;

    private GiftWindowHelp() {
    }

    public static GiftWindowHelp getInstance() {
        if (instance == null) {
            instance = new GiftWindowHelp();
        }
        return instance;
    }

    /**
     * Double-brace initialisation creates an anonymous HashMap subclass. Keys are strings, so an
     * int template id must be converted first, e.g. 400004 becomes "400004" and maps to gift_cat.
     * An unknown key returns null, which throws NullPointerException if it is unboxed to int.
     */
    public static final Map<String, Integer> stringToImg = new HashMap<String, Integer>() {{
        put("400001", R.drawable.gift_lollipop);
        put("400002", R.drawable.gift_chocolate);
        put("400003", R.drawable.gift_macaroni);
        put("400004", R.drawable.gift_cat);
        put("400005", R.drawable.gift_dog);
        put("400006", R.drawable.gift_bunny);
        put("400007", R.drawable.gift_monkey);
        put("400008", R.drawable.gift_teddybear);
        put("400009", R.drawable.gift_giraffe);
        put("400010", R.drawable.gift_wallet);
        put("400011", R.drawable.gift_scarf);
        put("400012", R.drawable.gift_dress);
        put("400013", R.drawable.gift_bag);
        put("400014", R.drawable.gift_ring);
        put("400015", R.drawable.gift_necklace);
        put("400016", R.drawable.gift_shoes);
        put("400017", R.drawable.gift_crown);
        put("400018", R.drawable.gift_sportcar);
        put("400019", R.drawable.gift_royce);
        put("400020", R.drawable.gift_yacht);
        put("400021", R.drawable.gift_airplane);
    }};

    /**
     * Uses the same 21 keys as stringToImg, each mapped to the "_none" drawable variant.
     */
    public static final Map<String, Integer> stringToImgNone = new HashMap<String, Integer>() {{
        put("400001", R.drawable.gift_lollipop_none);
        put("400002", R.drawable.gift_chocolate_none);
        put("400003", R.drawable.gift_macaroni_none);
        put("400004", R.drawable.gift_cat_none);
        put("400005", R.drawable.gift_dog_none);
        put("400006", R.drawable.gift_bunny_none);
        put("400007", R.drawable.gift_money_none);
        put("400008", R.drawable.gift_teddybear_none);
        put("400009", R.drawable.gift_giraffe_none);
        put("400010", R.drawable.gift_wallet_none);
        put("400011", R.drawable.gift_scarf_none);
        put("400012", R.drawable.gift_dress_none);
        put("400013", R.drawable.gift_bag_none);
        put("400014", R.drawable.gift_ring_none);
        put("400015", R.drawable.gift_necklace_none);
        put("400016", R.drawable.gift_shoes_none);
        put("400017", R.drawable.gift_crown_none);
        put("400018", R.drawable.gift_sportcar_none);
        put("400019", R.drawable.gift_royce_none);
        put("400020", R.drawable.gift_yacht_none);
        put("400021", R.drawable.gift_airplane_none);
    }};

    /**
     * Display names for the same 21 keys; keep all three tables in step when a gift is added.
     */
    public static final Map<String, String> stringToGiftName = new HashMap<String, String>() {{
        put("400001", "棒棒糖");
        put("400002", "巧克力");
        put("400003", "马卡龙");
        put("400004", "喵喵");
        put("400005", "狗狗");
        put("400006", "兔兔");
        put("400007", "猴宝");
        put("400008", "熊熊");
        put("400009", "鹿鹿");
        put("400010", "钱包");
        put("400011", "丝巾");
        put("400012", "小黑裙");
        put("400013", "铂金包");
        put("400014", "钻戒");
        put("400015", "项链");
        put("400016", "水晶鞋");
        put("400017", "至尊皇冠");
        put("400018", "超级跑车");
        put("400019", "王者座驾");
        put("400020", "私人游艇");
        put("400021", "私人飞机");
    }};

    /**
     * Sets only the template id on each item. The loop bounds must match the table keys:
     * 400001..400021 gives 21 items, the first with id 400001.
     */
    public static List<GiftWindow> getGiftWindowList() {
        List<GiftWindow> mList = new ArrayList<GiftWindow>();
        for (int i = 400001; i <= 400021; i++) {
            GiftWindow item = new GiftWindow();
            item.setTemplate_id(i);
            mList.add(item);
        }
        return mList;
    }

}
