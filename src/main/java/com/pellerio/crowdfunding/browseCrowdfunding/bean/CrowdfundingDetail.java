/*
 * Models the JSON for one crowdfunding's detail. The top level wraps a single crowdfunding object,
 * which Jackson binds to the nested Detail class together with its comments, pictures, videos,
 * interactions and a reward. Every class here sets ignoreUnknown, so extra keys are dropped at
 * every level instead of failing the read. All nested classes are static, so Jackson can build
 * them without an enclosing instance. Detail reuses Comment, Mine.User and Crowdfunding's Goods
 * and Pictures types, so a change to those shapes changes how this JSON is read.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pellerio.mine.bean.Mine;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CrowdfundingDetail {

    /**
     * Only the crowdfunding key is read. A response without it leaves getCrowdfunding() returning
     * null, so callers must check it before reaching into Detail.
     */
    private Detail crowdfunding;

    public Detail getCrowdfunding() {
        return crowdfunding;
    }

    public void setCrowdfunding(Detail crowdfunding) {
        this.crowdfunding = crowdfunding;
    }

    /**
     * The counters here (crowds, funds, likes, comments, funded, raised, stocks, stocked, gifts,
     * flowers) are plain ints with no logic relating them. Values are kept as sent, and any key
     * the JSON omits reads as 0.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Detail {

        private int crowds; // 众筹的总人数
        private int crowdflowers; // 众筹鲜花的数量
        private int funds; // 众筹的钻石数量
        private int likes; // 众筹点赞的数量
        /**
         * success is false both when the server sends false and when the key is absent.
         */
        private boolean success;
        /**
         * Shares Mine.User with Support and SupportSomebody, so the user JSON shape has to match
         * in all three.
         */
        private Mine.User user;
        private int comments; // 众筹评论的个数
        /**
         * Despite the name crowd_list, the list holds Comment beans. It is null, not empty, when
         * the key is absent, so check for null before iterating.
         */
        private List<Comment> crowd_list;
        private int crowdfunding_type;
        private String crowdfunding_id;
        private String descriptions;
        /**
         * expires and created are copied as raw longs; this class does no unit conversion and no
         * comparison with the current time.
         */
        private long expires;
        private long created;
        private String locations;
        private String name;
        private int gifts;
        private String author_id; // 作者的Id
        private int stocked; // 库存的数量
        private int flowers;
        /**
         * objects_v2 and objects are separate keys bound to the same Crowdfunding.Goods type. Each
         * is filled only from its own key, and neither falls back to the other when missing.
         */
        private Crowdfunding.Goods objects_v2;
        private Crowdfunding.Goods objects;
        private Reward reward;
        /**
         * Kept as the raw string, unlike crowdfunding_type, which is an int. No set of allowed
         * values is checked here.
         */
        private String status; // 众筹的状态
        private int funded;
        private int raised;
        private int stocks;
        /**
         * Reuses Crowdfunding.Pictures, so the picture entries here must have the same JSON shape
         * as in the list beans.
         */
        private List<Crowdfunding.Pictures> pictures;
        /**
         * Bound to Viedos, which has video_url plus thumbnail, a different shape from
         * Reward.Video, which has video_id plus thumbnail. Pointing this list at Reward.Video
         * would silently drop every video_url, because unknown keys are ignored.
         */
        private List<Viedos> videos;
        /**
         * Each element becomes an Interact, which declares no fields.
         */
        private List<Interact> interact_list;

        public int getRaised() {
            return raised;
        }

        public void setRaised(int raised) {
            this.raised = raised;
        }

        public List<Interact> getInteract_list() {
            return interact_list;
        }

        public void setInteract_list(List<Interact> interact_list) {
            this.interact_list = interact_list;
        }

        public List<Viedos> getVideos() {
            return videos;
        }

        public void setVideos(List<Viedos> videos) {
            this.videos = videos;
        }

        public int getFunded() {
            return funded;
        }

        public void setFunded(int funded) {
            this.funded = funded;
        }

        public List<Crowdfunding.Pictures> getPictures() {
            return pictures;
        }

        public void setPictures(List<Crowdfunding.Pictures> pictures) {
            this.pictures = pictures;
        }

        public int getStocks() {
            return stocks;
        }

        public void setStocks(int stocks) {
            this.stocks = stocks;
        }

        public String getDescriptions() {
            return descriptions;
        }

        public void setDescriptions(String descriptions) {
            this.descriptions = descriptions;
        }

        public String getCrowdfunding_id() {
            return crowdfunding_id;
        }

        public void setCrowdfunding_id(String crowdfunding_id) {
            this.crowdfunding_id = crowdfunding_id;
        }

        public long getExpires() {
            return expires;
        }

        public void setExpires(long expires) {
            this.expires = expires;
        }

        public long getCreated() {
            return created;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public String getLocations() {
            return locations;
        }

        public void setLocations(String locations) {
            this.locations = locations;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getGifts() {
            return gifts;
        }

        public void setGifts(int gifts) {
            this.gifts = gifts;
        }

        public String getAuthor_id() {
            return author_id;
        }

        public void setAuthor_id(String author_id) {
            this.author_id = author_id;
        }

        public int getStocked() {
            return stocked;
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

        public Crowdfunding.Goods getObjects_v2() {
            return objects_v2;
        }

        public void setObjects_v2(Crowdfunding.Goods objects_v2) {
            this.objects_v2 = objects_v2;
        }

        public Crowdfunding.Goods getObjects() {
            return objects;
        }

        public void setObjects(Crowdfunding.Goods objects) {
            this.objects = objects;
        }

        public Reward getReward() {
            return reward;
        }

        public void setReward(Reward reward) {
            this.reward = reward;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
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

        public int getFunds() {
            return funds;
        }

        public void setFunds(int funds) {
            this.funds = funds;
        }

        public int getCrowdfunding_type() {
            return crowdfunding_type;
        }

        public void setCrowdfunding_type(int crowdfunding_type) {
            this.crowdfunding_type = crowdfunding_type;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public Mine.User getUser() {
            return user;
        }

        public void setUser(Mine.User user) {
            this.user = user;
        }

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public List<Comment> getCrowd_list() {
            return crowd_list;
        }

        public void setCrowd_list(List<Comment> crowd_list) {
            this.crowd_list = crowd_list;
        }

        /**
         * Reward's name, descriptions and videos are read from inside the reward object,
         * separately from the Detail fields with the same names. The reward field stays null when
         * the key is absent.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Reward {

            private String descriptions;
            private String name;
            private List<Video> videos;

            public String getDescriptions() {
                return descriptions;
            }

            public void setDescriptions(String descriptions) {
                this.descriptions = descriptions;
            }

            public List<Video> getVideos() {
                return videos;
            }

            public void setVideos(List<Video> videos) {
                this.videos = videos;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class Video {
                /**
                 * Holds an id where Viedos holds a URL. Moving a JSON field between the two
                 * classes would leave it unset here without any error.
                 */
                private String video_id;
                private String thumbnail;  //封面地址

                public String getVideo_id() {
                    return video_id;
                }

                public void setVideo_id(String video_id) {
                    this.video_id = video_id;
                }

                public String getThumbnail() {
                    return thumbnail;
                }

                public void setThumbnail(String thumbnail) {
                    this.thumbnail = thumbnail;
                }
            }
        }

        /**
         * Declares no fields, so with ignoreUnknown every key of each interact_list element is
         * dropped. Each element deserializes to an empty object, and only the list's length
         * carries information.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Interact {

        }

        /**
         * Used only for Detail.videos. Its keys must stay video_url and thumbnail, since any other
         * name in the JSON is ignored.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Viedos {

            private String video_url;  //视频地址
            private String thumbnail;  //封面地址

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }
        }

    }

}
