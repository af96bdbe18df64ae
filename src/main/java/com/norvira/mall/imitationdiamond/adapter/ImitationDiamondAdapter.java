/*
 * Binds a list of CommodityEntity items into RecyclerView rows inflated from
 * imitation_diamond_item_layout, through the base adapter's getContentView and convert hooks. Each
 * row shows the item's getBtc value and its market price followed by its currency unit. The row
 * whose entity has isSelect set gets the stroked white background. Selection lives on the
 * entities, so callers change the flag and refresh the adapter to move the highlight.
 */
package com.norvira.mall.imitationdiamond.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norvira.baselib.base.BaseRecyclerAdapter2;
import com.norvira.baselib.entity.CommodityEntity;
import com.norvira.baselib.utils.L;
import com.norvira.mall.R;

import java.util.List;

public class ImitationDiamondAdapter extends BaseRecyclerAdapter2<CommodityEntity,ImitationDiamondAdapter.ViewHolder>{

    public ImitationDiamondAdapter(List<CommodityEntity> dataList) {
        super(dataList);
        // Turns off the base adapter's empty-layout option for this list.
        setShowEmptyLayout(false);
    }

    @Override
    protected RecyclerView.ViewHolder getContentView(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.imitation_diamond_item_layout, parent,false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NonNull ViewHolder holder, CommodityEntity data, int position) {
        // isClick is only logged; the background depends on isSelect alone.
        boolean isClick = data.isClick();
        L.i(ImitationDiamondAdapter.class,"isClick is  :  "+isClick);
        if(data.isSelect()) {
            holder.contentLayout.setBackgroundResource(R.drawable.bg_corners_white_stoke);
        }else {
            holder.contentLayout.setBackgroundResource(R.drawable.bg_corners_white);
        }
        // Concatenating with an empty string turns the getBtc value into its text form, e.g. 100
        // becomes "100".
        holder.count.setText(""+data.getBtc());
        holder.price.setText(data.getMarketPrice()+" "+data.getCurrencyUnit());
    }

    /**
     * Finds the row's views once per inflated row, so rebinding in convert does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView count,price;
        ConstraintLayout contentLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            count = itemView.findViewById(R.id.count);
            price = itemView.findViewById(R.id.price);
            contentLayout = itemView.findViewById(R.id.content_layout);

        }
    }
}
