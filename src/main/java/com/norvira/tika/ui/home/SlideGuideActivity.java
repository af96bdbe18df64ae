/*
 * Runs a three-step swipe tutorial. The first step rocks a hand image with a rotation animation.
 * The first click on tv_next1 changes the text, arrow and hand image and plays a mirrored
 * rotation; the next click hides frame_step1 and shows frame_step3. The step field records which
 * of these two actions tv_next1 performs, and tv_next3 finishes the activity. On destroy it stores
 * false through saveIsShowNearGuide, and the back key is consumed, so the tutorial can only be
 * left through its buttons.
 */
package com.norvira.tika.ui.home;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.tika.R;
import com.norvira.tika.app.TikaApplication;

public class SlideGuideActivity extends BaseActivity {

    @BindView(R.id.icon_hand_unlike)
    ImageView ivHandUnLike;
    @BindView(R.id.tv_next1)
    TextView tvNext;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.frame_step1)
    FrameLayout frameLayout1;
    @BindView(R.id.frame_step3)
    FrameLayout frameLayout3;

    /**
     * Starts at 1 and is only ever incremented once, so every later tv_next1 click takes the else
     * branch.
     */
    private int step = 1;
    public static void launch(Context context) {
        context.startActivity(new Intent(context, SlideGuideActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_slide_guide;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {
        // The first animation starts here because init does nothing.
        initFirst();
    }

    @OnClick({R.id.tv_next1,R.id.tv_next3})
    public void onClickedView(View view){
        switch (view.getId()){
            case R.id.tv_next1:
                // The first click moves to step 2 and replays the hand animation; any later click
                // swaps frame_step1 for frame_step3.
                if(step == 1){
                    step++;
                    initSecond();
                }else {
                    frameLayout1.setVisibility(View.GONE);
                    frameLayout3.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_next3:
                finish();
                break;
        }
    }

    public void initFirst(){
        // The pivot comes from the display size: half the width by integer division and the full
        // height, in the image's own coordinates. For a 1080x1920 display that gives (540, 1920).
        ivHandUnLike.setPivotX(getWindowManager().getDefaultDisplay().getWidth() / 2);
        ivHandUnLike.setPivotY(getWindowManager().getDefaultDisplay().getHeight());
        // The rotation goes from 360 to 350 and back, a 10-degree tilt one way; initSecond uses 0
        // to 10 and back to tilt the other way.
        ObjectAnimator anim = ObjectAnimator.ofFloat(ivHandUnLike, "rotation",
                new float[] {360f, 350f, 360f});
        anim.setRepeatCount(2);
        // This call replaces the count of 2 set just above, so the animation plays twice, each
        // pass lasting 1000 ms.
        anim.setRepeatCount(1);
        anim.setDuration(1000);
        anim.start();
    }
    public void initSecond(){
        tvNext.setText("Next(2/3)");
        tvDesc.setText("If you like her \n put it right.");
        ivArrow.setImageResource(R.drawable.icon_guide_line_right);
        ivHandUnLike.setBackgroundResource(R.drawable.icon_guide_hand_left);
        ivHandUnLike.setPivotX(getWindowManager().getDefaultDisplay().getWidth() / 2);
        ivHandUnLike.setPivotY(getWindowManager().getDefaultDisplay().getHeight());
        ObjectAnimator anim = ObjectAnimator.ofFloat(ivHandUnLike, "rotation",
                new float[] {0f, 10f, 0f});
        anim.setRepeatCount(2);
        anim.setRepeatCount(1);
        anim.setDuration(1000);
        anim.start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stored on every destroy, including the one that follows finish from tv_next3.
        TikaApplication.spUtils.saveIsShowNearGuide(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 引导页中屏蔽返回键，其他按键不做处理
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return false;
    }

}
