/*
 * Shows gold amounts as a single-choice list of check boxes whose state lives in the GoldEntity
 * flags. convert binds each row. On a tap, clearCheck rewrites every entity so only the tapped one
 * is checked, and then the registered GoldItemChange hears the position. getCheckNum and
 * getGoldValue read the selection back from the same list, so they reflect the flags rather than
 * the widgets.
 */
package com.norvira.tika.ui.wallet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvira.baselib.base.BaseRecyclerAdapter2;
import com.norvira.tika.R;
import com.norvira.tika.ui.wallet.entity.GoldEntity;

import java.util.List;

public class GoldAdapter extends BaseRecyclerAdapter2<GoldEntity, GoldAdapter.GoldHolder> {

    public interface GoldItemChange {
        void onItemClicked(int position);
    }

    /**
     * Optional listener; while it is null, taps only update the flags.
     */
    GoldItemChange goldItemChange;

    public GoldAdapter(List<GoldEntity> list) {
        super(list);
    }

    @Override
    protected RecyclerView.ViewHolder getContentView(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gold_exchange_value, viewGroup, false);
        return new GoldHolder(view);
    }

    @Override
    protected void convert(@NonNull GoldHolder goldHolder, GoldEntity entity, int position) {
        goldHolder.checkBox.setText("" + entity.getGold());
        // Removing the old listener first keeps setChecked on a recycled holder from firing the
        // previous row's handler and rewriting the selection.
        goldHolder.checkBox.setOnCheckedChangeListener(null);
        goldHolder.checkBox.setChecked(entity.isChecked());
        goldHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                //如果选择就取消其他选中项
                if (isChecked) {
                    clearCheck(position);
                    //通知点击事件
                    if (goldItemChange != null) {
                        goldItemChange.onItemClicked(position);
                    }
                } else {
                    //已选中的项不允许取消
                    if (mList.get(position).isChecked()) {
                        mList.get(position).setChecked(true);
                        goldHolder.checkBox.setChecked(true);
                    }
                }
            }
        });
    }

    //得到选择了多少项
    public int getCheckNum() {
        // Counts checked entities; after any clearCheck call this is at most 1.
        int num = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isChecked()) {
                num++;
            }
        }
        return num;
    }

    //取消多选中项
    public void clearCheck(int position) {
        // A null list is a no-op. For three items, clearCheck(1) leaves [false, true, false], and
        // a position outside the range unchecks all of them.
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (i == position) {
                    mList.get(i).setChecked(true);
                } else {
                    mList.get(i).setChecked(false);
                }
            }
        }
    }

    //返回当前选中的值
    public int getGoldValue() {
        // Returns the gold of the last checked entity, or 0 when none is checked.
        int value = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isChecked()) {
                value = mList.get(i).getGold();
            }
        }
        return value;
    }

    public class GoldHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_gold_value)
        CheckBox checkBox;

        public GoldHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public void setGoldItemChange(GoldItemChange goldItemChange) {
        this.goldItemChange = goldItemChange;
    }

}
