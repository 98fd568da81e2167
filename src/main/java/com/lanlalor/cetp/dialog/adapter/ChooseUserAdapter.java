/*
 * Lists departments, each with a nested four-column grid of its users, and keeps one selected user
 * shared by all departments. Every bind builds a new ChooseUserItemAdapter for the row and hands
 * it the shared selection. A tap in any grid reports back here, replaces that selection and
 * rebinds every department, so an earlier choice in another department is unmarked.
 */
package com.lanlalor.cetp.dialog.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.model.RentUserBean;

import java.util.ArrayList;

public class ChooseUserAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<RentUserBean> list;
    private RentUserBean.UserListBean selectUser;

    public ChooseUserAdapter(Context context, ArrayList<RentUserBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_choose_user, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RentUserBean bean = list.get(position);
        Holder holder1 = (Holder) holder;
        holder1.departNameTv.setText(bean.getDepartname());
        // The click callback updates the outer selection, and the nested adapter never marks a
        // user itself.
        ChooseUserItemAdapter adapter = new ChooseUserItemAdapter(context, bean.getUserList(), new ChooseUserItemAdapter.OnClickListener() {
            @Override
            public void clickUser(RentUserBean.UserListBean userListBean) {
                selectUser = userListBean;
                notifyDataSetChanged();
            }
        });
        // The selection is set before setAdapter so that the grid's first bind already shows it.
        adapter.setSelectUser(selectUser);
        holder1.itemRecyclerview.setLayoutManager(new GridLayoutManager(context, 4));
        holder1.itemRecyclerview.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Null until a user is tapped, and again after clearSelected.
     */
    public RentUserBean.UserListBean getSelectUser() {
        return selectUser;
    }

    /**
     * Only resets the field; callers must notify the adapter to unmark the user on screen.
     */
    public void clearSelected(){
        selectUser = null;
    }

    private class Holder extends RecyclerView.ViewHolder {
        TextView departNameTv;
        RecyclerView itemRecyclerview;

        public Holder(View itemView) {
            super(itemView);
            departNameTv = (TextView) itemView.findViewById(R.id.depart_name_tv);
            itemRecyclerview = itemView.findViewById(R.id.item_recyclerview);
        }
    }

}
