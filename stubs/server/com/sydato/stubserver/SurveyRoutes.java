package com.sydato.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Surveys: their definitions (questions, rules, version, answer key) as put in by a test, and the
 * submissions made per survey and content object. A survey read back carries whether it was
 * submitted and the score its last submission earned; a submission is checked against the survey's
 * rules (open, current version, one response only) before it is kept.
 */
public class SurveyRoutes {

    private static final Map<StubServer, SurveyRoutes> STATES = new ConcurrentHashMap<>();

    private final Map<Integer, JsonObject> surveys = new ConcurrentHashMap<>();
    /** Answers of the last submission, by "surveyId/contentType/objectId". */
    private final Map<String, JsonArray> submissions = new ConcurrentHashMap<>();

    public static void register(StubServer server) {
        SurveyRoutes state = new SurveyRoutes();
        STATES.put(server, state);
        server.route("GET", "/surveys/(\\d+)/objects/([^/]+)/(\\d+)", (m, body) ->
                state.survey(Integer.parseInt(m.group(1)), m.group(2) + "/" + m.group(3)));
        server.route("GET", "/surveys/(\\d+)/objects/([^/]+)/(\\d+)/submission", (m, body) ->
                state.submission(Integer.parseInt(m.group(1)), m.group(2) + "/" + m.group(3)));
        server.route("POST", "/surveys/(\\d+)/submissions", (m, body) ->
                state.submit(Integer.parseInt(m.group(1)), body.getAsJsonObject()));
    }

    public static SurveyRoutes of(StubServer server) {
        return STATES.get(server);
    }

    /** Puts in or replaces a survey (its "id", "version", rules, "questions" and "answer_key"). */
    public void putSurvey(JsonObject survey) {
        surveys.put(survey.get("id").getAsInt(), survey);
    }

    /** The answers last submitted for a content object, or null. */
    public JsonArray submitted(int surveyId, String contentType, int objectId) {
        return submissions.get(surveyId + "/" + contentType + "/" + objectId);
    }

    private StubServer.Reply survey(int id, String object) {
        JsonObject survey = surveys.get(id);
        if (survey == null) {
            return new StubServer.Reply(404, null);
        }
        JsonObject reply = survey.deepCopy();
        reply.remove("answer_key");
        JsonArray answers = submissions.get(id + "/" + object);
        reply.addProperty("submitted", answers != null);
        if (flag(survey, "is_assessment")) {
            int[] score = score(survey, answers);
            reply.addProperty("score", score[0]);
            reply.addProperty("possible_points", score[1]);
        }
        return new StubServer.Reply(200, reply);
    }

    private StubServer.Reply submission(int id, String object) {
        JsonObject survey = surveys.get(id);
        if (survey == null) {
            return new StubServer.Reply(404, null);
        }
        JsonObject reply = new JsonObject();
        JsonArray answers = submissions.get(id + "/" + object);
        reply.add("answers", answers == null ? new JsonArray() : answers);
        if (flag(survey, "is_assessment") && flag(survey, "show_answer_key") && survey.has("answer_key")) {
            reply.add("answer_key", survey.get("answer_key"));
        }
        return new StubServer.Reply(200, reply);
    }

    private StubServer.Reply submit(int id, JsonObject submission) {
        JsonObject survey = surveys.get(id);
        if (survey == null) {
            return new StubServer.Reply(404, null);
        }
        String object = submission.get("content_type").getAsString() + "/" + submission.get("object_id").getAsInt();
        if (survey.has("submissions_enabled") && !flag(survey, "submissions_enabled")) {
            return new StubServer.Reply(403, null);
        }
        if (submission.get("version").getAsInt() != survey.get("version").getAsInt()) {
            return new StubServer.Reply(409, null);
        }
        if ("single".equals(string(survey, "submission_rule_type")) && submissions.containsKey(id + "/" + object)) {
            return new StubServer.Reply(403, null);
        }
        submissions.put(id + "/" + object, submission.getAsJsonArray("answers"));
        return survey(id, object);
    }

    /** Points earned by the answers, and points possible: each keyed question's point value. */
    private static int[] score(JsonObject survey, JsonArray answers) {
        int earned = 0;
        int possible = 0;
        if (!survey.has("answer_key")) {
            return new int[]{0, 0};
        }
        for (JsonElement keyElement : survey.getAsJsonArray("answer_key")) {
            JsonObject key = keyElement.getAsJsonObject();
            String uuid = key.get("question_uuid").getAsString();
            JsonObject question = question(survey.getAsJsonArray("questions"), uuid);
            int points = question == null || !question.has("point_value") ? 0 : question.get("point_value").getAsInt();
            possible += points;
            JsonObject answer = answer(answers, uuid);
            if (answer != null && correct(question, key, answer)) {
                earned += points;
            }
        }
        return new int[]{earned, possible};
    }

    private static boolean correct(JsonObject question, JsonObject key, JsonObject answer) {
        Set<String> keyIds = strings(key.getAsJsonArray("multiple_choice_answer_ids"));
        Set<String> ids = strings(answer.getAsJsonArray("multiple_choice_answer_ids"));
        if (keyIds.isEmpty()) {
            return true;
        }
        if (ids.isEmpty()) {
            return answer.has("answer") && !answer.get("answer").isJsonNull() && keyIds.contains(answer.get("answer").getAsString());
        }
        if ("multiple_selection".equals(string(question, "type"))) {
            return keyIds.equals(ids);
        }
        return keyIds.containsAll(ids);
    }

    private static JsonObject question(JsonArray questions, String uuid) {
        for (JsonElement element : questions) {
            JsonObject question = element.getAsJsonObject();
            if (uuid.equals(string(question, "uuid"))) {
                return question;
            }
            if (question.has("questions")) {
                JsonObject child = question(question.getAsJsonArray("questions"), uuid);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    private static JsonObject answer(JsonArray answers, String uuid) {
        if (answers != null) {
            for (JsonElement element : answers) {
                if (uuid.equals(string(element.getAsJsonObject(), "question_uuid"))) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static Set<String> strings(JsonArray array) {
        Set<String> strings = new HashSet<>();
        if (array != null) {
            for (JsonElement element : array) {
                strings.add(element.getAsString());
            }
        }
        return strings;
    }

    private static boolean flag(JsonObject object, String name) {
        return object.has(name) && object.get(name).getAsBoolean();
    }

    private static String string(JsonObject object, String name) {
        return object != null && object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }
}
