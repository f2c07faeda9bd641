/*
 * A process-wide singleton wraps the "saveInfo" private SharedPreferences file and stores
 * notification, sound, vibration and speaker flags, two province/code string pairs and an
 * auto-login flag. Every getter reads straight from the preferences. Every setter writes through a
 * shared static editor and commits at once, so the value is on disk when the call returns.
 */
package com.belrivel.app.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    public static final String PREFERENCE_NAME = "saveInfo";
    private static PreferenceUtils mPreferenceUtils;
    /**
     * Static and shared by every caller. It is set once, by the first constructor call.
     */
    private static SharedPreferences mSharedPreferences;
    /**
     * Replaced with a new editor on each getInstance call, so setters must be called on an
     * instance obtained through getInstance.
     */
    private static SharedPreferences.Editor editor;
    private String SHARED_KEY_SETTING_NOTIFICATION = "shared_key_setting_notification";

    private PreferenceUtils(Context paramContext) {
        mSharedPreferences = paramContext.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context opens the preferences file. Later contexts are ignored, but
     * each call still replaces the shared editor.
     */
    public static PreferenceUtils getInstance(Context paramContext) {
        if (mPreferenceUtils == null) {
            mPreferenceUtils = new PreferenceUtils(paramContext);
        }
        editor = mSharedPreferences.edit();
        return mPreferenceUtils;
    }

    private String SHARED_KEY_SETTING_SOUND = "shared_key_setting_sound";
    private String SHARED_KEY_SETTING_VIBRATE = "shared_key_setting_vibrate";
    private String SHARED_KEY_SETTING_SPEAKER = "shared_key_setting_speaker";
    private String ProvinceOne = "ProvinceOne";
    private String ProvinceTwo = "ProvinceTwo";
    private String codeone = "codeone";
    private String codetwo = "codetwo";
    private String autologin = "autologin";

    public void setSettingMsgNotification(boolean paramBoolean) {
        editor.putBoolean(SHARED_KEY_SETTING_NOTIFICATION, paramBoolean);
        editor.commit();
    }

    /**
     * Returns true when the key has never been written. The sound, vibrate, speaker and auto-login
     * getters also default to true.
     */
    public boolean getSettingMsgNotification() {
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_NOTIFICATION,
                true);
    }

    public void setSettingMsgSound(boolean paramBoolean) {
        editor.putBoolean(SHARED_KEY_SETTING_SOUND, paramBoolean);
        editor.commit();
    }

    public boolean getSettingMsgSound() {
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SOUND, true);
    }

    public void setSettingMsgVibrate(boolean paramBoolean) {
        editor.putBoolean(SHARED_KEY_SETTING_VIBRATE, paramBoolean);
        editor.commit();
    }

    public boolean getSettingMsgVibrate() {
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_VIBRATE, true);
    }

    public void setSettingMsgSpeaker(boolean paramBoolean) {
        editor.putBoolean(SHARED_KEY_SETTING_SPEAKER, paramBoolean);
        editor.commit();
    }

    public boolean getSettingMsgSpeaker() {
        return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SPEAKER, true);
    }

    public void setProvinceOne(String provice) {
        editor.putString(ProvinceOne, provice);
        editor.commit();
    }

    /**
     * Returns an empty string when nothing is stored, as do the other province and code getters.
     */
    public String getProvinceOne() {
        return mSharedPreferences.getString(ProvinceOne, "");
    }

    public void setCodeOne(String code) {
        editor.putString(codeone, code);
        editor.commit();
    }

    public String getCodeOne() {
        return mSharedPreferences.getString(codeone, "");
    }

    public void setProvinceTwo(String provice) {
        editor.putString(ProvinceTwo, provice);
        editor.commit();
    }

    public String getProvinceTwo() {
        return mSharedPreferences.getString(ProvinceTwo, "");
    }

    public void setCodeTwo(String code) {
        editor.putString(codetwo, code);
        editor.commit();
    }

    public String getCodeTwo() {
        return mSharedPreferences.getString(codetwo, "");
    }

    public void setAutoLogin(boolean auto) {
        editor.putBoolean(autologin, auto);
        editor.commit();
    }

    public boolean getAutoLogin() {
        return mSharedPreferences.getBoolean(autologin, true);
    }

}
