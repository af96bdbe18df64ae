/*
 * Lists constellation entries in a RecyclerView and reports taps on rows. onCreateViewHolder
 * inflates a row, binds its views through ViewHolder and makes the adapter itself the row's click
 * listener. onBindViewHolder styles the row as selected or unselected from the entity's click flag
 * and stores the position in the row's tag. onClick reads that tag back and passes it to the
 * registered ItemClickListener. The constructor keeps a reference to the caller's list, so changes
 * made to its entities are seen on the next bind.
 */
package com.norvira.tika.ui.register.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvira.baselib.utils.L;
import com.norvira.tika.R;
import com.norvira.tika.ui.register.entity.ConstellationEntity;

import java.util.List;

/**
 * @Desc : 完善资料十二星座适配器
 */
public class ConstellationAdapter extends RecyclerView.Adapter<ConstellationAdapter.ViewHolder> implements View.OnClickListener {
	/**
	 * Taken from the parent in onCreateViewHolder; onBindViewHolder needs it for resources, which
	 * works because a holder is created before it is bound.
	 */
	private Context mContext;
	/**
	 * Counts created holders for the log line only; it starts at 1, so the first log reads 1.
	 */
	private int count = 1;
	private ItemClickListener itemClickListener;
	private List<ConstellationEntity> constellationEntities;
	
	public ConstellationAdapter(List<ConstellationEntity> data) {
		this.constellationEntities = data;
	}
	
	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		L.i(ConstellationAdapter.class, "onCreateViewHolder---------run : " + count);
		count++;
		mContext = parent.getContext();
		View inflate = LayoutInflater.from(mContext).inflate(R.layout.constellation_item_layout, parent, false);
		inflate.setOnClickListener(this);
		return new ViewHolder(inflate);
	}
	
	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		ConstellationEntity constellationEntity = constellationEntities.get(position);
		// A selected row gets the white background, the click image and pink bold text; any other
		// row gets the grad background, the unclick image and gray normal text. Both branches set
		// every one of these styles, so a recycled holder keeps nothing from its previous row.
		if (constellationEntity.isClick()) {
			holder.constellationLayout.setBackground(mContext.getResources().getDrawable(R.drawable.constellation_bg_white));
			holder.constellationImg.setImageResource(constellationEntity.getClickConstellationResId());
			holder.constellationNameTv.setTextColor(mContext.getResources().getColor(R.color.pink_f67));
			holder.constellationDateTv.setTextColor(mContext.getResources().getColor(R.color.pink_f67));
			holder.constellationNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			holder.constellationDateTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		} else {
			holder.constellationLayout.setBackground(mContext.getResources().getDrawable(R.drawable.constellation_bg_grad));
			holder.constellationImg.setImageResource(constellationEntity.getUnClickConstellationResId());
			holder.constellationNameTv.setTextColor(mContext.getResources().getColor(R.color.gray_999));
			holder.constellationDateTv.setTextColor(mContext.getResources().getColor(R.color.gray_999));
			holder.constellationNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			holder.constellationDateTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		}
		
		holder.constellationDateTv.setText(constellationEntity.getConstellationDate());
		holder.constellationNameTv.setText(constellationEntity.getConstellationName());
		// The tag holds the position at this bind, and onClick unboxes it as an int.
		holder.itemView.setTag(position);
	}
	
	@Override
	public int getItemCount() {
		// A null or empty list yields 0 items.
		return constellationEntities != null && !constellationEntities.isEmpty() ? constellationEntities.size() : 0;
	}
	
	class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.constellation_img)
		ImageView constellationImg;
		@BindView(R.id.constellation_name_tv)
		TextView constellationNameTv;
		@BindView(R.id.constellation_date_tv)
		TextView constellationDateTv;
		@BindView(R.id.constellation_layout)
		ConstraintLayout constellationLayout;
		
		ViewHolder(@NonNull View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
	
	public interface ItemClickListener {
		void itemClickListener(View v, int position);
	}
	
	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	@Override
	public void onClick(View v) {
		if (itemClickListener != null) {
			// When no listener is registered, taps are ignored.
			itemClickListener.itemClickListener(v, (int)v.getTag());
		}
	}
}
