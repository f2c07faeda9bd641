/*
 * Shows a contact list that mixes letter header rows with contact rows in a RecyclerView. The
 * bean's type field decides the row's kind: 1 gives a header and any other value gives a contact.
 * getItemViewType passes that value to onCreateViewHolder, which picks the layout, and ViewHolder
 * looks up only the views that layout has. Binding a contact row creates a Listener that hooks
 * itself onto the row and its avatar area. A tap on the avatar opens the member's homepage, and a
 * tap elsewhere on the row starts a RongIM private chat. getLetterPosition lets a caller find the
 * row index of a letter header, for example to scroll to it.
 */
package com.belrivel.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.R;
import com.belrivel.app.activity.PersonalHomepageActivity;
import com.belrivel.app.bean.MyContactsBean;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import io.rong.imkit.RongIM;

import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder>{
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        SimpleDraweeView avatar;
        TextView address;
        TextView letter;
        TextView username;
        ImageView is_vip;
        public ViewHolder(View itemView,int viewType) {
            super(itemView);
            // Header rows fill only letter, and contact rows leave letter null, so binding must
            // read the same type that chose the layout.
            if(viewType==1){
                letter= (TextView) itemView.findViewById(R.id.letter);
            }else {
                container = (RelativeLayout) itemView.findViewById(R.id.container);
                username = (TextView) itemView.findViewById(R.id.username);
                avatar= (SimpleDraweeView) itemView.findViewById(R.id.avatar);
                address = (TextView) itemView.findViewById(R.id.address);
                is_vip = (ImageView) itemView.findViewById(R.id.is_vip);
            }
        }
    }
    Activity activity;
    List<MyContactsBean> list;

    public ContactsAdapter(Activity activity, List<MyContactsBean> list) {
        this.activity = activity;
        this.list = list;
        // The inflater is taken once from the activity here, although its field is declared
        // further down.
        inflater = this.activity.getLayoutInflater();
    }

    LayoutInflater inflater;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        View view;
        if(viewType==1){
            view= ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) inflater.inflate(R.layout.contacts_item1, null));
        }else
            view= ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) inflater.inflate(R.layout.contacts_item2, null));
        holder = new ViewHolder(view,viewType);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {//定义布局类型
        // The bean's own type becomes the view type, so 1 means a header row and every other value
        // uses the contact layout.
        return list.get(position).type;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyContactsBean bean = list.get(position);
        if(bean.type==1){
            // Concatenating with an empty string turns letter into text whatever its declared
            // type.
            holder.letter.setText(""+bean.letter);
        }else{
            holder.avatar.setImageURI(Uri.parse(bean.avatar));
            holder.username.setText(bean.nick_name);
            holder.address.setText(bean.address);
            // The VIP badge shows only when is_vip is exactly the string "2"; any other value
            // hides it.
            holder.is_vip.setVisibility(bean.is_vip.equals("2")?View.VISIBLE:View.GONE);
            // The local variable is never read, because the Listener's constructor registers
            // itself on the views. The position is fixed at bind time.
            Listener listener = new Listener(holder.container,position);
        }
    }

    public void replcace(List<MyContactsBean> list){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Scans from the top and returns the index of the first header row whose letter equals the
     * argument, or -1 if there is none. For example, with [header "A", contact, header "B"] and
     * "B", the result is 2. Contact rows are skipped, so their letter values never match.
     */
    public  int getLetterPosition(String letter){
        for (int i=0;i<list.size();i++){
            if(list.get(i).type==1)
                    if(list.get(i).letter.equals(letter)){
                return i;
            }
        }
        return -1;
    }




    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Unlike clear and removeItem, this does not notify the RecyclerView, so the caller must
     * refresh it after adding.
     */
    public void addItem(MyContactsBean Item){
        list.add(Item);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    public MyContactsBean getItem(int position) {
        return list.get(position);
    }

    /**
     * Click handler for one contact row. It stores the bound position and resolves that position
     * in list when the tap happens.
     */
    private class Listener implements View.OnClickListener {

        ViewGroup viewGroup;
        int position;

        public Listener(ViewGroup viewGroup, int position) {
            this.viewGroup = viewGroup;
            this.position = position;
            this.viewGroup.setOnClickListener(this);
            this.viewGroup.findViewById(R.id.avatar_container).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The tapped view's id selects the action: avatar_container opens the homepage with
            // owner_id, and container opens the chat.
            switch (view.getId()) {
                case R.id.avatar_container:
                    activity.startActivity(new Intent(activity, PersonalHomepageActivity.class)
                            .putExtra("owner_id", list.get(position).user_id));
                    break;
                case R.id.container:
                    // If RongIM has no instance, no chat starts and a short toast about the server
                    // connection appears instead.
                    if (RongIM.getInstance() != null) {
                        RongIM.getInstance().startPrivateChat(activity, getItem(position).user_id,  getItem(position).nick_name);
                    }
                    else
                        Toast.makeText(activity,"服务器连接异常，请稍后再试",Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    }


}
