/*
 * Posts a comment on a circle for a user and parses a code 200 reply into a CommentCommitBean;
 * other codes give null and put the message in TOAST.
 */
package com.belrivel.app.conn;

import com.google.gson.Gson;
import com.belrivel.app.bean.CommentCommitBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 评论
 */
@HttpInlet(Conn.CommentsCommit)
public class CommentsCommitAsyPost extends BaseAsyPost {

    /**
     * to and first are stored exactly as given; the sample above shows both as numeric strings
     * such as 2.
     */
    public CommentsCommitAsyPost(String circle_id, String user_id,String content,String to,
                                 String first, AsyCallBack<CommentCommitBean> back) {
        super(back);
        this.circle_id = circle_id;
        this.user_id = user_id;
        this.content = content;
        this.to = to;
        this.first = first;
    }

    /**
     * circle_id : 2
     * user_id : 3
     * content : 啦啦啦 赶快绿纹路碌
     * to : 2
     * first : 2
     */

    public String circle_id;
    public String user_id;
    public String content;
    public String to;
    public String first;

    @Override
    protected CommentCommitBean parser(JSONObject o) {
        CommentCommitBean bean = null;
        if (o.optString("code").equals("200")) {
            Gson gson = new Gson();
            // Gson maps the entire reply object, so CommentCommitBean must follow the reply's
            // top-level keys.
            bean = gson.fromJson(o.toString(), CommentCommitBean.class);
        } else {
            TOAST = o.optString("message");
        }
        return bean;
    }
}
