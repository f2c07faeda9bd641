/*
 * Static city table for the picker, stored as one JSON array literal. Each element is an object
 * with a letter and a next array, and each next entry has id, parentid and name. The text is a
 * single constant, so the class holds no state, and turning it into objects is left to whoever
 * reads cityJson. Groups run in alphabetical letter order. Within a group, entries run in rising
 * numeric id, which puts the municipalities (ids 2 to 5) first in their groups.
 */
package com.belrivel.app.bean;

/**
 * 城市列表: every city the city picker offers, grouped by the initial of its pinyin.
 * id is the server's region_id (全国 = "1" is not in the list: DestinationActivity sets it itself),
 * parentid the province's region_id ("1" for the four municipalities).
 */
public class CityListCache {
    /**
     * Eighteen letter groups with 64 cities in all; letters such as A, E and O have no group
     * because no listed city's pinyin starts with them. To add a city, put it in its letter's next
     * array, keeping the rising id order, and keep the commas valid: every group object except the
     * last one (Z) ends with a comma, and the last one must not, or the array no longer parses.
     * Example: 北京 is {"id":"2","parentid":"1"}, so it is a municipality, while 保定 is
     * {"id":"103","parentid":"11"}, a city under province 11. Both id and parentid are Strings,
     * not numbers.
     */
    public static final String cityJson = "["
            + "{\"letter\":\"B\",\"next\":[{\"id\":\"2\",\"parentid\":\"1\",\"name\":\"北京\"},{\"id\":\"103\",\"parentid\":\"11\",\"name\":\"保定\"},{\"id\":\"108\",\"parentid\":\"13\",\"name\":\"包头\"},{\"id\":\"156\",\"parentid\":\"33\",\"name\":\"宝鸡\"}]},"
            + "{\"letter\":\"C\",\"next\":[{\"id\":\"5\",\"parentid\":\"1\",\"name\":\"重庆\"},{\"id\":\"111\",\"parentid\":\"15\",\"name\":\"长春\"},{\"id\":\"118\",\"parentid\":\"17\",\"name\":\"常州\"},{\"id\":\"137\",\"parentid\":\"25\",\"name\":\"长沙\"},{\"id\":\"148\",\"parentid\":\"29\",\"name\":\"成都\"}]},"
            + "{\"letter\":\"D\",\"next\":[{\"id\":\"106\",\"parentid\":\"12\",\"name\":\"大同\"},{\"id\":\"110\",\"parentid\":\"14\",\"name\":\"大连\"},{\"id\":\"114\",\"parentid\":\"16\",\"name\":\"大庆\"},{\"id\":\"141\",\"parentid\":\"26\",\"name\":\"东莞\"},{\"id\":\"153\",\"parentid\":\"31\",\"name\":\"大理\"}]},"
            + "{\"letter\":\"F\",\"next\":[{\"id\":\"125\",\"parentid\":\"20\",\"name\":\"福州\"},{\"id\":\"142\",\"parentid\":\"26\",\"name\":\"佛山\"}]},"
            + "{\"letter\":\"G\",\"next\":[{\"id\":\"129\",\"parentid\":\"21\",\"name\":\"赣州\"},{\"id\":\"139\",\"parentid\":\"26\",\"name\":\"广州\"},{\"id\":\"145\",\"parentid\":\"27\",\"name\":\"桂林\"},{\"id\":\"150\",\"parentid\":\"30\",\"name\":\"贵阳\"}]},"
            + "{\"letter\":\"H\",\"next\":[{\"id\":\"107\",\"parentid\":\"13\",\"name\":\"呼和浩特\"},{\"id\":\"113\",\"parentid\":\"16\",\"name\":\"哈尔滨\"},{\"id\":\"119\",\"parentid\":\"18\",\"name\":\"杭州\"},{\"id\":\"123\",\"parentid\":\"19\",\"name\":\"合肥\"},{\"id\":\"146\",\"parentid\":\"28\",\"name\":\"海口\"}]},"
            + "{\"letter\":\"J\",\"next\":[{\"id\":\"112\",\"parentid\":\"15\",\"name\":\"吉林\"},{\"id\":\"130\",\"parentid\":\"22\",\"name\":\"济南\"}]},"
            + "{\"letter\":\"K\",\"next\":[{\"id\":\"152\",\"parentid\":\"31\",\"name\":\"昆明\"}]},"
            + "{\"letter\":\"L\",\"next\":[{\"id\":\"104\",\"parentid\":\"11\",\"name\":\"廊坊\"},{\"id\":\"134\",\"parentid\":\"23\",\"name\":\"洛阳\"},{\"id\":\"154\",\"parentid\":\"32\",\"name\":\"拉萨\"},{\"id\":\"157\",\"parentid\":\"34\",\"name\":\"兰州\"}]},"
            + "{\"letter\":\"M\",\"next\":[{\"id\":\"149\",\"parentid\":\"29\",\"name\":\"绵阳\"}]},"
            + "{\"letter\":\"N\",\"next\":[{\"id\":\"115\",\"parentid\":\"17\",\"name\":\"南京\"},{\"id\":\"120\",\"parentid\":\"18\",\"name\":\"宁波\"},{\"id\":\"128\",\"parentid\":\"21\",\"name\":\"南昌\"},{\"id\":\"144\",\"parentid\":\"27\",\"name\":\"南宁\"}]},"
            + "{\"letter\":\"Q\",\"next\":[{\"id\":\"127\",\"parentid\":\"20\",\"name\":\"泉州\"},{\"id\":\"131\",\"parentid\":\"22\",\"name\":\"青岛\"}]},"
            + "{\"letter\":\"S\",\"next\":[{\"id\":\"3\",\"parentid\":\"1\",\"name\":\"上海\"},{\"id\":\"101\",\"parentid\":\"11\",\"name\":\"石家庄\"},{\"id\":\"109\",\"parentid\":\"14\",\"name\":\"沈阳\"},{\"id\":\"116\",\"parentid\":\"17\",\"name\":\"苏州\"},{\"id\":\"122\",\"parentid\":\"18\",\"name\":\"绍兴\"},{\"id\":\"140\",\"parentid\":\"26\",\"name\":\"深圳\"},{\"id\":\"147\",\"parentid\":\"28\",\"name\":\"三亚\"}]},"
            + "{\"letter\":\"T\",\"next\":[{\"id\":\"4\",\"parentid\":\"1\",\"name\":\"天津\"},{\"id\":\"102\",\"parentid\":\"11\",\"name\":\"唐山\"},{\"id\":\"105\",\"parentid\":\"12\",\"name\":\"太原\"}]},"
            + "{\"letter\":\"W\",\"next\":[{\"id\":\"117\",\"parentid\":\"17\",\"name\":\"无锡\"},{\"id\":\"121\",\"parentid\":\"18\",\"name\":\"温州\"},{\"id\":\"124\",\"parentid\":\"19\",\"name\":\"芜湖\"},{\"id\":\"135\",\"parentid\":\"24\",\"name\":\"武汉\"},{\"id\":\"160\",\"parentid\":\"37\",\"name\":\"乌鲁木齐\"}]},"
            + "{\"letter\":\"X\",\"next\":[{\"id\":\"126\",\"parentid\":\"20\",\"name\":\"厦门\"},{\"id\":\"155\",\"parentid\":\"33\",\"name\":\"西安\"},{\"id\":\"158\",\"parentid\":\"35\",\"name\":\"西宁\"}]},"
            + "{\"letter\":\"Y\",\"next\":[{\"id\":\"132\",\"parentid\":\"22\",\"name\":\"烟台\"},{\"id\":\"136\",\"parentid\":\"24\",\"name\":\"宜昌\"},{\"id\":\"159\",\"parentid\":\"36\",\"name\":\"银川\"}]},"
            + "{\"letter\":\"Z\",\"next\":[{\"id\":\"133\",\"parentid\":\"23\",\"name\":\"郑州\"},{\"id\":\"138\",\"parentid\":\"25\",\"name\":\"株洲\"},{\"id\":\"143\",\"parentid\":\"26\",\"name\":\"珠海\"},{\"id\":\"151\",\"parentid\":\"30\",\"name\":\"遵义\"}]}"
            + "]";
}
