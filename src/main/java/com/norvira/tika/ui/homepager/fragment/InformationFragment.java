/*
 * Shows a user's profile details: languages, constellation, location, join date, id and interest
 * tags. loadData is empty, so the views are filled only by a broadcast that carries a serialized
 * UserEntity. init registers a non-exported receiver for that action and prepares the interest
 * list on a flow layout, and onDestroyView unregisters it. Because the receiver writes straight
 * into the bound views, broadcasts are handled only between init and onDestroyView.
 */
package com.norvira.tika.ui.homepager.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norvira.baselib.base.BaseFragment;
import com.norvira.baselib.entity.UserEntity;
import com.norvira.tika.R;
import com.norvira.tika.ui.me.adapter.InterestAdapter;
import com.norvira.tika.ui.me.entity.InterestsEntity;
import com.norvira.tika.utils.ConstellationUtils;
import com.norvira.tika.utils.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends BaseFragment {
    @BindView(R.id.tv_languages)
    TextView tvLanguages;
    @BindView(R.id.tv_constellation)
    TextView tvConstellation;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_join_date)
    TextView tvJoinDate;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.interest_recycler)
    RecyclerView recyclerView;
    /**
     * Backing list shared with interestAdapter; the receiver clears and refills it in place, so
     * the adapter sees the new tags after a notify without being rebuilt.
     */
    private List<InterestsEntity> interestsEntityList;
    UserInfoReceiver userInfoReceiver;
    public static InformationFragment getInstance() {
        return new InformationFragment();
    }

    private InterestAdapter interestAdapter;
    @Override
    protected void init(Bundle savedInstanceState) {
        // Registered on the activity, so onDestroyView must unregister from that same activity.
        userInfoReceiver = new UserInfoReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.norvira.tika.userinfo.receiver");
        ContextCompat.registerReceiver(getActivity(), userInfoReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        interestsEntityList = new ArrayList<>();
        interestAdapter = new InterestAdapter(getActivity(),interestsEntityList);
        // Checking is turned off for these tags.
        interestAdapter.setCheckEnabled(false);
        recyclerView.setLayoutManager(new FlowLayoutManager());
        recyclerView.setAdapter(interestAdapter);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_infomation;
    }

    @Override
    public String getTitle() {
        return "Information";
    }

    public class UserInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.norvira.tika.userinfo.receiver")) {
                // The profile travels as a Serializable extra under "info" and is cast back to
                // UserEntity.
                UserEntity userEntity = (UserEntity) intent.getSerializableExtra("info");
                tvJoinDate.setText(userEntity.getCreateTime());
                tvLocation.setText(userEntity.getCity());
                tvId.setText(userEntity.getUserId() + "");
                // A null constellation falls back to "1". The string is parsed as a long before
                // lookup, so a non-numeric value throws NumberFormatException.
                String constellationName = ConstellationUtils.getConstellationEntity(Long.parseLong(userEntity.getConstellation() == null ? "1" : userEntity.getConstellation())).getConstellationName();
                tvConstellation.setText(constellationName);
                List<String> languages = userEntity.getLangTika();
                List<String> data;
                // When the language list is null, tvLanguages keeps whatever text it had before.
                if (languages != null) {
                    // Joins with a trailing comma, then drops the last character; for example
                    // ["English","French"] becomes "English,French," and then "English,French". An
                    // empty list yields "" and skips the trim.
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < languages.size(); i++) {
                        builder.append(languages.get(i) + ",");
                    }
                    String lan = builder.toString();
                    if (lan.length() > 0) {
                        lan = lan.substring(0, lan.length() - 1);
                    }
                    tvLanguages.setText(lan);
                }

                //爱好
                data = userEntity.getInterests();
                // Cleared on every broadcast, so a repeated broadcast replaces the tags instead of
                // appending to them.
                interestsEntityList.clear();

                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        InterestsEntity interestsEntity = new InterestsEntity();
                        // Each interest name is wrapped with type 100 before it reaches the
                        // adapter.
                        interestsEntity.setType(100);
                        interestsEntity.setName(data.get(i));
                        interestsEntityList.add(interestsEntity);
                    }
                    // The adapter is notified only inside the non-null branch.
                    interestAdapter.notifyDataSetChanged();
                }


            }
        }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (userInfoReceiver != null) {
            getActivity().unregisterReceiver(userInfoReceiver);
        }

    }
}
