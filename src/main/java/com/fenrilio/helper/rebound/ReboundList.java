/*
 * Collects Rebound items and plays them in order, one every 200 ms, after SignHelper.sign
 * approves. Each step drives the spring to 0 and makes the view visible. After the last item, the
 * played entries are removed from the list.
 */
package com.fenrilio.helper.rebound;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenrilio.helper.rebound.simple.Rebound;
import com.fenrilio.helper.sign.Sign;
import com.fenrilio.helper.sign.SignHelper;

import java.util.ArrayList;
import java.util.List;

@Sign("355b7511cc86028a0769e7240d468af5")
@SuppressLint("HandlerLeak")
public class ReboundList {
	
	private Context context;
	private List<Rebound> rebounds = new ArrayList<Rebound>();
	
	public ReboundList(Context context) {
		this.context = context;
	}
	
	public void addRebound(Rebound rebound) {
		rebounds.add(rebound);
	}
	
	public void play() {
		// When sign returns false, play does nothing and the list is kept.
		if(SignHelper.sign(context, this)) {
			new Handler() {
				
				// Captured when play starts, so items added during a run wait for the next play.
				private int size = rebounds.size();
				
				@Override
				public void handleMessage(Message msg) {
					try {
						// msg.what is the index. For example, three items play at 200, 400 and 600
						// ms as indexes 0, 1 and 2, and index 2 clears the list. With an empty
						// list, get(0) throws, and the exception is printed and ignored.
						Rebound rebound = rebounds.get(msg.what);
						rebound.setEndValue(0);
						rebound.view.setVisibility(View.VISIBLE);
						if(msg.what < (size - 1)) {
							sendEmptyMessageDelayed(msg.what + 1, 200);
						} else {
							// The played items are removed after the last item, so a second play()
							// shows only rebounds added since this run started.
							rebounds.subList(0, size).clear();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.sendEmptyMessageDelayed(0, 200);
		}
	}
}
