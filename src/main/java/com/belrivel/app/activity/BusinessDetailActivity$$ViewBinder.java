/*
 * Wires the detail screen's layout views into a BusinessDetailActivity. bind finds each required
 * view by id, casts it to the field's declared type and stores it on the activity; five of those
 * views also get a click listener that forwards to the activity's single onClick(View). unbind
 * clears the same fields afterwards. Because the binder writes the fields directly, they must stay
 * non-private and their types must match the layout, or the cast fails when the screen opens.
 */
package com.belrivel.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.R;
import com.belrivel.app.view.Banner;
import com.belrivel.app.view.ExpandableTextView;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.view.AppAdaptList;

/**
 * Generic over the activity type so the same binder can also serve a subclass;
 * ButterKnife.bind(this) in the activity's onCreate is what runs it.
 */
public class BusinessDetailActivity$$ViewBinder<T extends com.belrivel.app.activity.BusinessDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception that includes the quoted description if the id is
    // missing from the inflated layout, so removing a view from the layout without removing its
    // field breaks the screen at startup.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.creat_time, "field 'creatTime'");
    target.creatTime = finder.castView(view, R.id.creat_time, "field 'creatTime'");
    view = finder.findRequiredView(source, R.id.notice_num, "field 'noticeNum'");
    target.noticeNum = finder.castView(view, R.id.notice_num, "field 'noticeNum'");
    view = finder.findRequiredView(source, R.id.join_num, "field 'joinNum'");
    target.joinNum = finder.castView(view, R.id.join_num, "field 'joinNum'");
    view = finder.findRequiredView(source, R.id.detail_text, "field 'detailText'");
    target.detailText = finder.castView(view, R.id.detail_text, "field 'detailText'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.personal_page_right_aroow, "field 'personalPageRightAroow'");
    target.personalPageRightAroow = finder.castView(view, R.id.personal_page_right_aroow, "field 'personalPageRightAroow'");
    view = finder.findRequiredView(source, R.id.regist_time, "field 'registTime'");
    target.registTime = finder.castView(view, R.id.regist_time, "field 'registTime'");
    // The description names both the field and onClick because this id appears in the activity's
    // @OnClick list, and a failed lookup can then be traced to either one.
    view = finder.findRequiredView(source, R.id.personal_page, "field 'personalPage' and method 'onClick'");
    target.personalPage = finder.castView(view, R.id.personal_page, "field 'personalPage'");
    // DebouncingOnClickListener drops a rapid second tap before passing the click on, so the
    // activity's onClick runs once even on a double tap. The same wrapper is repeated for
    // remark_more, apply_joinin, praise and comment below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // The clicked view is passed through unchanged, and the activity tells the five sources
        // apart by view.getId().
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_aroow, "field 'rightAroow'");
    target.rightAroow = finder.castView(view, R.id.right_aroow, "field 'rightAroow'");
    view = finder.findRequiredView(source, R.id.more_remark, "field 'moreRemark'");
    target.moreRemark = finder.castView(view, R.id.more_remark, "field 'moreRemark'");
    view = finder.findRequiredView(source, R.id.remark_more, "field 'remarkMore' and method 'onClick'");
    target.remarkMore = finder.castView(view, R.id.remark_more, "field 'remarkMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.remark_list, "field 'remarkList'");
    target.remarkList = finder.castView(view, R.id.remark_list, "field 'remarkList'");
    view = finder.findRequiredView(source, R.id.apply_joinin_img, "field 'apply_joinin_img'");
    target.apply_joinin_img = finder.castView(view, R.id.apply_joinin_img, "field 'apply_joinin_img'");
    view = finder.findRequiredView(source, R.id.apply_joinin_text, "field 'apply_joinin_text'");
    target.apply_joinin_text = finder.castView(view, R.id.apply_joinin_text, "field 'apply_joinin_text'");
    view = finder.findRequiredView(source, R.id.apply_joinin, "field 'apply_joinin' and method 'onClick'");
    target.apply_joinin = finder.castView(view, R.id.apply_joinin, "field 'apply_joinin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.praise_img, "field 'praise_img'");
    target.praise_img = finder.castView(view, R.id.praise_img, "field 'praise_img'");
    view = finder.findRequiredView(source, R.id.praise_text, "field 'praise_text'");
    target.praise_text = finder.castView(view, R.id.praise_text, "field 'praise_text'");
    view = finder.findRequiredView(source, R.id.praise, "field 'praise' and method 'onClick'");
    target.praise = finder.castView(view, R.id.praise, "field 'praise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_img, "field 'comment_img'");
    target.comment_img = finder.castView(view, R.id.comment_img, "field 'comment_img'");
    view = finder.findRequiredView(source, R.id.comment_text, "field 'comment_text'");
    target.comment_text = finder.castView(view, R.id.comment_text, "field 'comment_text'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment' and method 'onClick'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // url_list is bound like every other view here, even though the activity declares it at the
    // bottom of the class.
    view = finder.findRequiredView(source, R.id.url_list, "field 'url_list'");
    target.url_list = finder.castView(view, R.id.url_list, "field 'url_list'");
    view = finder.findRequiredView(source, R.id.is_vip, "field 'is_vip'");
    target.is_vip = finder.castView(view, R.id.is_vip, "field 'is_vip'");
  }

  /**
   * Nulls exactly the 28 fields that bind assigned, so the activity holds no view references after
   * unbinding. The click listeners set in bind are left on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.scrollView = null;
    target.banner = null;
    target.title = null;
    target.creatTime = null;
    target.noticeNum = null;
    target.joinNum = null;
    target.detailText = null;
    target.avatar = null;
    target.username = null;
    target.personalPageRightAroow = null;
    target.registTime = null;
    target.personalPage = null;
    target.rightAroow = null;
    target.moreRemark = null;
    target.remarkMore = null;
    target.remarkList = null;
    target.apply_joinin_img = null;
    target.apply_joinin_text = null;
    target.apply_joinin = null;
    target.praise_img = null;
    target.praise_text = null;
    target.praise = null;
    target.comment_img = null;
    target.comment_text = null;
    target.comment = null;
    target.url_list = null;
    target.is_vip = null;
  }
}
