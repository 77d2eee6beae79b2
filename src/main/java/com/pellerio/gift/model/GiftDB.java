/*
 * Jackson reads a gift record into this class: a price in diamonds, public isCheck and type flags,
 * and a nested Item holding a name and template id. Unknown JSON keys are skipped on the outer
 * object and, through its own annotation, on Item.
 */
package com.pellerio.gift.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GiftDB {
    public boolean isCheck;
    public int type;
    /**
     * Jackson binds this through getPrice_diamond and setPrice_diamond, so the JSON key is
     * price_diamond.
     */
    private int price_diamond;
    private Item item;

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public int getPrice_diamond() {
        return price_diamond;
    }

    public void setPrice_diamond(int price_diamond) {
        this.price_diamond = price_diamond;
    }

    /**
     * A class-level annotation covers only its own class, so Item needs its own ignoreUnknown.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Item {
        private String name;
        private long template_id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getTemplate_id() {
            return template_id;
        }

        public void setTemplate_id(long template_id) {
            this.template_id = template_id;
        }
    }
}
