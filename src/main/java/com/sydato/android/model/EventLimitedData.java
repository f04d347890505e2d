package com.sydato.android.model;

import org.joda.time.DateTime;

/**
 * Capacity data of a session that takes registrations: whether registration is required, when it
 * opens, whether the session is full, has a wait list, and whether the person may register.
 */
public class EventLimitedData {

    public boolean registrationRequired;
    public DateTime eventRegistrationTime;
    public boolean eventFull;
    public boolean waitList;
    public boolean canRegister;

    public boolean getRegistrationRequired() {
        return registrationRequired;
    }

    public DateTime getEventRegistrationTime() {
        return eventRegistrationTime;
    }

    public boolean isEventFull() {
        return eventFull;
    }

    public boolean getWaitList() {
        return waitList;
    }

    public boolean getCanRegister() {
        return canRegister;
    }
}
