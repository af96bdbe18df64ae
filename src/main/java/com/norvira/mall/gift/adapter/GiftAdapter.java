/*
 * Binds each gift into a grid cell and tracks which gift is chosen. setConvertView loads the icon
 * through GlideUtils, shows the price and name, and puts the highlight background on the cell only
 * if the bean's selection flag is set. A tap sets the flag on the matching gift in the shared
 * list, clears it on all others, records the id in giftId and calls the optional listener. Cells
 * change their highlight only when they are bound again. getGiftId reads the shared giftId, which
 * binding also sets to the id of each selected gift it draws.
 */
package com.norvira.mall.gift.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norvira.baselib.entity.GiftListEntity;
import com.norvira.baselib.glide.GlideUtils;
import com.norvira.mall.R;
import com.norvira.mall.giftviewpager.ConvertView;
import com.norvira.mall.giftviewpager.ViewHolder;

import java.util.List;

public class GiftAdapter implements ConvertView<GiftListEntity.GiftListBean> {

    private List<GiftListEntity.GiftListBean> mGifts;

    private Context mContext;
    private OnClickListener onClickListener;
    /**
     * 0 means no gift is chosen, the same value GiftPresenter.checkoutGift rejects.
     */
    private long giftId = 0;
    public GiftAdapter(Context context, List<GiftListEntity.GiftListBean> gifts) {
        this.mContext = context;
        this.mGifts = gifts;
    }


    @Override
    public void setConvertView(ViewHolder holder, GiftListEntity.GiftListBean gift) {
        final ImageView imageView = holder.getConvertView().findViewById(R.id.img);
        GlideUtils.loadImg(mContext, gift.getIcon(), imageView);
        // The price is joined to an empty string because setText takes a String.
        holder.setText(R.id.gift_money, gift.getPrice()+"");
        holder.setText(R.id.gift_name, gift.getName());
        if (gift.isSelection()) {
            giftId = gift.getId();
            holder.getConvertView().findViewById(R.id.ll_gift_background).setBackgroundResource(R.drawable.gift_background);
        } else {
            holder.getConvertView().findViewById(R.id.ll_gift_background).setBackground(null);
        }
        // The id is stored on the background view so the click handler can read it back from the
        // clicked cell.
        holder.getConvertView().findViewById(R.id.ll_gift_background).setTag(gift.getId());
        holder.getConvertView().setOnClickListener(view -> {
            int tag = (int) view.findViewById(R.id.ll_gift_background).getTag();
            int size = mGifts.size();
            // Every gift whose id equals the tag gets selected, so duplicate ids would all be
            // highlighted.
            for (int i = 0; i < size; i++) {
                if (tag == mGifts.get(i).getId()) {
                    mGifts.get(i).setSelection(true);
                } else {
                    mGifts.get(i).setSelection(false);
                }
            }
            giftId = gift.getId();
            if (null != onClickListener) {
                onClickListener.onClickListener();
            }
        });
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public long getGiftId() {
        return giftId;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {

        void onClickListener();
    }
}
