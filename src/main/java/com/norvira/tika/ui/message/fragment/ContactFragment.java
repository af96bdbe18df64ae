/*
 * Shows the contacts stored for the current uid and lets the user open a chat, open a profile,
 * reach customer service or clear old contacts. Contact reads and deletes each run on a new
 * background thread and report back through a Handler. A delete posts what 0, which starts a fresh
 * query. A query posts what 1 with the loaded list, which goes to the adapter. loadData, pull to
 * refresh and UpdateContactEvent all lead to the same query, so each of them re-reads storage.
 */
package com.norvira.tika.ui.message.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norvira.baselib.base.BaseFragment;
import com.norvira.baselib.utils.L;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.tika.R;
import com.norvira.tika.factory.ContactFactory;
import com.norvira.tika.ui.homepager.activity.HomePagerActivity;
import com.norvira.tika.ui.message.activity.MessageChatActivity;
import com.norvira.tika.ui.message.adapter.ContactAdapter;
import com.norvira.tika.view.dialog.DeleteMessageDialog;
import com.wp.wpim.data.ContactManager;
import com.wp.wpim.entity.Contact;
import com.wp.wpim.entity.event.UpdateContactEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactFragment extends BaseFragment {
    @BindView(R.id.more_btn)
    FrameLayout moreBtn;
    @BindView(R.id.customer_service_btn)
    FrameLayout customerServiceBtn;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    private List<Contact> mContacts;
    private ContactAdapter contactAdapter;
    /**
     * Created along with the fragment, so it dispatches on the looper of the thread that
     * constructs the fragment; handleMessage touches views and the adapter, so that thread must be
     * the main thread.
     */
    private MyHandler myHandler = new MyHandler();

    @Override
    protected int getLayoutId() {
        // Opts this fragment into the event bus that delivers UpdateContactEvent to onUpdateContact.
        setUseEventBus();
        return R.layout.fragment_contact;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given this same list, and the item click reads mContacts at the clicked
        // position.
        mContacts = new ArrayList<>();
        contactAdapter = new ContactAdapter(mContacts);
        recycler.setAdapter(contactAdapter);
        contactAdapter.setItemClickListener((view, position) -> {
            MessageChatActivity.jumpMessageChatActivity(this.getContext(), mContacts.get(position));

        });
        contactAdapter.setClickIconListener(userId -> {
            HomePagerActivity.launch(getActivity(), userId + "");
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }


    @Override
    protected void loadData() {
        query();
    }

    @OnClick({R.id.customer_service_btn, R.id.more_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.customer_service_btn:
                // Opens a chat with a contact built here from fixed values rather than one read
                // from storage.
                MessageChatActivity.jumpMessageChatActivity(getContext(), ContactFactory.createContact(1, getResources().getString(R.string.custom_service),
                        "头像", 0, ""));
                break;
            case R.id.more_btn:
                // The three ids map to deleteContact types: 0 clears everything, while 1 and 2
                // call delete1H and delete1D.
                DeleteMessageDialog dialog = new DeleteMessageDialog(getActivity(), R.layout.dialog_delete_message, new int[]{R.id.tv_clean_up_all, R.id.tv_clean_hour_ago, R.id.tv_clean_day_ago});
                dialog.setOnCenterItemClickListener((messageDialog, clickedView) -> {
                    switch (clickedView.getId()) {
                        case R.id.tv_clean_up_all:
                            deleteContact(0);
                            break;
                        case R.id.tv_clean_hour_ago:
                            deleteContact(1);
                            break;
                        case R.id.tv_clean_day_ago:
                            deleteContact(2);
                            break;
                    }
                });
                dialog.show();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private class MyHandler extends Handler {
        // what 0: reload after deleting, what 1: queried contacts arrived
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    loadData();
                    break;
                case 1:
                    // Ends the pull-to-refresh animation only when one is running, because queries
                    // also come from loadData and from contact events.
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh();
                    }
                    // Unchecked cast: only query posts what 1, and it always attaches the List
                    // returned by queryContact.
                    List<Contact> mContacts = (List<Contact>) msg.obj;
                    // Guards against results that arrive before init has created the adapter.
                    if (contactAdapter != null) {
                        contactAdapter.addContacts(mContacts);
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateContact(UpdateContactEvent event) {
        query();
    }

    /**
     * Reads contacts off the main thread and passes them to myHandler as what 1. Each call starts
     * its own thread, so overlapping calls can deliver their results in either order.
     */
    private void query() {
        new Thread(() -> {
            List<Contact> contacts = queryContact();
            Message message = myHandler.obtainMessage();
            message.what = 1;
            message.obj = contacts;
            myHandler.sendMessage(message);
        }).start();
    }


    /**
     * Runs the chosen ContactManager delete on a new thread, then posts what 0 so the handler
     * reloads. A type other than 0 to 2 deletes nothing but still reloads.
     */
    private void deleteContact(int type) {
        new Thread(() -> {
            if (type == 0) {
                ContactManager.deleteAll();
            } else if (type == 1) {
                ContactManager.delete1H();
            } else if (type == 2) {
                ContactManager.delete1D();
            }
            myHandler.sendEmptyMessage(0);
        }).start();
    }

    /**
     * Loads contacts for the uid from SpUtils, logs each one and drops a contact whose otherId is
     * 1; if several match, only the last one seen is passed to remove.
     */
    private List<Contact> queryContact() {
        List<Contact> lists = ContactManager.queryAll(SpUtils.getUid());
        Contact waitRemove = null;
        for (Contact l : lists) {
            L.i(ContactFragment.class, "联系人姓名  =  " + l.getNick() + "     当前联系人状态  =  " + l.getChatStatus());
            L.i(ContactFragment.class, l.toString());
            if (l.getOtherId() == 1) {
                waitRemove = l;
            }
        }
        if (waitRemove != null)
            lists.remove(waitRemove);
        L.i(ContactFragment.class, "contacts size is  =  " + lists.size());
        return lists;
    }
}
