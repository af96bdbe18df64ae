/*
 * Shows two LevelFragment pages in a CustomScrollViewPager: page 0 is built with type 1 and page 1
 * with type 2, and two text buttons switch between them. init builds the adapter and opens page 1.
 * A click on either button recolors both buttons and jumps to its page, and the return button
 * closes the screen.
 */
package com.norvira.tika.ui.privilege.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.base.BaseFragment;
import com.norvira.tika.R;
import com.norvira.tika.ui.home.adapter.NormalFragmentAdapter;
import com.norvira.tika.ui.privilege.fragment.LevelFragment;
import com.norvira.tika.view.CustomScrollViewPager;

public class PrivilegeActivity extends BaseActivity {

    /**
     * Starts the screen with a plain Intent carrying no extras; the page setup is fixed in init.
     */
    public static void jumpPrivilegeActivity(Context context){
        Intent intent = new Intent(context, PrivilegeActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.return_btn)
    ImageView returnBtn;
    @BindView(R.id.charm_btn)
    TextView charmBtn;
    @BindView(R.id.consume_btn)
    TextView consumeBtn;
    @BindView(R.id.view_pager)
    CustomScrollViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privilege;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The array order fixes the page indices that onViewClicked relies on: index 0 for the
        // charm button and index 1 for the consume button. Reordering these lines needs the same
        // change in the switch.
        BaseFragment[] fragments = new BaseFragment[2];
        fragments[0] = LevelFragment.getInstance(1);
        fragments[1] = LevelFragment.getInstance(2);
        NormalFragmentAdapter adapter = new NormalFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(1);

    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.return_btn, R.id.charm_btn, R.id.consume_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_btn:
                finish();
                break;
            case R.id.charm_btn:
                checkCharm();
                // The false argument switches pages without the smooth-scroll animation.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.consume_btn:
                checkConsume();
                viewPager.setCurrentItem(1, false);
                break;
            default:
                break;
        }
    }

    private void checkConsume(){
        // The active button gets white_fff and the other gets white_80fff; checkCharm is the
        // mirror image of this.
        charmBtn.setTextColor(getResources().getColor(R.color.white_80fff));
        consumeBtn.setTextColor(getResources().getColor(R.color.white_fff));
    }

    private void checkCharm() {
        charmBtn.setTextColor(getResources().getColor(R.color.white_fff));
        consumeBtn.setTextColor(getResources().getColor(R.color.white_80fff));
    }
}
