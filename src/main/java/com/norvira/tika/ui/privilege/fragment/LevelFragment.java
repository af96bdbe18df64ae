/*
 * Shows the current user's name, avatar and a level progress bar for one of two kinds of level,
 * chosen by the type argument. getInstance stores type in the arguments and init reads it back.
 * init also fills the name and avatar from TikaApplication.spUtils and picks a color scheme.
 * loadData asks LevelPresenter for data, which comes back through onSuccess to fill the bar and
 * the value/next text.
 */
package com.norvira.tika.ui.privilege.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.norvira.baselib.base.BaseFragment;
import com.norvira.baselib.glide.GlideUtils;
import com.norvira.baselib.utils.IdentityUtils;
import com.norvira.tika.R;
import com.norvira.tika.app.TikaApplication;
import com.norvira.tika.ui.privilege.contract.LevelContract;
import com.norvira.tika.ui.privilege.presenter.LevelPresenter;
import com.norvira.tika.ui.wallet.entity.BalanceEntity;

public class LevelFragment extends BaseFragment<LevelPresenter> implements LevelContract.View {

    public static LevelFragment getInstance(int type) {
        LevelFragment fragment = new LevelFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_level;
    }

    @BindView(R.id.bg)
    View bg;
    @BindView(R.id.content_layout)
    ConstraintLayout contentLayout;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.level_bar)
    ProgressBar levelBar;
    @BindView(R.id.distance_tv)
    TextView distanceTv;

    private int type;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Any value other than 1, including the 2 that PrivilegeActivity passes, takes the else
        // branches here and in onSuccess.
        type = getArguments().getInt("type");
        name.setText((String) TikaApplication.spUtils.get("nick_name", ""));
        // Only the placeholder differs between the branches: default_boy when userSex() is true,
        // default_gile otherwise. The same stored icon is loaded either way.
        if (IdentityUtils.userSex()) {
            GlideUtils.loadIcon(getContext(), GlideUtils.getImgUrl((String) TikaApplication.spUtils.get("icon", ""), ".200."), icon, R.mipmap.default_boy);
        } else {
            GlideUtils.loadIcon(getContext(), GlideUtils.getImgUrl((String) TikaApplication.spUtils.get("icon", ""), ".200."), icon, R.mipmap.default_gile);
        }
        if (type == 1) {
            bg.setBackground(getResources().getDrawable(R.drawable.bg_pink));
            contentLayout.setBackground(getResources().getDrawable(R.drawable.bg_round15_orange));
        } else {
            bg.setBackground(getResources().getDrawable(R.drawable.bg_orange));
            contentLayout.setBackground(getResources().getDrawable(R.drawable.btn_bg_round15_pink));
        }
    }

    @Override
    protected void loadData() {
        presenter.loadLevel();
    }

    @SuppressLint({"StringFormatMatches", "SetTextI18n"})
    @Override
    public void onSuccess(BalanceEntity balanceEntity) {
        if (type == 1) {
            // Max is set before progress because ProgressBar clamps progress to its current max.
            // With charmValue 30 and nextCharmValue 100, the bar shows 30 of 100 and the text
            // reads 30/100.
            levelBar.setMax(balanceEntity.getNextCharmValue());
            levelBar.setProgress(balanceEntity.getCharmValue());
            distanceTv.setText(balanceEntity.getCharmValue() + "/" + balanceEntity.getNextCharmValue());
        } else {
            // Same pattern with experience values: exp 250 and nextExp 500 give a half-full bar
            // and the text 250/500.
            levelBar.setMax(balanceEntity.getNextExp());
            levelBar.setProgress(balanceEntity.getExp());
            distanceTv.setText(balanceEntity.getExp() + "/" + balanceEntity.getNextExp());
        }
    }
}
