/*
 * First registration screen: the user picks a gender, then continues to ConstellationActivity.
 * loadData reads the optional third-party extras and preselects man, so sex is 1 until the user
 * taps woman. On Next, a woman choice (sex 0) is confirmed in a dialog before jump runs; a man
 * choice jumps at once. jump forwards sex, plus type, id, icon and name for third-party launches,
 * to the matching ConstellationActivity entry point.
 */
package com.norvira.tika.ui.register.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.utils.DialogUtils;
import com.norvira.baselib.utils.L;
import com.norvira.baselib.utils.SizeUtils;
import com.norvira.tika.R;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.man_img)
    ImageView manImg;
    @BindView(R.id.man_tv)
    TextView manTv;
    @BindView(R.id.woman_img)
    ImageView womanImg;
    @BindView(R.id.woman_tv)
    TextView womanTv;
    @BindView(R.id.next_btn)
    TextView nextBtn;
    /**
     * 1 after clickMan, 0 after clickWoman; these are the only two values this screen sets.
     */
    private int sex;
    /**
     * 0 for a plain launch; nonzero when started with third-party data, which jump then forwards.
     */
    int type;
    String id;
    String icon;
    String name;
    private Handler handler = new Handler();
    // Opens the constellation page with the current selection
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (type != 0)
                ConstellationActivity.jumpConstellationActivity(RegisterActivity.this, sex, type, id, icon, name);
            else
                ConstellationActivity.jumpConstellationActivity(RegisterActivity.this, sex);
        }
    };

    public static void jumpRegisterActivity(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    public static void jumpRegisterActivity(Context context, int type, String id, String icon, String name) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("nick_name", name);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("icon", icon);
        context.startActivity(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Both images start padded by 15dp; loadData's clickMan then removes the padding from the
        // man image.
        setPadding(manImg, SizeUtils.dp2px(15));
        setPadding(womanImg, SizeUtils.dp2px(15));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void loadData() {
        // A plain jumpRegisterActivity sets no "type", so this reads 0 and the third-party fields
        // stay null.
        type = getIntent().getIntExtra("type", 0);
        if (type != 0) {
            icon = getIntent().getStringExtra("icon");
            name = getIntent().getStringExtra("nick_name");
            id = getIntent().getStringExtra("id");
            L.e("XXX", icon + "----" + name + "---" + id);
        }

        // Preselects man, so pressing Next without a tap continues with sex 1 and no dialog.
        clickMan();
    }

    /**
     * Equal padding on all four sides shrinks the image inside its bounds. The unselected side
     * gets 15dp and the selected side 0, so the chosen image is drawn larger.
     */
    private void setPadding(View v, int padding) {
        v.setPadding(padding, padding, padding, padding);
    }

    @OnClick({R.id.return_btn, R.id.man_btn, R.id.woman_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_btn:
                finish();
                break;
            case R.id.man_btn:
                clickMan();
                break;
            case R.id.woman_btn:
                clickWoman();
                break;
            case R.id.next_btn:
                nextBtn.setClickable(false);
                // The confirm button jumps and then closes the dialog; cancel only closes it and
                // the user stays on this screen.
                if (sex == 0) {
                    DialogUtils.createDialog(this, getResources().getString(R.string.register_dialog_title),
                            getResources().getString(R.string.register_dialog_content),
                            getResources().getString(R.string.yes),
                            getResources().getString(R.string.no),
                            new DialogUtils.OnClickListener() {
                                @Override
                                public void onRightClick() {
                                    jump();
                                    DialogUtils.dismiss();
                                }

                                @Override
                                public void onCancelClick() {
                                    DialogUtils.dismiss();
                                }
                            });
                } else
                    jump();

                nextBtn.setClickable(true);
                break;
        }
    }


    /**
     * Chooses the ConstellationActivity overload by type, so third-party launches keep their id,
     * icon and name.
     */
    public void jump() {
        if (type != 0)
            ConstellationActivity.jumpConstellationActivity(this, sex, type, id, icon, name);
        else
            ConstellationActivity.jumpConstellationActivity(this, sex);
    }

    /**
     * Selects woman: sets sex to 0, shows the man side as unselected and the woman side as
     * selected.
     */
    private void clickWoman() {
        sex = 0;
        setPadding(manImg, SizeUtils.dp2px(15));
        manImg.setImageResource(R.mipmap.un_click_man_icon);
        manTv.setTextColor(getResources().getColor(R.color.gray_999));
        setPadding(womanImg, 0);
        womanImg.setImageResource(R.mipmap.click_woman_icon);
        womanTv.setTextColor(getResources().getColor(R.color.pink_f67));
    }

    /**
     * Mirror of clickWoman: sets sex to 1 and styles the man side as selected.
     */
    private void clickMan() {
        sex = 1;
        setPadding(manImg, 0);
        manImg.setImageResource(R.mipmap.click_man_icon);
        manTv.setTextColor(getResources().getColor(R.color.blue_491));
        setPadding(womanImg, SizeUtils.dp2px(15));
        womanImg.setImageResource(R.mipmap.un_click_woman_icon);
        womanTv.setTextColor(getResources().getColor(R.color.gray_999));
    }
}
