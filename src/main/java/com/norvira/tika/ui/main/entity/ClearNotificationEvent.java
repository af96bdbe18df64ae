/*
 * An empty type whose instances carry no fields, so only the type itself can carry meaning.
 */
package com.norvira.tika.ui.main.entity;

public class ClearNotificationEvent {
    public ClearNotificationEvent(){}
}
