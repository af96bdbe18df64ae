package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK (sign-in is not rebuilt): the object sign-in callbacks are
 * registered with. The stand-in sign-in starts no activity, so no activity result is ever its
 * own and onActivityResult always answers false.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
