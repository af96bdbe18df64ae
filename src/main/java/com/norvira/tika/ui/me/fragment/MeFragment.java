/*
 * Shows the cached profile at once, then refreshes it from the server. init fills name, id and
 * avatar from SpUtils, getUserInfo runs each time the tab becomes visible, and onSuccess writes
 * the fresh nickname and icon back before showing them. Clicks on the ten bound views reach
 * onViewClicked, which opens the matching screen.
 */
package com.norvira.tika.ui.me.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.baselib.base.BaseFragment;
import com.norvira.baselib.entity.UserEntity;
import com.norvira.baselib.glide.GlideUtils;
import com.norvira.baselib.utils.IdentityUtils;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.mall.vip.activity.VipActivity;
import com.norvira.tika.R;
import com.norvira.tika.app.TikaApplication;
import com.norvira.tika.ui.homepager.activity.HomePagerActivity;
import com.norvira.tika.ui.me.activity.FriendListActivity;
import com.norvira.tika.ui.me.contract.MeContract;
import com.norvira.tika.ui.me.presenter.MePresenter;
import com.norvira.tika.ui.privilege.activity.PrivilegeActivity;
import com.norvira.tika.ui.setting.activity.SettingActivity;
import com.norvira.tika.ui.wallet.activity.WalletActivity;

/**
 * The Me tab: your avatar, name and id, and the way to your profile, the friend lists (followers
 * 1, following 2, friends 3, visitors 4), VIP, wallet, level and settings. The profile reloads
 * whenever the tab comes back, so changes made on other screens show; the loaded name and icon
 * are stored for the screens that read them from SpUtils.
 */
public class MeFragment extends BaseFragment<MePresenter> implements MeContract.View {

    @BindView(R.id.me_avatar)
    ImageView ivAvatar;
    @BindView(R.id.me_name)
    TextView tvName;
    @BindView(R.id.me_id)
    TextView tvId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The cached values show before any request answers; on a first run they fall back to the
        // default passed to get.
        tvName.setText((String) TikaApplication.spUtils.get("nick_name", ""));
        // me_id is a format string filled with the stored uid.
        tvId.setText(getString(R.string.me_id, SpUtils.getUid()));
        // The sex flag comes from IdentityUtils here, since no profile has loaded yet; onSuccess
        // switches to the loaded sex.
        GlideUtils.loadIcon(getContext(), (String) TikaApplication.spUtils.get("icon", ""), ivAvatar,
                IdentityUtils.userSex());
    }

    @Override
    protected void loadData() {
        // the profile loads in onResume and onHiddenChanged
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while another tab hides this fragment, so resuming the activity does not reload
        // a hidden tab; onHiddenChanged handles showing it again.
        if (!isHidden()) {
            presenter.getUserInfo(SpUtils.getUid() + "");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden is false when the tab is shown again, so each return to the tab triggers one
        // reload.
        if (!hidden) {
            presenter.getUserInfo(SpUtils.getUid() + "");
        }
    }

    @Override
    public void onSuccess(UserEntity userEntity) {
        // Stored before the views are updated, so the next init and other screens that read
        // nick_name and icon see the new values.
        TikaApplication.spUtils.put("nick_name", userEntity.getNickname());
        TikaApplication.spUtils.put("icon", userEntity.getIcon());
        tvName.setText(userEntity.getNickname());
        // Uses the id returned by the server rather than the cached uid.
        tvId.setText(getString(R.string.me_id, userEntity.getId()));
        // Sex 1 passes true and any other value passes false.
        GlideUtils.loadIcon(getContext(), userEntity.getIcon(), ivAvatar, userEntity.getSex() == 1);
    }

    @OnClick({R.id.me_avatar, R.id.me_edit, R.id.me_follower, R.id.me_following, R.id.me_friends,
            R.id.me_visitor, R.id.me_vip, R.id.me_wallet, R.id.me_privilege, R.id.me_setting})
    public void onViewClicked(View view) {
        // Avatar and edit both open the user's own HomePagerActivity; the four list entries pass
        // list types 1 to 4 to FriendListActivity.
        switch (view.getId()) {
            case R.id.me_avatar:
            case R.id.me_edit:
                HomePagerActivity.launch(getActivity(), SpUtils.getUid() + "");
                break;
            case R.id.me_follower:
                FriendListActivity.launch(getActivity(), 1);
                break;
            case R.id.me_following:
                FriendListActivity.launch(getActivity(), 2);
                break;
            case R.id.me_friends:
                FriendListActivity.launch(getActivity(), 3);
                break;
            case R.id.me_visitor:
                FriendListActivity.launch(getActivity(), 4);
                break;
            case R.id.me_vip:
                VipActivity.jumpVipActivity(getActivity());
                break;
            case R.id.me_wallet:
                WalletActivity.jumpWalletActivity(getActivity());
                break;
            case R.id.me_privilege:
                PrivilegeActivity.jumpPrivilegeActivity(getActivity());
                break;
            case R.id.me_setting:
                SettingActivity.jumpSettingActivity(getActivity());
                break;
        }
    }
}
