/*
 * Shows a single-choice list of TypeBean rows in a RecyclerView. Binding writes each bean's name.
 * A row whose check flag is set, with style changing on, gets the checked text color and a visible
 * selection image. Every other row gets the unchecked color and a hidden image, and only the last
 * row hides its divider. A row click reports the adapter position to the listener, clears the
 * check flag on every bean in the caller's list, sets it on the clicked bean and rebinds all rows,
 * so after a click exactly one bean is checked.
 */
package com.zj.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.base.R;
import com.zj.bean.TypeBean;
import com.zj.view.IOnRecyclerItemListener;

import java.util.ArrayList;

//选择类型adapter
public class ChooseTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<TypeBean> list;
    private IOnRecyclerItemListener onItemClickListener;
    private boolean isChangeStyle = true;
    /**
     * Layout choice: "1" inflates item_choose_type, and any other non-null string inflates
     * item_choose_type1.
     */
    private String viewType = "1";
    /**
     * Color resource ids, with index 0 for unchecked rows and index 1 for the checked row; an
     * array passed to the second constructor needs at least two entries or binding throws.
     */
    private int[] textColors = new int[]{R.color.text_color, R.color.blue};

    /**
     * Keeps the caller's list itself, so clicks change the check flags of the caller's own beans.
     */
    public ChooseTypeAdapter(Context mContext, ArrayList<TypeBean> list ,IOnRecyclerItemListener onItemClickListener){
        this.mContext = mContext;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    public ChooseTypeAdapter(Context mContext, ArrayList<TypeBean> list ,IOnRecyclerItemListener onItemClickListener,String viewType,int[] textColors){
        this.mContext = mContext;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
        this.viewType = viewType;
        this.textColors = textColors;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v;
        // The second constructor must not be given a null viewType, since it is compared with
        // equals here.
        if (viewType.equals("1")){
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_choose_type, viewGroup, false);
        }else{
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_choose_type1, viewGroup, false);
        }
        return new ChooseTypeAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        TypeBean typeBean = list.get(i);
        holder.itemName.setText(typeBean.getName());
        // With isChangeStyle false, every row draws as unchecked.
        if (typeBean.getCheck()&&isChangeStyle){//如果选择中
            holder.itemName.setTextColor(ContextCompat.getColor(mContext,textColors[1]));
            holder.selectImg.setVisibility(View.VISIBLE);
        }else{
            holder.itemName.setTextColor(ContextCompat.getColor(mContext,textColors[0]));
            holder.selectImg.setVisibility(View.INVISIBLE);
        }
        // With five rows, only position 4 takes this branch and hides its divider; the else branch
        // makes the divider visible again when a recycled holder is bound to another position.
        if (getItemCount()-1 == i){//最后一项隐藏分割线
            holder.line.setVisibility(View.GONE);
        }else{
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so nothing is ever bound from it.
        return list == null ? 0 : list.size();
    }

    //设置选中时是否改变样式，默认true
    public void setChangeStyle(boolean changeStyle){
        // Does not refresh the rows; the new setting shows only as rows are next bound.
        isChangeStyle = changeStyle;
    }

    public void setOnItemClickListener(IOnRecyclerItemListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    protected class ViewHolder  extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView itemName;
        private ImageView selectImg;
        private View line;

        public ViewHolder(View v) {
            super(v);
            itemName = (TextView)v.findViewById(R.id.item_name);
            selectImg = (ImageView)v.findViewById(R.id.select_img);
            line = v.findViewById(R.id.line);
            // The whole row is the click target.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener sees the list before the check flags move. It must be non-null, since
            // it is called without a check. A click while an update is pending has no position
            // and is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION){
                return;
            }
            onItemClickListener.onItemClick(view,getAdapterPosition());
            for (TypeBean typeBean : list){
                typeBean.setCheck(false);
            }
            list.get(getAdapterPosition()).setCheck(true);
            // A full refresh rebinds every row.
            notifyDataSetChanged();
        }
    }
}
