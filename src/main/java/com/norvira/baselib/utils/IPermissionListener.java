package com.norvira.baselib.utils;

import java.util.List;

/**
 * Result of a runtime permission request.
 */
public interface IPermissionListener {

    /**
     * Every asked permission is granted.
     */
    void onGranted();

    /**
     * @param deniedPermission the asked permissions that were refused
     */
    void onDenied(List<String> deniedPermission);
}
