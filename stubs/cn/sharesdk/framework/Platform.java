// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): nothing leaves the machine; share() and
// showUser() answer at once with onCancel, so no share and no social login ever completes.
package cn.sharesdk.framework;

import android.content.Context;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;

    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private PlatformActionListener mListener;

    protected Platform(Context context) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void SSOSetting(boolean disableSSO) {
    }

    /**
     * Does nothing here, while ShareSDK's removeAccount clears the platform's stored
     * authorization.
     */
    public void removeAccount() {
    }

    /**
     * The params are never read, so nothing set on ShareParams has any effect here.
     */
    public void share(ShareParams params) {
        if (mListener != null) {
            mListener.onCancel(this, ACTION_SHARE);
        }
    }

    public void showUser(String account) {
        if (mListener != null) {
            mListener.onCancel(this, ACTION_USER_INFOR);
        }
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;
        private String imagePath;
        private String url;
        private String titleUrl;
        private String site;
        private String siteUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
