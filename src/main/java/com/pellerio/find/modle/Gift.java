/*
 * Holds one shop product or sub-product, filled by Jackson with unknown keys ignored, or built by
 * hand from a sub-product. The fields are public and set directly, and only id has a getter.
 */
package com.pellerio.find.modle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.CrowdfundingGoodsSon;

import java.io.Serializable;

/**
 * 商城里的一件商品（或它的一个子商品），众筹发布流程一路带着它。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Gift implements Serializable {
    public String id;
    public String partner_id;
    public String product_id;
    public String name;
    public int discount_price;
    public String area;
    public String product_image;
    public String entity_name;
    public int consume_type;
    public String spec;
    public String show_entity_name;
    public boolean isCheck;
    public String sub_product_id;

    /**
     * 由子商品生成：规格、价格和子商品 id 取自子商品，其余由调用者补上。
     */
    public Gift(CrowdfundingGoodsSon.SubProduct each) {
        // Fills exactly five fields plus isCheck, so id, partner_id, name, area, product_image,
        // entity_name and consume_type stay null or 0 until the caller assigns them.
        this.product_id = each.getProduct_id();
        this.spec = each.getSpec();
        this.discount_price = each.getDiscount_price();
        this.show_entity_name = each.getShow_entity_name();
        // Selection state always starts unchecked.
        this.isCheck = false;
        this.sub_product_id = each.getSub_product_id();
    }

    /**
     * Lets Jackson create the object and then assign the public fields from JSON.
     */
    public Gift() {

    }

    public String getId() {
        return id;
    }
}
