/*
 * Models the JSON for an order detail. The top level holds order_detail, bound to MyDetail, which
 * nests a MyProduct, a SubProduct and a restaurant typed by CrowdfundingGoodsDetail from the
 * publish package. Unlike the beans in CrowdfundingDetail, MyDetail, MyProduct and SubProduct are
 * inner, non-static classes, so each instance is tied to an instance of its enclosing class. Each
 * class sets ignoreUnknown, so keys not declared here are skipped.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pellerio.crowdfunding.publishCrowdfunding.bean.CrowdfundingGoodsDetail;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MyCrowdfundingDetail {

    /**
     * Null when the response has no order_detail key, and every getter below then becomes
     * unreachable, so check it first.
     */
    private MyDetail order_detail;

    public MyDetail getOrder_detail() {
        return order_detail;
    }

    public void setOrder_detail(MyDetail order_detail) {
        this.order_detail = order_detail;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public class MyDetail  {

        private String identifying_code;
        /**
         * Reuses CrowdfundingGoodsDetail.Restaurant, so how this bean reads the restaurant key
         * depends on that class's declared fields.
         */
        private CrowdfundingGoodsDetail.Restaurant restaurant;
        private String product_order;
        /**
         * product and sub_product are separate keys bound to different classes. Either can be null
         * independently of the other.
         */
        private MyProduct product;
        private String shipping;
        private String phone_number;
        private String logistic_name;
        private SubProduct sub_product;

        public SubProduct getSub_product() {
            return sub_product;
        }

        public void setSub_product(SubProduct sub_product) {
            this.sub_product = sub_product;
        }

        public String getIdentifying_code() {
            return identifying_code;
        }

        public void setIdentifying_code(String identifying_code) {
            this.identifying_code = identifying_code;
        }

        public CrowdfundingGoodsDetail.Restaurant getRestaurant() {
            return restaurant;
        }

        public void setRestaurant(CrowdfundingGoodsDetail.Restaurant restaurant) {
            this.restaurant = restaurant;
        }

        public String getProduct_order() {
            return product_order;
        }

        public void setProduct_order(String product_order) {
            this.product_order = product_order;
        }

        public MyProduct getProduct() {
            return product;
        }

        public void setProduct(MyProduct product) {
            this.product = product;
        }

        public String getShipping() {
            return shipping;
        }

        public void setShipping(String shipping) {
            this.shipping = shipping;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }

        public String getLogistic_name() {
            return logistic_name;
        }

        public void setLogistic_name(String logistic_name) {
            this.logistic_name = logistic_name;
        }

        @JsonIgnoreProperties(ignoreUnknown = true)
        public class MyProduct {

            private String discount_price;
            /**
             * One string per entry in the JSON array; null, not empty, when the key is absent.
             */
            private List<String> instructions;
            private String consume_type;
            private String mini_name;
            private String product_image;
            private String entity_name;
            private String area;

            public String getDiscount_price() {
                return discount_price;
            }

            public void setDiscount_price(String discount_price) {
                this.discount_price = discount_price;
            }

            public String getProduct_image() {
                return product_image;
            }

            public void setProduct_image(String product_image) {
                this.product_image = product_image;
            }

            public String getEntity_name() {
                return entity_name;
            }

            public void setEntity_name(String entity_name) {
                this.entity_name = entity_name;
            }

            public String getConsume_type() {
                return consume_type;
            }

            public void setConsume_type(String consume_type) {
                this.consume_type = consume_type;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getMini_name() {
                return mini_name;
            }

            public void setMini_name(String mini_name) {
                this.mini_name = mini_name;
            }

            public List<String> getInstructions() {
                return instructions;
            }

            public void setInstructions(List<String> instructions) {
                this.instructions = instructions;
            }
        }

        @JsonIgnoreProperties(ignoreUnknown = true)
        public class SubProduct {

            private long using_begin;
            private long using_end;

            public long getUsing_begin() {
                return using_begin;
            }

            public void setUsing_begin(long using_begin) {
                this.using_begin = using_begin;
            }

            public long getUsing_end() {
                return using_end;
            }

            public void setUsing_end(long using_end) {
                this.using_end = using_end;
            }
        }
    }
}
