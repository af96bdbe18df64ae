/*
 * Shows one user's media, either photos or videos, as a grid that UploadPresenter fills.
 * getInstance stores the tab type and user id as arguments. init builds the adapter, reads the id
 * and registers a broadcast receiver. loadData and each matching broadcast request media for that
 * user, and onGetMediaSuccess replaces the list contents. The type field is assigned only in
 * getTitle, so loadData and the receiver use whatever getTitle last read, or 0 if getTitle has not
 * run yet.
 */
package com.norvira.tika.ui.homepager.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norvira.baselib.base.BaseFragment;
import com.norvira.baselib.entity.ImageEntity;
import com.norvira.tika.R;
import com.norvira.tika.ui.homepager.adapter.VideoAdapter;
import com.norvira.tika.ui.me.activity.PhotoScanActivity;
import com.norvira.tika.ui.me.activity.VideoDetailsActivity;
import com.norvira.tika.ui.me.contract.UploadContract;
import com.norvira.tika.ui.me.entity.UpdateEntity;
import com.norvira.tika.ui.me.presenter.UploadPresenter;
import com.norvira.tika.utils.MyGridDivider;

import java.util.ArrayList;
import java.util.List;

public class PhotoVideoFragment extends BaseFragment<UploadPresenter> implements UploadContract.View {
    @BindView(R.id.recycler_photo)
    RecyclerView recyclerView;
    /**
     * Shared with the adapter and passed whole to PhotoScanActivity together with the tapped
     * position.
     */
    private List<ImageEntity> list;
    private VideoAdapter adapter;
    /**
     * 1 means the "Video" tab; any other value is treated as photos.
     */
    private int type;

    private UpdateVideoReceiver updateVideoReceiver;

    private String userId;
    /**
     * The id is kept as a string and parsed with Long.parseLong on every request, so it must be
     * numeric.
     */
    public static PhotoVideoFragment getInstance(int type, String userId) {
        PhotoVideoFragment instance = new PhotoVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("id", userId);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        list = new ArrayList<>();
        adapter = new VideoAdapter(list);
        adapter.setOnVideoItemClicked(new VideoAdapter.OnVideoItemClicked() {
            @Override
            public void OnItemClicked(ImageEntity imageEntity, int position) {
                // Items of type 15 open the video details screen; any other item opens the photo
                // viewer over the full list, starting at the tapped position.
                if (imageEntity.getType() == 15) {
                    VideoDetailsActivity.launch(getActivity(), imageEntity);
                } else {
                    PhotoScanActivity.launch(getActivity(), list, position);
                }

            }
        });
        // Starts with one column; onGetMediaSuccess switches to three columns when media arrives
        // and back to one when the result is empty.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.addItemDecoration(new MyGridDivider(getResources().getDrawable(R.drawable.item_photo_divider)));
        recyclerView.setAdapter(adapter);
        // getArguments is read without a null check, so the fragment must be created through
        // getInstance.
        userId = getArguments().getString("id");

        updateVideoReceiver = new UpdateVideoReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.norvira.tika.update_video");
        // Registered on the activity and removed in onDestroyView.
        ContextCompat.registerReceiver(getActivity(), updateVideoReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void loadData() {
        // Type 0 requests media kind 20 and anything else requests 15; for example, getInstance(1,
        // "42") gives a "Video" tab that calls getMediaInfo(15, 42).
        if (type == 0) {
            presenter.getMediaInfo(20, Long.parseLong(userId));
        } else {
            presenter.getMediaInfo(15, Long.parseLong(userId));
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_video;
    }

    @Override
    public String getTitle() {
        // The only assignment to type; loadData and the receiver depend on it.
        type = getArguments().getInt("type", 0);
        if (type == 1)
            return "Video";
        return "Photo";
    }
    @Override
    public void onGetMediaSuccess(List<ImageEntity> images) {
        // A null or empty result also empties the list and the grid.
        if (images != null && images.size() != 0) {
            list.clear();
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            list.addAll(images);
            adapter.notifyDataSetChanged();
        } else {
            list.clear();
            list.addAll(new ArrayList<>());
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError() {
        // Switches to one column but leaves the current list items in place.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
    }
    public class UpdateVideoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the same media kind for this user whenever the action is broadcast.
            if (intent.getAction().equals("com.norvira.tika.update_video")) {
                if (type == 0) {
                    presenter.getMediaInfo(20, Long.parseLong(userId));
                } else {
                    presenter.getMediaInfo(15, Long.parseLong(userId));
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (updateVideoReceiver != null) {
            getActivity().unregisterReceiver(updateVideoReceiver);
        }

    }

    /**
     * The remaining UploadContract.View callbacks have empty bodies; this fragment only displays
     * media.
     */
    @Override
    public void onSuccess(UpdateEntity data) {

    }

    @Override
    public void onSaveSuccess() {

    }

    @Override
    public void onDelSuccess(int photoType) {

    }

    @Override
    public void onSetMainSuccess(boolean status) {

    }
}
