/*
 * Pairs a numeric telId with an isKeep flag in public fields.
 */
package com.wp.realtime.Entity;

public class ConnectEntity {

    public long telId;

    public boolean isKeep;
}
