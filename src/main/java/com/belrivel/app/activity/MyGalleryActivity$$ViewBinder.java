/*
 * Binds the gallery activity's title bar, grid list and upload button by id, and routes clicks on
 * the upload button to the activity's onClick, which opens the photo-source panel.
 */
package com.belrivel.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

public class MyGalleryActivity$$ViewBinder<T extends com.belrivel.app.activity.MyGalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = (TitleView) finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (IRecyclerView) finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.updata_photo, "field 'updata_photo' and method 'onClick'");
    target.updata_photo = (TextView) finder.castView(view, R.id.updata_photo, "field 'updata_photo'");
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Unbind clears all three view fields; the click listener stays on the view itself.
    target.titleView = null;
    target.recyclerview = null;
    target.updata_photo = null;
  }
}
