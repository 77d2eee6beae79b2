/*
 * Plain data holder for an authentication record: a name, an identity id, and lists of video and
 * picture entries, each entry wrapping one URL string. Every field is null until its setter is
 * called.
 */
package com.pellerio.setting.model;

import java.util.List;

public class AuthenticationsBean {

    private String name;
    private String identity_id;

    private List<AuVideo> videos;

    private List<AuPicture> pictures;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentity_id() {
        return identity_id;
    }

    public void setIdentity_id(String identity_id) {
        this.identity_id = identity_id;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this object.
     */
    public List<AuPicture> getPictures() {
        return pictures;
    }

    public void setPictures(List<AuPicture> pictures) {
        this.pictures = pictures;
    }

    public List<AuVideo> getVideos() {
        return videos;
    }

    public void setVideos(List<AuVideo> videos) {
        this.videos = videos;
    }

    /**
     * The url field has package access, so code in this package can set it without using the
     * setter.
     */
    public static class AuVideo {
        String video_url;

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }

    public static class AuPicture {
        String picture_url;

        public String getPicture_url() {
            return picture_url;
        }

        public void setPicture_url(String picture_url) {
            this.picture_url = picture_url;
        }
    }
}
