/*
 * Wraps a single balance value in a public long field.
 */
package com.wp.realtime.Entity;

public class KeepResponse {

    public long balance;

}
