package backend;

import static backend.Backend.BAD_REQUEST;
import static backend.Backend.BALANCE_LOW;
import static backend.Backend.NOT_FOUND;
import static backend.Backend.VIP_NEEDED;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Mall endpoints: payment channels, orders (created unpaid; paid only when a Google Play purchase
 * of the order's product is verified, which grants VIP and the product's diamonds), gifts (the
 * price moves from the sender's diamonds to the receiver's, and a gift message goes to the
 * receiver through the chat delivery), the wallet (diamonds, silver, charm and experience with
 * their next level) and the exchange of diamonds for silver. Catalog data (channels, gifts, gold
 * levels, level steps) comes from catalog.json. There is no payment service behind the web
 * channels: their pay page shows the order and never pays it.
 */
final class MallApi implements Backend.Api {

    private static final int GIFT = 14;
    private static final int UNPAID = 1;
    private static final int PAID = 2;

    private final Backend b;
    private final List<Backend.Api> apis;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** Purchase tokens already verified, so one purchase pays one order only. */
    private final Set<String> usedTokens = new HashSet<>();
    /** Silver, charm (gifts received) and experience (gifts sent) of each user. */
    private final Map<Long, Integer> silver = new HashMap<>();
    private final Map<Long, Integer> charm = new HashMap<>();
    private final Map<Long, Integer> exp = new HashMap<>();
    private long nextOrder = 1;

    /** An order of a product; state 1 unpaid, 2 paid. */
    private static final class Order {
        String orderNum;
        long userId;
        int orderType;
        int payType;
        JsonObject product;
        int state = UNPAID;
    }

    /** apis: the backend's groups of endpoints, among them the chat one that delivers messages. */
    MallApi(Backend b, List<Backend.Api> apis) {
        this.b = b;
        this.apis = apis;
    }

    @Override
    public Object serve(Backend.Request r, String call) {
        List<String> p;
        if (call.equals("GET /api/trade/paymentChannels")) {
            b.requireUser(r.token());
            return b.catalog.get("paymentChannels");
        } else if (call.equals("POST /api/trade/order")) {
            return createOrder(r);
        } else if ((p = Backend.match("POST /api/trade/order/{orderNo}/verification", call)) != null) {
            return verify(r, p.get(0));
        } else if (call.equals("GET /api/trade/order/state")) {
            return state(order(r, r.query().get("orderNum")));
        } else if ((p = Backend.match("GET /api/trade/order/{orderNo}/pay", call)) != null) {
            return payPage(p.get(0));
        } else if (call.equals("GET /api/trade/gift")) {
            JsonObject out = new JsonObject();
            out.addProperty("balance", b.requireUser(r.token()).balance);
            out.add("giftList", b.catalog.get("gifts"));
            return out;
        } else if (call.equals("POST /api/trade/gift/give")) {
            return give(r);
        } else if (call.equals("GET /api/trade/wallet")) {
            return wallet(b.requireUser(r.token()));
        } else if (call.equals("GET /api/trade/wallet/gold/level")) {
            b.requireUser(r.token());
            return b.catalog.get("goldLevel");
        } else if ((p = Backend.match("GET /api/trade/wallet/gold/exchange/{gold}", call)) != null) {
            return exchange(b.requireUser(r.token()), number(p.get(0)));
        }
        return Backend.NEXT;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new Backend.Failure(BAD_REQUEST, "not a number: " + text);
        }
    }

    /**
     * CreateOrderRequestEntity {productId, payType, orderType, sourceId} -> CreateOrderEntity: the
     * order number and the Play product id for the Google channels (1, 2), the pay page for the
     * others.
     */
    private Object createOrder(Backend.Request r) {
        Backend.Account a = b.requireUser(r.token());
        JsonObject in = b.json(r);
        Order o = new Order();
        o.userId = a.id;
        o.orderType = Backend.integer(in, "orderType");
        o.payType = Backend.integer(in, "payType");
        boolean channel = false;
        for (JsonElement c : b.catalog.getAsJsonArray("paymentChannels")) {
            channel |= Backend.integer(c.getAsJsonObject(), "payType") == o.payType;
        }
        if (!channel) {
            throw new Backend.Failure(BAD_REQUEST, "no payment channel " + o.payType);
        }
        JsonArray products = b.catalog.getAsJsonObject("products").getAsJsonArray(String.valueOf(o.orderType));
        long productId = in.has("productId") ? in.get("productId").getAsLong() : 0;
        for (int i = 0; products != null && i < products.size(); i++) {
            if (products.get(i).getAsJsonObject().get("id").getAsLong() == productId) {
                o.product = products.get(i).getAsJsonObject();
            }
        }
        if (o.product == null) {
            throw new Backend.Failure(NOT_FOUND, "no such product");
        }
        o.orderNum = "T" + (nextOrder++) + UUID.randomUUID().toString().substring(0, 8);
        orders.put(o.orderNum, o);
        JsonObject out = new JsonObject();
        out.addProperty("orderNum", o.orderNum);
        out.addProperty("amount", o.product.get("marketPrice").getAsDouble());
        if (o.payType == 1 || o.payType == 2) {
            out.addProperty("storePid", Backend.string(o.product, "storePid"));
        } else {
            out.addProperty("payUrl", b.url() + "/api/trade/order/" + o.orderNum + "/pay");
        }
        return out;
    }

    /** The session user's order; 404 for an unknown order or another user's. */
    private Order order(Backend.Request r, String orderNum) {
        Backend.Account a = b.requireUser(r.token());
        Order o = orderNum == null ? null : orders.get(orderNum);
        if (o == null || o.userId != a.id) {
            throw new Backend.Failure(NOT_FOUND, "no such order");
        }
        return o;
    }

    /**
     * The pay page of a web channel's order, opened in the app's web view (which sends no
     * session): it shows the order and its state, and has no payment service to pay it with.
     */
    private Object payPage(String orderNum) {
        Order o = orders.get(orderNum);
        if (o == null || o.payType == 1 || o.payType == 2) {
            throw new Backend.Failure(NOT_FOUND, "no such order");
        }
        return state(o);
    }

    private static Object state(Order o) {
        JsonObject out = new JsonObject();
        out.addProperty("orderNum", o.orderNum);
        out.addProperty("state", o.state);
        return out;
    }

    /**
     * The Play purchase's original JSON for a Google order: a purchased purchase of the order's
     * product whose token paid no other order pays the order and grants what it sells.
     */
    private Object verify(Backend.Request r, String orderNum) {
        Order o = order(r, orderNum);
        if (o.payType != 1 && o.payType != 2) {
            throw new Backend.Failure(BAD_REQUEST, "not a Google Play order");
        }
        JsonObject purchase = b.json(r);
        String token = Backend.string(purchase, "purchaseToken");
        if (token == null || token.isEmpty() || Backend.integer(purchase, "purchaseState") != 0
                || !Backend.string(o.product, "storePid").equals(Backend.string(purchase, "productId"))) {
            throw new Backend.Failure(BAD_REQUEST, "not a purchase of this order's product");
        }
        if (o.state == PAID) {
            return null;
        }
        if (!usedTokens.add(token)) {
            throw new Backend.Failure(BAD_REQUEST, "purchase already used");
        }
        o.state = PAID;
        Backend.Account a = b.accounts.get(o.userId);
        if (o.orderType == 1) {
            a.vip = true;
        }
        a.balance += o.product.get("btc").getAsInt();
        return null;
    }

    /**
     * GiveGiftRequestEntity {id, toUser} -> the gift message (msgType 14) sent to toUser, whose
     * extra is the gift; VIPs only, paid with the sender's diamonds.
     */
    private Object give(Backend.Request r) {
        Backend.Account from = b.requireUser(r.token());
        JsonObject in = b.json(r);
        long giftId = in.has("id") ? in.get("id").getAsLong() : 0;
        JsonObject gift = null;
        for (JsonElement g : b.catalog.getAsJsonArray("gifts")) {
            if (g.getAsJsonObject().get("id").getAsLong() == giftId) {
                gift = g.getAsJsonObject();
            }
        }
        Backend.Account to = in.has("toUser") ? b.accounts.get(in.get("toUser").getAsLong()) : null;
        if (gift == null || to == null || to == from) {
            throw new Backend.Failure(NOT_FOUND, gift == null ? "no such gift" : "no such recipient");
        }
        if (!from.vip) {
            throw new Backend.Failure(VIP_NEEDED, "Become VIP to send gifts");
        }
        int price = gift.get("price").getAsInt();
        if (from.balance < price) {
            throw new Backend.Failure(BALANCE_LOW, "Not enough diamonds for this gift");
        }
        from.balance -= price;
        to.balance += price;
        exp.merge(from.id, price, Integer::sum);
        charm.merge(to.id, price, Integer::sum);

        JsonObject m = new JsonObject();
        m.addProperty("_id", UUID.randomUUID().toString().replace("-", ""));
        m.addProperty("from", from.id);
        m.addProperty("to", to.id);
        m.addProperty("sex", from.sex);
        m.addProperty("nickname", from.nickname);
        m.addProperty("icon", from.icon);
        m.addProperty("msgType", GIFT);
        m.addProperty("msg", Backend.string(gift, "name"));
        m.addProperty("extra", b.gson.toJson(gift));
        m.addProperty("status", 0);
        m.addProperty("createTime", System.currentTimeMillis());
        deliver(m);
        JsonObject sent = m.deepCopy();
        sent.addProperty("serverid", m.get("_id").getAsString());
        return sent;
    }

    /** Hands a message to its recipient through the chat endpoints' delivery. */
    private void deliver(JsonObject m) {
        for (Backend.Api api : apis) {
            if (api instanceof ChatApi) {
                ((ChatApi) api).deliver(m);
                return;
            }
        }
        throw new IllegalStateException("no chat delivery");
    }

    /** BalanceEntity: diamonds, silver, and charm and experience with the next level's value. */
    private Object wallet(Backend.Account a) {
        JsonObject out = new JsonObject();
        out.addProperty("balance", a.balance);
        out.addProperty("balanceFree", silver.getOrDefault(a.id, 0));
        int c = charm.getOrDefault(a.id, 0);
        int e = exp.getOrDefault(a.id, 0);
        out.addProperty("charmValue", c);
        out.addProperty("nextCharmValue", nextLevel(c));
        out.addProperty("exp", e);
        out.addProperty("nextExp", nextLevel(e));
        return out;
    }

    /** The first level step above value (the last step once all are reached). */
    private int nextLevel(int value) {
        JsonArray steps = b.catalog.getAsJsonArray("levels");
        for (JsonElement step : steps) {
            if (step.getAsInt() > value) {
                return step.getAsInt();
            }
        }
        return steps.get(steps.size() - 1).getAsInt();
    }

    /** Buys `amount` silver at btcExchangeScale diamonds each; answers the wallet. */
    private Object exchange(Backend.Account a, int amount) {
        if (amount <= 0) {
            throw new Backend.Failure(BAD_REQUEST, "nothing to exchange");
        }
        int cost = amount * Backend.integer(b.catalog.getAsJsonObject("goldLevel"), "btcExchangeScale");
        if (a.balance < cost) {
            throw new Backend.Failure(BALANCE_LOW, "Not enough diamonds");
        }
        a.balance -= cost;
        silver.merge(a.id, amount, Integer::sum);
        return wallet(a);
    }
}
