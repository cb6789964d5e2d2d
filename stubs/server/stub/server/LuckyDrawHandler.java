package stub.server;

import static stub.server.Req.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;

/**
 * Lucky draws and games (group "reward"), from games.json:
 * - getLuckyDraws / registerLuckyDraw: the lucky-draw programme ("luckyDrawProgram"); a registered
 *   user's chances per phase are his spending in that phase ("luckyDrawSpending") over chanceSpending,
 *   the grand draw's the sum of all phases; registrationStatus PEND until registered, then ACTV.
 * - instantDraw (luckyDrawToken) and drawInstantReward (locationId): a prize drawn from
 *   "instantDrawPrizes" by weight with a random number, recorded in "instantDrawResults"; a token is
 *   used once ("instantDrawTokens"), a reward spot ("rewardSpots") gives one prize a day.
 * - getPrizeForPrewardGame / getPrizeForWewardGame / submitGameResult: the WaWaWa games
 *   ("prewardGames" tiers against "prewardSpending", "wewardGames" prizes for a token), the prize
 *   won recorded in "gameResults"; the look-look shoot game plays a "wewardGames" token too.
 * - getPrizeForPrewardGame for a "checkinGames" program (the look-look check-in game): its rounds,
 *   each claimable after its number of check-ins; drawInstantReward with a prizeId and no locationId
 *   claims that round's prize, recorded in "instantDrawResults".
 */
public class LuckyDrawHandler extends Handler {
    private static final SecureRandom RANDOM = new SecureRandom();

    LuckyDrawHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            case "getLuckyDraws": return user(req) == null ? error("103") : luckyDraws(user(req));
            case "registerLuckyDraw": return user(req) == null ? error("103") : register(user(req), req.str("luckyDrawProgramId"));
            case "instantDraw": return user(req) == null ? error("103") : instantDraw(user(req), req.str("luckyDrawToken"));
            case "drawInstantReward":
                if (user(req) == null) return error("103");
                // Without a reward spot, the prize of a check-in round (the look-look check-in game).
                if ((req.str("locationId") == null || req.str("locationId").isEmpty()) && req.str("prizeId") != null && !req.str("prizeId").isEmpty()) return checkinDraw(user(req), req.str("prizeId"));
                return spotDraw(user(req), req.str("locationId"));
            case "getPrizeForPrewardGame": return user(req) == null ? error("103") : preward(user(req), req.str("rewardProgram"));
            case "getPrizeForWewardGame": return user(req) == null ? error("103") : weward(user(req), req.str("token"));
            case "submitGameResult": return user(req) == null ? error("103") : submitGame(user(req), req.str("token"), req.str("prizeId"));
            default: return null;
        }
    }

    private static String user(Req req) {
        Sessions.Session s = req.session();
        return s == null ? null : s.userId;
    }

    private JsonObject games() { return srv.data().bank(); }

    // ---- lucky-draw programme ----

    private JsonObject luckyDraws(String userId) {
        JsonObject program = games().getAsJsonObject("luckyDrawProgram");
        String programId = s(program, "luckyDrawProgramId");
        JsonObject regs = games().getAsJsonObject("luckyDrawRegistrations");
        boolean registered = regs.has(userId) && programId.equals(s(regs.getAsJsonObject(userId), "luckyDrawProgramId"));
        JsonObject spending = games().getAsJsonObject("luckyDrawSpending").getAsJsonObject(userId);
        int perChance = program.get("chanceSpending").getAsInt();
        int total = 0;
        JsonArray items = new JsonArray();
        for (JsonElement e : program.getAsJsonArray("phases")) {
            JsonObject phase = e.getAsJsonObject();
            JsonObject item = phase.deepCopy();
            item.remove("winners");
            boolean grand = flag(phase, "grandInd");
            int chances = 0;
            if (registered && !grand && spending != null && spending.has(s(phase, "phaseNo"))) {
                chances = spending.get(s(phase, "phaseNo")).getAsInt() / perChance;
            }
            total += chances;
            item.addProperty("accumChance", String.valueOf(chances));
            item.addProperty("luckyDrawProgramId", programId);
            boolean won = registered && flag(phase, "drewInd") && phase.getAsJsonArray("winners").contains(new com.google.gson.JsonPrimitive(userId));
            item.addProperty("win", yn(won));
            items.add(item);
        }
        // The grand draw counts the chances of all phases.
        for (JsonElement e : items) {
            if (flag(e.getAsJsonObject(), "grandInd")) e.getAsJsonObject().addProperty("accumChance", String.valueOf(total));
        }
        JsonObject reply = ok();
        reply.addProperty("luckyDrawProgramId", programId);
        reply.addProperty("registrationStatus", registered ? "ACTV" : "PEND");
        reply.add("luckyDraws", items);
        reply.addProperty("resultCode", "R0000");
        return reply;
    }

    private JsonObject register(String userId, String programId) {
        JsonObject program = games().getAsJsonObject("luckyDrawProgram");
        if (programId == null || !programId.equals(s(program, "luckyDrawProgramId"))) return ok("R0001");
        JsonObject regs = games().getAsJsonObject("luckyDrawRegistrations");
        JsonObject reg = regs.has(userId) ? regs.getAsJsonObject(userId) : null;
        if (reg == null) {
            reg = new JsonObject();
            reg.addProperty("luckyDrawProgramId", programId);
            reg.addProperty("refNo", "LD" + (100000 + RANDOM.nextInt(900000)));
            reg.addProperty("date", LocalDate.now().toString());
            regs.add(userId, reg);
        }
        JsonObject reply = ok("R0000");
        reply.addProperty("refNo", s(reg, "refNo"));
        return reply;
    }

    // ---- instant draw ----

    /** One prize of instantDrawPrizes, picked by weight with a random number. */
    private JsonObject drawPrize() {
        JsonArray prizes = games().getAsJsonArray("instantDrawPrizes");
        int sum = 0;
        for (JsonElement e : prizes) sum += e.getAsJsonObject().get("weight").getAsInt();
        int n = RANDOM.nextInt(sum);
        for (JsonElement e : prizes) {
            n -= e.getAsJsonObject().get("weight").getAsInt();
            if (n < 0) return e.getAsJsonObject();
        }
        throw new IllegalStateException("instantDrawPrizes");
    }

    private void record(String userId, String kind, String key, String rewardProgram, String prizeId) {
        JsonObject r = record("instantDrawResults", userId, rewardProgram);
        r.addProperty("kind", kind);
        r.addProperty("key", key);
        r.addProperty("prizeId", prizeId);
    }

    /** A dated record of the user's play in this games list (instantDrawResults, gameResults, gameCheckins); returns it. */
    private JsonObject record(String list, String userId, String rewardProgram) {
        JsonObject r = new JsonObject();
        r.addProperty("userId", userId);
        r.addProperty("rewardProgram", rewardProgram);
        r.addProperty("date", LocalDate.now().toString());
        games().getAsJsonArray(list).add(r);
        return r;
    }

    /** R0000 with this prize of the programme (DrawnPrizeResponse, InstantReward), to be used within 30 days. */
    private static JsonObject won(JsonObject reply, String rewardProgram, JsonObject prize) {
        reply.addProperty("resultCode", "R0000");
        reply.addProperty("rewardProgram", rewardProgram);
        reply.addProperty("prizeId", s(prize, "prizeId"));
        reply.addProperty("prizeRemark", s(prize, "prizeRemark"));
        reply.addProperty("chtPrizeRemark", s(prize, "chtPrizeRemark"));
        reply.addProperty("expiryDate", LocalDate.now().plusDays(30).toString());
        return reply;
    }

    /** The user's unused instant-draw tokens (also what the rewards list shows as lucky-draw chances). */
    public static JsonArray tokens(BankServer srv, String userId) {
        return arr(srv.data().bank().getAsJsonObject("instantDrawTokens"), userId);
    }

    private JsonObject takeToken(String userId, String token) {
        JsonArray mine = tokens(srv, userId);
        for (int i = 0; i < mine.size(); i++) {
            if (s(mine.get(i).getAsJsonObject(), "luckyDrawToken").equals(token)) return mine.remove(i).getAsJsonObject();
        }
        return null;
    }

    private JsonObject instantDraw(String userId, String token) {
        JsonObject t = takeToken(userId, token);
        if (t == null) return error("999");
        JsonObject prize = drawPrize();
        record(userId, "instantDraw", token, s(t, "rewardProgram"), s(prize, "prizeId"));
        // DrawnPrizeResponse (MyRewards) and InstantReward (the look-look shoot screen) read this.
        JsonObject reply = won(ok(), s(t, "rewardProgram"), prize);
        reply.addProperty("token", token);
        return reply;
    }

    /** InstantReward: R0000 prize, R0001 already won here today, R0002 unknown spot, R0004 spot ended. */
    private JsonObject spotDraw(String userId, String locationId) {
        JsonObject reply = ok();
        JsonObject spot = null;
        for (JsonElement e : games().getAsJsonArray("rewardSpots")) {
            if (s(e.getAsJsonObject(), "locationId").equals(locationId)) spot = e.getAsJsonObject();
        }
        String today = LocalDate.now().toString();
        if (spot == null) {
            reply.addProperty("resultCode", "R0002");
        } else if (today.compareTo(s(spot, "endDate")) > 0) {
            reply.addProperty("resultCode", "R0004");
        } else {
            for (JsonElement e : games().getAsJsonArray("instantDrawResults")) {
                JsonObject r = e.getAsJsonObject();
                if (userId.equals(s(r, "userId")) && locationId.equals(s(r, "key")) && today.equals(s(r, "date"))) {
                    reply.addProperty("resultCode", "R0001");
                    return reply;
                }
            }
            JsonObject prize = drawPrize();
            record(userId, "spot", locationId, s(spot, "rewardProgram"), s(prize, "prizeId"));
            won(reply, s(spot, "rewardProgram"), prize);
        }
        return reply;
    }

    // ---- WaWaWa games ----

    private JsonObject checkIn(String userId) {
        for (var m : games().getAsJsonObject("prewardGames").entrySet()) {
            if ("P".equals(s(preward(userId, m.getKey()), "currentPrewardStatus"))) {
                record("gameCheckins", userId, m.getKey());
                return preward(userId, m.getKey());
            }
        }
        return ok("R0001");
    }

    private JsonObject gameResult(String userId, String rewardProgram, String token) {
        for (JsonElement e : games().getAsJsonArray("gameResults")) {
            JsonObject r = e.getAsJsonObject();
            if (userId.equals(s(r, "userId")) && rewardProgram.equals(s(r, "rewardProgram")) && token.equals(s(r, "token"))) return r;
        }
        return null;
    }

    private static JsonArray prizeList(JsonObject game, String rewardProgram) {
        JsonArray list = new JsonArray();
        for (JsonElement e : game.getAsJsonArray("prizes")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("rewardProgram", rewardProgram);
            list.add(p);
        }
        return list;
    }

    /**
     * WaWaWaGamePrewardPrizes: the tiers (R when the user's spending reached the tier's target), the
     * game's prizes, the check-ins; status N programme ended, P game not played yet, M played and
     * its prize matched, E played and every tier reached.
     */
    private JsonObject preward(String userId, String rewardProgram) {
        JsonObject game = rewardProgram == null ? null : games().getAsJsonObject("prewardGames").getAsJsonObject(rewardProgram);
        if (game == null && rewardProgram != null) game = games().getAsJsonObject("checkinGames").getAsJsonObject(rewardProgram);
        if (game == null) return ok("R0001");
        JsonObject spendAll = games().getAsJsonObject("prewardSpending").getAsJsonObject(userId);
        int spent = spendAll != null && spendAll.has(rewardProgram) ? spendAll.get(rewardProgram).getAsInt() : 0;
        JsonArray tiers = new JsonArray();
        int nextTarget = 0;
        for (JsonElement e : game.getAsJsonArray("tiers")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            int target = t.get("targetSpendingAmount").getAsInt();
            boolean r = spent >= target;
            if (!r && nextTarget == 0) nextTarget = target;
            t.addProperty("tierStatus", r ? "R" : "P");
            tiers.add(t);
        }
        JsonObject played = gameResult(userId, rewardProgram, "");
        String status;
        if (LocalDate.now().toString().compareTo(s(game, "endDate")) > 0) status = "N";
        else if (played == null) status = "P";
        else status = nextTarget == 0 ? "E" : "M";
        int checkins = 0;
        for (JsonElement e : games().getAsJsonArray("gameCheckins")) {
            JsonObject c = e.getAsJsonObject();
            if (userId.equals(s(c, "userId")) && rewardProgram.equals(s(c, "rewardProgram"))) checkins++;
        }
        JsonObject earlier = game.getAsJsonObject("checkins");
        if (earlier != null && earlier.has(userId)) checkins += earlier.get(userId).getAsInt();
        JsonObject reply = ok("R0000");
        reply.addProperty("rewardProgram", Integer.parseInt(rewardProgram));
        reply.addProperty("currentCheckinTimes", checkins);
        reply.addProperty("currentPrewardStatus", status);
        reply.add("prizeListOfCurrentRound", rounds(userId, rewardProgram, game, checkins));
        reply.add("tierPrizes", tiers);
        reply.addProperty("targetSpendingAmount", nextTarget);
        reply.add("prizeList", prizeList(game, rewardProgram));
        reply.addProperty("expiryDate", s(game, "expiryDate"));
        return reply;
    }

    // ---- look-look check-in game ("checkinGames": rounds, each a prize for a number of check-ins) ----

    /** A check-in game's rounds: C prize claimed, A enough check-ins to claim it, N not yet. */
    private JsonArray rounds(String userId, String rewardProgram, JsonObject game, int checkins) {
        JsonArray rounds = new JsonArray();
        if (!game.has("rounds")) return rounds;
        for (JsonElement e : game.getAsJsonArray("rounds")) {
            JsonObject round = e.getAsJsonObject().deepCopy();
            String key = rewardProgram + "/" + s(round, "round");
            boolean claimed = false;
            for (JsonElement d : games().getAsJsonArray("instantDrawResults")) {
                JsonObject r = d.getAsJsonObject();
                claimed |= userId.equals(s(r, "userId")) && "checkin".equals(s(r, "kind")) && key.equals(s(r, "key"));
            }
            round.addProperty("status", claimed ? "C" : checkins >= round.get("checkinTime").getAsInt() ? "A" : "N");
            rounds.add(round);
        }
        return rounds;
    }

    /** InstantReward for the prize of a check-in round: R0000 claimed now, R0001 no round of that prize to claim. */
    private JsonObject checkinDraw(String userId, String prizeId) {
        JsonObject reply = ok();
        for (var m : games().getAsJsonObject("checkinGames").entrySet()) {
            for (JsonElement e : preward(userId, m.getKey()).getAsJsonArray("prizeListOfCurrentRound")) {
                JsonObject round = e.getAsJsonObject();
                if (!prizeId.equals(s(round, "prizeId")) || !"A".equals(s(round, "status"))) continue;
                record(userId, "checkin", m.getKey() + "/" + s(round, "round"), m.getKey(), prizeId);
                reply.addProperty("resultCode", "R0000");
                reply.addProperty("rewardProgram", m.getKey());
                reply.addProperty("prizeId", prizeId);
                for (JsonElement p : games().getAsJsonArray("instantDrawPrizes")) {
                    if (!prizeId.equals(s(p.getAsJsonObject(), "prizeId"))) continue;
                    reply.addProperty("prizeRemark", s(p.getAsJsonObject(), "prizeRemark"));
                    reply.addProperty("chtPrizeRemark", s(p.getAsJsonObject(), "chtPrizeRemark"));
                }
                reply.addProperty("expiryDate", LocalDate.now().plusDays(30).toString());
                return reply;
            }
        }
        reply.addProperty("resultCode", "R0001");
        return reply;
    }

    /** WaWaWaGameWewardPrizes: the prizes of the game the (unused) token plays. */
    private JsonObject weward(String userId, String token) {
        for (JsonElement e : tokens(srv, userId)) {
            JsonObject t = e.getAsJsonObject();
            if (s(t, "luckyDrawToken").equals(token)) {
                JsonObject game = games().getAsJsonObject("wewardGames").getAsJsonObject(s(t, "rewardProgram"));
                if (game == null) break;
                JsonObject reply = ok();
                reply.add("prizeList", prizeList(game, s(t, "rewardProgram")));
                return reply;
            }
        }
        return error("999");
    }

    /**
     * The prize the game landed on: with a token, a weward game (the token is used up); without,
     * the user's preward game not yet played. Without a prize, a check-in to that preward game (its
     * launch page's start). Answered with the preward prizes.
     */
    private JsonObject submitGame(String userId, String token, String prizeId) {
        token = token == null ? "" : token;
        if (token.isEmpty() && (prizeId == null || prizeId.isEmpty())) return checkIn(userId);
        String rewardProgram = null;
        JsonObject game = null;
        if (!token.isEmpty()) {
            JsonObject t = takeToken(userId, token);
            if (t != null) {
                rewardProgram = s(t, "rewardProgram");
                game = games().getAsJsonObject("wewardGames").getAsJsonObject(rewardProgram);
            }
        } else {
            for (var m : games().getAsJsonObject("prewardGames").entrySet()) {
                JsonObject p = preward(userId, m.getKey());
                if ("P".equals(s(p, "currentPrewardStatus"))) {
                    rewardProgram = m.getKey();
                    game = m.getValue().getAsJsonObject();
                }
            }
        }
        boolean known = false;
        if (game != null) {
            for (JsonElement e : game.getAsJsonArray("prizes")) known |= s(e.getAsJsonObject(), "prizeId").equals(prizeId);
        }
        if (!known) return ok("R0001");
        JsonObject r = record("gameResults", userId, rewardProgram);
        r.addProperty("token", token);
        r.addProperty("prizeId", prizeId);
        if (games().getAsJsonObject("prewardGames").has(rewardProgram)) return preward(userId, rewardProgram);
        JsonObject reply = ok("R0000");
        reply.addProperty("rewardProgram", Integer.parseInt(rewardProgram));
        reply.addProperty("currentPrewardStatus", "E");
        reply.add("prizeList", prizeList(game, rewardProgram));
        return reply;
    }
}
