/*
 * Backs a list of PhotoBean entries shared with the caller, where an entry with isAddIcon set is a
 * placeholder tile for adding a picture. getView shows a placeholder as a fixed image with no
 * delete button, and any other entry as its local file with a delete button. It then wires a
 * Listener to the row. Tapping a placeholder reports its position through OnItemClicked, tapping a
 * photo opens ImageSelector for that index, and tapping delete removes the entry and, below six
 * entries, restores a placeholder.
 */
package com.belrivel.app.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrivel.app.R;
import com.belrivel.app.bean.PhotoBean;
import com.belrivel.app.selector.ImageConfig;
import com.belrivel.app.selector.ImageSelector;
import com.belrivel.app.selector.LoadImage;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ReportAdapter extends BaseAdapter {
    private List<PhotoBean> lists;
    private Activity activity;
    public OnItemClicked onItemClicked = null;
    private LayoutInflater layoutInflater;
    private Toast toast;

    public ReportAdapter(Activity activity, List<PhotoBean> lists) {
        this.lists = lists;
        this.activity = activity;
        layoutInflater = activity.getLayoutInflater();
    }


    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public PhotoBean getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;

        // A new row is inflated, scaled, bound and tagged with its holder only when nothing is
        // offered for reuse; a reused row gets its holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.activity_report_item, null);
            convertView = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) convertView);
            convertView = BoundViewHelper.boundView(viewHolder, convertView);
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        if (lists.get(i).isAddIcon) {
            viewHolder.chose_photo_iamge1.setImageResource(R.mipmap.img_bg);
            viewHolder.delete1.setVisibility(View.GONE);
        } else {
            // The stored path is a plain file path, so the file scheme is prefixed to let
            // setImageURI load it.
            viewHolder.chose_photo_iamge1.setImageURI(Uri.parse("file://" + lists.get(i).path));
            viewHolder.delete1.setVisibility(View.VISIBLE);
        }

        // A new Listener is made on every getView call and replaces the handlers on recycled
        // views, so clicks always use this row's current index.
        Listener listener = new Listener(viewHolder.chose_photo_iamge1, viewHolder.delete1, i, activity, this);

        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.chose_photo_iamge1)
        ImageView chose_photo_iamge1;
        @Bind(R.id.delete1)
        ImageView delete1;
        @Bind(R.id.chose_img1)
        RelativeLayout choseImg1;

        public void initView(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Indexes at or past the end are ignored. Example: six photos and no placeholder; deleting one
     * leaves five, so isNeedAddIcon appends a placeholder, giving six entries with the add tile
     * last.
     */
    public void removeItem(int i) {
        if (i < lists.size()) {
            lists.remove(i);
            if (lists.size() < 6) {
                isNeedAddIcon();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Scans every entry and appends a placeholder at the end only if none exists, so repeated
     * calls never add a second one.
     */
    public void isNeedAddIcon() {
        boolean isAdd = true;
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).isAddIcon) {
                isAdd = false;
            }
        }
        if (isAdd) {
            lists.add(new PhotoBean());
        }
    }

    /**
     * Neither setItem nor addItem notifies; the caller must call notifyDataSetChanged for the
     * change to be shown.
     */
    public void setItem(PhotoBean photoBean, int i) {
        lists.set(i, photoBean);
    }

    public void addItem(PhotoBean photoBean, int i) {
        lists.add(i, photoBean);
    }


    /**
     * 自定义toast
     *
     * @param Text 接收需要显示的内容
     */
    private void showToast(@NonNull String Text) {
        // One Toast is kept and its text replaced, so quick successive messages update the visible
        // toast.
        if (toast == null) {
            toast = Toast.makeText(activity, Text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(Text);
        }
        toast.show();
    }

    public class Listener implements View.OnClickListener {
        ImageView chose_photo_iamge1;
        ImageView delete1;
        int position;
        Activity activity;
        ReportAdapter adapter;

        public Listener(ImageView chose_photo_iamge1, ImageView delete1, int position, Activity activity, ReportAdapter adapter) {
            this.chose_photo_iamge1 = chose_photo_iamge1;
            this.chose_photo_iamge1.setOnClickListener(this);
            this.delete1 = delete1;
            this.delete1.setOnClickListener(this);
            this.position = position;
            this.activity = activity;
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.chose_photo_iamge1:
                    // With no OnItemClicked registered, tapping an image does nothing, even for a
                    // real photo.
                    if (adapter.onItemClicked != null) {
                        if (adapter.getItem(position).isAddIcon) {
                            adapter.onItemClicked.onClicked(position);
                        } else {
                            //调用ImageSelector，单选图片替换当前位置
                            ImageConfig imc;
                            imc = new ImageConfig.Builder(activity, new LoadImage()).
                                    isRequest(true).
                                    singleSelect().
                                    setIndex(position).
                                    build();

                            ImageSelector.open(imc);
                        }

                    }
                    break;
                case R.id.delete1:
                    // Goes through the outer removeItem, so the placeholder rule and the bounds
                    // check apply to the position captured in getView.
                    removeItem(position);
                    break;
            }
        }
    }

    /**
     * Callers register here to handle placeholder taps, usually by adding a photo at the given
     * position.
     */
    public void setOnItemClicked(OnItemClicked onItemClicked) {
        this.onItemClicked = onItemClicked;
    }

    public interface OnItemClicked {
        void onClicked(int position);
    }
}
