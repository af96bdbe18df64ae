package backend;

import static backend.Backend.BAD_REQUEST;
import static backend.Backend.NOT_LOGGED_IN;
import static backend.Backend.UNKNOWN_USER;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Settings endpoints: blocking another user (kept in Account.shielded) and its state, reports
 * about users (kept here), and the password change of the session's own account.
 */
final class SettingsApi implements Backend.Api {

    /** The reasons the report popup offers. */
    private static final List<String> LABELS = Arrays.asList("Pornographic", "Fraud", "Harassment", "Else");
    /** 6-12 letters and digits, not all of one kind: the app's own rule (ChangePwdPresenter). */
    private static final String PASSWORD = "(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}";

    private final Backend b;
    private final List<Report> reports = new ArrayList<>();

    /** A report of one user about another. */
    record Report(long userId, long reportUserId, String content, List<String> labels, LocalDateTime time) {
    }

    SettingsApi(Backend b) {
        this.b = b;
    }

    @Override
    public Object serve(Backend.Request r, String call) {
        List<String> p;
        if ((p = Backend.match("GET /api/user/shield/{shieldUserId}", call)) != null) {
            return b.requireUser(r.token()).shielded.contains(id(p.get(0)));
        } else if ((p = Backend.match("POST /api/user/shield/{userId}/{type}", call)) != null) {
            return shield(r, id(p.get(0)), id(p.get(1)));
        } else if (call.equals("POST /api/user/report/")) {
            return report(r);
        } else if ((p = Backend.match("PUT /api/user/{userId}", call)) != null && p.get(0).matches("\\d+")) {
            return changePassword(r, Long.parseLong(p.get(0)));
        }
        return Backend.NEXT;
    }

    private static long id(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new Backend.Failure(BAD_REQUEST, "bad id: " + text);
        }
    }

    /** type 1 blocks the user, any other type lifts the block. */
    private Object shield(Backend.Request r, long userId, long type) {
        Backend.Account me = b.requireUser(r.token());
        if (!b.accounts.containsKey(userId) || userId == me.id) {
            throw new Backend.Failure(UNKNOWN_USER, "user does not exist");
        }
        if (type == 1) {
            me.shielded.add(userId);
        } else {
            me.shielded.remove(userId);
        }
        return null;
    }

    /** ReportRequestEntity {reportUserId, content, labels}: at least one known label and a text. */
    private Object report(Backend.Request r) {
        Backend.Account me = b.requireUser(r.token());
        JsonObject in = b.json(r);
        long reportUserId = in.has("reportUserId") ? in.get("reportUserId").getAsLong() : 0;
        if (!b.accounts.containsKey(reportUserId) || reportUserId == me.id) {
            throw new Backend.Failure(UNKNOWN_USER, "user does not exist");
        }
        String content = Backend.string(in, "content");
        List<String> labels = new ArrayList<>();
        JsonElement given = in.get("labels");
        if (given != null && given.isJsonArray()) {
            for (JsonElement label : (JsonArray) given) {
                labels.add(label.getAsString());
            }
        }
        if (labels.isEmpty() || !LABELS.containsAll(labels) || content == null || content.trim().isEmpty()) {
            throw new Backend.Failure(BAD_REQUEST, "a report needs a reason and a text");
        }
        reports.add(new Report(me.id, reportUserId, content, labels, LocalDateTime.now()));
        return null;
    }

    /** ChangeUserInfoRequest {initPwd} for the session's own account; the old password stops working. */
    private Object changePassword(Backend.Request r, long userId) {
        Backend.Account me = b.requireUser(r.token());
        if (me.id != userId) {
            throw new Backend.Failure(NOT_LOGGED_IN, "not your account");
        }
        String password = Backend.string(b.json(r), "initPwd");
        if (password == null || !password.matches(PASSWORD)) {
            throw new Backend.Failure(BAD_REQUEST, "the password must be 6-12 letters and digits");
        }
        me.password = password;
        return null;
    }
}
