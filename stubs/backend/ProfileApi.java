package backend;

import static backend.Backend.BAD_REQUEST;
import static backend.Backend.NOT_FOUND;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Profile endpoints: a user's profile as the session's user sees it (like state and block state
 * toward them), a user's media by kind, and random match candidates for the Fate tab.
 */
final class ProfileApi implements Backend.Api {

    /** Id of the customer service account, which is never a match candidate. */
    private static final long CUSTOMER_SERVICE = 1;
    /** The app asks for photos (public and private) with this media type. */
    private static final int PHOTOS = 20;
    private static final int PUBLIC_PHOTO = 2;
    private static final int PRIVATE_PHOTO = 3;
    private static final int VIDEO = 15;

    private final Backend b;

    ProfileApi(Backend b) {
        this.b = b;
    }

    @Override
    public Object serve(Backend.Request r, String call) {
        List<String> p;
        if ((p = Backend.match("GET /api/user/profile/tika/{userId}", call)) != null) {
            return profile(r, id(p.get(0)));
        } else if ((p = Backend.match("GET /api/storage/media/{userId}/{mediaType}", call)) != null) {
            return media(r, id(p.get(0)), (int) id(p.get(1)));
        } else if (call.equals("GET /api/user/random-user")) {
            return randomUsers(r);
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

    private Backend.Account account(long userId) {
        Backend.Account a = b.accounts.get(userId);
        if (a == null) {
            throw new Backend.Failure(NOT_FOUND, "user does not exist");
        }
        return a;
    }

    /**
     * UserEntity of the user, with likeType toward the session's user: 0 none, 1 liked by the
     * viewer, 2 the user liked the viewer, 3 both; ifShield when the viewer blocked the user; and
     * the distance between the two, as the nearby grid tells it.
     */
    private Object profile(Backend.Request r, long userId) {
        Backend.Account me = b.requireUser(r.token());
        Backend.Account other = account(userId);
        JsonObject u = b.userJson(other);
        boolean liked = Integer.valueOf(1).equals(me.likes.get(other.id));
        boolean likedBack = Integer.valueOf(1).equals(other.likes.get(me.id));
        u.addProperty("likeType", liked && likedBack ? 3 : liked ? 1 : likedBack ? 2 : 0);
        u.addProperty("ifShield", me.shielded.contains(other.id));
        u.addProperty("distance", String.format(Locale.US, "%.1fkm", HomeApi.distance(me, other)));
        return u;
    }

    /**
     * The user's media of one kind, in the order they were saved (mediaType 20 = public and private photos), each
     * with status 1 when the viewer owns or bought it.
     */
    private Object media(Backend.Request r, long userId, int mediaType) {
        Backend.Account me = b.requireUser(r.token());
        Backend.Account owner = account(userId);
        JsonArray out = new JsonArray();
        for (JsonObject m : owner.media) {
            int type = Backend.integer(m, "type");
            boolean wanted = mediaType == PHOTOS ? type == PUBLIC_PHOTO || type == PRIVATE_PHOTO : type == mediaType;
            if (wanted) {
                JsonObject item = m.deepCopy();
                long id = m.get("id").getAsLong();
                item.addProperty("status", owner == me || me.bought.contains(id) ? 1 : 0);
                out.add(item);
            }
        }
        return out;
    }

    /**
     * ?type&count: up to count other users in random order, never the viewer, customer service or
     * a user the viewer blocked, as MatchEntity {userId, nickname, icon, firstImageVideo,
     * videoUrl} from their newest video. type 1 asks for a video match, so only users with a
     * video come.
     */
    private Object randomUsers(Backend.Request r) {
        Backend.Account me = b.requireUser(r.token());
        int count = Integer.parseInt(r.query().getOrDefault("count", "0"));
        boolean videoOnly = "1".equals(r.query().get("type"));
        List<JsonObject> candidates = new ArrayList<>();
        for (Backend.Account a : b.accounts.values()) {
            if (a == me || a.id == CUSTOMER_SERVICE || me.shielded.contains(a.id)) {
                continue;
            }
            JsonObject video = null;
            for (JsonObject m : a.media) {
                if (Backend.integer(m, "type") == VIDEO) {
                    video = m;
                }
            }
            if (video == null && videoOnly) {
                continue;
            }
            JsonObject c = new JsonObject();
            c.addProperty("userId", a.id);
            c.addProperty("nickname", a.nickname);
            c.addProperty("icon", a.icon);
            c.addProperty("firstImageVideo", video == null ? null : Backend.string(video, "videoFirstPath"));
            c.addProperty("videoUrl", video == null ? null : Backend.string(video, "filePath"));
            candidates.add(c);
        }
        Collections.shuffle(candidates);
        return candidates.subList(0, Math.max(0, Math.min(count, candidates.size())));
    }
}
