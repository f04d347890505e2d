package com.sydato.models;

/**
 * A guide role permission of the current user.
 */
public enum GBPermission {
    GUIDE_VERIFY_ATTENDEE
}
