/*
 * Carries the user's editable profile as Jackson reads it, with one getter/setter pair per JSON
 * key, so each property name must match the server key exactly. It implements Serializable, so the
 * whole profile can be passed in an Intent or Bundle between screens.
 */
package com.pellerio.mine.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 修改资料界面的用户资料：GET /users/{id}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Modify implements Serializable {

    private String avatar;
    private String nickname;
    private String birth;//生日 Y-M-D
    private String occupation;
    private String income;
    /**
     * Several hobbies share one string: "reading&;travel" holds two hobbies. The class itself
     * never splits or joins the string.
     */
    private String hobby;//爱好，以 &; 连接
    private String car;
    /**
     * Primitive ints stay 0 when the JSON lacks the key, so 0 cannot be told apart from a missing
     * height or weight.
     */
    private int height;
    private int weight;
    /**
     * Unlike height and weight, bust, waist and hips are strings, so whatever text the server
     * sends is kept as it is.
     */
    private String bust;
    private String waist;
    private String hips;
    /**
     * Jackson binds this through isMarried/setMarried as the key "married"; a missing key leaves
     * false.
     */
    private boolean married;

    public String getAvatar() {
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

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getBust() {
        return bust;
    }

    public void setBust(String bust) {
        this.bust = bust;
    }

    public String getWaist() {
        return waist;
    }

    public void setWaist(String waist) {
        this.waist = waist;
    }

    public String getHips() {
        return hips;
    }

    public void setHips(String hips) {
        this.hips = hips;
    }

    public boolean isMarried() {
        return married;
    }

    public void setMarried(boolean married) {
        this.married = married;
    }
}
