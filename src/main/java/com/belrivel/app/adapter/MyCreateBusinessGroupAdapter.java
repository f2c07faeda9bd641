/*
 * Shows the user's own business circles in a RecyclerView, one row per bean, and turns taps on a
 * row into server requests. onBindViewHolder fills the row from its bean and then builds a
 * Listener that attaches itself to the row's views. When tapped, that Listener reads the bean
 * again by position, posts a collect, praise, push, activate or delete request, and on success
 * edits the bean and asks the adapter to redraw. The bean list is the shared state: addAll, clear,
 * clearAndAddAll and removeItem change it and notify the view, and one Toast is reused for every
 * message.
 */
package com.belrivel.app.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.animation.BaseAnimation;
import com.aspsine.irecyclerview.animation.ScaleInAnimation;
import com.aspsine.irecyclerview.bean.PageBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.activity.BusinessDetailActivity;
import com.belrivel.app.activity.MyCreateBusinessGroupActivity;
import com.belrivel.app.bean.CollectBean;
import com.belrivel.app.bean.MyCreateBusinessGroupBean;
import com.belrivel.app.bean.PraiseBean;
import com.belrivel.app.conn.CircleCollectAsyPost;
import com.belrivel.app.conn.CircleDestroyAsyPost;
import com.belrivel.app.conn.CirclePushAsyPost;
import com.belrivel.app.conn.CirclesActivateAsyPost;
import com.belrivel.app.conn.PraiseAsyPost;
import com.belrivel.app.utils.V7Dialog;
import com.belrivel.app.view.GoodView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class MyCreateBusinessGroupAdapter extends RecyclerView.Adapter<MyCreateBusinessGroupAdapter.ViewHolder> {

	private Activity activity;
	/**
	 * Held by reference, not copied, so clear and addAll change the caller's list.
	 */
	private List<MyCreateBusinessGroupBean.DataBean> list;
	private LayoutInflater inflater;

    private PageBean pageBean;

	public MyCreateBusinessGroupAdapter(Activity activity, List<MyCreateBusinessGroupBean.DataBean> list) {
		this.activity = activity;
	    this.list = list;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		// The row is inflated with no parent and passed through the ScaleScreenHelperFactory
		// helper before the holder is built.
		View view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) inflater.inflate(R.layout.common_list_item_mycreate, null));
		ViewHolder viewHolder = new ViewHolder(view);
		addAnimation(viewHolder, position);

		return viewHolder;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.cover)
		SimpleDraweeView cover;
		@Bind(R.id.title)
		TextView title;
		@Bind(R.id.is_over)
		ImageView isOver;
		@Bind(R.id.apply_joinin)
		TextView applyJoinin;
		@Bind(R.id.creat_time)
		TextView creatTime;
		@Bind(R.id.operate)
		TextView operate;
		@Bind(R.id.opera_img)
		ImageView operaImg;
		@Bind(R.id.star_num)
		TextView starNum;
		@Bind(R.id.collect_star)
		ImageView collectStar;
		@Bind(R.id.vertical_line)
		View verticalLine;
		@Bind(R.id.praise_num)
		TextView praiseNum;
		@Bind(R.id.praise_img)
		ImageView praiseImg;
		@Bind(R.id.container)
		LinearLayout container;

		public ViewHolder(View itemView) {
			super(itemView);
			// Fills the @Bind fields through the matching ViewBinder. A missing id fails here when
			// the holder is created.
			ButterKnife.bind(this, itemView);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Every position is its own view type, so RecyclerView reuses a holder only for the same
		// position, and a new holder is created the first time each position appears.
		return position;
	}

	/**
	 * Starts at -1 so that row 0 counts as new and gets animated.
	 */
	private int mLastPosition = -1;
	private boolean mOpenAnimationEnable = true;
	private Interpolator mInterpolator = new LinearInterpolator();
	private int mDuration = 300;
	private BaseAnimation mSelectAnimation = new ScaleInAnimation();

	/**
	 * Animates only positions higher than any animated before. For example, rows 0 to 5 animate on
	 * first display, scrolling back to row 3 does nothing, and row 6 animates and moves
	 * mLastPosition to 6.
	 */
	public void addAnimation(RecyclerView.ViewHolder holder, int position) {
		if (mOpenAnimationEnable) {
			if (position > mLastPosition) {
				BaseAnimation animation = null;
				if (mSelectAnimation != null) {
					animation = mSelectAnimation;
				}
				for (Animator anim : animation.getAnimators(holder.itemView)) {
					startAnim(anim, position);
				}
				mLastPosition = position;
			}
		}
	}

	/**
	 * Each animator runs for mDuration, 300 ms. The index argument is not used.
	 */
	protected void startAnim(Animator anim, int index) {
		anim.setDuration(mDuration).start();
		anim.setInterpolator(mInterpolator);
	}

	/**
	 * Turns animation back on with the given animation. mLastPosition is kept, so rows already
	 * shown do not animate again.
	 */
	public void openLoadAnimation(BaseAnimation animation) {
		this.mOpenAnimationEnable = true;
		mSelectAnimation = animation;
	}

	public void closeLoadAnimation() {
		this.mOpenAnimationEnable = false;
	}

	/**
	 * Empties the shared list in place and redraws.
	 */
	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {

		MyCreateBusinessGroupBean.DataBean bean = list.get(position);
		holder.cover.setImageURI(Uri.parse(bean.getCover()));
		// The cover URL is also stored as the view's tag.
		holder.cover.setTag(bean.getCover());
		holder.title.setText(bean.getTitle());
		holder.starNum.setText(bean.getCollect());
		holder.praiseNum.setText(bean.getPraise());
		// Shows joined and maximum members, for example "3/10" for 3 people and a top of 10.
		holder.applyJoinin.setText("成功加入："+bean.getPeople()+"/"+bean.getTop_people());
		holder.applyJoinin.setTextColor(Color.parseColor("#f76464"));
		//收藏
		holder.starNum.setTextColor(Color.parseColor(bean.getIs_collect().equals("1")?"#faad08":"#aeaeae"));
		holder.collectStar.setBackground(activity.getResources().getDrawable(bean.getIs_collect().equals("1")?R.mipmap.icon_collectioned:R.mipmap.icon_collection));

		//点赞
		holder.praiseNum.setTextColor(Color.parseColor(bean.getIs_praise().equals("1")?"#38adff":"#aeaeae"));
		holder.praiseImg.setBackground(activity.getResources().getDrawable(bean.getIs_praise().equals("1")?R.mipmap.icon_praised:R.mipmap.icon_praise));

		// Keeps the first ten characters of the creation time. A string shorter than ten
		// characters makes substring throw.
		holder.creatTime.setText(bean.getCreate_time().substring(0,10));

		// Status "1" or "2" offers the push action, "3" the activate action, "4" shows under
		// review and "0" shows not approved. Each of these four branches sets the operate text.
		if (bean.getStatus().equals("1")||bean.getStatus().equals("2")){
			holder.operaImg.setVisibility(View.VISIBLE);
			holder.operaImg.setBackground(activity.getResources().getDrawable(R.mipmap.push_img));
			holder.operate.setText("推送");
			holder.operate.setTextColor(Color.parseColor("#38adff"));
		}else if (bean.getStatus().equals("3")){
			holder.operaImg.setVisibility(View.VISIBLE);
			holder.operaImg.setBackground(activity.getResources().getDrawable(R.mipmap.start_img));
			holder.operate.setText("启用");
			holder.operate.setTextColor(Color.parseColor("#f76464"));
		}else if (bean.getStatus().equals("4")){
			holder.operaImg.setVisibility(View.GONE);
			holder.operate.setText("审核中");
			holder.operate.setTextColor(Color.parseColor("#f76464"));
		}else if (bean.getStatus().equals("0")){
			holder.operaImg.setVisibility(View.GONE);
			holder.operate.setText("审核未通过");
			holder.operate.setTextColor(Color.parseColor("#f76464"));
		}

		// A new Listener on each bind replaces the row's click handlers with ones tied to this
		// position.
		new Listener(holder.container, position);
	}

	/**
	 * Handles clicks and long presses for one row. It finds its views inside the container and
	 * keeps the bound position, and each handler reads the current bean with getItem(position).
	 */
	private class Listener implements View.OnClickListener, View.OnLongClickListener {

		ViewGroup viewGroup;
		TextView star_num;
		TextView praise_num;
		TextView operate;

		SimpleDraweeView cover;

		LinearLayout collect_container;
		ImageView collect_star;

		LinearLayout praise_container;
		ImageView praise_img;

		ImageView opera_img;


		GoodView goodView;
		int position;

		public Listener(ViewGroup viewGroup, int position) {
			this.viewGroup = viewGroup;
			this.position = position;
			cover = (SimpleDraweeView) this.viewGroup.findViewById(R.id.cover);
			cover.setOnClickListener(this);
			cover.setOnLongClickListener(this);

			operate = (TextView) this.viewGroup.findViewById(R.id.operate);
			opera_img = (ImageView) this.viewGroup.findViewById(R.id.opera_img);
			operate.setOnClickListener(this);
			opera_img.setOnClickListener(this);
			star_num = (TextView) this.viewGroup.findViewById(R.id.star_num);
			collect_star = (ImageView) this.viewGroup.findViewById(R.id.collect_star);
			// Collect and praise taps go to the containers around the icon and count, so the whole
			// area reacts to a tap.
			collect_container = (LinearLayout) this.viewGroup.findViewById(R.id.collect_container);
			collect_container.setOnClickListener(this);

			praise_num = (TextView) this.viewGroup.findViewById(R.id.praise_num);
			praise_img = (ImageView) this.viewGroup.findViewById(R.id.praise_img);
			praise_container = (LinearLayout) this.viewGroup.findViewById(R.id.praise_container);
			praise_container.setOnClickListener(this);

			// Long presses on both the whole container and the cover open the delete dialog.
			this.viewGroup.setOnLongClickListener(this);

			goodView = new GoodView(activity);
		}

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.cover:
				// Status "4" blocks opening the detail screen and only shows the under-review
				// toast.
				if (!MyCreateBusinessGroupAdapter.this.getItem(position).getStatus().equals("4")) {
					Intent intent = new Intent(activity, BusinessDetailActivity.class);
					intent.putExtra("circle_id",MyCreateBusinessGroupAdapter.this.getItem(position).getId());
					intent.putExtra("openModel",MyCreateBusinessGroupAdapter.this.getItem(position).getId());
					activity.startActivity(intent);
				}else {
					showToast("您的业务圈正在审核中");
				}
				break;
			case R.id.operate:
			case R.id.opera_img:
				// Push needs confirmation. The request is sent only from the dialog's button
				// labelled "确定".
				if (MyCreateBusinessGroupAdapter.this.getItem(position).getStatus().equals("1")||MyCreateBusinessGroupAdapter.this.getItem(position).getStatus().equals("2")) {
					AlertDialog.Builder dialog = V7Dialog.DialogFactory(activity, "温馨提示", "您确定要推送本业务圈吗?");
					dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							new CirclePushAsyPost(BaseApplication.basePreferences.getUID(), MyCreateBusinessGroupAdapter.this.getItem(position).getId(), new AsyCallBack<String>() {
								@Override
								public void onSuccess(String toast, int type, String o) throws Exception {
									super.onSuccess(toast, type, o);
									showToast("您的推送以成功发出");
								}

								@Override
								public void onFail(String toast, int type) throws Exception {
									super.onFail(toast, type);
									showToast(toast);
								}

							}).execute(activity);
						}
					});
					dialog.show();
				}else if (MyCreateBusinessGroupAdapter.this.getItem(position).getStatus().equals("3")) {
					// After activation the whole list is reloaded through
					// MyCreateBusinessGroupActivity's static instance, so the row picks up its new
					// status.
					new CirclesActivateAsyPost(MyCreateBusinessGroupAdapter.this.getItem(position).getId(), BaseApplication.basePreferences.getUID(), new AsyCallBack<String>() {
						@Override
						public void onSuccess(String toast, int type, String s) throws Exception {
							super.onSuccess(toast, type, s);
							showToast("您已成功激活业务圈");
							MyCreateBusinessGroupActivity.getINSTANCE().onRefresh();
						}
					}).execute(activity);
				}else if (MyCreateBusinessGroupAdapter.this.getItem(position).getStatus().equals("4")) {
					showToast("您的业务圈正在审核中");
				}
				break;
			case R.id.collect_container:
				if (!MyCreateBusinessGroupAdapter.this.getItem(position).getStatus().equals("4")) {
					// Blocks repeat taps while the request runs. onSuccess or onFail makes the
					// container clickable again.
					collect_container.setClickable(false);
					// The floating "+1" plays only when the row is not yet collected. Tapping
					// again sends the same request, and the reply decides the new state.
					if (MyCreateBusinessGroupAdapter.this.getItem(position).getIs_collect().equals("0")) {
						goodView.setTextInfo("收藏  +1", Color.parseColor("#faad08"), 20);
						goodView.show(collect_star);
					}

					new CircleCollectAsyPost(BaseApplication.basePreferences.getUID(), MyCreateBusinessGroupAdapter.this.getItem(position).getId(), new AsyCallBack<CollectBean>() {

						@Override
						public void onSuccess(String toast, int type, CollectBean info) throws Exception {
							super.onSuccess(toast, type, info);
							// A reply code of "200" marks the row collected, and any other code
							// marks it uncollected. The count always comes from the reply data.
							if (info.getCode().equals("200")) {
								showToast("关注成功");
								MyCreateBusinessGroupAdapter.this.getItem(position).setIs_collect("1");
							} else {
								showToast("取消关注");
								MyCreateBusinessGroupAdapter.this.getItem(position).setIs_collect("0");
							}
							MyCreateBusinessGroupAdapter.this.getItem(position).setCollect(info.getData().getCollect());
							collect_container.setClickable(true);
							// Rebinding the row redraws the colour and icon and attaches a fresh
							// Listener.
							notifyItemChanged(position);
						}

						@Override
						public void onFail(String toast, int type) throws Exception {
							super.onFail(toast, type);
							collect_container.setClickable(true);
							showToast(toast);
						}
					}).execute(activity);
				}else {
					showToast("您的业务圈正在审核中");
				}
				break;
			case R.id.praise_container:
				if (!MyCreateBusinessGroupAdapter.this.getItem(position).getStatus().equals("4")) {
					// Blocks repeat praise taps until onSuccess or onFail makes the container
					// clickable again.
					praise_container.setClickable(false);
					if (MyCreateBusinessGroupAdapter.this.getItem(position).getIs_praise().equals("0")) {
						goodView.setTextInfo("点赞  +1", Color.parseColor("#38adff"), 20);
						goodView.show(praise_img);
					}

					new PraiseAsyPost(BaseApplication.basePreferences.getUID(), MyCreateBusinessGroupAdapter.this.getItem(position).getId(), new AsyCallBack<PraiseBean>() {

						@Override
						public void onSuccess(String toast, int type, PraiseBean info) throws Exception {
							super.onSuccess(toast, type, info);
							// Same as collect: "200" means praised, anything else means not
							// praised, and the count is taken from the reply.
							if (info.getCode().equals("200")) {
								showToast("点赞成功");
								MyCreateBusinessGroupAdapter.this.getItem(position).setIs_praise("1");
							} else {
								showToast("取消点赞");
								MyCreateBusinessGroupAdapter.this.getItem(position).setIs_praise("0");
							}
							MyCreateBusinessGroupAdapter.this.getItem(position).setPraise(info.getData().getPraise());
							praise_container.setClickable(true);
							notifyItemChanged(position);
						}

						@Override
						public void onFail(String toast, int type) throws Exception {
							super.onFail(toast, type);
							praise_container.setClickable(true);
							showToast(toast);
						}
					}).execute(activity);
				} else {
					showToast("您的业务圈正在审核中");
				}
				break;
			}
		}

		@Override
		public boolean onLongClick(View v) {
			// Keeps the bean itself rather than the position, so after the request the row is
			// found by indexOf even if rows have moved.
			final MyCreateBusinessGroupBean.DataBean item = MyCreateBusinessGroupAdapter.this.getItem(position);
			AlertDialog.Builder dialog = V7Dialog.DialogFactory(activity, "温馨提示", "您确定要删除此业务圈吗?");
			dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					new CircleDestroyAsyPost(item.getId(), new AsyCallBack<String>(){

						@Override
						public void onSuccess(String toast, int type, String info) throws Exception {
							super.onSuccess(toast, type, info);
							showToast(info);
							// indexOf gives -1 when the bean is no longer in the list, for example
							// after clearAndAddAll swapped the list, and then nothing is removed.
							int index = list.indexOf(item);
							if (index >= 0) {
								removeItem(index);
							}
							// Lowers the stored circle count by one for each deletion the server
							// confirms.
							BaseApplication.basePreferences.setCIRCLR_COUNT(BaseApplication.basePreferences.getCIRCLR_COUNT() - 1);
						}
					}).execute(activity);
				}
			});
			dialog.show();
			// Returning true consumes the long press, so no click follows it.
			return true;
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	public void addAll(List<MyCreateBusinessGroupBean.DataBean> dataBeans) {
		list.addAll(dataBeans);
		notifyDataSetChanged();
	}

	public void clearAndAddAll(List<MyCreateBusinessGroupBean.DataBean> dataBeans) {
		// Replaces the list reference instead of copying it, so later addAll or clear calls change
		// the list passed in here.
		this.list = dataBeans;
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		list.remove(position);
		// Uses a full refresh instead of an item-removed notice, so every row rebinds with its
		// shifted position.
		notifyDataSetChanged();
	}

	public MyCreateBusinessGroupBean.DataBean getItem(int position) {
	    return list.get(position);
	}

	Toast toast;

	/**
	 * A single Toast is created on first use and then re-texted, so a new message replaces the
	 * visible one instead of queueing behind it.
	 */
	private void showToast(String s) {
		if (toast == null) {
			toast = Toast.makeText(activity, s, Toast.LENGTH_SHORT);
		}
		toast.setText(s);
		toast.show();
	}
}
