/*
 * Lists LanguagesEntity rows, each with an English name and a CheckBox, and lets the user select
 * at most three. convert fills a recycled holder and installs a listener that writes the entity's
 * selected flag, refusing a fourth check with a toast. getCheckNum, getCheckLang and getCheckList
 * then read those flags across the base adapter's mList.
 */
package com.norvira.tika.ui.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvira.baselib.base.BaseRecyclerAdapter2;
import com.norvira.tika.R;
import com.norvira.tika.ui.me.entity.LanguagesEntity;

import java.util.ArrayList;
import java.util.List;

public class LanguagesAdapter extends BaseRecyclerAdapter2<LanguagesEntity, LanguagesAdapter.LanguageHolder> {

    public LanguagesAdapter(List<LanguagesEntity> listData) {
        super(listData);
        // Passes false to the base adapter's empty-layout switch.
        setShowEmptyLayout(false);
    }

    @Override
    protected RecyclerView.ViewHolder getContentView(@NonNull ViewGroup parent, int viewType) {
        return new LanguageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_language_select,parent,false));
    }

    @Override
    protected void convert(@NonNull LanguageHolder holder, LanguagesEntity data, int position) {
        if (data!=null){
            holder.tvName.setText(data.getEnglishName());
            // a recycled holder still carries the listener of its previous item
            holder.cb.setOnCheckedChangeListener(null);
            holder.cb.setChecked(data.getSelected()==1);
            holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        // The row being checked is not yet counted, so three existing selections
                        // give 3 here and the new check is undone. That uncheck re-enters the
                        // listener with isChecked false and writes selected 0 again.
                        if (getCheckNum()==3){
                            holder.cb.setChecked(false);
                            mList.get(position).setSelected(0);
                            Toast.makeText(mContext,mContext.getResources().getString(R.string.most_select_toast),Toast.LENGTH_SHORT).show();
                        }else {
                            mList.get(position).setSelected(1);
                        }
                    }else {
                        mList.get(position).setSelected(0);
                    }
                }
            });
        }
    }
    /**
     * Makes a full pass over mList on each call and counts entries whose selected is 1.
     */
    public int getCheckNum() {
        int count = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getSelected() == 1) {
                count++;
            }
        }
        return count;
    }
    /**
     * Joins the selected English names with commas in list order and drops the trailing comma, so
     * selecting English and French gives "English,French"; with nothing selected it returns an
     * empty string.
     */
    public String getCheckLang(){
        StringBuilder builder=new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getSelected() == 1) {
                builder.append(mList.get(i).getEnglishName()+",");
            }
        }
        String allLang=builder.toString();
        if (allLang.length()>0){
            allLang=allLang.substring(0,allLang.length()-1);
        }
        return allLang;
    }
    /**
     * Returns a new list of the same selected entity objects, in list order.
     */
    public List<LanguagesEntity> getCheckList(){
        List<LanguagesEntity> selectList=new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getSelected() == 1) {
                selectList.add(mList.get(i));
            }
        }
        return selectList;
    }

    public class LanguageHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_lang_name)
        TextView tvName;
        @BindView(R.id.check_lang)
        CheckBox cb;

        public LanguageHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
