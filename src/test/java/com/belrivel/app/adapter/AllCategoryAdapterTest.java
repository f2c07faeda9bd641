package com.belrivel.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.belrivel.app.R;
import com.belrivel.app.bean.CategoryListsBean;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * NewBusinessGroupActivity and EditCircleActivity read the chosen category as the "id" and
 * "name" extras of AllCategoryActivity's result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AllCategoryAdapterTest {

    @Test
    public void tapReturnsIdAndNameAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScaleScreenHelperFactory.create(activity, 720, 1f);
        CategoryListsBean.DataBean parent = new Gson().fromJson(
                "{\"id\":\"1\",\"name\":\"零售\",\"child\":[{\"id\":\"11\",\"name\":\"服装\"},{\"id\":\"12\",\"name\":\"茶叶\"}]}",
                CategoryListsBean.DataBean.class);
        AllCategoryAdapter adapter = new AllCategoryAdapter(activity, parent.getChild());
        GridView grid = new GridView(activity);

        android.view.View cell = adapter.getView(1, null, grid);
        assertEquals("茶叶", ((TextView) cell.findViewById(R.id.name)).getText().toString());
        cell.performClick();

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("12", result.getStringExtra("id"));
        assertEquals("茶叶", result.getStringExtra("name"));
        assertTrue(activity.isFinishing());
    }
}
