/*
 * Holds one crowdfunding project as Jackson reads it from JSON, with nested types for its pictures
 * and for the goods it raises. Jackson matches each JSON key to the setter with the same
 * underscore name, so renaming a setter would stop that key from being read. Keys with no matching
 * property are skipped instead of failing the read. Every type here implements Serializable, so a
 * Java-serialized project carries its nested lists and objects along with it.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pellerio.mine.bean.Mine;

import java.io.Serializable;
import java.util.List;

/**
 * 众筹列表里的一项，也是详情页传给支持页、再传回列表的那份数据。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Crowdfunding implements Serializable {
    /**
     * Stays null when the JSON has no such key, because Jackson calls a setter only for keys that
     * are present.
     */
    private String crowdfunding_id;//项目唯一id
    private int crowdfunding_type;//项目类型 1 鲜花 2 物品 3 现金 4 礼物
    private String author_id;
    private String name;
    /**
     * Left at 0 when absent; neither created nor expires is converted here, so both keep whatever
     * unit the server sends.
     */
    private long created;
    private long expires;//到期时间
    /**
     * funds and funded are plain ints copied from JSON, and nothing here relates them, so funded
     * can be above funds, and both are 0 when missing.
     */
    private int funds;//筹集目标
    private int funded;//当前筹集
    private int stocked;
    private int flowers;
    private int crowds;
    private int crowdflowers;
    /**
     * Null rather than an empty list when the key is missing, so readers must check it before
     * iterating.
     */
    private List<Pictures> pictures;
    /**
     * Read from the objects_v2 key. A product image is reached through objects_v2, then product,
     * then displays, then img_url, and any step on that path can be null.
     */
    private Goods objects_v2;
    private Mine.User user;

    public String getCrowdfunding_id() {
        return crowdfunding_id;
    }

    public void setCrowdfunding_id(String crowdfunding_id) {
        this.crowdfunding_id = crowdfunding_id;
    }

    public int getCrowdfunding_type() {
        return crowdfunding_type;
    }

    public void setCrowdfunding_type(int crowdfunding_type) {
        this.crowdfunding_type = crowdfunding_type;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public int getFunds() {
        return funds;
    }

    public void setFunds(int funds) {
        this.funds = funds;
    }

    public int getFunded() {
        return funded;
    }

    public void setFunded(int funded) {
        this.funded = funded;
    }

    public void setStocked(int stocked) {
        this.stocked = stocked;
    }

    public int getFlowers() {
        return flowers;
    }

    public void setFlowers(int flowers) {
        this.flowers = flowers;
    }

    public int getCrowds() {
        return crowds;
    }

    public void setCrowds(int crowds) {
        this.crowds = crowds;
    }

    public int getCrowdflowers() {
        return crowdflowers;
    }

    public void setCrowdflowers(int crowdflowers) {
        this.crowdflowers = crowdflowers;
    }

    public List<Pictures> getPictures() {
        return pictures;
    }

    public void setPictures(List<Pictures> pictures) {
        this.pictures = pictures;
    }

    public Goods getObjects_v2() {
        return objects_v2;
    }

    public void setObjects_v2(Goods objects_v2) {
        this.objects_v2 = objects_v2;
    }

    public Mine.User getUser() {
        return user;
    }

    public void setUser(Mine.User user) {
        this.user = user;
    }

    /**
     * One element of the pictures list, wrapping a single picture_url.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Pictures implements Serializable {
        private String picture_url;

        public String getPicture_url() {
            return picture_url;
        }

        public void setPicture_url(String picture_url) {
            this.picture_url = picture_url;
        }
    }

    /**
     * 众筹的对象（objects / objects_v2），里面只有一个商品。
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Goods implements Serializable {
        private Product product;

        public Product getProduct() {
            return product;
        }

        public void setProduct(Product product) {
            this.product = product;
        }
    }

    /**
     * Carries the product's id, its mini_name and its list of display images; displays stays null
     * when the JSON omits it.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Product implements Serializable {
        private String product_id;
        private String mini_name;
        private List<Display> displays;

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getMini_name() {
            return mini_name;
        }

        public void setMini_name(String mini_name) {
            this.mini_name = mini_name;
        }

        public List<Display> getDisplays() {
            return displays;
        }

        public void setDisplays(List<Display> displays) {
            this.displays = displays;
        }
    }

    /**
     * One image of a product; img_url is stored as given, with no check on its form.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Display implements Serializable {
        private String img_url;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }
}
