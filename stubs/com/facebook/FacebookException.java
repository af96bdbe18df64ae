package com.facebook;

/**
 * Stand-in for the Facebook SDK (sign-in is not rebuilt): an error handed to a FacebookCallback.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
