/*
 * Submits edited circle details for a user; parser answers code 200 with a fixed success text
 * rather than the server's message, and any other code with null plus the message in TOAST.
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 编辑业务圈信息
 */
@HttpInlet(Conn.CircleUpdate)
public class CircleUpdateAsyPost extends BaseAsyPost {
    /**
     * The order is circle, user, title, description, category, region, url, intro, cover, images;
     * intro comes before cover here even though the fields list cover first, so follow this
     * signature.
     */
    public CircleUpdateAsyPost(String circle_id,String user_id, String title,
                               String description, String category_id,String region_id,
                               String url,String intro,String cover,String images,
                               AsyCallBack<String> back) {
        super(back);
        this.circle_id = circle_id;
        this.user_id = user_id;
        this.title = title;
        this.description = description;
        this.category_id = category_id;
        this.region_id = region_id;
        this.url = url;
        this.cover = cover;
        this.images = images;
        this.intro = intro;
    }

    /**
     * user_id : 3
     * title :
     * description : 看看看看看看看
     * category_id : 3
     * region_id : 4
     * url :
     * cover :
     * images : 1,2,3,5
     * circle_id : 1
     */

    public String circle_id;
    public String user_id;
    public String title;
    public String description;
    public String category_id;
    public String region_id;
    public String url;
    public String cover;
    public String intro;
    /**
     * As the sample above shows, several values travel in this one string joined by commas, such
     * as 1,2,3,5.
     */
    public String images;

    @Override
    protected String parser(JSONObject o) {
        String bean = null;
        if (o.optString("code").equals("200")) {
            bean = "业务圈修改成功";
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
