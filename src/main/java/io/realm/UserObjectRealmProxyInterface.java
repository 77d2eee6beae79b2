/*
 * Declares the accessor contract for a user record stored through Realm, which the io.realm
 * package places it under. Each field gets one realmGet$ method that reads it and one realmSet$
 * method that writes it. A Realm model class or its proxy implements these so that field reads and
 * writes can go through the database. Fields are typed as String, int or boolean, and each getter
 * and setter in a pair share that type.
 */
package io.realm;

/**
 * Adding, renaming or retyping a field means changing both methods of its pair, and every
 * implementing class must follow.
 */
public interface UserObjectRealmProxyInterface {
    /**
     * user_id is a String, so it can be null, unlike the int and boolean fields below.
     */
    public String realmGet$user_id();
    public void realmSet$user_id(String value);
    public String realmGet$firstname();
    public void realmSet$firstname(String value);
    public String realmGet$lastname();
    public void realmSet$lastname(String value);
    public String realmGet$weixin();
    public void realmSet$weixin(String value);
    public String realmGet$qq();
    public void realmSet$qq(String value);
    /**
     * bust, waist and hips are Strings, like weight and height further down, so any arithmetic on
     * them needs parsing first, and that parsing can fail on text that is not a number.
     */
    public String realmGet$bust();
    public void realmSet$bust(String value);
    public String realmGet$waist();
    public void realmSet$waist(String value);
    public String realmGet$hips();
    public void realmSet$hips(String value);
    public String realmGet$verify_status();
    public void realmSet$verify_status(String value);
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$cell();
    public void realmSet$cell(String value);
    public String realmGet$nickname();
    public void realmSet$nickname(String value);
    /**
     * sex is a primitive int, so no null can be stored or returned, and callers cannot tell an
     * unset value from a stored zero through this accessor.
     */
    public int realmGet$sex();
    public void realmSet$sex(int value);
    public String realmGet$weight();
    public void realmSet$weight(String value);
    public String realmGet$height();
    public void realmSet$height(String value);
    public String realmGet$crowdfundings();
    public void realmSet$crowdfundings(String value);
    public String realmGet$gifts();
    public void realmSet$gifts(String value);
    public int realmGet$followed();
    public void realmSet$followed(int value);
    public String realmGet$identify_verification();
    public void realmSet$identify_verification(String value);
    public String realmGet$car();
    public void realmSet$car(String value);
    public String realmGet$income();
    public void realmSet$income(String value);
    public String realmGet$occupation();
    public void realmSet$occupation(String value);
    public int realmGet$diamond();
    public void realmSet$diamond(int value);
    public String realmGet$nation();
    public void realmSet$nation(String value);
    /**
     * cash is the first boolean field; these also have no null state.
     */
    public boolean realmGet$cash();
    public void realmSet$cash(boolean value);
    public String realmGet$avatar_origin();
    public void realmSet$avatar_origin(String value);
    public int realmGet$cinema();
    public void realmSet$cinema(int value);
    public String realmGet$birth();
    public void realmSet$birth(String value);
    public String realmGet$props();
    public void realmSet$props(String value);
    public int realmGet$gold();
    public void realmSet$gold(int value);
    public boolean realmGet$virtual();
    public void realmSet$virtual(boolean value);
    public String realmGet$glamour();
    public void realmSet$glamour(String value);
    public boolean realmGet$privated();
    public void realmSet$privated(boolean value);
    public boolean realmGet$married();
    public void realmSet$married(boolean value);
    public int realmGet$visitors();
    public void realmSet$visitors(int value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$hobby();
    public void realmSet$hobby(String value);
    /**
     * introdution and introduction are two separate fields, so writing one leaves the other
     * unchanged.
     */
    public String realmGet$introdution();
    public void realmSet$introdution(String value);
    public String realmGet$introduction();
    public void realmSet$introduction(String value);
    public String realmGet$origin();
    public void realmSet$origin(String value);
    public String realmGet$video_authenticated();
    public void realmSet$video_authenticated(String value);
    public int realmGet$flowers();
    public void realmSet$flowers(int value);
    public boolean realmGet$more_cash();
    public void realmSet$more_cash(boolean value);
    public boolean realmGet$more_material();
    public void realmSet$more_material(boolean value);
    public boolean realmGet$more_virtual();
    public void realmSet$more_virtual(boolean value);
    public boolean realmGet$material();
    public void realmSet$material(boolean value);
    /**
     * albumId is a String and album is an int, and they are set independently; nothing here keeps
     * them consistent.
     */
    public String realmGet$albumId();
    public void realmSet$albumId(String value);
    public int realmGet$album();
    public void realmSet$album(int value);
    public int realmGet$posts();
    public void realmSet$posts(int value);
    public int realmGet$followees();
    public void realmSet$followees(int value);
    public int realmGet$followers();
    public void realmSet$followers(int value);
    public String realmGet$popularity();
    public void realmSet$popularity(String value);
    public int realmGet$level();
    public void realmSet$level(int value);
    /**
     * power, level and the counters around it are plain ints, bounded by the 32-bit signed range.
     */
    public int realmGet$power();
    public void realmSet$power(int value);
    public int realmGet$created();
    public void realmSet$created(int value);
    public String realmGet$country();
    public void realmSet$country(String value);
    /**
     * cinemaId is a String kept apart from the int cinema field above, and each needs its own
     * setter call.
     */
    public String realmGet$cinemaId();
    public void realmSet$cinemaId(String value);
}
