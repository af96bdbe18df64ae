/*
 * Shows the payment channels as a single-choice list, each row with the channel's icon, its name
 * and a selected or unselected mark. clickPosition holds the chosen index and starts at 0, so the
 * first row is marked before any tap. Each bound row stores its position as a view tag. A tap
 * reads that tag back, marks the row, records the choice, calls the registered listener with the
 * position, and then rebinds every row. getClickPosition lets the screen read the current choice.
 */
package com.norvira.mall.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.norvira.baselib.glide.GlideUtils;
import com.norvira.mall.R;
import com.norvira.mall.pay.entity.PayEntity;

import java.util.List;

public class PayAdapter extends RecyclerView.Adapter<PayAdapter.ViewHolder> {

    private OnClickListener onClickListener;
    private List<PayEntity> data;
    private Context mContext;
    /**
     * Index of the selected row; it starts at 0 and changes only when a different row is tapped.
     */
    private int clickPosition = 0;
    public PayAdapter(@Nullable List<PayEntity> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is kept because binding needs it for image loading; RecyclerView creates a
        // holder before it binds one, so the field is set by then.
        mContext = parent.getContext();
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.pay_item_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PayEntity payEntity = data.get(position);

        // getPositionOfObj returns the last index whose entry equals payEntity, so with duplicate
        // entries only the last copy can show as selected. A result of -1 never matches.
        if (clickPosition ==  getPositionOfObj(payEntity)) {
            holder.payItemClickImg.setImageResource(R.drawable.click_agreement);
        }else {
            holder.payItemClickImg.setImageResource(R.drawable.un_click_agreement);
        }
        holder.payItemPayTypeTv.setText(payEntity.getName());
        GlideUtils.loadImg(mContext,payEntity.getIcon(),holder.payItemPayTypeImg);

        // The click handler reads this tag back, and it is refreshed on every bind, so a recycled
        // row reports its current position rather than an old one.
        holder.itemView.setTag(position);
    }

    public int getClickPosition() {
        return clickPosition;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with a null list.
        return data == null || data.isEmpty() ? 0 : data.size();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView payItemPayTypeImg;
        TextView payItemPayTypeTv;
        ImageView payItemClickImg;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            payItemPayTypeImg = itemView.findViewById(R.id.pay_item_pay_type_img);
            payItemPayTypeTv = itemView.findViewById(R.id.pay_item_pay_type_tv);
            payItemClickImg = itemView.findViewById(R.id.pay_item_click_img);
            itemView.setOnClickListener(v -> {
                int currentPosition = (int) v.getTag();
                // Tapping the row that is already chosen leaves clickPosition unchanged; in either
                // branch the listener still fires with the tapped position.
                if (getPayAdapter().clickPosition == currentPosition){
                    //可能此时界面未刷新 在这里直接赋值
                    payItemClickImg.setImageResource(R.drawable.click_agreement);
                }else {
                    getPayAdapter().clickPosition = currentPosition;
                    //可能此时界面未刷新 在这里直接赋值
                    payItemClickImg.setImageResource(R.drawable.click_agreement);
                }
                if (getPayAdapter().onClickListener != null) {
                    getPayAdapter().onClickListener.onClickListener(v,currentPosition);
                }
                // Rebinding every row is what clears the mark from the previously chosen row,
                // because onBindViewHolder compares each row against the new clickPosition.
                getPayAdapter().notifyDataSetChanged();
            });
        }

        private PayAdapter getPayAdapter(){
            return PayAdapter.this;
        }
    }

    public interface OnClickListener{
        void onClickListener(View view,int position);
    }

    /**
     * Walks the whole list without stopping at a match and compares entries with PayEntity.equals,
     * so each bind costs one full pass over the data.
     */
    private int getPositionOfObj(PayEntity payEntity){
        int mPosition = -1;
        if (data == null || data.isEmpty()) {
            return mPosition;
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).equals(payEntity)) {
                mPosition = i;
            }
        }
        return mPosition;
    }
}
