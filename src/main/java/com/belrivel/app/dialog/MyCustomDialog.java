/*
 * Abstract confirm dialog that shows a title and content given to the constructor, with subclasses
 * supplying OnSubmitClick. The texts are stored first and applied in onCreate, once the layout is
 * set, scaled and bound.
 */
package com.belrivel.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrivel.app.R;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public abstract class MyCustomDialog extends Dialog {
	String STRtitle = "";
	String STRcontent = "";


	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.content)
	TextView content;
	@Bind(R.id.cancel)
	TextView cancel;
	@Bind(R.id.submit)
	TextView submit;
	@Bind(R.id.container)
	RelativeLayout container;

	public MyCustomDialog(Context context, String title, String content) {
		super(context, R.style.STDialog);
		this.STRtitle = title;
		this.STRcontent = content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_custom_subject);
		ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) BoundViewHelper.boundView(this, getWindow().getDecorView()));
		// Binding must follow setContentView, because the views are looked up in the dialog's
		// content; title and content are null before this line.
		ButterKnife.bind(this);
		title.setText(STRtitle);
		content.setText(STRcontent);
	}

	@OnClick({R.id.cancel, R.id.submit, R.id.container})
	public void onClick(View view) {
		// Every bound click dismisses the dialog. Only submit runs OnSubmitClick first, while
		// cancel and the container just close it.
		switch (view.getId()) {
			case R.id.submit:
				OnSubmitClick();
				break;
		}
		dismiss();
	}

	public abstract void OnSubmitClick();
}
