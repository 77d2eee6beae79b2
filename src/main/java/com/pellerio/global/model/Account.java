/*
 * Holds a signed-in user's profile and credentials as plain fields with getters and setters, plus
 * a nested group of boolean publishing flags. AccountPreferences stores it as JSON by field, not
 * through the getters, so what is saved is each raw field value. getAvatar is the one accessor
 * with logic: it swaps a marker avatar value for a local one and writes the result back into the
 * field.
 */
package com.pellerio.global.model;

import android.text.TextUtils;

import com.pellerio.global.Constants;

public class Account {
    private String user_id;
    private String token;
    private String upload_token;
    private int sex;                                                 //（1：男 2：女）
    private String avatar;          //头像地址
    private String nickname;
    private int level;
    private int video_authenticated;//视频认证
    private int identify_verification;//身份认证
    private String pub_upload_token;
    /**
     * Unlike the other fields, cell is public. AccountModel.createSession sets it to the login
     * phone number, or to an empty string after loginWchat.
     */
    public String cell;
    private String avatar_origin;
    private String rong_token;       //融云的token



    public String getPub_upload_token() {
        return pub_upload_token;
    }

    public void setPub_upload_token(String pub_upload_token) {
        this.pub_upload_token = pub_upload_token;
    }

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public String getAvatar_origin() {
        return avatar_origin;
    }

    public void setAvatar_origin(String avatar_origin) {
        this.avatar_origin = avatar_origin;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUpload_token() {
        return upload_token;
    }

    public void setUpload_token(String upload_token) {
        this.upload_token = upload_token;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * When the avatar is non-empty, is not the literal text "null", and contains "jwl_auto", the
     * value is looked up in Constants.randomAvatar and the result replaces the stored field. Later
     * calls then return the replaced value, and any copy persisted afterwards holds it too.
     */
    public String getAvatar() {
        // 自动分配的头像标记替换为本地随机头像
        if (!TextUtils.isEmpty(avatar) && !avatar.equals("null") && avatar.contains("jwl_auto")) {
            avatar = Constants.randomAvatar.get(avatar);
            return avatar;
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getVideo_authenticated() {
        return video_authenticated;
    }

    public void setVideo_authenticated(int video_authenticated) {
        this.video_authenticated = video_authenticated;
    }

    public int getIdentify_verification() {
        return identify_verification;
    }

    public void setIdentify_verification(int identify_verification) {
        this.identify_verification = identify_verification;
    }

   /**
    * Six independent flags, each read through its isX getter; a flag that is never set stays
    * false.
    */
   public static class CrowdfundingPermitBean {
        /**
         * more_material : false
         * virtual : true
         * material : false
         * more_virtual : false
         * more_cash : false
         * cash : false
         */


       private boolean more_material;
       private boolean virtual;
       private boolean material;
       private boolean more_virtual;
       private boolean more_cash;
       private boolean cash;


       public boolean isMore_virtual() {
           return more_virtual;
       }

       public void setMore_virtual(boolean more_virtual) {
           this.more_virtual = more_virtual;
       }

       public boolean isMaterial() {
           return material;
       }

       public void setMaterial(boolean material) {
           this.material = material;
       }

       public boolean isCash() {
           return cash;
       }

       public void setCash(boolean cash) {
           this.cash = cash;
       }

       public boolean isVirtual() {
           return virtual;
       }

       public void setVirtual(boolean virtual) {
           this.virtual = virtual;
       }

       public boolean isMore_cash() {
           return more_cash;
       }

       public void setMore_cash(boolean more_cash) {
           this.more_cash = more_cash;
       }

       public boolean isMore_material() {
           return more_material;
       }

       public void setMore_material(boolean more_material) {
           this.more_material = more_material;
       }
   }

    /**
     * This is an object reference, so it stays null until set, and callers must null-check it
     * before reading its flags.
     */
    private CrowdfundingPermitBean crowdfunding_permit;//众筹发布权限

    public CrowdfundingPermitBean getCrowdfunding_permit() {
        return crowdfunding_permit;
    }

    public void setCrowdfunding_permit(CrowdfundingPermitBean crowdfunding_permit) {
        this.crowdfunding_permit = crowdfunding_permit;
    }

    public String getRong_token() {
        return rong_token;
    }

    public void setRong_token(String rong_token) {
        this.rong_token = rong_token;
    }
}
