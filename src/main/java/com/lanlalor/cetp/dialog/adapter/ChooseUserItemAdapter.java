/*
 * Shows the users of one department as tappable names and marks the one whose id equals the
 * selected user's id. A tap does not change the selection here; it passes the tapped user to the
 * OnClickListener, and the owner is expected to store it and supply it through setSelectUser on
 * the next bind.
 */
package com.lanlalor.cetp.dialog.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.model.RentUserBean;

import java.util.List;

public class ChooseUserItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<RentUserBean.UserListBean> list;
    /**
     * Compared by id rather than by reference, so a separately built object for the same user
     * still matches.
     */
    private RentUserBean.UserListBean selectUser;
    private OnClickListener onClickListener;

    public ChooseUserItemAdapter(Context context, List<RentUserBean.UserListBean> list, OnClickListener onClickListener) {
        this.context = context;
        this.list = list;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_choose_user_item, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RentUserBean.UserListBean bean = list.get(position);
        Holder holder1 = (Holder) holder;
        holder1.itemNameTv.setText(bean.getRealName());
        // Each row sets its selected state in both branches, so a recycled row that was marked
        // earlier is cleared.
        if (selectUser == null || !selectUser.getId().equals(bean.getId())) {
            holder1.itemNameTv.setSelected(false);
        } else {
            holder1.itemNameTv.setSelected(true);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Does not refresh rows; call it before the adapter is attached, or notify afterwards, for the
     * marking to show.
     */
    public void setSelectUser(RentUserBean.UserListBean selectUser) {
        this.selectUser = selectUser;
    }

    private class Holder extends RecyclerView.ViewHolder {
        TextView itemNameTv;

        public Holder(View itemView) {
            super(itemView);
            itemNameTv = (TextView) itemView.findViewById(R.id.item_name_tv);
            itemNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is -1 while an update is pending; such a click is
                    // ignored.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onClickListener.clickUser(list.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    /**
     * Implemented by the owning adapter to receive the tapped user.
     */
    public interface OnClickListener {
        void clickUser(RentUserBean.UserListBean userListBean);
    }
}
