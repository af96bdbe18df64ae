/*
 * An activity that takes the matched user's avatar, id and nickname as intent extras, shows both
 * users' avatars and a message with the nickname, and either opens a chat with that user or just
 * closes.
 */
package com.norvira.tika.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.glide.GlideUtils;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.tika.R;
import com.norvira.tika.app.TikaApplication;
import com.norvira.tika.factory.ContactFactory;
import com.norvira.tika.ui.message.activity.MessageChatActivity;

/**
 * "It's a match" popup, shown over the screen after a like the other user had already given back:
 * both avatars and the other user's nickname, a button to write to them and one back to the
 * cards.
 */
public class MatchFriendDialog extends BaseActivity {

    private String icon;
    private String userId;
    private String nickname;

    /**
     * These extra keys must match the ones read in init.
     */
    public static void jumpMatchFriend(Activity activity, String icon, String userId, String nickname) {
        Intent intent = new Intent(activity, MatchFriendDialog.class);
        intent.putExtra("icon", icon);
        intent.putExtra("id", userId);
        intent.putExtra("nickname", nickname);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_match_friend;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        icon = getIntent().getStringExtra("icon");
        userId = getIntent().getStringExtra("id");
        nickname = getIntent().getStringExtra("nickname");
        findViewById(R.id.match_tv_message).setOnClickListener(v -> {
            // userId must be a decimal number: a null or non-numeric id makes Long.parseLong throw
            // when the button is tapped. Finishing after the jump removes the popup from the back
            // stack.
            MessageChatActivity.jumpMessageChatActivity(this,
                    ContactFactory.createContact(Long.parseLong(userId), nickname, icon, 0, ""));
            finish();
        });
        findViewById(R.id.match_tv_close).setOnClickListener(v -> finish());
    }

    @Override
    protected void loadData() {
        // The own avatar comes from the stored icon preference; the sex flag is passed as is for
        // the own picture and inverted for the other user's. Uses the fields set in init, so init
        // has to run first.
        boolean male = SpUtils.getSex() == 1;
        GlideUtils.loadIcon(this, (String) TikaApplication.spUtils.get("icon", ""),
                findViewById(R.id.match_iv_me), male);
        GlideUtils.loadIcon(this, icon, findViewById(R.id.match_iv_other), !male);
        ((TextView) findViewById(R.id.match_tv_desc)).setText(getString(R.string.home_match_desc, nickname));
    }
}
