/*
 * Comment input whose paste inserts the clipboard's first item, with emoticon codes turned into
 * pictures by SmileUtils, in place of the current selection. Other menu actions, and a paste with
 * an empty clipboard, fall to the default handling.
 */
package com.belrivel.app.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.belrivel.app.common.SmileUtils;

/**
 * 评论输入框.
 * Pasted text is inserted with its emoticon codes ("[e1]" ...) shown as pictures, the same way
 * the emoticon grid appends them.
 */
public class PasteEditText extends EditText {

	public PasteEditText(Context context) {
		super(context);
	}

	public PasteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PasteEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		if (id == android.R.id.paste) {
			ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
			if (clip != null && clip.getItemCount() > 0) {
				// coerceToText also turns a URI or intent item into text.
				CharSequence text = clip.getItemAt(0).coerceToText(getContext());
				Editable editable = getEditableText();
				// The selection can run backwards and is -1 when there is no cursor, so the ends
				// are put in order and clamped to 0.
				int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
				int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
				editable.replace(start, end, SmileUtils.getSmiledText(getContext(), text));
				// Returning true keeps the default paste from inserting the text a second time.
				return true;
			}
		}
		return super.onTextContextMenuItem(id);
	}
}
