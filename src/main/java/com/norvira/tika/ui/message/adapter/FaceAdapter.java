/*
 * Shows a grid of face images, one square cell per FaceEntity. Each bind sizes the cell from the
 * current screen width and draws the entity's drawable resource at that size.
 */
package com.norvira.tika.ui.message.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvira.baselib.base.BaseRecyclerAdapter2;
import com.norvira.baselib.utils.SizeUtils;
import com.norvira.tika.R;
import com.norvira.tika.ui.message.entity.FaceEntity;

import java.util.List;

public class FaceAdapter extends BaseRecyclerAdapter2<FaceEntity,FaceAdapter.ViewHolder> {


    public FaceAdapter(List<FaceEntity> list) {
        super(list);
    }

    @Override
    protected RecyclerView.ViewHolder getContentView(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.face_item_layout,parent,false));
    }

    @Override
    protected void convert(@NonNull ViewHolder holder, FaceEntity mData, int position) {
        // The cell side is a quarter of the screen width left after subtracting 40dp for each of
        // four columns; on a 1080px screen at density 3, (1080 - 480) / 4 = 150px. The value is
        // recomputed on every bind.
        int width=(mContext.getResources().getDisplayMetrics().widthPixels-SizeUtils.dp2px(40*4))/4;
        ViewGroup.LayoutParams layoutParams=holder.itemView.getLayoutParams();
        layoutParams.height=width;
        layoutParams.width=width;
        holder.itemView.setLayoutParams(layoutParams);
        // getFaceId is used as a drawable resource id, and its bounds are set to the same square
        // as the cell.
        Drawable drawable=mContext.getResources().getDrawable(mData.getFaceId());
        drawable.setBounds(0,0,width,width);
        holder.face.setImageDrawable(drawable);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.face)
        ImageView face;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


}
