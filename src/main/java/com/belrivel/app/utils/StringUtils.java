package com.belrivel.app.utils;

import android.widget.TextView;

import com.belrivel.app.BaseApplication;

import java.util.regex.Pattern;

/**
 * 字符串校验与常用地址
 */
public class StringUtils {

    /**
     * OSS 存储空间的访问地址, 以 "/" 结尾, 后接目录如 "avatar/"
     */
    public static String ossPath = "http://yewuquan.oss-cn-beijing.aliyuncs.com/";

    /**
     * 默认头像, 用户没有上传头像时显示 (Fresco 读取的 URI)
     */
    public static String defaultAvatar = ossPath + "avatar/default_avatar.png";

    /**
     * 11 位大陆手机号: 1 开头, 第二位 3-9
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");
    /**
     * An http or https link, or one without a scheme, which CircleUrlAdapter opens as http://.
     */
    private static final Pattern URL = Pattern.compile("^(https?://)?[\\w-]+(\\.[\\w-]+)+(:\\d+)?([/?#]\\S*)?$", Pattern.CASE_INSENSITIVE);

    public static boolean isPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isValueUrl(String url) {
        return url != null && URL.matcher(url).matches();
    }

    /**
     * 显示定位到的城市, 还没有定位结果时显示 "全国" (默认区域 "1")
     */
    public static void setCityName(TextView textView) {
        String city = BaseApplication.getCityName();
        textView.setText(city.equals("") ? "全国" : city);
    }

    /**
     * 是否还有下一页: 已加载的条数 (当前页 * 每页条数) 少于总数
     */
    public static boolean isCanLoad(int total, int per_page, int current_page) {
        return current_page * per_page < total;
    }

    /**
     * 文件后缀, 带点: "a.jpg" 得到 ".jpg", 没有后缀得到 ""
     */
    public static String getEndcase(String fileName) {
        if (fileName == null) {
            return "";
        }
        int index = fileName.lastIndexOf('.');
        return index < 0 ? "" : fileName.substring(index);
    }
}
