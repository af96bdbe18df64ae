/*
 * Binds a list of CommodityEntity items into cards and tracks the chosen one. Selection lives in
 * each entity's click flag, with lastCommodityEntity pointing at the most recently chosen entity;
 * binding paints a pink border for flagged items and a gray one for the rest. A tap moves the
 * flag, reports the item to the optional ClickListener, and rebinds the whole list so every border
 * is redrawn. The Context captured when views are created is reused while binding.
 */
package com.norvira.baselib.utils.vip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvira.baselib.R;
import com.norvira.baselib.entity.CommodityEntity;
import com.norvira.baselib.utils.L;

import java.util.List;

/**
 * @discription 钻石和vip弹窗的适配器
 */
public class VipAdapter extends RecyclerView.Adapter<VipAdapter.Holder> {

    private List<CommodityEntity> commodityEntities;
    /**
     * Set both while binding a flagged item and on each tap, so a preselected item in freshly
     * loaded data is unflagged on the first tap.
     */
    private CommodityEntity lastCommodityEntity;
    private ClickListener clickListener;
    private Context context;
    public VipAdapter(List<CommodityEntity> commodityEntities) {
        this.commodityEntities = commodityEntities;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // onBindViewHolder reads this context for drawables; RecyclerView creates a holder before
        // binding it, so the field is set by then.
        context = parent.getContext();
        return new Holder(LayoutInflater.from(context).inflate(R.layout.vip_dialog_item_layout, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        final CommodityEntity commodityEntity = commodityEntities.get(position);
        if (commodityEntity.isClick()) {
            lastCommodityEntity = commodityEntity;
            holder.vipItemLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_pink_border_shape));
        } else {
            holder.vipItemLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_border_shapre));
        }

        holder.vipItemTimeTv.setText(commodityEntity.getName());
        int diamond = commodityEntity.getBtc();
        // INVISIBLE rather than GONE keeps the bonus area's space, so cards with and without a
        // bonus keep the same layout.
        if (diamond == 0) {
            holder.vipItemGiveDiamondLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.vipItemGiveDiamondLayout.setVisibility(View.VISIBLE);
            holder.vipItemGiveDiamondTv.setText("+" + diamond);
        }
        holder.vipItemPriceTv.setText(commodityEntity.getMarketPrice() + commodityEntity.getCurrencyUnit());

        /**
         * 点击监听
         */
        holder.itemView.setOnClickListener(view -> {
            // The old flag is cleared before the new one is set, so tapping the card that is
            // already chosen leaves it chosen; the reverse order would unflag it.
            if (lastCommodityEntity != null) {
                lastCommodityEntity.setClick(false);
            }
            commodityEntity.setClick(true);
            if (clickListener != null) {
                // position is the value captured at bind time, and the listener runs before
                // lastCommodityEntity is updated.
                clickListener.clickItemListener(position, commodityEntity);
            }
            lastCommodityEntity = commodityEntity;
            // A full refresh rebinds every card, repainting both the old and the new border.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        if(commodityEntities == null){
            return 0;
        }
        return commodityEntities.isEmpty() ? 0 : commodityEntities.size();
    }



    public void setData(List<CommodityEntity> commodityEntityList) {
        L.i(VipAdapter.class, "-------------");
        // Null or empty input is ignored and the previous list stays shown, so this method cannot
        // clear the adapter.
        if(commodityEntityList == null || commodityEntityList.isEmpty()){
            return ;
        }
        int size = commodityEntityList.size();
        L.i(VipAdapter.class, "list size is = " + size);
        // The caller's list is held by reference; later changes to it show up only after the next
        // refresh.
        this.commodityEntities = commodityEntityList;
        notifyDataSetChanged();
    }

    /**
     * 设置点击回调接口
     * @param clickListener
     */
    public void setClickListener (ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    class Holder extends RecyclerView.ViewHolder {
        //当前年费的名称
        TextView vipItemTimeTv;
        //赠送的钻石数量
        TextView vipItemGiveDiamondTv;
        //赠送钻石点击区域
        LinearLayout vipItemGiveDiamondLayout;
        //当前年费的价格
        TextView vipItemPriceTv;
        RelativeLayout vipItemLayout;

        Holder(@NonNull View itemView) {
            super(itemView);
            vipItemTimeTv = itemView.findViewById(R.id.vip_item_name_tv);
            vipItemGiveDiamondTv = itemView.findViewById(R.id.vip_item_give_diamond_tv);
            vipItemGiveDiamondLayout = itemView.findViewById(R.id.vip_item_give_diamond_layout);
            vipItemPriceTv = itemView.findViewById(R.id.vip_item_price_tv);
            vipItemLayout = itemView.findViewById(R.id.vip_item_layout);
        }
    }

    /**
     * 点击回调接口
     */
    public interface ClickListener {
        /**
         * 点击回调
         * @param position
         * @param commodityEntity
         */
        void clickItemListener(int position, CommodityEntity commodityEntity);
    }
}
