/*
 * Lists one row per map, showing its "name" value, and passes each row tap to the
 * IOnRecyclerItemListener given to the constructor, together with the tapped row's adapter
 * position.
 */
package com.lanlalor.cetp.ui.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlalor.cetp.R;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;
import java.util.HashMap;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private ArrayList<HashMap<String, String>> list;

    /**
     * Gets every row click. It must not be null, because onClick calls it without a check.
     */
    private IOnRecyclerItemListener onRecyclerItemListener;

    public AddressAdapter(Context context, ArrayList<HashMap<String, String>> list, IOnRecyclerItemListener iOnRecyclerItemListener) {
        mContext = context;
        this.list = list;
        onRecyclerItemListener = iOnRecyclerItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_address, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        HashMap<String, String> map = list.get(position);
        viewHolder.nameTv.setText(map.get("name"));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView nameTv;

        private View line;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name_tv);
            line = itemView.findViewById(R.id.line);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is pending,
            // so the listener should check the position before indexing the list.
            onRecyclerItemListener.onItemClick(v, getAdapterPosition());
        }
    }
}
