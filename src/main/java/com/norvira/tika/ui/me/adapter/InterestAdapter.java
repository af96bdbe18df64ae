/*
 * Shows InterestsEntity items as section titles and checkable interest rows. Each row's selection
 * lives in the entity's selected flag, not in the view. getItemViewType maps an entity of type 0
 * to a title view and any other type to a value view, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it. A check goes through a listener that enforces the 30-item
 * limit and the checkEnabled switch before writing selected. getCheckNum and getCheckInterest read
 * those flags back across the whole list.
 */
package com.norvira.tika.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvira.baselib.base.BaseRecyclerAdapter;
import com.norvira.tika.R;
import com.norvira.tika.ui.me.entity.InterestsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Interest list mixing title rows and checkable value rows. At most 30 values can be selected, and
 * checkEnabled can turn selection off entirely.
 */
public class InterestAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseViewHolder> {
    /**
     * Kept as passed, not copied, so selection changes are written into the caller's own entities.
     */
    private List<InterestsEntity> list;
    /**
     * Rows already on screen keep their checked look until they are bound again, but their
     * listeners read the new value on the next tap.
     */
    private boolean checkEnabled = true;
    private Context context;
    OnItemClicked onItemClicked;

    public InterestAdapter(Context context, List<InterestsEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckEnabled(boolean checkEnabled) {
        this.checkEnabled = checkEnabled;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_interests_title, parent, false);
            return new InterestTitleHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_interests_value, parent, false);
            return new InterestHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder != null) {
            //第一種普通 有多選功能
            if (holder instanceof InterestHolder) {
                InterestHolder valueHolder = (InterestHolder) holder;
                valueHolder.tvName.setText(list.get(position).getName());

                // a recycled holder still carries the listener of its previous item
                valueHolder.tvName.setOnCheckedChangeListener(null);
                // When checking is disabled the box is only shown unchecked; the entity's stored
                // selected value is left as is and still counts in getCheckNum and
                // getCheckInterest.
                if (checkEnabled) {
                    valueHolder.tvName.setChecked(list.get(position).getSelected() == 1);
                } else {
                    valueHolder.tvName.setChecked(false);
                }

                valueHolder.tvName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Reported for the user's tap only, not again for the programmatic unchecks
                        // below.
                        if (onItemClicked != null && isChecked)
                            onItemClicked.itemClicked(position);
                        //判斷當前是否是選中狀態(isChecked)和是否有權利更改選中狀態(checkEnabled)
                        if (isChecked) {
                            // The tap has already been reported to onItemClicked above, even when
                            // it is undone here.
                            if (checkEnabled) {
                                //判斷已選中數量
                                if (getCheckNum() == 30) {
                                    // getCheckNum does not yet include this row, so with 30
                                    // already selected a 31st tap sees 30 and is reverted, while
                                    // with 29 it sees 29 and this row becomes the 30th. The
                                    // programmatic uncheck re-enters the listener with isChecked
                                    // false, which writes selected 0 as well.
                                    valueHolder.tvName.setChecked(false);
                                    list.get(position).setSelected(0);
                                    Toast.makeText(context, "Choose up to 30", Toast.LENGTH_SHORT).show();
                                } else {
                                    list.get(position).setSelected(1);
                                }
                            } else {
                                valueHolder.tvName.setChecked(false);
                                list.get(position).setSelected(0);
                            }
                        } else {
                            list.get(position).setSelected(0);
                        }
                    }
                });
            } else {
                //第二種 大標題
                InterestTitleHolder titleHolder = (InterestTitleHolder) holder;
                // Title rows show the entity's type name rather than its name.
                titleHolder.tvName.setText(list.get(position).getTypeName());
            }
        }

    }

    /**
     * Makes a full pass over every entry, titles included, on each call.
     */
    public int getCheckNum() {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSelected() == 1) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns a new list of the same entity objects whose selected is 1, in list order; the list
     * is empty when none are selected.
     */
    public List<InterestsEntity> getCheckInterest() {
        List<InterestsEntity> selectList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSelected() == 1) {
                selectList.add(list.get(i));
            }
        }
        return selectList;

    }

    public class InterestHolder extends BaseViewHolder {
        @BindView(R.id.tv_interest)
        CheckBox tvName;

        public InterestHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class InterestTitleHolder extends BaseViewHolder {
        @BindView(R.id.interest_title)
        TextView tvName;

        public InterestTitleHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // If the lookup fails, for example at a position past the end, the base adapter's type is
        // used; onBindViewHolder treats any holder that is not an InterestHolder as a title.
        try {
            int type = list.get(position).getType();
            return type == 0 ? 0 : 1;
        } catch (Exception e) {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClicked {
        void itemClicked(int position);
    }

    public void setOnItemClicked(OnItemClicked onItemClicked) {
        this.onItemClicked = onItemClicked;
    }
}
