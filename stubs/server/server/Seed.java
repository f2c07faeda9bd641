// The small working replacement for the app's backend server (the app's real server can't be had
// here): its seed data. Everything below is data the server starts with; nothing else is fixed.
package server;

/**
 * Seed data, one plain block per kind, one record a line, fields split by "|".
 */
final class Seed {

    private Seed() {
    }

    /**
     * Regions: id|parent_id|kind|name|letter|hot. Kind C is a city (what the app's city list
     * offers), P a province, N the whole country. letter is the pinyin initial the city list groups
     * by; hot = 1 puts the name in index/hot_city (in this order). The four municipalities are
     * cities right under 全国, so their province is "".
     */
    static final String REGIONS = """
            1|0|N|全国|Q|1
            2|1|C|北京|B|1
            3|1|C|上海|S|1
            4|1|C|天津|T|1
            5|1|C|重庆|C|1
            11|1|P|河北|H|0
            12|1|P|山西|S|0
            13|1|P|内蒙古|N|0
            14|1|P|辽宁|L|0
            15|1|P|吉林|J|0
            16|1|P|黑龙江|H|0
            17|1|P|江苏|J|0
            18|1|P|浙江|Z|0
            19|1|P|安徽|A|0
            20|1|P|福建|F|0
            21|1|P|江西|J|0
            22|1|P|山东|S|0
            23|1|P|河南|H|0
            24|1|P|湖北|H|0
            25|1|P|湖南|H|0
            26|1|P|广东|G|0
            27|1|P|广西|G|0
            28|1|P|海南|H|0
            29|1|P|四川|S|0
            30|1|P|贵州|G|0
            31|1|P|云南|Y|0
            32|1|P|西藏|X|0
            33|1|P|陕西|S|0
            34|1|P|甘肃|G|0
            35|1|P|青海|Q|0
            36|1|P|宁夏|N|0
            37|1|P|新疆|X|0
            101|11|C|石家庄|S|0
            102|11|C|唐山|T|0
            103|11|C|保定|B|0
            104|11|C|廊坊|L|0
            105|12|C|太原|T|0
            106|12|C|大同|D|0
            107|13|C|呼和浩特|H|0
            108|13|C|包头|B|0
            109|14|C|沈阳|S|0
            110|14|C|大连|D|0
            111|15|C|长春|C|0
            112|15|C|吉林|J|0
            113|16|C|哈尔滨|H|0
            114|16|C|大庆|D|0
            115|17|C|南京|N|1
            116|17|C|苏州|S|1
            117|17|C|无锡|W|0
            118|17|C|常州|C|0
            119|18|C|杭州|H|1
            120|18|C|宁波|N|0
            121|18|C|温州|W|0
            122|18|C|绍兴|S|0
            123|19|C|合肥|H|0
            124|19|C|芜湖|W|0
            125|20|C|福州|F|0
            126|20|C|厦门|X|0
            127|20|C|泉州|Q|0
            128|21|C|南昌|N|0
            129|21|C|赣州|G|0
            130|22|C|济南|J|0
            131|22|C|青岛|Q|0
            132|22|C|烟台|Y|0
            133|23|C|郑州|Z|0
            134|23|C|洛阳|L|0
            135|24|C|武汉|W|1
            136|24|C|宜昌|Y|0
            137|25|C|长沙|C|0
            138|25|C|株洲|Z|0
            139|26|C|广州|G|1
            140|26|C|深圳|S|1
            141|26|C|东莞|D|0
            142|26|C|佛山|F|0
            143|26|C|珠海|Z|0
            144|27|C|南宁|N|0
            145|27|C|桂林|G|0
            146|28|C|海口|H|0
            147|28|C|三亚|S|0
            148|29|C|成都|C|1
            149|29|C|绵阳|M|0
            150|30|C|贵阳|G|0
            151|30|C|遵义|Z|0
            152|31|C|昆明|K|0
            153|31|C|大理|D|0
            154|32|C|拉萨|L|0
            155|33|C|西安|X|1
            156|33|C|宝鸡|B|0
            157|34|C|兰州|L|0
            158|35|C|西宁|X|0
            159|36|C|银川|Y|0
            160|37|C|乌鲁木齐|W|0
            """;

    /**
     * Categories: id|parent_id|name. The top level comes first with ids 1..5 in list order
     * (BusinessGroupFragment uses the id as the row of its pop-up); circles take a child id.
     */
    static final String CATEGORIES = """
            1|0|零售
            2|0|业务提成
            3|0|服务
            4|0|房产
            5|0|投资
            6|1|服装鞋帽
            7|1|食品饮料
            8|1|家居日用
            9|1|数码家电
            10|2|外贸进出口
            11|2|广告传媒
            12|2|会展活动
            13|2|办公用品
            14|3|教育培训
            15|3|家政维修
            16|3|物流快递
            17|3|餐饮美食
            18|4|新房
            19|4|二手房
            20|4|租房
            21|4|商铺写字楼
            22|5|项目招商
            23|5|加盟代理
            24|5|股权融资
            25|5|理财保险
            """;

    /** Sort options of circle/lists: order_id|title. */
    static final String ORDERS = """
            0|默认排序
            1|最新发布
            2|点赞最多
            3|关注最多
            4|人数最多
            """;

    /**
     * Home banner posters: id|type|title|content|circle_id|link|color|text. Type 1 opens the
     * poster/detail page (title, picture and text) under content, the page's title bar; color is
     * the RGB of the banner picture the server draws and stores under poster/<id>.png.
     */
    static final String POSTERS = """
            1|1|业务圈使用指南|使用指南|||2f7fd8|在业务圈里，您可以按城市和分类浏览业务圈，关注、点赞、评论感兴趣的业务，申请加入后在群里直接沟通。
            2|1|发布您的业务圈|发布业务圈|||e8703a|在“我的”页面点击“创建业务圈”，填写标题、介绍、分类、城市并上传图片，审核通过后即可被所有人看到。
            """;

    /** Keywords that search/hot starts with (searches add to their counts). */
    static final String HOT_KEYWORDS = """
            招商加盟
            外贸
            教育培训
            餐饮
            装修
            """;

    /** Refusal reasons of social/refuse_lists: type|message (1 friend request, 2 circle application). */
    static final String REFUSE_REASONS = """
            1|我不认识你
            1|请先说明来意
            1|暂不添加陌生人为好友
            2|申请信息不完整
            2|本圈暂不接受新成员
            2|与本圈业务不符
            """;

    /** Help articles of support/lists and support/view: id|title|body. */
    static final String HELP = """
            1|如何创建业务圈|进入“我的”页面，点击“创建业务圈”，填写标题、介绍，选择分类和城市，至少上传一张图片作为封面后发布。新建的业务圈需要审核，审核通过后会出现在列表中。普通用户可创建1个业务圈，VIP用户最多可创建3个。
            2|如何加入业务圈|打开业务圈详情页，点击底部的加入按钮。若圈主设置了进圈审核，需要填写申请信息，圈主同意后即可进入群聊。
            3|如何添加好友|在搜索页选择“找人”，输入昵称或手机号，进入对方主页后点击“加好友”并填写验证信息，对方同意后即成为好友。
            4|如何成为VIP会员|在“我的”页面点击“升级VIP”，选择套餐并完成支付。VIP用户的业务圈带有认证标识，并可创建更多业务圈。
            """;

    /** Pricing plans of pricing/lists: id|title|price|days. */
    static final String PRICING = """
            1|3个月VIP|58|90
            2|6个月VIP|98|180
            3|12个月VIP|168|365
            """;

    /** about/contact: tel|qq|qq_group|email. */
    static final String CONTACT = "010-00000000|10000|100000|service@app.example";

    /**
     * Version info: version_code|version_name|apk_url|min_version_code. auth/version offers an
     * update only when a package is published (apk_url not empty) with a higher code; by default
     * none is, so every installed version is current.
     */
    static final String VERSION = "1|1.0||0";

    /** The pages about/introduce and about/treaty: title|body. */
    static final String INTRODUCE = "关于业务圈|业务圈是一个以城市和行业为线索的商务社交平台。您可以发布自己的业务圈，浏览身边的商机，结识同行与合作伙伴，并在圈内群聊中直接沟通。";
    static final String TREATY = "用户协议|使用业务圈即表示您同意：发布的内容真实合法，不发布违法、虚假或侵权的信息；尊重其他用户，不骚扰他人；平台有权对违反本协议的内容和账户进行处理。";
}
