/*
 * POST request to the circle/create path that carries nine text fields and returns the server's
 * message on code "200".
 */
package com.belrivel.app.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/index.php/interfaces/circle/create")
public class CircleCreateAsyPost extends BaseAsyPost<String> {

    public String user_id, title,description, category_id, region_id, url, intro, images,cover;

    /**
     * Every argument is stored as given in the public field of the same name; none is checked or
     * trimmed.
     */
    public CircleCreateAsyPost(String user_id, String title, String description, String category_id, String region_id, String url, String intro, String images, String cover, AsyCallBack<String> back) {
        super(back);
        this.user_id = user_id;
        this.title = title;
        this.description = description;
        this.category_id = category_id;
        this.region_id = region_id;
        this.url = url;
        this.intro = intro;
        this.images = images;
        this.cover = cover;
    }

    @Override
    protected String parser(JSONObject result) {

        if (result.optString("code").equals("200")) {
            return result.optString("message");
        }
        // Other replies leave the message in TOAST and return null.
        TOAST = result.optString("message");
        return null;
    }
}
