/*
 * Binds each VIP product to a row showing its name, discount, price with currency unit and an
 * optional bonus amount. The row border follows the item's click flag, which the activity toggles
 * before refreshing. A hot tag shows for items flagged as default. The base adapter's empty-state
 * layout is turned off, so an empty list draws nothing.
 */
package com.norvira.mall.vip.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvira.baselib.base.BaseRecyclerAdapter2;
import com.norvira.baselib.entity.CommodityEntity;
import com.norvira.baselib.utils.L;
import com.norvira.mall.R;

import java.util.List;

public class VipAdapter extends BaseRecyclerAdapter2<CommodityEntity, VipAdapter.ViewHolder> {
    public VipAdapter(List<CommodityEntity> data) {
        super(data);
        setShowEmptyLayout(false);
    }

    @Override
    protected RecyclerView.ViewHolder getContentView(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the parent for layout params but not attached, since RecyclerView
        // attaches them itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.new_vip_item_layou,parent,false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NonNull ViewHolder holder, CommodityEntity itemData, int position) {
        boolean click = itemData.isClick();
        L.i(VipAdapter.class,"isClick is  :  "+click);
        // Each branch sets a background, so a recycled holder never keeps the previous item's
        // border.
        if(itemData.isClick()){
            holder.newVipItemLayout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_pink_border_shape));
        }else{
            holder.newVipItemLayout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gray_border_shape));
        }
        // Default products get the hot tag; the others hide it with GONE, so it takes no space.
        if(itemData.ispDefault()){
            holder.hotTag.setVisibility(View.VISIBLE);
        }else{
            holder.hotTag.setVisibility(View.GONE);
        }
        holder.nameTv.setText(itemData.getName());
        holder.discountsTv.setText(itemData.getDiscount());
        // Price and unit are joined by one space; for example, 9.99 and USD show as "9.99 USD".
        holder.priceTv.setText(itemData.getMarketPrice()+" "+itemData.getCurrencyUnit());
        // A btc value of 0 hides the whole bonus block; any other value shows it with a plus sign,
        // so 50 shows "+50".
        if(itemData.getBtc() == 0){
            holder.giveDiamondLayout.setVisibility(View.GONE);
        }else {
            holder.giveDiamondLayout.setVisibility(View.VISIBLE);
            holder.giveDiamondTv.setText("+"+itemData.getBtc());
        }
    }

    /**
     * Caches the row's views once per holder, so convert does no lookups while binding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView hotTag;
        TextView priceTv;
        TextView payBtn;
        TextView discountsTv;
        TextView giveDiamondTv;
        LinearLayout giveDiamondLayout;
        RelativeLayout newVipItemLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name_tv);
            hotTag = itemView.findViewById(R.id.hot_tag);
            priceTv = itemView.findViewById(R.id.price_tv);
            payBtn = itemView.findViewById(R.id.pay_btn);
            discountsTv = itemView.findViewById(R.id.discounts_tv);
            giveDiamondTv = itemView.findViewById(R.id.give_diamond_tv);
            giveDiamondLayout = itemView.findViewById(R.id.give_diamond_layout);
            newVipItemLayout = itemView.findViewById(R.id.new_vip_item_layout);

        }
    }
}
