package com.belrivel.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.adapter.MessageCenterAdapter;
import com.belrivel.app.db.InviteMessgeDao;
import com.belrivel.app.domain.MessageCenterBean;
import com.belrivel.app.domain.User;
import com.belrivel.app.domain.UserBean;
import com.belrivel.app.widget.SwipeListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message centre screen. It shows three fixed entries (system, comments and replies, new friends)
 * with unread badges, and below them a swipeable list of chat conversations, newest first. The
 * adapter calls back into loadUser and load_product to fill avatars from the disk cache or the
 * server.
 */
public class MessageCenterFragment extends BaseFragment implements MessageCenterAdapter.LoaddataUser,
		MessageCenterAdapter.LoaddataProduct, View.OnClickListener {
	private EditText query;
	private ImageButton clearSearch;
	private MessageCenterAdapter mAdapter;
	private InputMethodManager inputMethodManager;
	private List<EMGroup> groups;
	private Map<String, User> contactList;
	private List<User> contactLists;
	private LinearLayout first_linear;
	/** 网络状态标签 */
	public RelativeLayout errorItem;
	/** 网络状态文字 */
	public TextView errorText;
	private boolean hidden;
	private TextView centername;
	private SwipeListView mListView;
	private List<MessageCenterBean> list2 = new ArrayList<MessageCenterBean>();
	public RelativeLayout xitong_message_rel;
	public RelativeLayout pinglunyuhuifu_rel;
	public RelativeLayout new_friend_rel;
	public TextView xitongxiaoxi_unread_msg_number;
	public TextView pinglunyuhuifu_unread_msg_number;
	public TextView new_friend_unread_msg_number;
	private List<EMConversation> conversationList = new ArrayList<EMConversation>();
	DisplayImageOptions options;
	private boolean jiazai = true;
	private RelativeLayout relrel;
	int screenWidth;
	Intent intent = new Intent();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.messagecenter, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		contactList = AppContext.getInstance().getContactList();
		contactLists = new ArrayList<User>();
		groups = EMGroupManager.getInstance().getAllGroups();
		// Every avatar falls back to group_icon while loading, on an empty URI, or on failure.
		// RGB_565 uses 2 bytes per pixel instead of 4, so a 200x200 avatar takes 80,000 bytes
		// rather than 160,000.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.group_icon)
				.showImageForEmptyUri(R.drawable.group_icon).showImageOnFail(R.drawable.group_icon).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(100)).build();
		// initView must run before setListener, because setListener uses mAdapter, which initView
		// creates.
		initView();
		initValue();
		setListener();
	}

	public void initView() {
		Log.e("初始化界面", "初始化界面");
		centername = (TextView) getView().findViewById(R.id.centername);
		first_linear = (LinearLayout) getView().findViewById(R.id.first_linear);
		relrel = (RelativeLayout) getView().findViewById(R.id.relrel);
		first_linear.setFocusable(true);
		relrel.setFocusable(false);
		mListView = (SwipeListView) getView().findViewById(R.id.mListView);
		errorItem = (RelativeLayout) getView().findViewById(R.id.rl_error_item);
		errorText = (TextView) errorItem.findViewById(R.id.tv_connect_errormsg);
		centername.setText("消息中心");
		xitong_message_rel = (RelativeLayout) getView().findViewById(R.id.xitong_message_rel);
		xitong_message_rel.setOnClickListener(this);
		pinglunyuhuifu_rel = (RelativeLayout) getView().findViewById(R.id.pinglunyuhuifu_rel);
		pinglunyuhuifu_rel.setOnClickListener(this);
		new_friend_rel = (RelativeLayout) getView().findViewById(R.id.new_friend_rel);
		new_friend_rel.setOnClickListener(this);
		xitongxiaoxi_unread_msg_number = (TextView) getView().findViewById(R.id.xitongxiaoxi_unread_msg_number);
		// The badge is shown only for a positive count. Zero or a negative count hides it.
		if (AppContext.getInstance().getXitong() > 0) {
			xitongxiaoxi_unread_msg_number.setVisibility(View.VISIBLE);
			xitongxiaoxi_unread_msg_number.setText(AppContext.getInstance().getXitong() + "");
		} else {
			xitongxiaoxi_unread_msg_number.setVisibility(View.GONE);
		}
		pinglunyuhuifu_unread_msg_number = (TextView) getView().findViewById(R.id.pinglunyuhuifu_unread_msg_number);
		if (AppContext.getInstance().getPinglunyuhuifu() > 0) {
			pinglunyuhuifu_unread_msg_number.setVisibility(View.VISIBLE);
			pinglunyuhuifu_unread_msg_number.setText(AppContext.getInstance().getPinglunyuhuifu() + "");
		} else {
			pinglunyuhuifu_unread_msg_number.setVisibility(View.GONE);
		}
		new_friend_unread_msg_number = (TextView) getView().findViewById(R.id.new_friend_unread_msg_number);
		// The adapter holds this same conversationList instance, so refresh changes it in place
		// and then only notifies. On a 1080 px wide screen the adapter receives 360.
		mAdapter = new MessageCenterAdapter(getActivity(), conversationList, screenWidth / 3, this, this);
		mListView.setAdapter(mAdapter);
	}

	public void initValue() {

	}

	public void setListener() {

		mAdapter.setOnRightItemClickListener(new MessageCenterAdapter.onRightItemClickListener() {

			@Override
			public void onRightItemClick(View v, int position) {
				// Both deletions read conversationList.get(position), so the in-memory remove has
				// to come after them. Otherwise they would act on the next conversation.
				mListView.deleteItem(mListView.getChildAt(position));
				EMChatManager.getInstance().deleteConversation(conversationList.get(position).getUserName());
				InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
				inviteMessgeDao.deleteMessage(conversationList.get(position).getUserName());
				conversationList.remove(position);
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onCreateContextMenu(android.view.ContextMenu menu, View v,
			android.view.ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getActivity().getMenuInflater().inflate(R.menu.delete_message, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return super.onContextItemSelected(item);
	}

	public void refresh() {
		// The reload waits 2000 ms. It then clears and refills the list on the thread that called
		// refresh. Called from onResume or onHiddenChanged, that is the main thread, where the
		// adapter can be notified.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				conversationList.clear();
				// 获取所有会话，包括陌生人
				// 过滤掉messages seize为0的conversation
				conversationList.addAll(loadConversationsWithRecentChat());
				mAdapter.notifyDataSetChanged();
			}
		}, 2000);

		 // Only the "item_new_friends" contact drives the new-friend badge, and the loop stops
		 // once it is found. If that key is absent, the badge keeps its current state. INVISIBLE
		 // keeps the badge's space in the row.
		 Map<String, User> users = AppContext.getInstance().getContactList();  
		 Iterator<Map.Entry<String, User>> iterator = users.entrySet().iterator();  
		 while (iterator.hasNext()) { 
			 Map.Entry<String, User> entry = iterator.next();  
			 if(!entry.getKey().equals("item_new_friends"))
			 {
				 continue;
			 }else{
				 if(entry.getValue().getUnreadMsgCount() > 0)
					{
					 new_friend_unread_msg_number.setVisibility(View.VISIBLE); 
					 new_friend_unread_msg_number.setText(entry.getValue().getUnreadMsgCount()+"");
					}else{
						new_friend_unread_msg_number.setVisibility(View.INVISIBLE); 
					}
				 break;
			 }
		 }  

	}

	/*
	 * 根据最后一条消息的时间排序
	 */
	private void sortUserByLastChatTime(List<EMContact> contactList) {
		Collections.sort(contactList, new Comparator<EMContact>() {
			@Override
			public int compare(final EMContact user1, final EMContact user2) {
				EMConversation conversation1 = EMChatManager.getInstance().getConversation(user1.getUsername());
				EMConversation conversation2 = EMChatManager.getInstance().getConversation(user2.getUsername());
				EMMessage user2LastMessage = conversation2.getLastMessage();
				EMMessage user1LastMessage = conversation1.getLastMessage();
				if (user2LastMessage.getMsgTime() == user1LastMessage.getMsgTime()) {
					return 0;
				} else if (user2LastMessage.getMsgTime() > user1LastMessage.getMsgTime()) {
					return 1;
				} else {
					return -1;
				}
			}

		});
	}

	/**
	 * 获取所有会话
	 * 
	 * @return 有消息的会话，按最后一条消息的时间排序
	 */
	private List<EMConversation> loadConversationsWithRecentChat() {
		// 获取所有会话，包括陌生人
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		// 过滤掉messages size为0的conversation
		List<EMConversation> list = new ArrayList<EMConversation>();
		// Conversations without messages are dropped, so every entry passed to the sort has a last
		// message to compare.
		for (EMConversation conversation : conversations.values()) {
			if (conversation.getAllMessages().size() != 0) {
				list.add(conversation);
			}
		}
		// 排序
		sortConversationByLastChatTime(list);
		Log.e("conversationList.size()", conversationList.size() + "");
		Log.e("list.size()", list.size() + "");
		return list;
	}

	/**
	 * 根据最后一条消息的时间排序
	 * 
	 * @param conversationList
	 */
	private void sortConversationByLastChatTime(List<EMConversation> conversationList) {
		// This sorts newest first by last message time. Explicit comparisons avoid casting a long
		// difference to int, which could flip the sign. Equal times return 0, and Collections.sort
		// keeps such entries in their existing order.
		Collections.sort(conversationList, new Comparator<EMConversation>() {
			@Override
			public int compare(final EMConversation con1, final EMConversation con2) {

				EMMessage con2LastMessage = con2.getLastMessage();
				EMMessage con1LastMessage = con1.getLastMessage();
				if (con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime()) {
					return 0;
				} else if (con2LastMessage.getMsgTime() > con1LastMessage.getMsgTime()) {
					return 1;
				} else {
					return -1;
				}
			}

		});
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		// Showing the fragment again reloads the list and the new-friend badge.
		if (!hidden) {
			refresh();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("onResume", "onResume");
		// onResume and onHiddenChanged can both schedule a reload. Each one clears before it
		// refills, so the list ends up the same either way.
		refresh();
	}

	/**
	 * A missing key throws JSONException, and the rest is skipped. The bean comes back partly
	 * filled and the JSON is not cached. The avatar loads only for a non-empty "upic", which is
	 * appended to the server base. The raw JSON is cached under mobile, so later calls skip the
	 * network.
	 */
	public UserBean parseData(String json, ImageView img, final String mobile) {
		UserBean bean = new UserBean();
		JSONObject o;
		try {
			o = new JSONObject(json);
			bean.setUid(o.getInt("uid"));
			bean.setCnname(o.getString("cnname"));
			bean.setSzd(o.getString("szd"));
			bean.setSex(o.getInt("sex"));
			bean.setVipuser(o.getInt("vipuser"));
			bean.setUpic(o.getString("upic"));
			if (o.getString("upic") != null && !"".equals(o.getString("upic"))) {
				ImageLoader.getInstance().displayImage("http://app-server.example/" + o.getString("upic"), img, options);
			}
			try {
				AppContext.getInstance().setDiskCache(mobile, json);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return bean;
	}

	/**
	 * The returned bean is always empty. Only the "upicx" image load and the cache write happen
	 * here. A missing "upicx" throws, so nothing gets cached.
	 */
	public UserBean parseData_Product(String json, final String mobile, ImageView img) {
		UserBean bean = new UserBean();
		JSONObject o;
		try {
			o = new JSONObject(json);
			if (o.getString("upicx") != null && !"".equals(o.getString("upicx"))) {
				ImageLoader.getInstance().displayImage("http://app-server.example/" + o.getString("upicx"), img, options);
			}
			try {
				AppContext.getInstance().setDiskCache(mobile, json);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return bean;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xitong_message_rel:
			// One Intent field is shared by all three entries. setClass replaces its target each
			// time.
			intent.setClass(getActivity(), XiTongMessageActivity.class);
			getActivity().startActivity(intent);
			// The counter is reset and the badge hidden only after the screen has been launched.
			AppContext.getInstance().setXiTong(0);
			xitongxiaoxi_unread_msg_number.setVisibility(View.GONE);
			break;
		case R.id.pinglunyuhuifu_rel:
			intent.setClass(getActivity(), PingLunHuiFuActivity.class);
			getActivity().startActivity(intent);
			AppContext.getInstance().setPinglunyuhuifu(0);
			pinglunyuhuifu_unread_msg_number.setVisibility(View.GONE);
			break;
		case R.id.new_friend_rel:
			// Only the stored count is reset here. The badge is recomputed by refresh when this
			// fragment resumes.
			User user = AppContext.getInstance().getContactList().get("item_new_friends");
			if (user != null) {
				user.setUnreadMsgCount(0);
			}
			intent.setClass(getActivity(), NewFriendActivity.class);
			getActivity().startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void load_product(final String mobile, final ImageView touxiang, final RelativeLayout item_left) {
		String json = null;
		try {
			json = AppContext.getInstance().getDiskCache(mobile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An empty cached string counts as a miss. loadUser and load_product read and write the
		// same disk cache keyed by the bare string.
		if (json != null && !"".equals(json)) {
			parseData_Product(json, mobile, touxiang);
		} else {
			FinalHttp finalHttp = new FinalHttp();
			// No retries and a 5000 ms timeout. On failure nothing is cached or displayed, so the
			// next call asks the server again.
			finalHttp.configRequestExecutionRetryCount(0);
			finalHttp.configTimeout(5000);
			finalHttp.get("http://app-server.example/json_product_title.php?title=" + mobile, new AjaxCallBack<String>() {

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {

				}

				@Override
				public void onStart() {

				}

				@Override
				public void onSuccess(String t) {
					parseData_Product(t, mobile, touxiang);
				}
			});
		}
	}

	@Override
	public void loadUser(final String mobile, final ImageView touxiang, final RelativeLayout item_left) {
		String json = null;
		try {
			json = AppContext.getInstance().getDiskCache(mobile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (json != null && !"".equals(json)) {
			parseData(json, touxiang, mobile);
		} else {
			FinalHttp finalHttp = new FinalHttp();
			finalHttp.configRequestExecutionRetryCount(0);
			finalHttp.configTimeout(5000);
			finalHttp.get("http://app-server.example/json_liaotian.php?mobile=" + mobile, new AjaxCallBack<String>() {

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {

				}

				@Override
				public void onStart() {

				}

				@Override
				public void onSuccess(String t) {
					parseData(t, touxiang, mobile);
				}
			});
		}
	}
}
