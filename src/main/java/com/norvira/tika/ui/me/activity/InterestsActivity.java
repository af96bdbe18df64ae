/*
 * Lets the user pick interests from a server list, grouped under type headers, with earlier
 * choices already checked. The caller passes its current selection in the launch intent. onSuccess
 * marks matching items, groups them by type name, and flattens the groups into the adapter's list
 * with a header entity before each group. Leaving by the back icon or the back key shows a save
 * dialog, and saving returns the adapter's checked interests as the result under the same "data"
 * key.
 */
package com.norvira.tika.ui.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.utils.DialogUtils;
import com.norvira.tika.R;
import com.norvira.tika.ui.me.adapter.InterestAdapter;
import com.norvira.tika.ui.me.contract.InterestContract;
import com.norvira.tika.ui.me.entity.InterestsEntity;
import com.norvira.tika.ui.me.presenter.InterestListPresenter;
import com.norvira.tika.utils.FlowLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterestsActivity extends BaseActivity<InterestListPresenter> implements InterestContract.View {

    private List<InterestsEntity> list;
    /**
     * selectList is the caller's earlier selection and is only read to pre-mark items. list is the
     * flattened header-and-item list shown by the adapter.
     */
    private List<InterestsEntity> selectList;
    @BindView(R.id.interest_recycler)
    RecyclerView recyclerView;
    InterestAdapter adapter;

    /**
     * The list is cast to Serializable to travel in the intent, so its runtime class must be
     * serializable. The chosen interests come back to the caller's onActivityResult with
     * requestCode.
     */
    public static void launch(Activity context, List<InterestsEntity> data, int requestCode) {
        Intent intent = new Intent(context, InterestsActivity.class);
        intent.putExtra("data", (Serializable) data);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interests;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        list = new ArrayList<>();
        selectList = (List<InterestsEntity>) getIntent().getSerializableExtra("data");


        adapter = new InterestAdapter(this, list);
        recyclerView.setLayoutManager(new FlowLayoutManager());
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void loadData() {
        presenter.interestList();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBack();
                break;

            default:
                break;
        }
    }

    /**
     * Choosing save sets RESULT_OK with the adapter's checked interests. Not saving finishes
     * without setting a result, so the caller receives the default canceled code.
     */
    public void onBack() {

        DialogUtils.createDialog(this, getResources().getString(R.string.update_save_title), "",
                getResources().getString(R.string.save), getResources().getString(R.string.not_save), new DialogUtils.OnClickListener() {
                    @Override
                    public void onRightClick() {
                        Intent intent = new Intent();
                        intent.putExtra("data", (Serializable) adapter.getCheckInterest());
                        //返回码
                        setResult(RESULT_OK, intent);
                        DialogUtils.dismiss();
                        finish();
                    }

                    @Override
                    public void onCancelClick() {
                        DialogUtils.dismiss();
                        finish();

                    }
                });

    }

    @Override
    public void onSuccess(List<InterestsEntity> list) {

        if (list != null) {
            Map<String, List<InterestsEntity>> map = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                String typeName = list.get(i).getTypeName();
                // Pre-marking runs only when a selection was passed and its first element has an
                // id; otherwise each item's selected flag stays as the server sent it. Each item's
                // id is compared against every selected entry. For example, with selected ids 3
                // and 7, item 7 is marked 1 and item 5 is marked 0.
                if(selectList != null && selectList.size()>0 && selectList.get(0).getId()!=null){
                    //contain or not
                    boolean isContain = false;
                    for(int c = 0; c<selectList.size();c++){

                        if( selectList.get(c).getId().equals(list.get(i).getId())){
                            isContain = true;
                        }
                    }

                    list.get(i).setSelected(isContain?1:0);
                }
                // Items are bucketed by typeName, keeping server order within each type.
                if (map.containsKey(typeName)) {
                    List<InterestsEntity> data = map.get(typeName);
                    data.add(list.get(i));
                    map.put(typeName, data);
                } else {
                    List<InterestsEntity> data = new ArrayList<>();
                    data.add(list.get(i));
                    map.put(typeName, data);
                }

            }
            // Each group gets a header entity with type 0 and the group name, followed by its
            // items. Group order follows HashMap key iteration, not the order the server sent.
            for (String key : map.keySet()) {
                InterestsEntity interestsEntity = new InterestsEntity();
                interestsEntity.setType(0);
                interestsEntity.setTypeName(key);
                this.list.add(interestsEntity);
                List<InterestsEntity> data = map.get(key);
                this.list.addAll(data);
            }

            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // The hardware back key goes through the same save prompt as the back icon, which
            // alone decides whether the screen closes.
            case KeyEvent.KEYCODE_BACK:
                onBack();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
