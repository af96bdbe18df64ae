/*
 * Second registration screen: the user picks one of twelve constellation cards in a three-column
 * grid, must keep the agreement box ticked, and then submits. Submitting sends sex and the chosen
 * constellation id to RegisterPresenter. It uses register when type is 0, and thirdLogin with the
 * id, name and icon extras otherwise. loadData fills sex, type and those extras from the launching
 * intent, and the card click listener fills constellation. On success every activity is closed and
 * the main screen opens; on error the register button is enabled again so the user can retry.
 */
package com.norvira.tika.ui.register.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.entity.UserEntity;
import com.norvira.baselib.utils.DialogUtils;
import com.norvira.baselib.utils.EventUtils;
import com.norvira.baselib.utils.L;
import com.norvira.baselib.utils.LoadingDialogUtils;
import com.norvira.baselib.utils.ViewUtils;
import com.norvira.mall.pay.activity.AgreementActivity;
import com.norvira.tika.R;
import com.norvira.tika.app.TikaApplicationProxy;
import com.norvira.tika.ui.main.MainActivity;
import com.norvira.tika.ui.register.adapter.ConstellationAdapter;
import com.norvira.tika.ui.register.contract.RegisterContract;
import com.norvira.tika.ui.register.entity.ConstellationEntity;
import com.norvira.tika.ui.register.presenter.RegisterPresenter;

import java.util.ArrayList;
import java.util.List;

public class ConstellationActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.View {

    @BindView(R.id.constellation_recycler)
    RecyclerView constellationRecycler;
    @BindView(R.id.register_btn)
    TextView registerBtn;
    @BindView(R.id.agreement_btn)
    LinearLayout agreementBtn;

    /**
     * Read from the "sex" extra with default 0 and passed to the presenter unchanged.
     */
    int sex;
    /**
     * Holds the id of the tapped card, not its list position. It stays 0 until a card is tapped,
     * and no card carries id 0.
     */
    private int constellation;
    /**
     * 0 means plain registration; any other value routes the submit to thirdLogin with id, name
     * and icon.
     */
    int type;
    /**
     * Holds the currently marked card so it can be cleared on the next tap, which keeps at most
     * one entity flagged as clicked.
     */
    private ConstellationEntity lastConstellationEntity;

    @BindView(R.id.agreement_img)
    ImageView agreementImg;
    /**
     * The agreement box starts ticked; clickAgreement flips this flag, and checkoutAgreement gates
     * the submit on it.
     */
    private boolean agreement = true;
    String id;
    String icon;
    String name;

    /**
     * Leaves out the "type" extra, so loadData reads type 0 and the screen uses plain
     * registration.
     */
    public static void jumpConstellationActivity(Context context, int sex) {
        Intent intent = new Intent(context, ConstellationActivity.class);

        intent.putExtra("sex", sex);

        context.startActivity(intent);
    }

    /**
     * Carries third-party login data; a nonzero type makes loadData read id, icon and nick_name
     * back out.
     */
    public static void jumpConstellationActivity(Context context, int sex, int type, String id, String icon, String name) {
        Intent intent = new Intent(context, ConstellationActivity.class);
        intent.putExtra("sex", sex);
        intent.putExtra("nick_name", name);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("icon", icon);

        context.startActivity(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        EventUtils.setRegisterPageEvent();
        // Submit stays disabled until a card is chosen and changeBenStatus approves it in the
        // click listener.
        registerBtn.setClickable(false);
        List<ConstellationEntity> list = new ArrayList<>();
        initConstellation(list);
        constellationRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        ConstellationAdapter adapter = new ConstellationAdapter(list);
        constellationRecycler.setAdapter(adapter);
        // pos indexes the same list given to the adapter. For example, tapping position 0 sets
        // constellation to 4; tapping position 9 afterwards sets it to 1 and clears the flag on
        // the first card.
        adapter.setItemClickListener((view, pos) -> {
            ConstellationEntity entity = list.get(pos);
            constellation = entity.getId();
            L.i(ConstellationActivity.class, entity.toString());
            if (lastConstellationEntity != null)
                lastConstellationEntity.setClick(false);
            lastConstellationEntity = entity;
            L.i(ConstellationActivity.class, "click : " + pos);
            entity.setClick(true);
            // A full refresh redraws both the previously marked card and the newly marked one.
            adapter.notifyDataSetChanged();

            // Only when changeBenStatus returns true does the button become clickable and get the
            // pink background.
            if (ViewUtils.changeBenStatus(this, registerBtn, R.drawable.btn_bg_pink)) {
                registerBtn.setClickable(true);
                registerBtn.setBackground(getResources().getDrawable(R.drawable.btn_bg_pink));
            }

        });
    }

    /**
     * Ids do not follow list order: the list starts at id 4 and wraps to 1 at position 9. Code
     * that uses constellation must treat it as the id, not the index.
     */
    private void initConstellation(List<ConstellationEntity> list) {
        list.add(new ConstellationEntity(4, R.drawable.aries_icon, R.drawable.un_aries_icon, "aries", "3/21 - 4/20"));
        list.add(new ConstellationEntity(5, R.drawable.taurus_icon, R.drawable.un_taurus_icon, "taurus", "4/21 - 5/20"));
        list.add(new ConstellationEntity(6, R.drawable.gemini_icon, R.drawable.un_gemini_icon, "gemini", "5/21 - 6/21"));
        list.add(new ConstellationEntity(7, R.drawable.cancer_icon, R.drawable.un_cancer_icon, "cancer", "6/22 - 7/22"));
        list.add(new ConstellationEntity(8, R.drawable.leo_icon, R.drawable.un_leo_icon, "leo", "7/23 - 8/22"));
        list.add(new ConstellationEntity(9, R.drawable.virgo_icon, R.drawable.un_virgo_icon, "virgo", "8/23 - 9/22"));
        list.add(new ConstellationEntity(10, R.drawable.libra_icon, R.drawable.un_libra_icon, "libra", "9/23 - 10/22"));
        list.add(new ConstellationEntity(11, R.drawable.scorpio_icon, R.drawable.un_scorpio_icon, "scorpio", "10/23 - 11/21"));
        list.add(new ConstellationEntity(12, R.drawable.sagittarius_icon, R.drawable.un_sagittarius_icon, "sagittarius", "11/22 - 12/21"));
        list.add(new ConstellationEntity(1, R.drawable.capricorn_icon, R.drawable.un_capricorn_icon, "capricorn", "12/22 - 1/19"));
        list.add(new ConstellationEntity(2, R.drawable.aquarius_icon, R.drawable.un_aquarius_icon, "aquarius", "1/20 - 2/18"));
        list.add(new ConstellationEntity(3, R.drawable.pisces_icon, R.drawable.un_pisces_icon, "pisces", "2/19 - 3/20"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_constellation;
    }

    @Override
    protected void loadData() {
        // Missing extras fall back to 0, so a launch without "sex" registers with sex 0.
        sex = getIntent().getIntExtra("sex", 0);
        type = getIntent().getIntExtra("type", 0);
        // id, icon and name are read only for third-party launches; otherwise they stay null and
        // only register is called.
        if (type != 0) {
            icon = getIntent().getStringExtra("icon");
            name = getIntent().getStringExtra("nick_name");
            id = getIntent().getStringExtra("id");
        }
    }

    @OnClick({R.id.return_btn, R.id.register_btn, R.id.agreement_tv,
            R.id.agreement_tv_private, R.id.agreement_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_btn:
                finish();
                break;
            case R.id.register_btn:
                // When checkoutAgreement rejects the current flag, nothing is shown or sent.
                if (presenter.checkoutAgreement(agreement)) {
                    LoadingDialogUtils.showDialogForLoading(this);
                    if (type == 0)
                        presenter.register(sex, constellation);
                    else
                        presenter.thirdLogin(id, name, icon, sex, constellation, type);
                    // Disabled right after the request starts to block a second submit;
                    // showErrorMsg turns it back on.
                    registerBtn.setClickable(false);
                }
                break;
            case R.id.agreement_tv:
                AgreementActivity.jumpAgreementActivity(this, getResources().getString(R.string.user_agreement), "https://api.app.example/static/regist_protocol.html");
                break;
            case R.id.agreement_tv_private:
                AgreementActivity.jumpAgreementActivity(this, getResources().getString(R.string.privacy_agreement), "https://api.app.example/static/regist_protocol.html");
                break;
            case R.id.agreement_img:
                clickAgreement();
                break;
        }
    }

    /**
     * The image is set from the old value before the flip. When the flag was true, the unticked
     * image is shown and the flag becomes false.
     */
    private void clickAgreement() {
        if (agreement)
            agreementImg.setImageResource(R.drawable.un_click_agreement);
        else
            agreementImg.setImageResource(R.drawable.click_agreement);

        agreement = !agreement;
    }

    @Override
    public void showErrorMsg(String msg) {
        super.showErrorMsg(msg);
        // Re-enables submit after a failed request so the user can try again.
        registerBtn.setClickable(true);
    }

    @Override
    public void onSuccess(UserEntity entity) {
        DialogUtils.dismiss();
        EventUtils.setRegisterEvent();
        L.i(ConstellationActivity.class, "register success");
        // Closing every activity first keeps the registration screens out of the back stack behind
        // the main screen.
        TikaApplicationProxy.getInstance().closeAllActivity();
        MainActivity.jumpMainActivity(this);
    }
}
