/*
 * Shows a chat group's name and members and lets the user clear the group's history, leave the
 * group or dissolve it. onCreate looks up the group by the groupId extra and calls downrefsh,
 * which fetches the members by group name and hands them to parserJSON to build the grid adapter.
 * Each destructive action first opens MyAlertDialog for a result; onActivityResult then shows a
 * progress dialog and runs the matching step. The grid adapter calls back into load for each
 * member, which reads a disk cache keyed by mobile or fetches the profile, and parseData fills the
 * name and avatar views.
 */
package com.belrivel.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.adapter.GridAdapter;
import com.belrivel.app.domain.FriendsBean;
import com.belrivel.app.domain.UserBean;
import com.belrivel.app.widget.ExpandGridView;
import com.belrivel.app.widget.RoundImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群详情
 */
public class GroupDetailsActivity extends BaseActivity implements GridAdapter.Loaddata {
	private static final String TAG = "GroupDetailsActivity";
	/**
	 * Request codes for the dialogs and member picking; onActivityResult dispatches on them once
	 * the result code is 100.
	 */
	private static final int REQUEST_CODE_ADD_USER = 0;
	private static final int REQUEST_CODE_EXIT = 1;
	private static final int REQUEST_CODE_EXIT_DELETE = 2;
	private static final int REQUEST_CODE_CLEAR_ALL_HISTORY = 3;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
	 */
	public static GroupDetailsActivity instance;
	private ExpandGridView userGridview;

	private EMGroup group;
	private ProgressBar loadingPB;
	private Button exitBtn;
	private Button deleteBtn;
	private GridAdapter adapter;
	private String groupId;
	private ProgressDialog progressDialog;
	private RelativeLayout clearAllHistory;
	/**
	 * Members parsed from the server; it is cleared before each reparse so repeated loads do not
	 * duplicate rows.
	 */
	private List<FriendsBean> list = new ArrayList<FriendsBean>();

	/**
	 * Intrinsic size of the add-button drawable, read in onCreate.
	 */
	private int referenceWidth;
	private int referenceHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_group_details);

		instance = this;

		clearAllHistory = (RelativeLayout) findViewById(R.id.clear_all_history);
		userGridview = (ExpandGridView) findViewById(R.id.gridview);
		loadingPB = (ProgressBar) findViewById(R.id.progressBar);
		loadingPB.setVisibility(View.VISIBLE);

		exitBtn = (Button) findViewById(R.id.btn_exit_grp);
		deleteBtn = (Button) findViewById(R.id.btn_exitdel_grp);
		deleteBtn.setVisibility(View.GONE);

		// 获取图片的高度和宽度
		Drawable addDrawable = getResources().getDrawable(R.drawable.smiley_add_btn);
		referenceWidth = addDrawable.getIntrinsicWidth();
		referenceHeight = addDrawable.getIntrinsicHeight();

		// 获取传过来的groupid
		groupId = getIntent().getStringExtra("groupId");
		// The group comes from the group manager's local store. Its name is shown and also used as
		// the query key for the member list.
		group = EMGroupManager.getInstance().getGroup(groupId);
		((TextView) findViewById(R.id.group_name)).setText(group.getGroupName());
		downrefsh();

		// 清空所有聊天记录
		clearAllHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GroupDetailsActivity.this, MyAlertDialog.class);
				intent.putExtra("cancel", true);
				intent.putExtra("titleIsCancel", true);
				intent.putExtra("msg", "确定删除群的聊天记录吗？");
				startActivityForResult(intent, REQUEST_CODE_CLEAR_ALL_HISTORY);
			}
		});
	}

	public void downrefsh() {
		// With no network only a toast is shown, and the progress bar stays visible.
		if (!((AppContext) getApplication()).isNetworkConnected()) {
			Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT).show();
		} else {
			FinalHttp finalHttp = new FinalHttp();
			finalHttp.configRequestExecutionRetryCount(0);
			finalHttp.configTimeout(5000);
			// The group name is URL-encoded so spaces or non-ASCII characters survive in the
			// query. Failures are ignored and leave the progress bar showing.
			finalHttp.get("http://app-server.example/json_title_show.php?title=" + Uri.encode(group.getGroupName()),
					new AjaxCallBack<String>() {
						@Override
						public void onStart() {
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
						}

						@Override
						public void onSuccess(String t) {
							loadingPB.setVisibility(View.GONE);
							// Cleared before parsing, so a repeated call replaces the members
							// rather than appending to them.
							list.clear();
							parserJSON(t, true);
						}
					});
		}

	}

	public void parserJSON(String json, boolean isflag) {
		try {
			JSONObject obj = new JSONObject(json);
			Log.e("已加入json", json);
			JSONArray array = obj.getJSONArray("jiaru");
			for (int i = 0; i < array.length(); i++) {
				JSONObject j = array.getJSONObject(i);
				FriendsBean p = new FriendsBean();
				p.setAddress("[ " + j.getString("szd") + " ]");
				p.setImgUrl(j.getString("userpic"));
				p.setNick(j.getString("cnname"));
				p.setUserpicx(j.getString("userpicx"));
				p.setId(j.getInt("id"));
				p.setUid(j.getInt("userid"));
				p.setMobile(j.getString("mobile"));
				list.add(p);
			}
			// A new adapter is built after each parse and set on the grid. If parsing throws
			// before this point, the grid keeps its previous adapter.
			adapter = new GridAdapter(GroupDetailsActivity.this, R.layout.grid, list);
			userGridview.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100 is the confirmation code from MyAlertDialog; any other result code does nothing
		// here.
		if (resultCode == 100) {

			// The progress dialog is created and shown once, then reused; each case only replaces
			// its message.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(GroupDetailsActivity.this);
				progressDialog.setMessage("正在添加...");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
			}

			switch (requestCode) {
			case REQUEST_CODE_ADD_USER:// 添加群成员
				final String[] newmembers = data.getStringArrayExtra("newmembers");
				break;
			case REQUEST_CODE_EXIT: // 退出群
				progressDialog.setMessage("正在退出群聊...");
				exitGrop();
				break;
			case REQUEST_CODE_EXIT_DELETE: // 解散群
				progressDialog.setMessage("正在解散群聊...");
				deleteGrop();
				break;

			case REQUEST_CODE_CLEAR_ALL_HISTORY:
				progressDialog.setMessage("正在删除群消息...");
				deleteGroupHistory();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 退出群组
	 */
	public void exitGroup(View view) {
		startActivityForResult(new Intent(GroupDetailsActivity.this, MyAlertDialog.class).putExtra("msg", "确定要退出该群吗？")
				.putExtra("titleIsCancel", true), REQUEST_CODE_EXIT);

	}

	/**
	 * 解散群组
	 */
	public void exitDeleteGroup(View view) {
		startActivityForResult(
				(new Intent(GroupDetailsActivity.this, MyAlertDialog.class).putExtra("msg",
						getString(R.string.dissolution_group_hint)).putExtra("titleIsCancel", true)), REQUEST_CODE_EXIT_DELETE);

	}

	public void deleteGroupHistory() {
		// Clears the local conversation keyed by group id on the calling thread, then dismisses
		// the dialog opened in onActivityResult.
		EMChatManager.getInstance().clearConversation(group.getGroupId());
		progressDialog.dismiss();
		Toast.makeText(GroupDetailsActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 退出群
	 * 
	 */
	private void exitGrop() {
		// The group manager call runs on a new thread. Dismissing, finishing and toasting go back
		// through runOnUiThread because views may only be touched on the main thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					EMGroupManager.getInstance().exitFromGroup(groupId);
					runOnUiThread(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							GroupDetailsActivity.this.setResult(RESULT_OK);
							GroupDetailsActivity.this.finish();

							// TalkTogetherActivity is also finished whenever its static INSTANCE
							// is set.
							if (TalkTogetherActivity.INSTANCE != null) {
								TalkTogetherActivity.INSTANCE.finish();
							}
						}
					});
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							// The failure toast includes the exception message, and the screen
							// stays open.
							Toast.makeText(getApplicationContext(), "退出群聊失败: " + e.getMessage(), Toast.LENGTH_LONG).show();
						}
					});
				}

			}
		}).start();
	}

	/**
	 * 解散群
	 * 
	 */
	private void deleteGrop() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Dissolves the group rather than only leaving it; success and failure are
					// handled the same way as in exitGrop.
					EMGroupManager.getInstance().exitAndDeleteGroup(groupId);

					runOnUiThread(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							setResult(RESULT_OK);
							GroupDetailsActivity.this.finish();

							if (TalkTogetherActivity.INSTANCE != null) {
								TalkTogetherActivity.INSTANCE.finish();
							}
						}
					});
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							Toast.makeText(getApplicationContext(), "解散群聊失败: " + e.getMessage(), Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}).start();
	}

	@Override
	public void back(View view) {
		// Both back paths report RESULT_OK to the caller.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	/**
	 * Called by GridAdapter for each member cell. A cached profile JSON keyed by mobile is used
	 * when present; otherwise the profile is fetched and parsed on success. A cache read error
	 * counts as a miss, and a failed fetch leaves the cell untouched.
	 */
	@Override
	public void load(final String mobile, final TextView name, final RoundImageView touxiang) {
		// 从缓存取 解析json
		String json = null;
		try {
			json = AppContext.getInstance().getDiskCache(mobile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (json == null || "".equals(json)) {

			FinalHttp fh = new FinalHttp();
			fh.configRequestExecutionRetryCount(0);
			fh.configTimeout(5000);
			fh.get("http://app-server.example/json_liaotian.php?mobile=" + mobile, new AjaxCallBack<String>() {
				@Override
				public void onStart() {
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
				}

				@Override
				public void onSuccess(String t) {
					parseData(t, mobile, name, touxiang);
				}
			});
		} else {
			parseData(json, mobile, name, touxiang);
		}

	}

	/**
	 * Fills the name, the avatar and a UserBean from the profile JSON. A missing key stops the
	 * work at that point, and the partly filled bean is still returned. The JSON is written back
	 * to the disk cache only when every step before that write has succeeded, so a reply missing a
	 * key is not cached.
	 */
	public UserBean parseData(final String json, final String mobile, final TextView name, final RoundImageView touxiang) {
		final UserBean bean = new UserBean();
		try {
			final JSONObject o = new JSONObject(json);

			// 设置userbean数据
			bean.setUid(o.getInt("uid"));
			bean.setSzd(o.getString("szd"));
			bean.setUpic(o.getString("upicx"));

			if (name != null) {
				name.setText(o.getString("cnname"));
			}

			// 设置头像
			if (o.getString("upicx") != null && !"".equals(o.getString("upicx"))) {
				// The placeholder resource is set before the avatar load begins; upicx is a
				// relative path appended to the server base address.
				AppContext.UtilAsyncBitmap.set(R.drawable.group_icon);
				AppContext.UtilAsyncBitmap.get("http://app-server.example/" + o.getString("upicx"), touxiang);
			}

			// A uid of 0 gets no click handler, so tapping the avatar opens a profile only for a
			// nonzero uid.
			if (o.getInt("uid") != 0) {
				touxiang.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							Intent i = new Intent();
							i.setClass(GroupDetailsActivity.this, UserInfoActivity.class);
							Bundle b = new Bundle();
							// uid is read again from the captured JSON when the avatar is tapped.
							b.putInt("uid", o.getInt("uid"));
							i.putExtras(b);
							startActivity(i);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}

			// 保存json
			try {
				AppContext.getInstance().setDiskCache(mobile, json);
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;

	}

}
