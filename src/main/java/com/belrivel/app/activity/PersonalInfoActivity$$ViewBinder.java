/*
 * Connects PersonalInfoActivity to its layout. ButterKnife.bind in the activity finds this class
 * by its name and calls bind with the activity as both target and source. bind looks up 28 views
 * by id, casts each to the type of the matching field and stores it, and routes clicks on eight of
 * them to the activity's one onClick(View). unbind clears the same 28 fields. Fields are assigned
 * directly, so the activity's bound fields cannot be private. Every id used here must exist in the
 * layout the activity has already set, or binding fails at runtime.
 */
package com.belrivel.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrivel.app.R;

public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view follows the same two steps. findRequiredView looks the id up in source and throws if
   * it is absent. castView converts the view to the field's declared type and throws if the types
   * do not match. The quoted description only feeds those error messages. The single local view is
   * reused, so each listener is attached right after its lookup, before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.right_arrow_img, "field 'rightArrowImg'");
    target.rightArrowImg = finder.castView(view, R.id.right_arrow_img, "field 'rightArrowImg'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    // The description names both the field and the click method, because this id is needed for the
    // click binding as well as the field.
    view = finder.findRequiredView(source, R.id.change_avator, "field 'changeAvator' and method 'onClick'");
    target.changeAvator = finder.castView(view, R.id.change_avator, "field 'changeAvator'");
    // ButterKnife's DebouncingOnClickListener drops further clicks on any such listener until the
    // main thread has run once after the accepted click. A double tap on a row therefore starts at
    // most one screen. The activity tells rows apart in onClick by view id, so all eight listeners
    // can forward the view unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_arrow_img2, "field 'rightArrowImg2'");
    target.rightArrowImg2 = finder.castView(view, R.id.right_arrow_img2, "field 'rightArrowImg2'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
    target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
    view = finder.findRequiredView(source, R.id.change_name, "field 'changeName' and method 'onClick'");
    target.changeName = finder.castView(view, R.id.change_name, "field 'changeName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.level_text, "field 'levelText'");
    target.levelText = finder.castView(view, R.id.level_text, "field 'levelText'");
    view = finder.findRequiredView(source, R.id.level, "field 'level'");
    target.level = finder.castView(view, R.id.level, "field 'level'");
    view = finder.findRequiredView(source, R.id.right_arrow_img3, "field 'rightArrowImg3'");
    target.rightArrowImg3 = finder.castView(view, R.id.right_arrow_img3, "field 'rightArrowImg3'");
    view = finder.findRequiredView(source, R.id.edit_sign, "field 'editSign'");
    target.editSign = finder.castView(view, R.id.edit_sign, "field 'editSign'");
    view = finder.findRequiredView(source, R.id.change_area, "field 'changeArea' and method 'onClick'");
    target.changeArea = finder.castView(view, R.id.change_area, "field 'changeArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_arrow_img4, "field 'rightArrowImg4'");
    target.rightArrowImg4 = finder.castView(view, R.id.right_arrow_img4, "field 'rightArrowImg4'");
    // The field name is kept exactly as the activity declares it. The binder writes
    // target.edit_area, so renaming either side alone breaks the assignment.
    view = finder.findRequiredView(source, R.id.edit_area, "field 'edit_area'");
    target.edit_area = finder.castView(view, R.id.edit_area, "field 'edit_area'");
    view = finder.findRequiredView(source, R.id.change_sign, "field 'changeSign' and method 'onClick'");
    target.changeSign = finder.castView(view, R.id.change_sign, "field 'changeSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_num, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.phone_num, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.right_arrow_img5, "field 'rightArrowImg5'");
    target.rightArrowImg5 = finder.castView(view, R.id.right_arrow_img5, "field 'rightArrowImg5'");
    view = finder.findRequiredView(source, R.id.open_phone_state, "field 'openPhoneState'");
    target.openPhoneState = finder.castView(view, R.id.open_phone_state, "field 'openPhoneState'");
    view = finder.findRequiredView(source, R.id.open_phone_num, "field 'openPhoneNum' and method 'onClick'");
    target.openPhoneNum = finder.castView(view, R.id.open_phone_num, "field 'openPhoneNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.email_text, "field 'emailText'");
    target.emailText = finder.castView(view, R.id.email_text, "field 'emailText'");
    view = finder.findRequiredView(source, R.id.right_arrow_img6, "field 'rightArrowImg6'");
    target.rightArrowImg6 = finder.castView(view, R.id.right_arrow_img6, "field 'rightArrowImg6'");
    view = finder.findRequiredView(source, R.id.open_email_state, "field 'openEmailState'");
    target.openEmailState = finder.castView(view, R.id.open_email_state, "field 'openEmailState'");
    view = finder.findRequiredView(source, R.id.open_email, "field 'openEmail' and method 'onClick'");
    target.openEmail = finder.castView(view, R.id.open_email, "field 'openEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_sex, "field 'edit_sex'");
    target.edit_sex = finder.castView(view, R.id.edit_sex, "field 'edit_sex'");
    view = finder.findRequiredView(source, R.id.change_sex, "field 'change_sex' and method 'onClick'");
    target.change_sex = finder.castView(view, R.id.change_sex, "field 'change_sex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_intro, "field 'edit_intro'");
    target.edit_intro = finder.castView(view, R.id.edit_intro, "field 'edit_intro'");
    // intro_container is declared as a LinearLayout while the other clickable rows are
    // RelativeLayouts. castView checks against that declared type, so the layout element for this
    // id must be a LinearLayout or a subclass of it.
    view = finder.findRequiredView(source, R.id.intro_container, "field 'intro_container' and method 'onClick'");
    target.intro_container = finder.castView(view, R.id.intro_container, "field 'intro_container'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The progress overlay gets no listener. The activity only toggles its visibility around the
    // avatar upload.
    view = finder.findRequiredView(source, R.id.progress_container, "field 'progress_container'");
    target.progress_container = finder.castView(view, R.id.progress_container, "field 'progress_container'");
  }

  /**
   * Sets each of the 28 bound fields back to null, so no view is reachable through them after
   * unbinding. Only the field references are cleared: the click listeners attached in bind remain
   * on their views and still hold the target. Any activity code that touches a bound field after
   * this call sees null.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.rightArrowImg = null;
    target.avatar = null;
    target.changeAvator = null;
    target.rightArrowImg2 = null;
    target.editName = null;
    target.changeName = null;
    target.levelText = null;
    target.level = null;
    target.rightArrowImg3 = null;
    target.editSign = null;
    target.changeArea = null;
    target.rightArrowImg4 = null;
    target.edit_area = null;
    target.changeSign = null;
    target.phoneNum = null;
    target.rightArrowImg5 = null;
    target.openPhoneState = null;
    target.openPhoneNum = null;
    target.emailText = null;
    target.rightArrowImg6 = null;
    target.openEmailState = null;
    target.openEmail = null;
    target.edit_sex = null;
    target.change_sex = null;
    target.edit_intro = null;
    target.intro_container = null;
    target.progress_container = null;
  }
}
