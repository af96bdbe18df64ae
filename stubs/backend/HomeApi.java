package backend;

import static backend.Backend.BAD_REQUEST;
import static backend.Backend.UNKNOWN_USER;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Home endpoints: the swipe cards of the Near tab (users the session's user has not swiped yet),
 * the For U grid (most liked first), the nearby grid (nearest first) and likes, which are kept in
 * Account.likes and answer true when the other user had liked back. Lists are made of the other
 * accounts (never the user, customer service, or a user blocked either way) in the fields of the
 * app's CardDataEntity, and paged by ?size&page (page from 0).
 */
final class HomeApi implements Backend.Api {

    /** Id of the customer service account, which is never recommended. */
    private static final long CUSTOMER_SERVICE = 1;
    private static final int LIKE = 1;
    private static final int DISLIKE = 2;
    /** Media types of Account.media shown on a card, and the card's own media types. */
    private static final int AVATAR = 1;
    private static final int PUBLIC_PHOTO = 2;
    private static final int VIDEO = 15;
    private static final int CARD_IMAGE = 2;
    private static final int CARD_VIDEO = 4;
    /** Accounts are placed within this many degrees of the centre (about 20 km). */
    private static final double SPREAD = 0.18;
    private static final double CENTRE_LAT = 48.8566;
    private static final double CENTRE_LNG = 2.3522;
    private static final Random RANDOM = new Random();

    private final Backend b;
    /** The Near tab's current round of cards, by session token. */
    private final Map<String, Feed> feeds = new HashMap<>();

    /** A round of cards: the user ids in order, and every user served in the session so far. */
    private static final class Feed {
        final List<Long> ids = new ArrayList<>();
        final Set<Long> served = new HashSet<>();
    }

    HomeApi(Backend b) {
        this.b = b;
    }

    @Override
    public Object serve(Backend.Request r, String call) {
        switch (call) {
            case "GET /api/tika/recommend":
                return recommend(r);
            case "GET /api/tika/recommend/forU":
                return forU(r);
            case "GET /api/recommender/local":
                return local(r);
            case "POST /api/tika/like":
                return like(r);
            default:
                return Backend.NEXT;
        }
    }

    /** Where a new account is: {lat, lng}, a random point near the centre (the app sends none). */
    static double[] place() {
        return new double[]{CENTRE_LAT + (RANDOM.nextDouble() * 2 - 1) * SPREAD,
                CENTRE_LNG + (RANDOM.nextDouble() * 2 - 1) * SPREAD};
    }

    /** Great-circle distance between two accounts in km. */
    static double distance(Backend.Account a, Backend.Account c) {
        double lat1 = Math.toRadians(a.place[0]);
        double lat2 = Math.toRadians(c.place[0]);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(c.place[1] - a.place[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /**
     * Cards of the users not swiped yet, the newest account first, in rounds per session (app
     * start): page 0 starts a round whose list stays fixed, so later pages neither skip nor repeat
     * a user while the viewer swipes. A user served once in the session is not served again, as
     * the card is still on the stack or swiped (its like may not have arrived yet).
     */
    private Object recommend(Backend.Request r) {
        Backend.Account me = b.requireUser(r.token());
        int size = number(r, "size", 20);
        int page = number(r, "page", 0);
        Feed feed = feeds.get(r.token());
        if (page == 0 || feed == null) {
            Feed round = new Feed();
            if (feed != null) {
                round.served.addAll(feed.served);
            }
            List<Backend.Account> list = candidates(me);
            Collections.reverse(list);
            for (Backend.Account a : list) {
                if (!me.likes.containsKey(a.id) && !round.served.contains(a.id)) {
                    round.ids.add(a.id);
                }
            }
            feed = round;
            feeds.put(r.token(), feed);
        }
        List<Backend.Account> cards = new ArrayList<>();
        for (Long id : page(feed.ids, page, size)) {
            Backend.Account a = b.accounts.get(id);
            if (a != null && visible(me, a) && feed.served.add(id)) {
                cards.add(a);
            }
        }
        return cards(me, cards);
    }

    /** Cards of all the other users, the most liked first, then the newest. */
    private Object forU(Backend.Request r) {
        Backend.Account me = b.requireUser(r.token());
        List<Backend.Account> list = candidates(me);
        Collections.reverse(list);
        list.sort(Comparator.comparingInt(this::hot).reversed());
        return cards(me, page(r, list));
    }

    /** LocalEntity {list}: cards of all the other users, the nearest first. */
    private Object local(Backend.Request r) {
        Backend.Account me = b.requireUser(r.token());
        List<Backend.Account> list = candidates(me);
        list.sort(Comparator.comparingDouble(a -> distance(me, a)));
        JsonObject out = new JsonObject();
        out.add("list", cards(me, page(r, list)));
        return out;
    }

    /** LikeEntity {type 1 like / 2 dislike, otherId, contentId} -> true on a mutual like. */
    private Object like(Backend.Request r) {
        Backend.Account me = b.requireUser(r.token());
        JsonObject in = b.json(r);
        Backend.Account other = in.has("otherId") ? b.accounts.get(in.get("otherId").getAsLong()) : null;
        if (other == null || other == me) {
            throw new Backend.Failure(UNKNOWN_USER, "user does not exist");
        }
        int type = Backend.integer(in, "type");
        if (type != LIKE && type != DISLIKE) {
            throw new Backend.Failure(BAD_REQUEST, "type must be 1 (like) or 2 (dislike)");
        }
        me.likes.put(other.id, type);
        return type == LIKE && Integer.valueOf(LIKE).equals(other.likes.get(me.id));
    }

    /** The other accounts the viewer may see, oldest first. */
    private List<Backend.Account> candidates(Backend.Account me) {
        List<Backend.Account> list = new ArrayList<>();
        for (Backend.Account a : b.accounts.values()) {
            if (visible(me, a)) {
                list.add(a);
            }
        }
        return list;
    }

    /** Not the viewer, not customer service, and no block either way. */
    private static boolean visible(Backend.Account me, Backend.Account a) {
        return a != me && a.id != CUSTOMER_SERVICE && !me.shielded.contains(a.id) && !a.shielded.contains(me.id);
    }

    /** The query parameter as a number (the default when absent); size must be positive, page not negative. */
    private static int number(Backend.Request r, String name, int byDefault) {
        int n;
        try {
            n = Integer.parseInt(r.query().getOrDefault(name, String.valueOf(byDefault)));
        } catch (NumberFormatException e) {
            throw new Backend.Failure(BAD_REQUEST, name + " must be a number");
        }
        if (n < 0 || n == 0 && name.equals("size")) {
            throw new Backend.Failure(BAD_REQUEST, "size must be positive and page not negative");
        }
        return n;
    }

    /** The ?page (from 0) of ?size items of the list. */
    private static <T> List<T> page(Backend.Request r, List<T> list) {
        return page(list, number(r, "page", 0), number(r, "size", 20));
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        long from = (long) page * size;
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList((int) from, (int) Math.min(list.size(), from + size)));
    }

    /** How many users like the account. */
    private int hot(Backend.Account a) {
        int n = 0;
        for (Backend.Account other : b.accounts.values()) {
            if (Integer.valueOf(LIKE).equals(other.likes.get(a.id))) {
                n++;
            }
        }
        return n;
    }

    /** The accounts as CardDataEntity, as the viewer sees them (distance). */
    private JsonArray cards(Backend.Account me, List<Backend.Account> accounts) {
        JsonArray out = new JsonArray();
        for (Backend.Account a : accounts) {
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(a.id));
            c.addProperty("userId", a.id);
            c.addProperty("nickname", a.nickname);
            c.addProperty("icon", a.icon);
            c.addProperty("sex", a.sex);
            c.addProperty("age", a.age);
            c.addProperty("constellationId", a.constellation != null && a.constellation.matches("\\d+") ? Long.parseLong(a.constellation) : 0);
            c.addProperty("distance", String.format(Locale.US, "%.1fkm", distance(me, a)));
            c.addProperty("hot", hot(a));
            JsonArray media = new JsonArray();
            for (JsonObject m : a.media) {
                int type = Backend.integer(m, "type");
                JsonObject item = new JsonObject();
                if (type == AVATAR || type == PUBLIC_PHOTO) {
                    item.addProperty("type", CARD_IMAGE);
                    item.addProperty("mediaUrl", Backend.string(m, "images"));
                } else if (type == VIDEO) {
                    item.addProperty("type", CARD_VIDEO);
                    item.addProperty("mediaUrl", Backend.string(m, "filePath"));
                    item.addProperty("videoFirstFrameUrl", Backend.string(m, "videoFirstPath"));
                } else {
                    continue;
                }
                media.add(item);
            }
            c.add("mediaList", media);
            out.add(c);
        }
        return out;
    }
}
