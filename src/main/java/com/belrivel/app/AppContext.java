/*
 * Application base for the older screens. It keeps one static instance and sets up the shared
 * image loaders in onCreate. It also holds plain fields that one screen writes and another reads
 * later, such as city choices, refresh flags and unread counts. The login identity is not held
 * here: getUserID, getUserName, logout and getSharedPreference read and write
 * BaseApplication.basePreferences, so that must be set before they are called. A small disk cache
 * keeps text under a key as one UTF-8 file in the app cache directory, and the nested share helper
 * turns content into an EShare call.
 */
package com.belrivel.app;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belrivel.app.domain.User;
import com.easemob.EMCallBack;
import com.fenrilio.helper.app.AppApplication;
import com.mivinia.eshare.EShare;
import com.mivinia.eshare.ShareTargetBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 旧版的Application: BaseApplication extends it, so the old screens' (AppContext) getApplication()
 * casts hold. The login identity is the one LoginActivity stores in BaseApplication.basePreferences;
 * the rest are the refresh flags and values the old screens hand each other.
 */
public class AppContext extends AppApplication {
    /**
     * Set in onCreate, so getInstance returns null until the application object has been created.
     */
    private static AppContext instance;

    /**
     * 图片异步加载, shared by the old lists
     */
    public static com.belrivel.app.common.UtilAsyncBitmap UtilAsyncBitmap = new com.belrivel.app.common.UtilAsyncBitmap();

    public static int kaiguan = 0;
    public static String vip1;
    public static String ftvip;
    public static String chanpinjianjie;

    // 切换城市 (ChangeCityQuyuActivity/ChangeCityNextActivity -> the lists)
    public String change_city_city = "";
    public String change_city_province = "";
    public String change_city_pcode = "";
    /**
     * Kept as a string flag, "0" by default, unlike the int refresh flags below.
     */
    public String changecity_resh = "0";
    // 所在地 (QuyuActivity/QuyuNextActivity -> SuoZaiDiActivity)
    public String province;
    public String pcode;
    public String nickString;

    // 刷新标记: set to 1 by one screen, read and reset to 0 by another
    public int shanchu;
    public int pinglun;
    public int edit_person;
    public int myproduct;
    public int isheimingdan;
    public int guangzhu;
    public int update_gonggao;
    public int edit_nick;
    public int edit_address;
    /**
     * 相册中点开的图片序号
     */
    public int position;

    private int user_ID;
    private int xitong;
    private int pinglunyuhuifu;
    private long zhanneixiaoxi;
    private int num;
    private int userVIP;
    private int VIPOne;
    /**
     * Logout empties this map but keeps the same object, so a reference taken from getContactList
     * stays live.
     */
    private Map<String, User> contactList = new HashMap<String, User>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The static helper is created at class load and gets the application context here, once
        // this object exists.
        UtilAsyncBitmap.init(this);
        // 旧界面的universal-image-loader; set up again on each onCreate, like the rest
        if (ImageLoader.getInstance().isInited()) {
            // ImageLoader.init leaves an already initialised loader on its old configuration, so
            // the old one is destroyed first to apply a configuration built on this context.
            ImageLoader.getInstance().destroy();
        }
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * 检测网络是否可用
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected. With no active network,
        // getActiveNetworkInfo gives null and the result is false.
        return ni != null && ni.isConnectedOrConnecting();
    }

    /**
     * 登录用户id; 0 when logged out
     */
    public int getUserID() {
        String uid = BaseApplication.basePreferences.getUID();
        // An empty stored uid means logged out and gives 0. Any other text goes through
        // Integer.parseInt, so "123" gives 123 and a non-numeric value throws
        // NumberFormatException.
        return uid.length() == 0 ? 0 : Integer.parseInt(uid);
    }

    /**
     * 登录手机号
     */
    public String getUserName() {
        return BaseApplication.basePreferences.getLOGIN_PHONE();
    }

    public void setUserName(String userName) {
        BaseApplication.basePreferences.setLOGIN_PHONE(userName);
    }

    /**
     * 最后查看的用户主页的id
     */
    public int getUser_ID() {
        return user_ID;
    }

    public void setUser_ID(int user_ID) {
        this.user_ID = user_ID;
    }

    /**
     * 退出登录: forgets the logged-in user and the contacts, then reports success.
     */
    public void logout(EMCallBack callBack) {
        // Clearing the uid is what makes getUserID return 0 afterwards; the login phone stays
        // stored.
        BaseApplication.basePreferences.setUID("");
        contactList.clear();
        if (callBack != null) {
            // The callback runs at once on the calling thread, and only onSuccess is ever called
            // here.
            callBack.onSuccess();
        }
    }

    public Map<String, User> getContactList() {
        return contactList;
    }

    /**
     * 磁盘缓存: the text saved under key, null when nothing is
     */
    public String getDiskCache(String key) throws IOException {
        File file = diskCacheFile(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = new FileInputStream(file);
        try {
            // The buffer is sized from the length at open time. The loop keeps reading because one
            // read may return fewer bytes. It stops early if the file ends sooner, and only the
            // bytes actually read are decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n == -1) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } finally {
            in.close();
        }
    }

    public void setDiskCache(String key, String value) throws IOException {
        OutputStream out = new FileOutputStream(diskCacheFile(key));
        try {
            // A null value is written as an empty file, so a later getDiskCache returns "" rather
            // than null.
            out.write((value == null ? "" : value).getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    private File diskCacheFile(String key) {
        File dir = new File(getCacheDir(), "disk_cache");
        // Runs on every get and set so the directory exists before the file is opened; the key is
        // used as the file name as it stands.
        dir.mkdirs();
        return new File(dir, key);
    }

    public String getSharedPreference(String key) {
        // Passes "" as the default for keys with no stored value.
        return BaseApplication.basePreferences.getString(key, "");
    }

    /**
     * 系统消息未读数
     */
    public int getXitong() {
        return xitong;
    }

    public void setXiTong(int xitong) {
        this.xitong = xitong;
    }

    /**
     * 评论与回复未读数
     */
    public int getPinglunyuhuifu() {
        return pinglunyuhuifu;
    }

    public void setPinglunyuhuifu(int pinglunyuhuifu) {
        this.pinglunyuhuifu = pinglunyuhuifu;
    }

    /**
     * 站内消息最后查看时间
     */
    public long getZhanneixiaoxi() {
        return zhanneixiaoxi;
    }

    public void setZhanneixiaoxi(long zhanneixiaoxi) {
        this.zhanneixiaoxi = zhanneixiaoxi;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setUserVIP(int userVIP) {
        this.userVIP = userVIP;
    }

    public void setVIPOne(int VIPOne) {
        this.VIPOne = VIPOne;
    }

    /**
     * 分享: the content's title, summary and link go to the app chosen.
     */
    public static class UmengShare {

        public static void shareWX(Activity activity, String content, String title, String imgUrl, String link) {
            eShare(activity, content, title, imgUrl, link).shareWechat();
        }

        public static void shareQQ(Activity activity, String content, String title, String imgUrl, String link) {
            eShare(activity, content, title, imgUrl, link).shareQQ();
        }

        public static void shareQzone(Activity activity, String content, String title, String imgUrl, String link) {
            eShare(activity, content, title, imgUrl, link).shareQZONE();
        }

        private static EShare eShare(Activity activity, String content, String title, String imgUrl, String link) {
            // A null content becomes "" before it reaches ShareTargetBean, which takes title,
            // image URL, link and content in that order. Each share method then picks its target
            // app on the EShare built here.
            return new EShare(activity, new ShareTargetBean(title, imgUrl, link, content == null ? "" : content));
        }
    }
}
