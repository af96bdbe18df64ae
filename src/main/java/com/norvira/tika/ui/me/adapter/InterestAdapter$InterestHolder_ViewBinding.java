/*
 * Puts the value row's CheckBox with id tv_interest into InterestHolder.tvName, and the lookup
 * throws if that view is missing or of another type; unbind nulls the field again.
 */
package com.norvira.tika.ui.me.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class InterestAdapter$InterestHolder_ViewBinding implements Unbinder {
    private InterestAdapter.InterestHolder target;

    @UiThread
    public InterestAdapter$InterestHolder_ViewBinding(InterestAdapter.InterestHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvName'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InterestAdapter.InterestHolder target = this.target;
        // Guards against unbinding twice, since target is cleared after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
    }
}
