package com.sydato.survey.model.question;

/**
 * A question answered with an e-mail address.
 */
public class EmailQuestion extends Question {
}
