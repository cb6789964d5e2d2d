package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Group "pinganekyc": the eKYC steps of a registration (RegistrationActivity): the HKID pictures
 * (documentAuth), the selfie liveness check (livenessDetection), failures the app counts itself
 * (updateFailureCount), the selfie video (uploadVideo) and the extra details the bank then asks for
 * (confirmAdditionalInfo). One case per ekycRefNo in bank "ekyc"."cases", opened for a customer by
 * {@link #openCase} when the registration's OTP step tells an eKYC customer to verify their ID.
 * What the ID-verify backend reads off a card stands in "ekyc"."idCards" (by the customer's ID number):
 * the pictures are checked for being there and being JPEG, the video for being MP4, the SDK's scores
 * against the pass marks; every failed step counts, and after "maxFailures" no retry is allowed (the app
 * then falls back to uploading documents).
 */
public class PinganekycHandler extends Handler {
    private static final SecureRandom RANDOM = new SecureRandom();

    PinganekycHandler(BankServer srv) { super(srv); }

    @Override
    public JsonObject handle(String endpoint, Req req) {
        switch (endpoint) {
            case "documentAuth": return documentAuth(req);
            case "livenessDetection": return livenessDetection(req);
            case "updateFailureCount": return updateFailureCount(req);
            case "uploadVideo": return uploadVideo(req);
            case "confirmAdditionalInfo": return confirmAdditionalInfo(req);
            default: return null;
        }
    }

    /** Opens an eKYC case for this customer (userId, idNo, displayName, student) and returns its ekycRefNo. */
    public static String openCase(BankServer srv, JsonObject customer) {
        synchronized (srv.data().bank()) {
            JsonObject cases = ekyc(srv).getAsJsonObject("cases");
            String ref;
            do {
                ref = "EK" + (10000000 + RANDOM.nextInt(90000000));
            } while (cases.has(ref));
            JsonObject c = new JsonObject();
            for (String f : new String[] {"userId", "idNo", "displayName"}) c.addProperty(f, Req.s(customer, f));
            c.addProperty("failures", 0);
            c.addProperty("step", "hkid");
            cases.add(ref, c);
            System.out.println("[bank] eKYC case " + ref + " opened for " + Req.s(customer, "userId"));
            return ref;
        }
    }

    private static JsonObject ekyc(BankServer srv) { return srv.data().bank().getAsJsonObject("ekyc"); }

    private JsonObject caseOf(String ekycRefNo) {
        JsonElement c = ekyc(srv).getAsJsonObject("cases").get(ekycRefNo);
        return c != null && c.isJsonObject() ? c.getAsJsonObject() : null;
    }

    private boolean retryAllowed(JsonObject c) {
        return c.get("failures").getAsInt() < ekyc(srv).get("maxFailures").getAsInt();
    }

    private void fail(JsonObject c, String type) {
        c.addProperty("failures", c.get("failures").getAsInt() + 1);
        System.out.println("[bank] eKYC " + type + " failure " + c.get("failures").getAsInt() + " of " + ekyc(srv).get("maxFailures").getAsInt());
    }

    /** The card the ID-verify backend reads for this case's customer, or null when it cannot read one. */
    private JsonObject idCard(JsonObject c) {
        JsonElement card = ekyc(srv).getAsJsonObject("idCards").get(Req.s(c, "idNo"));
        return card != null && card.isJsonObject() ? card.getAsJsonObject() : null;
    }

    /** A Base64 picture (line breaks allowed) that decodes to a JPEG. */
    private static boolean jpeg(String base64) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(base64);
            return b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** EKYCHKIDResponse: the five card pictures and the SDK's scores of this case's customer's card. */
    private JsonObject documentAuth(Req req) {
        JsonObject c = caseOf(req.str("ekycRefNo"));
        if (c == null) return error("999");
        synchronized (c) {
            JsonObject reply = ok();
            reply.addProperty("ekycRefNo", req.str("ekycRefNo"));
            JsonObject card = idCard(c);
            boolean pictures = true;
            for (String f : new String[] {"frontSideHkIdCardBase64Data", "flashHkIdCardBase64Data",
                "secondAngleHkIdCardBase64Data", "thirdAngleHkIdCardBase64Data", "croppedImage"}) pictures &= jpeg(req.str(f));
            boolean matched = pictures && card != null;
            boolean verified = matched && contains(ekyc(srv).getAsJsonArray("idVersions"), req.str("idVersion"));
            JsonObject marks = ekyc(srv).getAsJsonObject("passMarks");
            for (String f : marks.keySet()) {
                try {
                    verified &= Float.parseFloat(req.str(f)) >= marks.get(f).getAsFloat();
                } catch (NumberFormatException e) {
                    verified = false;
                }
            }
            if (card != null) {
                JsonObject info = new JsonObject();
                for (String f : new String[] {"chineseName", "englishName", "chineseCommercialCode", "dateOfBirth", "gender",
                    "symbol", "firstIssueDate", "issueDate", "idNumber"}) info.addProperty(f, Req.s(card, f));
                reply.add("idCardInformation", info);
            }
            if (matched && verified) {
                c.addProperty("step", "liveness");
                reply.addProperty("resultCode", "R0000");
            } else {
                fail(c, "hkid");
                reply.addProperty("resultCode", "R0001");
            }
            reply.addProperty("idMatched", yn(matched));
            reply.addProperty("verificationResult", yn(verified));
            reply.addProperty("ekycRetryAllowed", yn(retryAllowed(c)));
            return reply;
        }
    }

    /** EKYCFaceResponse: a selfie (JPEG) taken while the asked number of different known motions was done, after the card passed. */
    private JsonObject livenessDetection(Req req) {
        JsonObject c = caseOf(req.str("ekycRefNo"));
        if (c == null) return error("999");
        synchronized (c) {
            if (!"liveness".equals(Req.s(c, "step"))) return error("999");
            JsonObject reply = ok();
            reply.addProperty("ekycRefNo", req.str("ekycRefNo"));
            boolean face = jpeg(req.str("faceBase64Data"));
            Set<String> done = new HashSet<>();
            for (String m : req.str("motions").split(",")) if (contains(ekyc(srv).getAsJsonArray("motions"), m.trim())) done.add(m.trim());
            boolean alive = face && done.size() >= ekyc(srv).get("motionsAsked").getAsInt();
            reply.addProperty("haveFace", yn(face));
            reply.addProperty("isAlive", yn(alive));
            if (alive) {
                c.addProperty("step", "video");
                reply.addProperty("resultCode", "R0000");
            } else {
                fail(c, "liveness");
                reply.addProperty("resultCode", "R0001");
            }
            reply.addProperty("ekycRetryAllowed", yn(retryAllowed(c)));
            return reply;
        }
    }

    /** EKYCFailureCount: a failure the app saw itself (the SDK gave up on the card, the selfie timed out). */
    private JsonObject updateFailureCount(Req req) {
        JsonObject c = caseOf(req.str("ekycRefNo"));
        String type = req.str("failureType");
        if (c == null || !("hkid".equals(type) || "liveness".equals(type))) return error("999");
        synchronized (c) {
            fail(c, type);
        }
        JsonObject reply = ok();
        reply.addProperty("ekycRefNo", req.str("ekycRefNo"));
        return reply;
    }

    /** An MP4 file: ISO base-media boxes from end to end, ftyp first, with a movie box (moov) and media data (a non-empty mdat). */
    private static boolean mp4(byte[] b) {
        ByteBuffer buf = ByteBuffer.wrap(b);
        Set<String> boxes = new HashSet<>();
        for (int pos = 0; pos < b.length; ) {
            if (pos + 8 > b.length) return false;
            long size = buf.getInt(pos) & 0xffffffffL;
            if (size == 1 && pos + 16 <= b.length) size = buf.getLong(pos + 8);
            else if (size == 0) size = b.length - pos;
            String type = new String(b, pos + 4, 4, StandardCharsets.ISO_8859_1);
            if (size < 8 || size > b.length - pos || (pos == 0 && !type.equals("ftyp"))) return false;
            if (size > 8) boxes.add(type);
            pos += (int) size;
        }
        return boxes.contains("moov") && boxes.contains("mdat");
    }

    /** UploadVideoResponse (multipart: "application" JSON, "videoDoc" mp4): the selfie video of a case past liveness; names the details still needed. */
    private JsonObject uploadVideo(Req req) {
        JsonObject c = caseOf(req.str("ekycRefNo"));
        Req.Part video = req.part("videoDoc");
        if (c == null || video == null || !mp4(video.data)) return error("999");
        synchronized (c) {
            if (!"video".equals(Req.s(c, "step"))) return error("999");
            c.addProperty("step", "details");
            c.addProperty("videoBytes", video.data.length);
            JsonArray rules = new JsonArray();
            for (String r : rules(c)) rules.add(r);
            c.add("rules", rules);
            JsonObject reply = ok();
            reply.add("additionalInfoRules", rules);
            reply.addProperty("ekycRefNo", req.str("ekycRefNo"));
            reply.addProperty("ekycRetryAllowed", yn(retryAllowed(c)));
            reply.addProperty("u", Req.s(c, "userId"));
            reply.addProperty("registrationId", req.str("ekycRefNo"));
            reply.addProperty("productCode", ekyc(srv).get("productCode").getAsString());
            if (rules.size() == 0) application(c);
            return reply;
        }
    }

    /** The details the bank needs before it takes the application, from what the card shows. */
    private List<String> rules(JsonObject c) {
        List<String> rules = new ArrayList<>();
        JsonObject card = idCard(c);
        if (card == null) return rules;
        if (!Req.s(card, "symbol").startsWith("***")) rules.add("NON_PERMANENT_RESIDENT");
        if (contains(ekyc(srv).getAsJsonArray("restrictedPlacesOfBirth"), Req.s(card, "placeOfBirth"))) rules.add("RESTRICTED_PLACE_OF_BIRTH");
        if (!letters(Req.s(card, "englishName")).equals(letters(Req.s(c, "displayName")))) {
            rules.add("NO_FORMER_NAME_SURNAME");
            rules.add("NO_FORMER_NAME_GIVENNAME");
        }
        try {
            LocalDate dob = LocalDate.parse(Req.s(card, "dateOfBirth"), DateTimeFormatter.ofPattern("dd-MM-yyyy"));
            if (Period.between(dob, LocalDate.now()).getYears() < ekyc(srv).get("minAge").getAsInt()) rules.add("INVALID_AGE");
        } catch (RuntimeException e) {
            rules.add("INVALID_AGE");
        }
        return rules;
    }

    /** AdditionInfoResponse: each detail asked for, answered; a former name must be the one the bank knows. */
    private JsonObject confirmAdditionalInfo(Req req) {
        JsonObject c = caseOf(req.str("ekycRefNo"));
        if (c == null) return error("999");
        synchronized (c) {
            if (!"details".equals(Req.s(c, "step"))) return error("999");
            JsonObject info = Req.object(req.body, "additionInfo");
            boolean ok = true;
            for (JsonElement r : c.getAsJsonArray("rules")) {
                switch (r.getAsString()) {
                    case "RESTRICTED_PLACE_OF_BIRTH":
                        ok &= placeOfBirth(Req.s(info, "RESTRICTED_PLACE_OF_BIRTH"));
                        break;
                    case "NO_FORMER_NAME_SURNAME":
                    case "NO_FORMER_NAME_GIVENNAME":
                        ok &= letters(Req.s(info, "NO_FORMER_NAME_SURNAME") + Req.s(info, "NO_FORMER_NAME_GIVENNAME"))
                            .equals(letters(Req.s(c, "displayName")));
                        break;
                    default: // not age or residency: eKYC cannot take this applicant
                        ok = false;
                }
            }
            if (!ok) return ok("R0001");
            JsonObject reply = ok("R0000");
            reply.addProperty("applicationNo", application(c));
            reply.addProperty("u", Req.s(c, "userId"));
            reply.addProperty("productCode", ekyc(srv).get("productCode").getAsString());
            return reply;
        }
    }

    /** The card application the finished eKYC case becomes (its number, made once). */
    private String application(JsonObject c) {
        if (!c.has("applicationNo")) {
            c.addProperty("applicationNo", "APP" + (10000000 + RANDOM.nextInt(90000000)));
            c.addProperty("step", "done");
            System.out.println("[bank] eKYC application " + Req.s(c, "applicationNo") + " for " + Req.s(c, "userId"));
        }
        return Req.s(c, "applicationNo");
    }

    /** A place-of-birth code of the list app/startup gives the app. */
    private boolean placeOfBirth(String code) {
        if (code.isEmpty()) return false;
        JsonArray places = srv.data().bank().getAsJsonObject("startup").getAsJsonArray("ekycAdditionalInfoPlaceOfBirths");
        if (places != null) for (JsonElement p : places) if (code.equals(Req.s(p.getAsJsonObject(), "code"))) return true;
        return false;
    }

    private static String letters(String name) {
        return name.toUpperCase(Locale.ROOT).replaceAll("[^A-Z]", "");
    }

    private static boolean contains(JsonArray a, String v) {
        if (a != null) for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
        return false;
    }
}
