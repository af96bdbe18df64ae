package com.wp.wpim.entity.event;

/**
 * Posted by ContactManager after every contact insert, update or delete; ContactFragment reloads
 * its list on it.
 */
public class UpdateContactEvent {
}
