package com.sydato.models;

/**
 * A person registered in a guide, as the guide's attendee list gives them.
 */
public class Attendee extends User {

    public Attendee(int id, String firstName, String lastName) {
        super(id, firstName, lastName);
    }

    public Attendee(User user) {
        this(user.getId(), user.getFirstName(), user.getLastName());
    }
}
