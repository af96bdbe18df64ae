/*
 * Puts the row's TextView tv_lang_name into LanguageHolder.tvName and the CheckBox check_lang into
 * LanguageHolder.cb. Each lookup throws if the view is missing or of another type. unbind nulls
 * both fields.
 */
package com.norvira.tika.ui.me.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class LanguagesAdapter$LanguageHolder_ViewBinding implements Unbinder {
    private LanguagesAdapter.LanguageHolder target;

    @UiThread
    public LanguagesAdapter$LanguageHolder_ViewBinding(LanguagesAdapter.LanguageHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_lang_name, "field 'tvName'", TextView.class);
        target.cb = Utils.findRequiredViewAsType(source, R.id.check_lang, "field 'cb'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LanguagesAdapter.LanguageHolder target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.cb = null;
    }
}
