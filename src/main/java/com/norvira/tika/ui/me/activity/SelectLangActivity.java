/*
 * Shows the full language list loaded by the presenter, marks the languages passed in as selected,
 * and returns the adapter's checked languages to the caller on save. The caller's list arrives as
 * a Serializable extra. loadData asks LangPresenter for all languages, and onSuccess matches them
 * by code before filling the adapter's backing list. The back button and the back key both go
 * through onBack, whose dialog either sets RESULT_OK with a "lang" extra or closes with no result.
 */
package com.norvira.tika.ui.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.utils.DialogUtils;
import com.norvira.tika.R;
import com.norvira.tika.ui.me.adapter.LanguagesAdapter;
import com.norvira.tika.ui.me.contract.LanguagesContract;
import com.norvira.tika.ui.me.entity.LanguagesEntity;
import com.norvira.tika.ui.me.presenter.LangPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectLangActivity extends BaseActivity<LangPresenter> implements LanguagesContract.View {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recycler_lang)
    RecyclerView recyclerView;
    /**
     * Built over the list field itself, so onSuccess refreshes it by changing that list in place
     * and then notifying.
     */
    private LanguagesAdapter mAdapter;
    List<LanguagesEntity> list;
    /**
     * Languages chosen before the screen opened; when this is null or empty, onSuccess leaves each
     * entry's selected value as loaded.
     */
    private List<LanguagesEntity> selectList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_lang;
    }

    /**
     * Started for a result, so the caller gets the checked languages back under "lang" with the
     * given request code.
     */
    public static void launch(Activity activity, List<LanguagesEntity> entityList, int request) {
        Intent intent = new Intent(activity, SelectLangActivity.class);
        intent.putExtra("data", (Serializable) entityList);
        activity.startActivityForResult(intent, request);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        list = new ArrayList<>();
        mAdapter = new LanguagesAdapter(list);
        selectList = (List<LanguagesEntity>) getIntent().getSerializableExtra("data");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBack();
                break;
        }
    }


    @Override
    protected void loadData() {
        presenter.langList();
    }

    @Override
    public void onSuccess(List<LanguagesEntity> data) {
        list.clear();
        // Mark the languages that were already chosen before opening this screen
        if(data != null && selectList != null && selectList.size() > 0){
            for (int i = 0; i < data.size(); i++) {
                // An entry is set to 1 if any earlier choice has the same code, and to 0
                // otherwise; a duplicate code only sets 1 again. For example, earlier codes en and
                // fr against a loaded list en, de, fr give 1, 0, 1.
                int selected = 0;
                for (int d = 0; d < selectList.size(); d++) {
                    if (selectList.get(d).getCode().equals(data.get(i).getCode())) {
                        selected = 1;
                    }
                }
                data.get(i).setSelected(selected);
            }
        }

        // A null result leaves the list empty but still refreshes the view.
        if (data != null)
            list.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key shows the save prompt; the prompt decides whether the screen closes.
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onBack() {

        // Both buttons close the screen: save returns the checked list, while not-save finishes
        // without setResult, so the caller receives RESULT_CANCELED.
        DialogUtils.createDialog(this, getResources().getString(R.string.update_save_title), "", getResources().getString(R.string.save), getResources().getString(R.string.not_save), new DialogUtils.OnClickListener() {
            @Override
            public void onRightClick() {
                Intent intent = new Intent();
                intent.putExtra("lang", (Serializable) mAdapter.getCheckList());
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
}
