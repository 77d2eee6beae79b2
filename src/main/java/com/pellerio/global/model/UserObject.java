/*
 * Holds one user's profile as a Realm model object keyed by user_id, built from a server
 * JSONObject. The full constructor reads almost every key. Nickname, hobby and video_authenticated
 * are each assigned twice in it, so the later line decides the value. The TYPEMODIFY constructor
 * refills only the fields a profile edit returns. equals and hashCode work over one shared subset
 * of fields, and compareTo orders by nickname alone. The realmGet$/realmSet$ pairs and the plain
 * getters and setters all read and write the same public fields, so every access path sees one
 * shared state.
 */
package com.pellerio.global.model;

import android.text.TextUtils;

import com.pellerio.model.Model;

import java.io.Serializable;

import io.realm.RealmObject;
import io.realm.UserObjectRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import org.json.JSONObject;

/**
 * A user profile parsed from server JSON. The two constructors fill different field sets, and
 * instances sort by nickname.
 */
public class UserObject extends RealmObject implements UserObjectRealmProxyInterface, Serializable, Comparable {

    /**
     * Neither constructor assigns these four fields. After JSON parsing they stay null or 0, and
     * only their realmSet$ methods change them.
     */
    public String albumId;
    public int album;
    public String cinemaId;
    public int cinema;

    /**
     * No constructor reads power or created from JSON, yet both take part in equals and hashCode.
     * Two parsed objects can therefore differ on these only after realmSet$ has been called.
     */
    public int power;
    public int created;
    /**
     * Only the full constructor sets these six flags, and only inside its crowdfunding_permit
     * branch. The TYPEMODIFY constructor leaves them false.
     */
    public boolean virtual;
    public boolean cash;
    public boolean material;
    public boolean more_virtual;
    public boolean more_cash;
    public boolean more_material;

    /**
     * The only type value the two-argument constructor acts on. Any other value leaves every field
     * at its default: nickname stays "匿名用户", strings stay null, numbers stay 0 and flags stay
     * false.
     */
    public static final int TYPEMODIFY = 10;

    /**
     * Sets nothing beyond the field initializers, so nickname starts as "匿名用户" and every other
     * field is null, 0 or false. Realm needs a public no-argument constructor to create instances.
     */
    public UserObject() {
    }

    /**
     * Refills only the editable profile fields. user_id, cell, level, counters and crowdfunding
     * flags are not read here. The avatar is taken as-is, without the randomAvatar lookup the full
     * constructor applies.
     */
    public UserObject(JSONObject user, int type) {
        // Field initializers run before this body. Any type other than 10 therefore keeps the
        // initial nickname. Type 10 replaces it with optString's result, so input {"sex":1} gives
        // sex 1 and nickname "".
        if(type == TYPEMODIFY) {//update userObject
            // The explicit "" fallback matches what the one-argument optString already returns for
            // a missing key. Both forms in this constructor give an empty string rather than null
            // when a key is absent.
            car = user.optString("car", "");
            // optInt returns 0 when the key is missing or its value can't be read as a number. A
            // numeric string is coerced, so "sex":"2" gives 2.
            sex = user.optInt("sex");
            birth = user.optString("birth", "");
            weight = user.optString("weight");
            bust = user.optString("bust");
            identify_verification = user.optString("identify_verification");
            lastname = user.optString("lastname", "");
            waist = user.optString("waist");
            followed = user.optInt("followed");
            city = user.optString("city");
            verify_status = user.optString("verify_status");
            // optBoolean returns false for a missing key. The strings "true" and "false" are
            // coerced, so "married":"true" sets the flag.
            married = user.optBoolean("married");
            height = user.optString("height");
            weixin = user.optString("weixin");
            income = user.optString("income", "");
            introdution = user.optString("introdution");
            video_authenticated = user.optString("video_authenticated");
            flowers = user.optInt("flowers");
            qq = user.optString("qq");
            occupation = user.optString("occupation", "");
            // A missing nickname key leaves an empty string here, replacing the "匿名用户"
            // initializer.
            nickname = user.optString("nickname");
            privated = user.optBoolean("privated");
            origin = user.optString("origin");
            hobby = user.optString("hobby");
            // For a JSON null, optString returns the text "null", so it is turned into an empty
            // string. optString never returns null, so equals can be called directly.
            if(hobby.equals("null")) {
                hobby = "";
            }
            firstname = user.optString("firstname");
            avatar = user.optString("avatar");
            hips = user.optString("hips");
            nation = user.optString("nation");
            country = user.optString("country");
            email = user.optString("email");
        }
    }

    /**
     * Full parse of a user object. Later assignments overwrite earlier ones for the same field, so
     * the order of the lines decides the final value.
     */
    public UserObject(JSONObject user) {
        // optString never returns null, so the primary key field holds "" rather than null when
        // the JSON has no user_id.
        this.user_id = user.optString("user_id");
        this.sex = user.optInt("sex");
        this.avatar = user.optString("avatar");
        this.avatar_origin = user.optString("avatar_origin");
        // This default only survives until nickname is read again further down.
        this.nickname = Model.optString(user, "nickname", "匿名用户");
        this.followed = user.optInt("followed");
        this.level = user.optInt("level");
        this.visitors = user.optInt("visitors");
        this.identify_verification = user.optString("identify_verification");
        // 视频验证
        this.video_authenticated = user.optString("video_authenticated");
        // 个人魅力
        this.glamour = user.optString("glamour");
        //发起众筹
        this.crowdfundings = user.optString("crowdfundings");
        // This first read of hobby is overwritten further down. Only the later read, with its
        // "null" conversion, decides the final value.
        this.hobby = user.optString("hobby");
            this.gifts = user.optString("gifts");
        // 个人魅力人气
        this.popularity = user.optString("popularity");
        this.posts = user.optInt("posts");
        // 个人魅力道具
        this.props = user.optString("props");
        // diamond is read only here. The TYPEMODIFY constructor never touches it, and equals
        // ignores it.
        this.diamond = user.optInt("diamond");
        this.followers = user.optInt("followers");
        this.followees = user.optInt("followees");
        // cell is read only by this constructor, yet equals and hashCode include it. A TYPEMODIFY
        // object therefore keeps cell null.
        this.cell = user.optString("cell");
        // The six permit flags are read only when "crowdfunding_permit" is present and is not an
        // empty object. Otherwise they all stay false.
        if(user.has("crowdfunding_permit")&&!user.optJSONObject("crowdfunding_permit").toString().equals("{}")) {
            // Each flag re-reads the nested object by key. optBoolean gives false for any absent
            // flag, so a permit of {"cash":true} sets cash and leaves the other five false.
            this.virtual = user.optJSONObject("crowdfunding_permit").optBoolean("virtual");
            this.cash = user.optJSONObject("crowdfunding_permit").optBoolean("cash");
            this.material = user.optJSONObject("crowdfunding_permit").optBoolean("material");
            this.more_virtual = user.optJSONObject("crowdfunding_permit").optBoolean("more_virtual");
            this.more_cash = user.optJSONObject("crowdfunding_permit").optBoolean("more_cash");
            this.more_material = user.optJSONObject("crowdfunding_permit").optBoolean("more_material");
        }


        // From here on, the fields read by the TYPEMODIFY constructor are read again in nearly the
        // same order. Both constructors fill them the same way, except that income and occupation
        // here have no explicit "" fallback.
        this.car = user.optString("car","");
        // 生日
        this.birth = user.optString("birth","");
        this.weight = user.optString("weight");
        this.bust = user.optString("bust");
        this.lastname = user.optString("lastname","");
        this.waist = user.optString("waist");
        this.city = user.optString("city");
        this.verify_status = user.optString("verify_status");
        this.married = user.optBoolean("married");
        this.height = user.optString("height");
        this.weixin = user.optString("weixin");
        // Without an explicit fallback, optString still yields "" for a missing key, so the result
        // matches the TYPEMODIFY constructor's income.
        this.income = user.optString("income");
        // Fills introdution only. The separately named introduction field, which equals and
        // hashCode compare, is assigned by neither constructor, and neither is gold.
        this.introdution = user.optString("introdution");
        // Reads the same key already read above, so this second assignment yields the same value.
        this.video_authenticated = user.optString("video_authenticated");
        this.flowers = user.optInt("flowers");
        this.qq = user.optString("qq");
        this.occupation = user.optString("occupation");
        // Overwrites the nickname set above. When the key is missing, the result is an empty
        // string, not "匿名用户".
        this.nickname = user.optString("nickname");
        this.privated = user.optBoolean("privated");
        this.origin = user.optString("origin");
        this.hobby = user.optString("hobby");
        // Same JSON-null-to-empty conversion as in the TYPEMODIFY constructor.
        if(hobby.equals("null")) {
            hobby = "";
        }
        this.firstname = user.optString("firstname");
        this.hips = user.optString("hips");
        this.nation = user.optString("nation");
        this.country = user.optString("country");
        this.email = user.optString("email");

    }

    /**
     * 用户名称
     */
    public String nickname = "匿名用户";

    /**
     * 用户 ID
     */
    @PrimaryKey
    public String user_id;

    /**
     * 手机号
     */
    public String cell;

    /**
     * "firstname":..., 名字
     */
    public String firstname;
    /**
     * "lastname": "..." 姓
     */
    public String lastname;

    /**
     * 头像图片
     */
    public String avatar;

    /**
     * 头像原图
     */
    public String  avatar_origin;

    /**
     * vip等级
     */
    public int level;

    /**
     * 性别
     */
    public int sex;

    /**
     * "birth": "XXXXXX" 生日
     */
    public String birth;

    /**
     * 籍贯
     */
    public String origin;

    /**
     * 职业，occupation: "XXXXXXXX"
     */
    public String occupation;

    /**
     * 常居国家，"country": "中国"
     */
    public String country;

    /**
     * 常居城市
     */
    public String city;

    /**
     * "nation": "汉族" 民族
     */
    public String nation;

    /**
     * 个人介绍，是 User 里面 introduction
     */
    public String introduction;

    /**
     * 爱好，hobby: "美食，旅游，K歌" 兴趣爱好
     */
    public String hobby;

    /**
     * 金币余额，是user里面gold
     */
    public int gold;

    /**
     * 鲜花数量
     */
    public int flowers;

    /**
     * posts 帖子数量
     */
    public int posts;

    /**
     * 关注的人数
     */
    public int followees;

    /**
     * 被谁关注
     */
    public int followers;

    /**
     * Read with optInt in both constructors, so a missing key gives 0.
     */
    public int followed;

    /**
     * 被访问次数
     */
    public int visitors;

    /**
     * QQ号
     */
    public String qq;

    /**
     * 微信号
     */
    public String weixin;

    /**
     * 邮箱
     */
    public String email;

    // 身份证验证
    public String identify_verification;
    // 视频验证
    public  String video_authenticated;
    // 个人魅力
    public  String glamour;
    // 发起众筹
    public  String crowdfundings;
    // 收到的礼物
    public  String gifts;
    //总个人魅力，popularity: "10000",
    public  String popularity;
    //props:"10000" 个人魅力道具
    public  String props;
    //钻石余额
    public int diamond  ;
    /**
     * Compares a fixed subset of fields: nickname, avatar_origin, diamond, the album and cinema
     * fields and the permit flags are ignored. hashCode uses exactly the same fields, and both
     * must be changed together. The getClass check means a subclass instance never equals a
     * UserObject.
     */
    @Override
    public boolean equals(Object o) {
        // Same reference: returns true before any field is read.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserObject that = (UserObject) o;

        // The cheap primitive comparisons run before the string ones. The order only changes how
        // soon a mismatch returns, never the result.
        if (level != that.level) return false;
        if (sex != that.sex) return false;
        if (gold != that.gold) return false;
        if (flowers != that.flowers) return false;
        if (posts != that.posts) return false;
        if (followees != that.followees) return false;
        if (followers != that.followers) return false;
        if (power != that.power) return false;
        if (created != that.created) return false;
        // Each string test treats two nulls as equal and null against a non-null value as unequal.
        // For example, user_id null on both sides passes, while null against "" fails.
        if (user_id != null ? !user_id.equals(that.user_id) : that.user_id != null) return false;
        if (cell != null ? !cell.equals(that.cell) : that.cell != null) return false;
        if (firstname != null ? !firstname.equals(that.firstname) : that.firstname != null)
            return false;
        if (lastname != null ? !lastname.equals(that.lastname) : that.lastname != null)
            return false;
        if (birth != null ? !birth.equals(that.birth) : that.birth != null) return false;
        if (origin != null ? !origin.equals(that.origin) : that.origin != null) return false;
        if (occupation != null ? !occupation.equals(that.occupation) : that.occupation != null)
            return false;
        if (avatar != null ? !avatar.equals(that.avatar) : that.avatar != null) return false;
        if (country != null ? !country.equals(that.country) : that.country != null) return false;
        if (city != null ? !city.equals(that.city) : that.city != null) return false;
        if (nation != null ? !nation.equals(that.nation) : that.nation != null) return false;
        if (introduction != null ? !introduction.equals(that.introduction) : that.introduction != null)
            return false;
        if (hobby != null ? !hobby.equals(that.hobby) : that.hobby != null) return false;
        if (qq != null ? !qq.equals(that.qq) : that.qq != null) return false;
        // The final weixin test is negated so that true is returned only when weixin matches.
        // Reaching it means every earlier field already matched.
        return !(weixin != null ? !weixin.equals(that.weixin) : that.weixin != null);

    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold over the same fields equals compares, with null strings
        // counted as 0. For example, user_id with hash h followed by a null cell gives 31*h + 0
        // after two steps. An object with all these fields null or 0 hashes to 0.
        int result = user_id != null ? user_id.hashCode() : 0;
        // Each step multiplies the running value by 31 and adds the next field's hash. The int
        // arithmetic wraps on overflow without error, which only scrambles the hash further.
        result = 31 * result + (cell != null ? cell.hashCode() : 0);
        result = 31 * result + (firstname != null ? firstname.hashCode() : 0);
        result = 31 * result + (lastname != null ? lastname.hashCode() : 0);
        result = 31 * result + level;
        result = 31 * result + sex;
        result = 31 * result + (birth != null ? birth.hashCode() : 0);
        result = 31 * result + (origin != null ? origin.hashCode() : 0);
        result = 31 * result + (occupation != null ? occupation.hashCode() : 0);
        result = 31 * result + (avatar != null ? avatar.hashCode() : 0);
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (nation != null ? nation.hashCode() : 0);
        result = 31 * result + (introduction != null ? introduction.hashCode() : 0);
        result = 31 * result + (hobby != null ? hobby.hashCode() : 0);
        // int fields are added directly as their own value. For example, gold 5 adds 5 before the
        // next multiplication by 31.
        result = 31 * result + gold;
        result = 31 * result + flowers;
        result = 31 * result + posts;
        result = 31 * result + followees;
        result = 31 * result + followers;
        result = 31 * result + power;
        result = 31 * result + created;
        result = 31 * result + (qq != null ? qq.hashCode() : 0);
        result = 31 * result + (weixin != null ? weixin.hashCode() : 0);
        return result;
    }

    /**
     * Both constructors assign all eleven of these fields, and none of them is read by equals or
     * hashCode. Changing any of them leaves an object's hash unchanged.
     */
    public String car;
    public String weight;
    public String bust;
    public String waist;
    public String hips;
    public String verify_status;
    public boolean married;
    public String height;
    public String income;
    public String introdution;
    public boolean privated;

    /**
     * Casts the argument to UserObject, so any other type throws ClassCastException. A null
     * nickname on either side throws NullPointerException. String.compareTo orders by UTF-16 code
     * unit, so "Bob" comes before "alice" because 'B' is 66 and 'a' is 97. A result of 0 only
     * means equal nicknames, and equals may still return false for that pair.
     */
    @Override
    public int compareTo(Object another) {
        return this.nickname.compareTo(((UserObject) another).nickname);
    }

    /**
     * Each realmGet$ and realmSet$ method of UserObjectRealmProxyInterface reads or writes the
     * public field of the same name directly. None of them validates or converts the value.
     */
    public String realmGet$user_id() {
        return user_id;
    }

    public void realmSet$user_id(String value) {
        user_id = value;
    }

    public String realmGet$firstname() {
        return firstname;
    }

    public void realmSet$firstname(String value) {
        firstname = value;
    }

    public String realmGet$lastname() {
        return lastname;
    }

    public void realmSet$lastname(String value) {
        lastname = value;
    }

    public String realmGet$weixin() {
        return weixin;
    }

    public void realmSet$weixin(String value) {
        weixin = value;
    }

    public String realmGet$qq() {
        return qq;
    }

    public void realmSet$qq(String value) {
        qq = value;
    }

    public String realmGet$bust() {
        return bust;
    }

    public void realmSet$bust(String value) {
        bust = value;
    }

    public String realmGet$waist() {
        return waist;
    }

    public void realmSet$waist(String value) {
        waist = value;
    }

    public String realmGet$hips() {
        return hips;
    }

    public void realmSet$hips(String value) {
        hips = value;
    }

    public String realmGet$verify_status() {
        return verify_status;
    }

    public void realmSet$verify_status(String value) {
        verify_status = value;
    }

    public String realmGet$avatar() {
        return avatar;
    }

    public void realmSet$avatar(String value) {
        avatar = value;
    }

    public String realmGet$email() {
        return email;
    }

    public void realmSet$email(String value) {
        email = value;
    }

    public String realmGet$cell() {
        return cell;
    }

    public void realmSet$cell(String value) {
        cell = value;
    }

    public String realmGet$nickname() {
        return nickname;
    }

    public void realmSet$nickname(String value) {
        nickname = value;
    }

    public int realmGet$sex() {
        return sex;
    }

    public void realmSet$sex(int value) {
        sex = value;
    }

    public String realmGet$weight() {
        return weight;
    }

    public void realmSet$weight(String value) {
        weight = value;
    }

    public String realmGet$height() {
        return height;
    }

    public void realmSet$height(String value) {
        height = value;
    }

    public String realmGet$crowdfundings() {
        return crowdfundings;
    }

    public void realmSet$crowdfundings(String value) {
        crowdfundings = value;
    }

    public String realmGet$gifts() {
        return gifts;
    }

    public void realmSet$gifts(String value) {
        gifts = value;
    }

    public int realmGet$followed() {
        return followed;
    }

    public void realmSet$followed(int value) {
        followed = value;
    }

    public String realmGet$identify_verification() {
        return identify_verification;
    }

    public void realmSet$identify_verification(String value) {
        identify_verification = value;
    }

    public String realmGet$car() {
        return car;
    }

    public void realmSet$car(String value) {
        car = value;
    }

    public String realmGet$income() {
        return income;
    }

    public void realmSet$income(String value) {
        income = value;
    }

    public String realmGet$occupation() {
        return occupation;
    }

    public void realmSet$occupation(String value) {
        occupation = value;
    }

    public int realmGet$diamond() {
        return diamond;
    }

    public void realmSet$diamond(int value) {
        diamond = value;
    }

    public String realmGet$nation() {
        return nation;
    }

    public void realmSet$nation(String value) {
        nation = value;
    }

    /**
     * The permit flags written here are the same fields the full constructor fills from
     * crowdfunding_permit.
     */
    public boolean realmGet$cash() {
        return cash;
    }

    public void realmSet$cash(boolean value) {
        cash = value;
    }

    public String realmGet$avatar_origin() {
        return avatar_origin;
    }

    public void realmSet$avatar_origin(String value) {
        avatar_origin = value;
    }

    public int realmGet$cinema() {
        return cinema;
    }

    public void realmSet$cinema(int value) {
        cinema = value;
    }

    public String realmGet$birth() {
        return birth;
    }

    public void realmSet$birth(String value) {
        birth = value;
    }

    public String realmGet$props() {
        return props;
    }

    public void realmSet$props(String value) {
        props = value;
    }

    public int realmGet$gold() {
        return gold;
    }

    public void realmSet$gold(int value) {
        gold = value;
    }

    public boolean realmGet$virtual() {
        return virtual;
    }

    public void realmSet$virtual(boolean value) {
        virtual = value;
    }

    public String realmGet$glamour() {
        return glamour;
    }

    public void realmSet$glamour(String value) {
        glamour = value;
    }

    public boolean realmGet$privated() {
        return privated;
    }

    public void realmSet$privated(boolean value) {
        privated = value;
    }

    public boolean realmGet$married() {
        return married;
    }

    public void realmSet$married(boolean value) {
        married = value;
    }

    public int realmGet$visitors() {
        return visitors;
    }

    public void realmSet$visitors(int value) {
        visitors = value;
    }

    public String realmGet$city() {
        return city;
    }

    public void realmSet$city(String value) {
        city = value;
    }

    public String realmGet$hobby() {
        return hobby;
    }

    public void realmSet$hobby(String value) {
        hobby = value;
    }

    public String realmGet$introdution() {
        return introdution;
    }

    public void realmSet$introdution(String value) {
        introdution = value;
    }

    public String realmGet$introduction() {
        return introduction;
    }

    public void realmSet$introduction(String value) {
        introduction = value;
    }

    public String realmGet$origin() {
        return origin;
    }

    public void realmSet$origin(String value) {
        origin = value;
    }

    public String realmGet$video_authenticated() {
        return video_authenticated;
    }

    public void realmSet$video_authenticated(String value) {
        video_authenticated = value;
    }

    public int realmGet$flowers() {
        return flowers;
    }

    public void realmSet$flowers(int value) {
        flowers = value;
    }

    public boolean realmGet$more_cash() {
        return more_cash;
    }

    public void realmSet$more_cash(boolean value) {
        more_cash = value;
    }

    public boolean realmGet$more_material() {
        return more_material;
    }

    public void realmSet$more_material(boolean value) {
        more_material = value;
    }

    public boolean realmGet$more_virtual() {
        return more_virtual;
    }

    public void realmSet$more_virtual(boolean value) {
        more_virtual = value;
    }

    public boolean realmGet$material() {
        return material;
    }

    public void realmSet$material(boolean value) {
        material = value;
    }

    /**
     * Together with the cinema pair, these accessors are the only shown writers of albumId, album,
     * cinemaId and cinema.
     */
    public String realmGet$albumId() {
        return albumId;
    }

    public void realmSet$albumId(String value) {
        albumId = value;
    }

    public int realmGet$album() {
        return album;
    }

    public void realmSet$album(int value) {
        album = value;
    }

    public int realmGet$posts() {
        return posts;
    }

    public void realmSet$posts(int value) {
        posts = value;
    }

    public int realmGet$followees() {
        return followees;
    }

    public void realmSet$followees(int value) {
        followees = value;
    }

    public int realmGet$followers() {
        return followers;
    }

    public void realmSet$followers(int value) {
        followers = value;
    }

    public String realmGet$popularity() {
        return popularity;
    }

    public void realmSet$popularity(String value) {
        popularity = value;
    }

    public int realmGet$level() {
        return level;
    }

    public void realmSet$level(int value) {
        level = value;
    }

    /**
     * Setting power or created through these methods changes the result of equals and hashCode.
     */
    public int realmGet$power() {
        return power;
    }

    public void realmSet$power(int value) {
        power = value;
    }

    public int realmGet$created() {
        return created;
    }

    public void realmSet$created(int value) {
        created = value;
    }

    public String realmGet$country() {
        return country;
    }

    public void realmSet$country(String value) {
        country = value;
    }

    public String realmGet$cinemaId() {
        return cinemaId;
    }

    public void realmSet$cinemaId(String value) {
        cinemaId = value;
    }

    /**
     * The plain getters return the same fields as the matching realmGet$ methods. Both kinds stay
     * in step because they share storage.
     */
    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public int getLevel() {
        return level;
    }

    public int getFollowed() {
        return followed;
    }

    public String getCity() {
        return city;
    }

    public String getIdentify_verification() {
        return identify_verification;
    }

    public String getGlamour() {
        return glamour;
    }

    public String getPopularity() {
        return popularity;
    }

    /**
     * user_id is the primary key and also feeds equals and hashCode. Changing it on an object held
     * in a HashSet or used as a HashMap key leaves it filed under its old hash.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Accepts null. A null nickname makes compareTo throw when this object is sorted.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }
}
