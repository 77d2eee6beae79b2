// Stand-in for the app's backend server: the fixed catalogue the backend keeps (gift templates
// 400001-400021, mall shelf items, goods products with their sub products and merchants, by city).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the fixed catalogue once in the constructor: 21 gift templates from id 400001, four
 * money-for-diamond shelf items from 300101, three diamond-for-flower items from 300301, and three
 * products in each of six cities from id 500001. Each product gets one merchant and two sub
 * products, the first marked default. A sub product's original price is (k+1)*20000 + n*1000 and
 * its discount price is 80 percent of that, so product n=1 gives 21000 and 16800. gift and
 * shopItem return null for an unknown id, while sub falls back to the first sub product.
 */
class Catalog {

    static class GiftTemplate {
        int template_id, price_diamond, type;
        String name;
    }

    /** A mall shelf item: shelf_type 3001 money to diamonds, 3003 diamonds to flowers. */
    static class ShopItem {
        int template_id, shelf_type, gain_diamond, gain_flower, extra_diamond, price_money, price_diamond, discount;
        String shelf_name;
    }

    static class Merchant {
        String merchant_name, merchant_address;
        List<String> merchant_landline = new ArrayList<String>();
    }

    static class SubProduct {
        String sub_product_id, product_id, spec;
        int discount_price, original_price, product_count;
        boolean is_default;
        long using_begin, using_end;
    }

    static class Product {
        String product_id, name, mini_name, entity_name, area, city_id, partner_id, consume_type;
        List<String> light_spots = new ArrayList<String>();
        List<String> instructions = new ArrayList<String>();
        List<SubProduct> subs = new ArrayList<SubProduct>();
        List<Merchant> merchants = new ArrayList<Merchant>();
    }

    final Map<Integer, GiftTemplate> gifts = new LinkedHashMap<Integer, GiftTemplate>();
    final List<ShopItem> shop = new ArrayList<ShopItem>();
    final Map<String, Product> products = new LinkedHashMap<String, Product>();

    Catalog() {
        String[] names = {"棒棒糖", "巧克力", "马卡龙", "小猫", "小狗", "兔子", "猴子", "泰迪熊", "长颈鹿", "钱包",
                "围巾", "连衣裙", "包包", "戒指", "项链", "高跟鞋", "皇冠", "跑车", "劳斯莱斯", "游艇", "飞机"};
        int[] prices = {1, 2, 5, 10, 15, 20, 30, 50, 66, 88, 99, 128, 188, 288, 388, 520, 666, 888, 1314, 3344, 5200};
        for (int i = 0; i < names.length; i++) {
            GiftTemplate t = new GiftTemplate();
            t.template_id = 400001 + i;
            t.name = names[i];
            t.price_diamond = prices[i];
            t.type = 1;
            gifts.put(t.template_id, t);
        }
        int[][] money = {{600, 60, 0}, {3000, 300, 10}, {9800, 980, 50}, {19800, 1980, 120}};
        for (int i = 0; i < money.length; i++) {
            ShopItem s = new ShopItem();
            s.template_id = 300101 + i;
            s.shelf_type = 3001;
            s.shelf_name = "钻石";
            s.price_money = money[i][0];
            s.gain_diamond = money[i][1];
            s.extra_diamond = money[i][2];
            shop.add(s);
        }
        int[][] flowers = {{10, 10}, {50, 55}, {100, 120}};
        for (int i = 0; i < flowers.length; i++) {
            ShopItem s = new ShopItem();
            s.template_id = 300301 + i;
            s.shelf_type = 3003;
            s.shelf_name = "鲜花";
            s.price_diamond = flowers[i][0];
            s.gain_flower = flowers[i][1];
            shop.add(s);
        }
        String[][] cities = {{"140", "北京"}, {"104", "上海"}, {"235", "成都"}, {"185", "天津"}, {"260", "杭州"}, {"216", "广州"}};
        String[][] kinds = {{"双人下午茶", "下午茶"}, {"浪漫晚餐套餐", "晚餐"}, {"电影双人票", "电影票"}};
        int n = 0;
        for (String[] city : cities) {
            for (String[] kind : kinds) {
                n++;
                Product p = new Product();
                p.product_id = String.valueOf(500000 + n);
                p.city_id = city[0];
                p.area = city[1];
                p.name = city[1] + kind[0];
                p.mini_name = kind[1];
                p.entity_name = city[1] + kind[1] + "店";
                p.partner_id = String.valueOf(600000 + n);
                p.consume_type = "1";
                p.light_spots.add("环境优雅");
                p.light_spots.add("随时可用");
                p.instructions.add("请提前一天预约");
                p.instructions.add("不与其他优惠同享");
                Merchant m = new Merchant();
                m.merchant_name = p.entity_name;
                m.merchant_address = city[1] + "市中心" + n + "号";
                m.merchant_landline.add("010-8" + String.format("%07d", n));
                p.merchants.add(m);
                for (int k = 0; k < 2; k++) {
                    SubProduct s = new SubProduct();
                    s.sub_product_id = p.product_id + "0" + (k + 1);
                    s.product_id = p.product_id;
                    s.spec = k == 0 ? "标准" : "豪华";
                    s.original_price = (k + 1) * 20000 + n * 1000;
                    s.discount_price = s.original_price * 8 / 10;
                    s.product_count = 100;
                    s.is_default = k == 0;
                    p.subs.add(s);
                }
                products.put(p.product_id, p);
            }
        }
    }

    GiftTemplate gift(int templateId) {
        return gifts.get(templateId);
    }

    ShopItem shopItem(String templateId) {
        for (ShopItem s : shop) {
            if (String.valueOf(s.template_id).equals(templateId)) {
                return s;
            }
        }
        return null;
    }

    SubProduct sub(Product p, String subId) {
        for (SubProduct s : p.subs) {
            if (s.sub_product_id.equals(subId)) {
                return s;
            }
        }
        return p.subs.get(0);
    }
}
