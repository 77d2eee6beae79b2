package com.veldalin.pellerio.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Gift implements Serializable {
    public String theId;
    public String partner_id;
    public String product_id;
    public String name;
    public String mini_description;
    public int discount_price;
    public String area;
    public String product_image;
    public String entity_name;
    public int consume_type;
    public String spec;
    public String show_entity_name;
    public int category_type;
    public boolean isCheck;
    public String sub_product_id;

    /**
     * theId maps to "id". category_type is not read here and stays 0. discount_price is truncated
     * to an int, e.g. 9.9 becomes 9.
     */
    public Gift(JSONObject each) {
        this.theId = each.optString("id");
        this.partner_id = each.optString("partner_id");
        this.product_id = each.optString("product_id");
        this.name = each.optString("name");
        this.mini_description = each.optString("mini_description");
        this.discount_price = each.optInt("discount_price");
        this.area = each.optString("area");
        this.product_image = each.optString("product_image");
        this.entity_name = each.optString("entity_name");
        this.consume_type = each.optInt("consume_type");
        this.spec = each.optString("spec");
        this.show_entity_name = each.optString("show_entity_name");
        // Selection state always starts unchecked.
        this.isCheck = false;
        this.sub_product_id = each.optString("sub_product_id");
    }

    public Gift() {

    }
}
