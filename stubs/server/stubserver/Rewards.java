package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Part of the backend stand-in (see {@link BackendServer}): the news page's reading-reward ring.
 * A full ring earns the award of the data set's "schedule" once per user and article, and at most
 * per_day awards a day; the ring learns from /schedule/data how many the user has had today.
 */
final class Rewards {

    private final JsonObject settings;
    private final Accounts accounts;
    private final Records records;
    private final Set<String> awarded = new HashSet<String>();
    private final Map<String, Integer> today = new HashMap<String, Integer>();

    Rewards(JsonObject settings, Accounts accounts, Records records) {
        this.settings = settings;
        this.accounts = accounts;
        this.records = records;
    }

    /**
     * GET ?xxid&aid: data.times, the awards the user has had today. ScheduleImageView takes it as
     * the rings already rewarded and runs while it is under its maximum (3, as per_day).
     */
    synchronized Object data(Call call) {
        Accounts.User user = accounts.user(call.param("xxid"));
        if (user == null) {
            return BackendServer.obj("errcode", 1, "errmsg", "用户不存在");
        }
        return BackendServer.obj("errcode", 0, "errmsg", "ok", "data", BackendServer.obj("times", count(user)));
    }

    /**
     * GET ?aid&tvmid&token&xxid: the ring's prop. data.effect, shown under the ring, is what a
     * full ring still earns on this article ("" once earned or used up today); data.collect is
     * 1 when the user has collected the article, else 0.
     */
    synchronized Object prop(Call call) {
        Accounts.User user = accounts.user(call.param("tvmid"), call.param("token"));
        if (user == null) {
            return BackendServer.obj("errcode", 1, "errmsg", "登录已失效");
        }
        String aid = call.param("aid");
        String effect = refusal(user, aid) == null ? String.format(text("effect"), number("seed_num")) : "";
        return BackendServer.obj("errcode", 0, "errmsg", "ok", "data", BackendServer.obj("effect", effect,
                "collect", records.collected(user.tvmid, aid) ? 1 : 0));
    }

    /**
     * POST ?xxid, form {sign, time, token (an act token of /token/act, used once), stat (base64 of
     * the ring_full report, with the article's aid)}; sign = TokenManager's sign of time, token
     * and stat. Grants data {seed_type, seed_num, times}, or refuses with no data.
     */
    synchronized Object award(Call call) {
        Accounts.User user = accounts.user(call.param("xxid"));
        String token = call.param("token");
        if (user == null || !accounts.useActToken(user, token)) {
            return BackendServer.obj("errcode", 1, "errmsg", "登录已失效");
        }
        String stat = call.param("stat");
        if (!accounts.sign(new ArrayList<String>(Arrays.asList(call.param("time"), token, stat))).equals(call.param("sign"))) {
            return BackendServer.obj("errcode", 2, "errmsg", "签名错误");
        }
        String aid;
        try {
            JsonObject report = JsonParser.parseString(new String(Base64.getDecoder().decode(stat), StandardCharsets.UTF_8)).getAsJsonObject();
            aid = Catalog.text(report, "aid");
        } catch (RuntimeException e) {
            aid = "";
        }
        String refusal = aid.isEmpty() ? "缺少文章" : refusal(user, aid);
        if (refusal != null) {
            return BackendServer.obj("errcode", 3, "errmsg", refusal);
        }
        awarded.add(user.tvmid + " " + aid);
        today.put(user.tvmid + " " + LocalDate.now(), count(user) + 1);
        System.out.println("[backend] reading award for " + aid + " to " + user.tvmid + " (" + count(user) + " today)");
        return BackendServer.obj("errcode", 0, "errmsg", "ok", "data", BackendServer.obj("seed_type", number("seed_type"),
                "seed_num", number("seed_num"), "times", count(user)));
    }

    private String refusal(Accounts.User user, String aid) {
        if (awarded.contains(user.tvmid + " " + aid)) {
            return "本篇奖励已领取";
        }
        return count(user) >= number("per_day") ? "今日阅读奖励已领完" : null;
    }

    private int count(Accounts.User user) {
        Integer count = today.get(user.tvmid + " " + LocalDate.now());
        return count == null ? 0 : count;
    }

    private int number(String name) {
        return settings.get(name).getAsInt();
    }

    private String text(String name) {
        return settings.get(name).getAsString();
    }
}
