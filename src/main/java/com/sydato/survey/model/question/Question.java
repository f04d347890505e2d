/*
 * Base of every question type. The class-level JsonAdapter sends each Question parse through
 * Deserializer, which reads "type" and parses the same JSON again as the matching subclass. The
 * subclass adds its own fields, and some override getHeaderDetailText. questionNumber and order
 * are separate: the presenter sorts the display by order and resolves branches by questionNumber.
 */
package com.sydato.survey.model.question;

import android.content.Context;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.sydato.survey.model.LocalizedText;
import com.sydato.survey.model.SurveyItem;

import java.lang.reflect.Type;

/**
 * A survey question. The JSON "type" picks the subclass; a type the app does not know reads as
 * null.
 */
@JsonAdapter(Question.Deserializer.class)
public class Question implements SurveyItem {

    /**
     * Each constant pairs a wire type string with the class Deserializer builds for it.
     */
    public enum Type {
        SINGLE_SELECTION("single_selection", MultipleChoiceListQuestion.SingleSelectionQuestion.class),
        MULTIPLE_SELECTION("multiple_selection", MultipleChoiceListQuestion.MultipleSelectionQuestion.class),
        DROPDOWN("dropdown", MultipleChoiceDropdownQuestion.class),
        FREE_RESPONSE("free_response", FreeResponseQuestion.class),
        EMAIL("email", EmailQuestion.class),
        SLIDING_SCALE("sliding_scale", SlidingScaleQuestion.class),
        TIME("time", TimeQuestion.class),
        GRID("grid", GridQuestion.class);

        private final String type;
        private final Class<? extends Question> questionClass;

        Type(String type, Class<? extends Question> questionClass) {
            this.type = type;
            this.questionClass = questionClass;
        }

        public String getType() {
            return type;
        }
    }

    private String uuid;
    private String type;
    @SerializedName("question_number")
    private int questionNumber;
    private LocalizedText text;
    @SerializedName("requires_answer")
    private boolean requiresAnswer;
    @SerializedName("should_show_point_value")
    private boolean shouldShowPointValue;
    @SerializedName("point_value")
    private int pointValue;
    private int order;

    public String getUuid() {
        return uuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public LocalizedText getText() {
        return text;
    }

    public String getQuestionText() {
        // A missing text gives an empty string; otherwise the device language is tried, then
        // English, then any language present.
        return text == null ? "" : text.getWithDefaultLocale();
    }

    public boolean getRequiresAnswer() {
        return requiresAnswer;
    }

    public boolean getShouldShowPointValue() {
        return shouldShowPointValue;
    }

    public int getPointValue() {
        return pointValue;
    }

    public int getOrder() {
        return order;
    }

    /**
     * The line under the question text that tells how to answer; empty when there is none.
     */
    public String getHeaderDetailText(Context context) {
        // The base question has no instruction line. MultipleSelectionQuestion overrides this to
        // say how many choices to pick.
        return "";
    }

    public static class Deserializer implements JsonDeserializer<Question> {
        @Override
        public Question deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Here type is null when the key is absent, and then no constant matches.
            JsonElement type = json.getAsJsonObject().get("type");
            // The scan checks the eight constants in declaration order: "grid" reaches
            // GridQuestion.class on the last one.
            for (Type questionType : Type.values()) {
                if (type != null && questionType.type.equals(type.getAsString())) {
                    // Parsing as the concrete class reads the subclass's own fields, such as
                    // choices or scale bounds.
                    return context.deserialize(json, questionType.questionClass);
                }
            }
            // An unknown type gives null rather than an exception, so the survey still parses with
            // a null entry in its place.
            return null;
        }
    }
}
