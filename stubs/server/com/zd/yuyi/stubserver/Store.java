// Stand-in for the app's backend REST API: the server's data, in memory and optionally in a JSON file.
package com.zd.yuyi.stubserver;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Accounts, uploads, issued SMS codes and sign-in tokens. Accounts and uploads are saved to the
 * data file (when one is given) after every change; codes and tokens live only in memory.
 * Callers that change data hold the store's lock: {@code synchronized (store) { ...; store.save(); }}.
 */
public final class Store {

    /** The user as the app reads it (com.zd.yuyi.repository.entity.user.User): these are its JSON keys. */
    public static final class Profile {
        public String uid;
        public String account;
        public String mobile;
        public String nickname;
        public String head_pic;
        public String sex;
        public String birthday;
        public String height;
        public String weight;
        public Long addtime;
        public String telteria_token;
        public int sign_doctor;
        public String consultID;
        public int cousultStatus;
        @SerializedName("bindbloodsugarcount")
        public int bindBloodSugarCount;
    }

    /** A registered account: the profile the app sees plus what only the server keeps. */
    public static final class Account {
        public Profile profile = new Profile();
        public String passwordHash;
        public String invitationCode;
        public String recommender;
        /** ProfileArea: the user's medical reports, health plans and measurements. */
        public List<Report> reports = new ArrayList<>();
        public List<Plan> plans = new ArrayList<>();
        public List<Measurement> measurements = new ArrayList<>();
    }

    /** A medical (check-up) report as MedicalReportEntity reads it; times in seconds. */
    public static final class Report {
        public String hospital;
        public long examintime;
        public long addtime;
        public List<String> path = new ArrayList<>();
    }

    /** A health plan with its doctor, as HealthPlanEntity reads it. */
    public static final class Plan {
        public String head_pic;
        public String nickname;
        public String speciality;
        public int is_expired;
        public String health_plan_type;
    }

    /** A paid order as ConsumeRecordEntity reads it (addtime in seconds). */
    public static final class Order {
        public int type;
        public String type_name;
        public String money;
        public long addtime;
    }

    /** One measured value of a health-record kind (module), time in seconds. */
    public static final class Measurement {
        public int module_id;
        public String name;
        public String val;
        public long time;
    }

    /** An SMS code sent to a phone. */
    public static final class Sms {
        public final String mobile;
        public final int type;
        public final String code;
        public final long expiresAt;
        public String verifiedInvitationCode;

        Sms(String mobile, int type, String code, long expiresAt) {
            this.mobile = mobile;
            this.type = type;
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    /** What the main tabs and the background services show and send for one user (HomeArea). */
    public static final class Home {
        /** Steps a day (yyyy-MM-dd), the newest upload of that day. */
        public Map<String, Integer> steps = new LinkedHashMap<>();
        public String pushClientId;
        public double[] location;
        /** The route challenge the user takes part in (PathMainEntity.RouteBean keys), or null. */
        public Map<String, Object> route;
        /** What member/hanging reported: the doctor of a rejected call or the room of a hung-up one (VideoArea). */
        public List<String> hangUps = new ArrayList<>();
    }

    private static final class Data {
        int lastUid = 10000;
        Map<String, Account> accounts = new LinkedHashMap<>();
        Map<String, String> uploads = new LinkedHashMap<>();
        Map<String, HealthArea.Health> health = new LinkedHashMap<>();
        Map<String, Home> homes = new LinkedHashMap<>();
        ConsultData consult = new ConsultData();
        Map<String, Plan> planCodes = new LinkedHashMap<>();
        SignData sign = new SignData();
        ExerciseDietArea.Data exerciseDiet = new ExerciseDietArea.Data();
        int lastRecordId = 0;
        WeightFetalData weightFetal = new WeightFetalData();
        List<Map<String, String>> feedback = new ArrayList<>();
        List<Map<String, String>> oldWeights = new ArrayList<>();
        List<Map<String, String>> oldHeartRates = new ArrayList<>();
        List<Map<String, String>> oldQuickenings = new ArrayList<>();
        List<Map<String, String>> oldGenes = new ArrayList<>();
        Map<String, Map<String, String>> friends = new LinkedHashMap<>();
        List<Map<String, String>> friendRequests = new ArrayList<>();
        Map<String, List<Map<String, String>>> collections = new LinkedHashMap<>();
        Map<String, List<Map<String, String>>> articles = new LinkedHashMap<>();
        Map<String, Map<String, String>> oldProfiles = new LinkedHashMap<>();
        List<Map<String, String>> oldBloodPressures = new ArrayList<>();
        Map<String, List<Map<String, String>>> sugarMeters = new LinkedHashMap<>();
        YuyiConsultArea.Data yuyiConsult = new YuyiConsultArea.Data();
    }

    static final long SMS_LIFETIME_MS = 10 * 60 * 1000L;

    private final File file;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Sms> sms = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private Data data = new Data();

    Store(File file) throws IOException {
        this.file = file;
        if (file != null && file.isFile()) {
            Data loaded = gson.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Data.class);
            if (loaded != null) data = loaded;
        }
    }

    /** Writes accounts and uploads to the data file, if there is one. */
    public synchronized void save() {
        if (file == null) return;
        try {
            Files.write(file.toPath(), gson.toJson(data).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot save " + file, e);
        }
    }

    /** The user's home data, made empty on first use. */
    public synchronized Home home(String uid) {
        return data.homes.computeIfAbsent(uid, k -> new Home());
    }

    /** Steps, routes, diet and sports records (ExerciseDietArea). */
    public synchronized ExerciseDietArea.Data exerciseDiet() {
        if (data.exerciseDiet == null) data.exerciseDiet = new ExerciseDietArea.Data();
        return data.exerciseDiet;
    }

    public synchronized Account byMobile(String mobile) {
        for (Account a : data.accounts.values()) {
            if (a.profile.mobile != null && a.profile.mobile.equals(mobile)) return a;
        }
        return null;
    }

    public synchronized Account byUid(String uid) {
        return uid == null ? null : data.accounts.get(uid);
    }

    /** Adds an account under the next free numeric uid (the app parses uids as int). */
    public synchronized Account create(String mobile, String password) {
        Account a = new Account();
        a.profile.uid = String.valueOf(++data.lastUid);
        a.profile.mobile = mobile;
        a.profile.account = mobile;
        a.profile.addtime = System.currentTimeMillis() / 1000L;
        setPassword(a, password);
        data.accounts.put(a.profile.uid, a);
        return a;
    }

    public void setPassword(Account a, String password) {
        a.passwordHash = Req.hex("SHA-256", a.profile.uid + ":" + password);
    }

    public boolean passwordMatches(Account a, String password) {
        return Req.hex("SHA-256", a.profile.uid + ":" + password).equals(a.passwordHash);
    }

    /** Issues a fresh token for the account; any earlier token of it stops counting. */
    public String signIn(Account a) {
        String token = Req.hex("SHA-256", a.profile.uid + ":" + random.nextLong() + ":" + System.nanoTime());
        tokens.put(a.profile.uid, token);
        return token;
    }

    public void signOut(String uid) {
        if (uid != null) tokens.remove(uid);
    }

    /** The account if uid has a live sign-in and token (when given) is its current token, else null. */
    public Account signedIn(String uid, String token) {
        String current = uid == null ? null : tokens.get(uid);
        if (current == null || (token != null && !token.isEmpty() && !token.equals(current))) return null;
        return byUid(uid);
    }

    /** Issues a new 6-digit code for (mobile, type), replacing any earlier one. */
    public Sms issueSms(String mobile, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        Sms s = new Sms(mobile, type, code, System.currentTimeMillis() + SMS_LIFETIME_MS);
        sms.put(type + ":" + mobile, s);
        return s;
    }

    /** The live code for (mobile, type), or null when none was sent or it has expired. */
    public Sms sms(String mobile, int type) {
        Sms s = sms.get(type + ":" + mobile);
        return s == null || s.expiresAt < System.currentTimeMillis() ? null : s;
    }

    public void dropSms(String mobile, int type) {
        sms.remove(type + ":" + mobile);
    }

    /** Keeps an uploaded file and answers the name it is served under (GET /uploads/name). */
    public synchronized String putUpload(String fileName, byte[] bytes) {
        String ext = fileName != null && fileName.lastIndexOf('.') > 0 ? fileName.substring(fileName.lastIndexOf('.')) : "";
        String name = Req.md5(System.nanoTime() + ":" + random.nextLong()) + ext.toLowerCase();
        data.uploads.put(name, Base64.getEncoder().encodeToString(bytes));
        return name;
    }

    /** Doctors, consultations, follow-ups and charges (ConsultationArea). */
    public synchronized ConsultData consult() {
        if (data.consult == null) data.consult = new ConsultData();
        return data.consult;
    }

    /** The older API's medical records and consultations (YuyiConsultArea). */
    public synchronized YuyiConsultArea.Data yuyiConsult() {
        if (data.yuyiConsult == null) data.yuyiConsult = new YuyiConsultArea.Data();
        return data.yuyiConsult;
    }

    /** Weight and fetal-heart records (WeightFetalArea). */
    public synchronized WeightFetalData weightFetal() {
        if (data.weightFetal == null) data.weightFetal = new WeightFetalData();
        return data.weightFetal;
    }

    /** The older API's feedback, newest last (YuyiFeedbackArea). */
    public synchronized List<Map<String, String>> feedback() {
        if (data.feedback == null) data.feedback = new ArrayList<>();
        return data.feedback;
    }

    /** The older API's weight records, in upload order (YuyiWeightArea). */
    /** The older API's gene screening forms, one per user (the last one sent). */
    public synchronized List<Map<String, String>> oldGenes() {
        if (data.oldGenes == null) data.oldGenes = new ArrayList<>();
        return data.oldGenes;
    }

    /** The older API's heart-rate recordings, in upload order; "fid" is each one's id (YuyiFetalArea). */
    public synchronized List<Map<String, String>> oldHeartRates() {
        if (data.oldHeartRates == null) data.oldHeartRates = new ArrayList<>();
        return data.oldHeartRates;
    }

    /** The older API's fetal-movement counts, one per user and start time (YuyiFetalArea). */
    public synchronized List<Map<String, String>> oldQuickenings() {
        if (data.oldQuickenings == null) data.oldQuickenings = new ArrayList<>();
        return data.oldQuickenings;
    }

    public synchronized List<Map<String, String>> oldWeights() {
        if (data.oldWeights == null) data.oldWeights = new ArrayList<>();
        return data.oldWeights;
    }

    /** The older API's friends of uid: friend uid to the name uid gave it (YuyiFriendsArea). */
    public synchronized Map<String, String> friends(String uid) {
        if (data.friends == null) data.friends = new LinkedHashMap<>();
        Map<String, String> mine = data.friends.get(uid);
        if (mine == null) data.friends.put(uid, mine = new LinkedHashMap<>());
        return mine;
    }

    /** The older API's friend requests (uid asks fuid), oldest first (YuyiFriendsArea). */
    public synchronized List<Map<String, String>> friendRequests() {
        if (data.friendRequests == null) data.friendRequests = new ArrayList<>();
        return data.friendRequests;
    }

    /** The older API's pages uid collected (title, url, type), oldest first (YuyiCollectionArea). */
    public synchronized List<Map<String, String>> collections(String uid) {
        if (data.collections == null) data.collections = new LinkedHashMap<>();
        List<Map<String, String>> mine = data.collections.get(uid);
        if (mine == null) data.collections.put(uid, mine = new ArrayList<>());
        return mine;
    }

    /** The older API's blood-pressure readings (uid, bph, bpl, hr, record_time), in upload order (YuyiBloodArea). */
    public synchronized List<Map<String, String>> oldBloodPressures() {
        if (data.oldBloodPressures == null) data.oldBloodPressures = new ArrayList<>();
        return data.oldBloodPressures;
    }

    /** The blood-sugar meters in service: serial to the readings it sent, oldest first (YuyiBloodArea). */
    public synchronized Map<String, List<Map<String, String>>> sugarMeters() {
        if (data.sugarMeters == null) data.sugarMeters = new LinkedHashMap<>();
        return data.sugarMeters;
    }

    /** Who has bound the blood-sugar meter sn (the older profile's blood_sugar_sn), or null. */
    public synchronized String sugarMeterOwner(String sn) {
        if (data.oldProfiles == null) return null;
        for (Map.Entry<String, Map<String, String>> e : data.oldProfiles.entrySet()) {
            if (sn.equals(e.getValue().get("blood_sugar_sn"))) return e.getKey();
        }
        return null;
    }

    /** Who has bound the open id of a third-party platform (qq, wechat: the older profile's openid_<platform>), or null. */
    public synchronized String openIdOwner(String platform, String openId) {
        if (data.oldProfiles == null) return null;
        for (Map.Entry<String, Map<String, String>> e : data.oldProfiles.entrySet()) {
            if (openId.equals(e.getValue().get("openid_" + platform))) return e.getKey();
        }
        return null;
    }

    /** The older API's profile fields of uid that the newer profile has not (sex, birthday, due date, binds, ...; YuyiProfileArea). */
    public synchronized Map<String, String> oldProfile(String uid) {
        if (data.oldProfiles == null) data.oldProfiles = new LinkedHashMap<>();
        Map<String, String> mine = data.oldProfiles.get(uid);
        if (mine == null) data.oldProfiles.put(uid, mine = new LinkedHashMap<>());
        return mine;
    }

    /** The older API's published articles of one kind (title, path, url), oldest first (YuyiArticleArea). */
    public synchronized List<Map<String, String>> articles(String type) {
        if (data.articles == null) data.articles = new LinkedHashMap<>();
        List<Map<String, String>> ofType = data.articles.get(type);
        if (ofType == null) data.articles.put(type, ofType = new ArrayList<>());
        return ofType;
    }

    public synchronized byte[] upload(String name) {
        String b64 = data.uploads.get(name);
        return b64 == null ? null : Base64.getDecoder().decode(b64);
    }

    /** The health data of the account uid (devices, record items, readings), made on first use. */
    public synchronized HealthArea.Health health(String uid) {
        HealthArea.Health h = data.health.get(uid);
        if (h == null) data.health.put(uid, h = new HealthArea.Health());
        return h;
    }

    /** The uid whose account has bound the device with this serial number, or null. */
    public synchronized String deviceOwner(String serialNo) {
        for (Map.Entry<String, HealthArea.Health> e : data.health.entrySet()) {
            if (e.getValue().device(serialNo) != null) return e.getKey();
        }
        return null;
    }

    /** Keeps an activation code for a health plan; member/activate hands the plan to one user. */
    public synchronized String issuePlanCode(Plan plan) {
        String code = String.format("%08d", random.nextInt(100000000));
        data.planCodes.put(code, plan);
        return code;
    }

    /** The plan of an unused activation code, which is used up by this call, or null. */
    public synchronized Plan takePlanCode(String code) {
        return data.planCodes.remove(code);
    }

    /** Adds a measured value of one kind to the user's health data (what the measuring screens save). */
    public synchronized void addMeasurement(Account a, int moduleId, String name, String val, long timeSeconds) {
        Measurement m = new Measurement();
        m.module_id = moduleId;
        m.name = name;
        m.val = val;
        m.time = timeSeconds;
        a.measurements.add(m);
    }

    /** Hospitals, doctors, signings and health-plan orders (SignArea). */
    public SignData sign() {
        return data.sign;
    }

    /** A new id for a health record (blood pressure, blood sugar). */
    public synchronized String nextRecordId() {
        return String.valueOf(++data.lastRecordId);
    }
}
