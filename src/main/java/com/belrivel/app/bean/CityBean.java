/*
 * Holds a message, a page value, letters and a string-keyed map of Area lists; both collections
 * start empty, never null.
 */
package com.belrivel.app.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityBean {
    public String message, page;
    public List<String> letters = new ArrayList<>();
    public Map<String, List<Area>> areaMap = new HashMap<>();

    /**
     * Area alone is Serializable, not CityBean.
     */
    public static class Area implements Serializable {
        public String id,cid, city, parentid, orderid,letter;
    }
}
