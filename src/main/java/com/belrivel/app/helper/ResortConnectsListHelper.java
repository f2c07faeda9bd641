/*
 * Turns contact records into display rows for a lettered list. It first adds one row per letter
 * parsed from lettersSet, then one row per contact in input order; no sorting happens here.
 */
package com.belrivel.app.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrivel.app.bean.ContactsBean;
import com.belrivel.app.bean.LetterBean;
import com.belrivel.app.bean.MyContactsBean;

import java.util.ArrayList;
import java.util.List;

public class ResortConnectsListHelper {
    public static final String lettersSet1 = "[{\"pys\":\"A\",\"type\":1},{\"pys\":\"B\",\"type\":1},{\"pys\":\"C\",\"type\":1},{\"pys\":\"D\",\"type\":1},{\"pys\":\"E\",\"type\":1},{\"pys\":\"F\",\"type\":1},{\"pys\":\"G\",\"type\":1},{\"pys\":\"H\",\"type\":1},{\"pys\":\"I\",\"type\":1},{\"pys\":\"J\",\"type\":1},{\"pys\":\"K\",\"type\":1},{\"pys\":\"L\",\"type\":1},{\"pys\":\"M\",\"type\":1},{\"pys\":\"N\",\"type\":1},{\"pys\":\"O\",\"type\":1},{\"pys\":\"P\",\"type\":1},{\"pys\":\"Q\",\"type\":1},{\"pys\":\"R\",\"type\":1},{\"pys\":\"S\",\"type\":1},{\"pys\":\"T\",\"type\":1},{\"pys\":\"U\",\"type\":1},{\"pys\":\"V\",\"type\":1},{\"pys\":\"W\",\"type\":1},{\"pys\":\"X\",\"type\":1},{\"pys\":\"Y\",\"type\":1},{\"pys\":\"Z\",\"type\":1},{\"pys\":\"#\",\"type\":1}]";
    /**
     * Resort parses this empty JSON array, so it adds no letter rows; lettersSet1, which holds the
     * A to Z and # entries, is not read by Resort.
     */
    public static final String lettersSet = "[]";

    public static List<MyContactsBean> Resort(List<ContactsBean.DataBean> listinlist) {
        List<MyContactsBean> list = new ArrayList<>();
        Gson gson = new Gson();
        List<LetterBean> ls = gson.fromJson(lettersSet, new TypeToken<ArrayList<LetterBean>>() {
        }.getType());
        for (int a = 0; a < ls.size(); a++) {
            list.add(new MyContactsBean(1, "", "", "", ls.get(a).getPys(), "", ""));
        }
        for (int i = 0; i < listinlist.size(); i++) {
            String name = listinlist.get(i).getNick_name();
            String img = listinlist.get(i).getAvatar();
            String id = listinlist.get(i).getUser_id();
            String py = listinlist.get(i).getLetter();
            // An empty province gives the city alone; otherwise the result is province, four
            // spaces and city, so "P" and "C" give "P    C".
            String local = listinlist.get(i).getProvince().equals("") ? listinlist.get(i).getCity() : listinlist.get(i).getProvince() + "    " + listinlist.get(i).getCity();
            String v = listinlist.get(i).getRole_id();
            // A null or empty letter places the contact under "Z".
            if (py == null || py.equals("")) {
                py = "Z";
            }
            // Contact rows use 0 as their first argument, while rows built from letters use 1 and
            // carry only the letter.
            list.add(new MyContactsBean(0, img, name, id, py, local, v));
        }
        return list;
    }
}
