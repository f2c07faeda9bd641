/*
 * Typed accessors over a named preferences file provided by AppPreferences. Each setting pairs a
 * private key string with a setter that puts the value and a getter that reads it back with a
 * default. Most string defaults are empty, while some settings default to "1", "2", "0" or a fixed
 * nickname and coordinates. setUserInfo writes a whole user profile in one call and maps area id
 * "1" to an empty value. Coordinates are stored as floats and read back widened to double.
 */
package com.belrivel.app;

import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppPreferences;

/**
 * SharedPreferences控制类
 *
 */
public class BasePreferences extends AppPreferences {

    /**
     * Passes the app and the file name to AppPreferences. BaseApplication opens this class under
     * the name "yewuquan_preference".
     */
    public BasePreferences(AppApplication app, String name) {
        super(app, name);
    }

    /**
     * 交易方式
     */
    private final String TAKEIN = "take_in";

    /**
     * Each key string is the name the value is saved under. Changing one leaves earlier saved
     * values unread under the new name.
     */
    public void setTAKEIN(String take_in) {
        putString(TAKEIN, take_in);
    }

    public String getTAKEIN() {
        // A getter returns its default when the key was never written, and for most string keys
        // that default is the empty string.
        return this.getString(TAKEIN, "");
    }

    /**
     * 声音
     */
    private final String VOICE = "voice";

    public void setVOICE(String voice) {
        putString(VOICE, voice);
    }

    public String getVOICE() {
        return this.getString(VOICE, "");
    }

    /**
     * 登录使用的账号
     */
    private final String LOGIN_PHONE = "login_phone";

    public void setLOGIN_PHONE(String login_phone) {
        putString(LOGIN_PHONE, login_phone);
    }

    public String getLOGIN_PHONE() {
        return this.getString(LOGIN_PHONE, "");
    }

    /**
     * 当前分享圈区域
     */
    private final String CURRENT_REGION_ID = "current_region_id";

    public void setCURRENT_REGION_ID(String current_region_id) {
        putString(CURRENT_REGION_ID, current_region_id);
    }

    public String getCURRENT_REGION_ID() {
        // Defaults to "1" when no region was saved. BaseApplication.currentRegionId returns this
        // value as is.
        return this.getString(CURRENT_REGION_ID, "1");
        //默认1
    }

    /**
     * 分享圈数量
     */
    private final String CIRCLR_COUNT = "circle_count";

    /**
     * The circle count is stored as an int rather than a string and reads back as 0 when unset.
     */
    public void setCIRCLR_COUNT(int circle_count) {
        putInt(CIRCLR_COUNT, circle_count);
    }

    public int getCIRCLR_COUNT() {
        return this.getInt(CIRCLR_COUNT, 0);
        //默认0
    }

    /**
     * 角色
     */
    private final String ROLE_ID = "role_id";

    public void setROLE_ID(String role_id) {
        putString(ROLE_ID, role_id);
    }

    public String getROLE_ID() {
        // The role defaults to "1" when no role was saved.
        return this.getString(ROLE_ID, "1");
        //默认1
    }

    /**
     * 性别
     */
    private final String SEX = "sex";

    public void setSEX(String sex) {
        putString(SEX, sex);
    }

    public String getSEX() {
        return this.getString(SEX, "");
    }

    /**
     * 消息
     */
    private final String MESSAGE_STATE = "message_steta";

    public void setMESSAGE_STATE(String message_state) {
        putString(MESSAGE_STATE, message_state);
    }

    public String getMESSAGE_STATE() {
        return this.getString(MESSAGE_STATE, "");
    }

    /**
     * 个人自我介绍
     */
    private final String INTRO = "intro";

    public void setINTRO(String intro) {
        putString(INTRO, intro);
    }

    public String getINTRO() {
        return this.getString(INTRO, "");
    }

    /**
     * 公开手机号状态
     */
    private final String OPEN_PHONE_STATE = "open_phone_state";

    public void setOPEN_PHONE_STATE(String open_phone_state) {
        putString(OPEN_PHONE_STATE, open_phone_state);
    }

    public String getOPEN_PHONE_STATE() {
        return this.getString(OPEN_PHONE_STATE, "");
    }

    /**
     * 公开邮箱状态
     */
    private final String OPEN_EMAIL_STATE = "open_email_state";

    public void setOPEN_EMAIL_STATE(String open_email_state) {
        putString(OPEN_EMAIL_STATE, open_email_state);
    }

    public String getOPEN_EMAIL_STATE() {
        return this.getString(OPEN_EMAIL_STATE, "");
    }

    /**
     * 当前城市
     */
    private final String CURRENT_CITYNAME = "current_cityname";

    public void setCURRENT_CITYNAME(String current_cityname) {
        putString(CURRENT_CITYNAME, current_cityname);
    }

    public String getCURRENT_CITYNAME() {
        return this.getString(CURRENT_CITYNAME, "");
    }

    /**
     * 是否是受过推荐
     */
    private final String isReceive = "isReceive";

    /**
     * The parameter shares the field's name, so this.isReceive is needed to select the key rather
     * than the passed value.
     */
    public void setIsReceive(String isReceive) {
        putString(this.isReceive, isReceive);
    }

    public String getIsReceive() {
        // Reads back "2" when the flag was never set.
        return this.getString(this.isReceive, "2");
    }

    /**
     * 区域id
     */
    private final String AREA_ID = "area_id";

    public void setAREA_ID(String area_id) {
        putString(AREA_ID, area_id);
    }

    public String getAREA_ID() {
        return this.getString(AREA_ID, "");
    }

    /**
     * 邮箱
     */
    private final String EMAIL = "email";

    public String getEMAIL() {
        return this.getString(EMAIL, "");
    }

    public void setEMAIL(String email) {
        putString(EMAIL, email);
    }

    /**
     * 保存用户信息
     */
    public void setUserInfo(String avatar, String nick_name,
                            String level, String area_id,
                            String self_sign, String user_id,
                            String phone_state, String email_state,
                            String phone, String email, String sex,
                            String intro, String role_id) {
        // Each profile field is written with its own put call to the same keys the single-field
        // setters use.
        putString(AVATAR, avatar);
        putString(NICKNAME, nick_name);

        putString(LEVEL, level);
        // area_id must not be null, because equals is called on it. A value of "1" is stored as an
        // empty string and any other value is stored unchanged. For example, "1" makes getAREA_ID
        // return "", while "12" makes it return "12".
        if (area_id.equals("1")) {
            putString(AREA_ID, "");
        } else {
            putString(AREA_ID, area_id);
        }

        putString(SELF_SIGN, self_sign);
        putString(UID, user_id);

        putString(OPEN_PHONE_STATE, phone_state);
        putString(OPEN_EMAIL_STATE, email_state);
        // The phone number is written to both PHONE_NUM and LOGIN_PHONE, so the login account
        // follows the profile phone.
        putString(PHONE_NUM, phone);
        putString(LOGIN_PHONE, phone);
        putString(EMAIL, email);
        putString(SEX, sex);
        putString(INTRO, intro);
        putString(ROLE_ID, role_id);
    }


    /**
     * 等级
     */
    private final String LEVEL = "level";

    /**
     * LEVEL and the other keys used by setUserInfo are declared below it. They are constant-valued
     * final fields, so they hold their strings before any method runs.
     */
    public String getLEVEL() {
        return this.getString(LEVEL, "");
    }

    public void setLEVEL(String level) {
        putString(LEVEL, level);
    }

    /**
     * 头像
     */
    private final String AVATAR = "avatar";

    public String getAVATAR() {
        return this.getString(AVATAR, "");
    }

    public void setAvatar(String avatar) {
        putString(AVATAR, avatar);
    }

    /**
     * 自我介绍
     */
    private final String SELF_SIGN = "self_sign";

    public void setSELF_SIGN(String self_sign) {
        putString(SELF_SIGN, self_sign);
    }

    public String getSELF_SIGN() {
        return this.getString(SELF_SIGN, "");
    }

    /**
     * 昵称
     */
    private final String NICKNAME = "nickname";

    public void setNICKNAME(String nickname) {
        putString(NICKNAME, nickname);
    }

    public String getNICKNAME() {
        // When no nickname is stored, the fixed placeholder name is returned instead of an empty
        // string.
        return this.getString(NICKNAME, "来个名字吧");
    }

    /**
     * 手机号
     */
    private final String PHONE_NUM = "phone_num";

    public void setPHONE_NUM(String phone_num) {
        putString(PHONE_NUM, phone_num);
    }

    public String getPHONE_NUM() {
        return this.getString(PHONE_NUM, "");
    }


    /**
     * uid
     */
    private final String UID = "user_id";

    public void setUID(String uid) {
        putString(UID, uid);
    }

    public String getUID() {
        return this.getString(UID, "");
    }


    /**
     * 当前地址信息
     */
    private final String CURRENT_LATITUDE = "current_latitude";
    /**
     * Latitude and longitude use separate float keys, while the location text uses a string key.
     */
    private final String CURRENT_LONGTITUDE = "current_longtitude";
    private final String CURRENT_LOCATION_INFO = "current_location_info";

    /**
     * The double is narrowed to float, keeping about seven significant digits. Near 40 degrees the
     * float step is 2^-18, about 0.0000038 degrees, so the value is rounded to that grid.
     */
    public void setCURRENT_LATITUDE(double value) {
        putFloat(CURRENT_LATITUDE, (float) value);
    }

    public void setCURRENT_LONGTITUDE(double value) {
        putFloat(CURRENT_LONGTITUDE, (float) value);
    }

    /**
     * The stored float, or the default float, is widened back to double. The result is therefore
     * the float-rounded value, not exactly the literal written here.
     */
    public double getCURRENT_LATITUDE() {
        return this.getFloat(CURRENT_LATITUDE, (float) 39.993168);
    }

    public double getCURRENT_LONGTITUDE() {
        return this.getFloat(CURRENT_LONGTITUDE, (float) 116.473274);
    }

    public String getCURRENT_LOCATION_INFO() {
        return this.getString(CURRENT_LOCATION_INFO, "");
    }

    public void setCURRENT_LOCATION_INFO(String locationInfo) {
        putString(CURRENT_LOCATION_INFO, locationInfo);
    }

    /**
     * 是否有新好友
     */
    private final String ISHAVENEWFRIEND = "ishave_new_friend";


    /**
     * The new-item flags below are strings rather than booleans, and each reads back "0" when it
     * was never written.
     */
    public String getISHAVENEWFRIEND() {
        return this.getString(ISHAVENEWFRIEND, "0");
    }

    public void setISHAVENEWFRIEND(String ishavenewfriend) {
        putString(ISHAVENEWFRIEND, ishavenewfriend);
    }

    /**
     * 是否有系统信息
     */
    private final String ISHAVESYSTEMMESSAGE = "ishave_system_message";

    public String getISHAVESYSTEMMESSAGE() {
        return this.getString(ISHAVESYSTEMMESSAGE, "0");
    }

    public void setISHAVESYSTEMMESSAGE(String ishavesystemmessage) {
        putString(ISHAVESYSTEMMESSAGE, ishavesystemmessage);
    }

    /**
     * 是否有备注
     */
    private final String ISHAVEREMARKREVIEW = "ishave_remark_review";

    public String getISHAVEREMARKREVIEW() {
        return this.getString(ISHAVEREMARKREVIEW, "0");
    }

    public void setISHAVEREMARKREVIEW(String ishaveremarkreview) {
        putString(ISHAVEREMARKREVIEW, ishaveremarkreview);
    }

    /**
     * 是否有举报
     */
    private final String ISHAVEREPORTREVIEW = "ishave_report_review";

    public String getISHAVEREPORTREVIEW() {
        return this.getString(ISHAVEREPORTREVIEW, "0");
    }

    public void setISHAVEREPORTREVIEW(String ishavereportreview) {
        putString(ISHAVEREPORTREVIEW, ishavereportreview);
    }

    /**
     * 是否有申请
     */
    private final String ISHAVEAPPLY = "ishave_apply";

    public String getISHAVEAPPLY() {
        return this.getString(ISHAVEAPPLY, "0");
    }

    public void setISHAVEAPPLY(String ishaveapply) {
        putString(ISHAVEAPPLY, ishaveapply);
    }

    /**
     * 是否有申请给我的
     */
    private final String ISHAVEAPPLYTOME = "ishave_apply_to_me";

    public String getISHAVEAPPLYTOME() {
        return this.getString(ISHAVEAPPLYTOME, "0");
    }

    public void setISHAVEAPPLYTOME(String ishaveapplytome) {
        putString(ISHAVEAPPLYTOME, ishaveapplytome);
    }

    /**
     * 是否有我的申请
     */
    private final String ISHAVEMYAPPLY = "ishave_my_apply";

    public String getISHAVEMYAPPLY() {
        return this.getString(ISHAVEMYAPPLY, "0");
    }

    public void setISHAVEMYAPPLY(String ishavemyapply) {
        putString(ISHAVEMYAPPLY, ishavemyapply);
    }

}
