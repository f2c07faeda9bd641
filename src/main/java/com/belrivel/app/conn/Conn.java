/*
 * Collects the server paths and base addresses that the request classes use. Each request class
 * names one of these constants in its HttpInlet annotation, so that constant picks the endpoint
 * the class talks to. Most entries share one shape: a leading slash, index.php, interfaces, then a
 * module segment and an action segment; a few are full addresses or differ in form.
 */
package com.belrivel.app.conn;

/**
 * Fields of an interface are implicitly public, static and final, and as literal strings they are
 * compile-time constants, which annotation values require; turning one into a computed value would
 * break every annotation that names it.
 */
public interface Conn {
    //融云的接口
    String RONG_SERVICE="http://api.cn.ronghub.com/";
    /**
     * Base address in full form ending in a slash, unlike the path constants that follow.
     */
    String SERVICE="http://api.appservice.example/";
    /**
     * Relative, without a leading slash and with a .json ending, so it does not follow the
     * index.php pattern of the other paths.
     */
    String getToken="user/getToken.json";
    /**
     * A full address ending in a query key and an equals sign, so the caller appends the id:
     * adding "2" gives a string ending in circle_id=2.
     */
    String CircleWebView="http://api.appservice.example/index.php/interfaces/circle/web_view?circle_id=";
    /**
     * The same append pattern but only a path: adding a poster id such as "5" ends the string with
     * poster_id=5.
     */
    String PosterDetail="/index.php/interfaces/poster/detail?poster_id=";

    //授权接口
    String AuthVersion="/index.php/interfaces/auth/version";
    /**
     * Auth module entries; only the action segment after auth varies, for example login versus
     * sms_login.
     */
    String Login="/index.php/interfaces/auth/login";
    String SMSLogin="/index.php/interfaces/auth/sms_login";
    String ResetPass="/index.php/interfaces/auth/reset_pass";
    String Register="/index.php/interfaces/auth/register";
    String SendSms="/index.php/interfaces/auth/send_sms";


    //黑名单
    String BlackListAdd="/index.php/interfaces/black_list/add";
    String BlacklistLists="/index.php/interfaces/black_list/lists";
    String BlacklistRemove="/index.php/interfaces/black_list/remove";


    //业务圈
    String CircleAll="/index.php/interfaces/circle/all";
    String CircleApply="/index.php/interfaces/circle/apply";
    String CircleInfo="/index.php/interfaces/circle/info";
    String CircleJoin="/index.php/interfaces/circle/join";
    String CircleLists="/index.php/interfaces/circle/lists";
    /**
     * Bound by CircleViewAsyGet to load one circle's details.
     */
    String CircleView="/index.php/interfaces/circle/view";
    String CircleCreate="/index.php/interfaces/circle/create";
    String IndexCircles="/index.php/interfaces/index/circles";
    String CircleGetNameCover="/index.php/interfaces/circle/get_name_cover";
    /**
     * Bound by CircleUpdateAsyPost; changing this path redirects that request.
     */
    String CircleUpdate="/index.php/interfaces/circle/update";
    /**
     * Bound by CircleMyInAsyPost, the paged list of joined circles.
     */
    String CircleMyIn="/index.php/interfaces/circle/my_in";
    String MyCreate="/index.php/interfaces/circle/my_create";

    /**
     * Bound by CirclesActivateAsyPost; the constant name is plural while the action segment is
     * activate.
     */
    String CirclesActivate="/index.php/interfaces/circle/activate";
    //举报
    String ReportLists="index.php/interfaces/report/lists";

    //个人的
    String UnreadCircles="/index.php/interfaces/index/unread_circles";
    /**
     * Bound by CreateUserHomePageAsyGet; the module segment here is user, not circle.
     */
    String CreateUserHomePage="/index.php/interfaces/user/home_page";
    String MyCollect="/index.php/interfaces/circle/my_collect";
    String CircleCollect="/index.php/interfaces/circle/collect";
    String CirCleComments="/index.php/interfaces/circle/comments";
    String GetFriendsNickameAvatar="/index.php/interfaces/user/get_friends_nick_name_avatar";
    String SetJoinStatus="/index.php/interfaces/circle/set_join_status";



    String CircleHandle="/index.php/interfaces/circle/handle";
    /**
     * Bound by CirclePushAsyPost.
     */
    String CirclePush="/index.php/interfaces/circle/push";
    String JoinLists="/index.php/interfaces/circle/join_lists";
    /**
     * Lives under the circle module and is a different endpoint from CommentsDelete further down,
     * which is the one CommentsDeleteAsyGet binds to.
     */
    String CommentsDel="/index.php/interfaces/circle/comments_del";
    /**
     * Bound by CollectClearAsyPost.
     */
    String CollectClear="/index.php/interfaces/circle/collect_clear";
    String OrderLists="/index.php/interfaces/circle/order_lists";

    /**
     * Bound by CircleQuitAsyPost.
     */
    String CircleQuit="/index.php/interfaces/circle/quit";

    //业务圈的评论删除
    String CommentsDelete="/index.php/interfaces/comments/delete";
    String CircleInfoDelete="/index.php/interfaces/circle/circle_info_delete";

    //业务圈信息的获取
    String GetUserNameCover="/index.php/interfaces/circle/get_user_name_cover";

    //举报
    String ReportCommit="/index.php/interfaces/report/commit";
    /**
     * Same report module as ReportCommit just above, which CircleReportAsyPost binds to.
     */
    String ReportDelete="/index.php/interfaces/report/delete";
    String ReportDetail="/index.php/interfaces/report/detail";

    String NewFriends="/index.php/interfaces/social/new_friends";
    /**
     * Bound by ContactsAsyGet; DelFriends and FriendsInfoDelete in this social group serve
     * DelFriendsAsyPost and FriendsInfoDeleteAsyGet.
     */
    String Contacts="/index.php/interfaces/social/contacts";
    String SocialIsFriends="/index.php/interfaces/social/is_friends";
    String SocialRemark="/index.php/interfaces/social/remark";
    String Socialhandle="/index.php/interfaces/social/handle";
    String AddFriends="/index.php/interfaces/social/add_friends";
    String DelFriends="/index.php/interfaces/social/del_friends";
    String RefuseLists="/index.php/interfaces/social/refuse_lists";
    String FriendsInfoDelete="/index.php/interfaces/social/friends_info_delete";


    //系统消息
    String SystemLists="/index.php/interfaces/message/system_lists";
    String GetNickameAvatar="/index.php/interfaces/user/get_nick_name_avatar";
    String SystemContent="/index.php/interfaces/message/system_content";
    String MessageSystemDel="/index.php/interfaces/message/system_del";

    //首页
    String HomeIndex="/index.php/interfaces/index/index";
    String Praise="/index.php/interfaces/circle/praise";


    //分类
    String CategoryLists="/index.php/interfaces/category/lists";
    String CategoryGet="/index.php/interfaces/category/get";

    //推送的设置
    String InformGet="/index.php/interfaces/inform/get";
    String InformSet="/index.php/interfaces/inform/set";

    //搜索热门
    String SearchHot="/index.php/interfaces/search/hot";

    //搜索人
    String SearchUser="/index.php/interfaces/search/user";
    //业务圈
    String SearchCircle="/index.php/interfaces/search/circle";

    //个人信息的get
    String UserGet="/index.php/interfaces/user/get";

    //用户付费推广
    String SupportLists="/index.php/interfaces/support/lists";
    String SupportView="/index.php/interfaces/support/view";
    String OrdersCreate="/index.php/interfaces/orders/create";

    //地区名称转换成ID
    String RegionNameToId="/index.php/interfaces/region/name_to_id";
    //充值VIP
    String PricingLists="/index.php/interfaces/pricing/lists";
    String UserVipTime="/index.php/interfaces/user/vip_time";
    //删除业务圈
    String CircleDestroy="/index.php/interfaces/circle/destroy";
    //热门的城市列表
    String HotCity="/index.php/interfaces/index/hot_city";

    //相册
    String PhotosCreate="/index.php/interfaces/photos/create";
    String PhotosDestroy="/index.php/interfaces/photos/destroy";
    String PhotosLists="/index.php/interfaces/photos/lists";
    //支付宝支付
    String NotifyAlipay="/index.php/interfaces/notify/alipay";
    //版本更新
    String AboutVersions="/index.php/interfaces/about/versions";
    //隐私政策设置
    String UserPrivacy="/index.php/interfaces/user/privacy";

    //修改密码
     String UpdataPass="/index.php/interfaces/auth/update_pass";
    //修改手机号
    String UpdatePhone="/index.php/interfaces/auth/update_phone";
    //忘记密码
    String FindPass="/index.php/interfaces/auth/find_pass";
    //个人设置资料
    String UserUpdate="/index.php/interfaces/user/update";
    //业务圈--评论
    String CommentsCommit="/index.php/interfaces/comments/commit";
    //评论详情
    String CommentsDetail="/index.php/interfaces/comments/detail";
    /**
     * Bound by CommentsMyAsyGet; CommentsCommit and CommentsDetail just above serve
     * CommentsCommitAsyPost and CommentsDetailAsyGet.
     */
    String CommentsMy="/index.php/interfaces/comments/my";
    //发送通知消息给申请者
    String CircleReply="/index.php/interfaces/circle/reply";

    //获取群公告
    String  GroupGetNotice="/index.php/interfaces/group/get_notice";
    //群组信息
    String  GroupGetInfo="/index.php/interfaces/group/get_info";
    //群组人数信息
    String  GroupPeoples="/index.php/interfaces/group/peoples";
    //群公告
    String  UpdateNotice="/index.php/interfaces/group/update_notice";

    //群设置备注
    String GroupRemark="/index.php/interfaces/group/remark";

    //群退出
    String GroupRemove="/index.php/interfaces/group/remove";

    //关于业务圈
    String AboutIntroduce="/index.php/interfaces/about/introduce";
    String AboutFeedback="/index.php/interfaces/about/feedback";
    String AboutTreaty="/index.php/interfaces/about/treaty";
    //联系我们
    String AboutConnect="/index.php/interfaces/about/contact";

}
