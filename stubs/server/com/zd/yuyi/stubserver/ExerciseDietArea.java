// Stand-in for the app's backend REST API: steps and their target, route challenges with the walked track, diet and sports records.
package com.zd.yuyi.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The health/* calls of StepMainActivity, MotionPathFragment (with member/uploadlocation from
 * LocationUpdateService), DietRecordMainActivity and SportsRecordMainActivity and their lists,
 * answered in the keys of the app's step, diet and sports entities. Days are yyyy-MM-dd in the
 * server's time zone; times are Unix seconds. Meal types: 1 breakfast, 2 lunch, 3 dinner, 4 extra.
 */
final class ExerciseDietArea implements StubServer.Area {

    /** Metres a step, kilocalories a step, litres of petrol a car burns a kilometre, kilocalories a gram of fat. */
    static final double STRIDE_M = 0.7, KCAL_PER_STEP = 0.04, PETROL_L_PER_KM = 0.08, KCAL_PER_G_FAT = 9.0;
    /** The day's energy budget without height, weight, sex and birthday in the profile. */
    static final int DEFAULT_BUDGET_KCAL = 1800;
    static final String[] TARGETS = {"3000", "5000", "8000", "10000", "15000", "20000"};
    static final int PAGE_MONTHS = 3;
    private static final String[] MEALS = {"breakfast", "lunch", "dinner", "add"};

    /** A user's own food or sport (FoodDiyEntity / SportsDayRecordEntity keys). */
    static final class Item {
        String id, name, num, unit, minute, calorie;
    }

    /** A food put into a meal: FoodEntity keys. */
    static final class Eaten {
        String name, ca, val;
    }

    static final class Meal {
        String type;
        List<Eaten> foods = new ArrayList<>();
        List<String> imgs = new ArrayList<>();
    }

    /** A sport done: SportsDayRecordEntity keys (doctor_id 0: no doctor's advice). */
    static final class Done {
        String id, name, minute, calorie;
        long addtime;
        int doctor_id;
    }

    /** One route challenge on offer. */
    static final class Route {
        String id, name, kilometre;
        long stime, etime;
    }

    /** A user's run of a route, from joining until quitting (etime 0 while running). */
    static final class Join {
        String joinid, uid, routeid;
        long stime, etime;
    }

    static final class Point {
        double latitude, longitude;
        long time;
    }

    /** What one user keeps here. */
    static final class Records {
        int targetSteps;
        Map<String, Integer> steps = new TreeMap<>();
        List<Item> foods = new ArrayList<>();
        List<Item> sports = new ArrayList<>();
        Map<String, Map<String, Meal>> meals = new TreeMap<>();
        Map<String, List<Done>> sportsDone = new TreeMap<>();
        List<Point> track = new ArrayList<>();
    }

    /** Everything this area keeps, saved with the store. */
    static final class Data {
        int lastId;
        List<Route> routes = new ArrayList<>();
        List<Join> joins = new ArrayList<>();
        Map<String, Records> users = new LinkedHashMap<>();
    }

    private Store store;

    @Override
    public void install(StubServer server) {
        store = server.store();
        // Calls an area installed earlier may answer too (the home screen's): that one still hears
        // each step count and position, and answers the current route when no run of a route here is going on.
        server.post("health/uploadsteps", also(server.postEndpoint("health/uploadsteps"), this::uploadSteps));
        server.post("health/steps", this::stepsToday);
        server.post("health/historysteps", this::stepsHistory);
        server.post("health/historystepstabledata", this::stepsWeek);
        server.post("health/selecttargetstep", req -> { req.account(); return TARGETS; });
        server.post("health/settargetstep", this::setTarget);
        server.post("health/routelist", this::routeList);
        server.post("health/joinroute", this::joinRoute);
        server.post("health/quitroute", this::quitRoute);
        server.post("health/route", orElse(this::currentRoute, server.postEndpoint("health/route")));
        server.post("health/historyroute", this::routeHistory);
        server.post("health/historyroutedetail", this::routeDetail);
        server.post("health/getlocation", this::track);
        server.post("member/uploadlocation", also(server.postEndpoint("member/uploadlocation"), this::uploadLocation));
        server.post("health/adddiyfood", this::addFood);
        server.post("health/foodlist", req -> page(records(req).foods, req));
        server.post("health/delfood", req -> remove(records(req).foods, req.need("foodids")));
        server.post("health/addfoodrecord", this::eat);
        server.post("health/delselectedfood", this::uneat);
        server.post("health/food", this::dietToday);
        server.post("health/dayfoodrecord", this::dietDay);
        server.post("health/foodrecord", req -> months(dietDays(records(req)), req, null));
        server.post("health/foodimg", this::addMealImages);
        server.post("health/delfoodimg", this::delMealImages);
        server.post("health/adddiysports", this::addSport);
        server.post("health/sportslist", req -> page(records(req).sports, req));
        server.post("health/delsports", req -> remove(records(req).sports, req.need("sportsids")));
        server.post("health/addsportsrecord", this::doSport);
        server.post("health/sports", this::sportsToday);
        server.post("health/daysportsrecord", req -> dayList(records(req).sportsDone.get(req.need("ymd"))));
        server.post("health/sportsrecord", this::sportsHistory);
    }

    private static StubServer.Endpoint also(StubServer.Endpoint earlier, StubServer.Endpoint mine) {
        return req -> {
            Object answer = mine.handle(req);
            if (earlier != null) earlier.handle(req);
            return answer;
        };
    }

    private static StubServer.Endpoint orElse(StubServer.Endpoint mine, StubServer.Endpoint earlier) {
        return req -> {
            try {
                return mine.handle(req);
            } catch (ApiError e) {
                if (earlier == null || e.code != ApiError.NO_DATA) throw e;
                return earlier.handle(req);
            }
        };
    }

    private Data data() {
        return store.exerciseDiet();
    }

    private Records records(Req req) {
        String uid = req.account().profile.uid;
        synchronized (store) {
            return data().users.computeIfAbsent(uid, k -> new Records());
        }
    }

    private Object saved(Object answer) {
        store.save();
        return answer;
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    static String today() {
        return day(System.currentTimeMillis());
    }

    static String daysAgo(int days) {
        return day(System.currentTimeMillis() - days * 86400000L);
    }

    private static long seconds(String ymd) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(ymd).getTime() / 1000L;
        } catch (java.text.ParseException e) {
            throw new ApiError(ApiError.BAD_PARAM, "日期有误: " + ymd);
        }
    }

    private static String round(double value, int digits) {
        return String.format(Locale.US, "%." + digits + "f", value);
    }

    private static int number(String value, String what) {
        try {
            int n = Integer.parseInt(value.trim());
            if (n < 0) throw new NumberFormatException();
            return n;
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, what + "有误");
        }
    }

    private String nextId() {
        return String.valueOf(++data().lastId);
    }

    // ---- steps ----

    private Object uploadSteps(Req req) {
        Records r = records(req);
        int steps = number(req.need("steps"), "步数");
        synchronized (store) {
            r.steps.put(today(), steps);
            return saved("");
        }
    }

    static double kilometres(int steps) {
        return steps * STRIDE_M / 1000.0;
    }

    private Object stepsToday(Req req) {
        Records r = records(req);
        synchronized (store) {
            int steps = r.steps.getOrDefault(today(), 0);
            double km = kilometres(steps);
            double kcal = steps * KCAL_PER_STEP;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("steps", String.valueOf(steps));
            m.put("target_steps", String.valueOf(r.targetSteps));
            m.put("yesterdaysteps", String.valueOf(r.steps.getOrDefault(daysAgo(1), 0)));
            m.put("left", r.targetSteps - steps);
            m.put("kilometre", round(km, 2));
            m.put("calorie", round(kcal, 1));
            m.put("petrol", round(km * PETROL_L_PER_KM, 2));
            m.put("fat", round(kcal / KCAL_PER_G_FAT, 1));
            return m;
        }
    }

    private Object stepsWeek(Req req) {
        Records r = records(req);
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store) {
            for (int i = 6; i >= 0; i--) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("steps", r.steps.getOrDefault(daysAgo(i), 0));
                m.put("addtime", seconds(daysAgo(i)));
                list.add(m);
            }
        }
        return list;
    }

    private Object stepsHistory(Req req) {
        Records r = records(req);
        synchronized (store) {
            return months(r.steps.keySet(), req, ymd -> {
                int steps = r.steps.get(ymd);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("steps", String.valueOf(steps));
                m.put("calorie", round(steps * KCAL_PER_STEP, 1));
                m.put("kilometre", Double.parseDouble(round(kilometres(steps), 2)));
                return m;
            });
        }
    }

    private Object setTarget(Req req) {
        Records r = records(req);
        int target = number(req.need("steps"), "目标步数");
        synchronized (store) {
            r.targetSteps = target;
            return saved(null);
        }
    }

    interface DayFields {
        Map<String, Object> of(String ymd);
    }

    /**
     * The days with records, newest month first, as {date: first second of the month, daydata:
     * [{day, ymd, ...}]} (newest day first), PAGE_MONTHS months a page; an empty page is code 201.
     */
    private Object months(Iterable<String> days, Req req, DayFields fields) {
        int page = Math.max(1, req.intOr("page", 1));
        Map<String, List<String>> byMonth = new TreeMap<>(java.util.Collections.reverseOrder());
        synchronized (store) {
            for (String ymd : days) byMonth.computeIfAbsent(ymd.substring(0, 7), k -> new ArrayList<>()).add(0, ymd);
            List<Map<String, Object>> list = new ArrayList<>();
            int index = 0;
            for (Map.Entry<String, List<String>> month : byMonth.entrySet()) {
                if (index++ / PAGE_MONTHS != page - 1) continue;
                List<Map<String, Object>> daydata = new ArrayList<>();
                for (String ymd : month.getValue()) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("day", ymd.substring(8));
                    d.put("ymd", ymd);
                    if (fields != null) d.putAll(fields.of(ymd));
                    daydata.add(d);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("date", seconds(month.getKey() + "-01"));
                m.put("daydata", daydata);
                list.add(m);
            }
            if (list.isEmpty()) throw new ApiError(ApiError.NO_DATA, "暂无记录");
            return list;
        }
    }

    // ---- route challenge ----

    /** The routes on offer: seeded on first use with two month-long challenges from today on. */
    private List<Route> routes() {
        synchronized (store) {
            if (data().routes.isEmpty()) {
                long start = seconds(today());
                String[][] seeds = {{"环西湖健步走", "10"}, {"长江大桥挑战赛", "21"}};
                for (String[] seed : seeds) {
                    Route route = new Route();
                    route.id = nextId();
                    route.name = seed[0];
                    route.kilometre = seed[1];
                    route.stime = start;
                    route.etime = start + 30 * 86400L - 1;
                    data().routes.add(route);
                }
                store.save();
            }
            return data().routes;
        }
    }

    private Route route(String id) {
        for (Route route : routes()) if (route.id.equals(id)) return route;
        throw new ApiError(ApiError.FAIL, "路线不存在");
    }

    private Join running(String uid) {
        for (Join join : data().joins) if (join.uid.equals(uid) && join.etime == 0) return join;
        return null;
    }

    private Object routeList(Req req) {
        req.account();
        long now = System.currentTimeMillis() / 1000L;
        List<Route> open = new ArrayList<>();
        for (Route route : routes()) if (route.stime <= now && now <= route.etime) open.add(route);
        if (open.isEmpty()) throw new ApiError(ApiError.NO_DATA, "暂无活动");
        return open;
    }

    private Object joinRoute(Req req) {
        String uid = req.account().profile.uid;
        Route route = route(req.need("routeid"));
        synchronized (store) {
            if (running(uid) != null) throw new ApiError(ApiError.FAIL, "请先退出当前活动");
            Join join = new Join();
            join.joinid = nextId();
            join.uid = uid;
            join.routeid = route.id;
            join.stime = System.currentTimeMillis() / 1000L;
            data().joins.add(join);
            return saved(null);
        }
    }

    private Object quitRoute(Req req) {
        String uid = req.account().profile.uid;
        synchronized (store) {
            Join join = running(uid);
            if (join == null || !join.routeid.equals(req.need("routeid"))) throw new ApiError(ApiError.FAIL, "未参加该路线");
            join.etime = System.currentTimeMillis() / 1000L;
            return saved(null);
        }
    }

    /** The points uid sent between from and to (seconds, to 0: up to now). */
    private List<Point> points(String uid, long from, long to) {
        List<Point> list = new ArrayList<>();
        Records r = data().users.get(uid);
        if (r == null) return list;
        for (Point p : r.track) if (p.time >= from && (to == 0 || p.time <= to)) list.add(p);
        return list;
    }

    /** Metres along the points (haversine between neighbours). */
    static double metres(List<Point> points) {
        double sum = 0;
        for (int i = 1; i < points.size(); i++) {
            Point a = points.get(i - 1), b = points.get(i);
            double dLat = Math.toRadians(b.latitude - a.latitude), dLon = Math.toRadians(b.longitude - a.longitude);
            double h = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLon / 2), 2);
            sum += 2 * 6371000.0 * Math.asin(Math.sqrt(h));
        }
        return sum;
    }

    private double walkedKm(Join join) {
        return metres(points(join.uid, join.stime, join.etime)) / 1000.0;
    }

    /** RouteBean keys: ranking among the route's runs by distance, over = runs behind, current = runs going on. */
    private Map<String, Object> routeBean(Join join) {
        Route route = route(join.routeid);
        double mine = walkedKm(join);
        int total = 0, current = 0, ahead = 0;
        for (Join other : data().joins) {
            if (!other.routeid.equals(join.routeid)) continue;
            total++;
            if (other.etime == 0) current++;
            if (other != join && walkedKm(other) > mine) ahead++;
        }
        double finished = Math.min(mine, Double.parseDouble(route.kilometre));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", route.id);
        m.put("name", route.name);
        m.put("ranking", String.valueOf(ahead + 1));
        m.put("total", String.valueOf(total));
        m.put("current", String.valueOf(current));
        m.put("over", String.valueOf(total - ahead - 1));
        m.put("finished", round(finished, 2));
        m.put("left", round(Double.parseDouble(route.kilometre) - finished, 2));
        return m;
    }

    private Object currentRoute(Req req) {
        String uid = req.account().profile.uid;
        synchronized (store) {
            Join join = running(uid);
            if (join == null) throw new ApiError(ApiError.NO_DATA, "暂无进行中的路线");
            return routeBean(join);
        }
    }

    private Object routeHistory(Req req) {
        String uid = req.account().profile.uid;
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store) {
            for (Join join : data().joins) {
                if (!join.uid.equals(uid)) continue;
                Route route = route(join.routeid);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", route.id);
                m.put("name", route.name);
                m.put("kilometre", route.kilometre);
                m.put("stime", join.stime);
                m.put("etime", join.etime);
                m.put("joinid", join.joinid);
                list.add(0, m);
            }
        }
        if (list.isEmpty()) throw new ApiError(ApiError.NO_DATA, "暂无足迹记录");
        return list;
    }

    private Object routeDetail(Req req) {
        String uid = req.account().profile.uid;
        String joinid = req.need("joinid");
        synchronized (store) {
            for (Join join : data().joins) {
                if (!join.uid.equals(uid) || !join.joinid.equals(joinid)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("route", routeBean(join));
                m.put("track", points(uid, join.stime, join.etime));
                return m;
            }
        }
        throw new ApiError(ApiError.FAIL, "记录不存在");
    }

    private Object track(Req req) {
        String uid = req.account().profile.uid;
        long from = number(req.need("stime"), "开始时间"), to = number(req.need("etime"), "结束时间");
        synchronized (store) {
            List<Point> list = points(uid, from, to);
            if (list.isEmpty()) throw new ApiError(ApiError.NO_DATA, "暂无轨迹");
            return list;
        }
    }

    private Object uploadLocation(Req req) {
        Records r = records(req);
        Point p = new Point();
        try {
            p.longitude = Double.parseDouble(req.need("longitude"));
            p.latitude = Double.parseDouble(req.need("latitude"));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "位置有误");
        }
        p.time = System.currentTimeMillis() / 1000L;
        synchronized (store) {
            r.track.add(p);
            return saved("");
        }
    }

    // ---- diet ----

    private Object addFood(Req req) {
        Records r = records(req);
        Item food = new Item();
        food.name = req.need("name");
        food.num = req.need("num");
        food.unit = req.need("unit");
        food.calorie = String.valueOf(number(req.need("calorie"), "卡路里"));
        synchronized (store) {
            food.id = nextId();
            r.foods.add(0, food);
            return saved(food);
        }
    }

    /** Ten items a page, newest first; an empty page is code 201. */
    private Object page(List<Item> items, Req req) {
        int page = Math.max(1, req.intOr("page", 1));
        synchronized (store) {
            int from = (page - 1) * 10;
            if (from >= items.size()) throw new ApiError(ApiError.NO_DATA, "暂无数据");
            return new ArrayList<>(items.subList(from, Math.min(items.size(), from + 10)));
        }
    }

    private Object remove(List<Item> items, String ids) {
        synchronized (store) {
            for (String id : ids.split(",")) items.removeIf(i -> i.id.equals(id.trim()));
            return saved(null);
        }
    }

    private static Item find(List<Item> items, String id) {
        for (Item i : items) if (i.id.equals(id.trim())) return i;
        throw new ApiError(ApiError.FAIL, "该项目不存在");
    }

    private static String mealType(Req req) {
        String type = req.need("type");
        if (!type.matches("[1-4]")) throw new ApiError(ApiError.BAD_PARAM, "餐次有误");
        return type;
    }

    private Meal meal(Records r, String ymd, String type) {
        Meal meal = r.meals.computeIfAbsent(ymd, k -> new TreeMap<>()).computeIfAbsent(type, k -> new Meal());
        meal.type = type;
        return meal;
    }

    private Object eat(Req req) {
        Records r = records(req);
        String type = mealType(req);
        synchronized (store) {
            Meal meal = meal(r, today(), type);
            for (String id : req.need("foodid").split(",")) {
                Item food = find(r.foods, id);
                Eaten e = new Eaten();
                e.name = food.name;
                e.ca = food.calorie;
                e.val = food.num + food.unit;
                meal.foods.add(e);
            }
            return saved(null);
        }
    }

    /** Removes the listed positions of a list, highest first so the others keep their place. */
    private static void removeAt(List<?> list, String indexes) {
        List<Integer> sorted = new ArrayList<>();
        for (String s : indexes.split(",")) sorted.add(number(s, "序号"));
        sorted.sort(java.util.Collections.reverseOrder());
        for (int i : sorted) {
            if (i >= list.size()) throw new ApiError(ApiError.FAIL, "记录不存在");
            list.remove(i);
        }
    }

    private Object uneat(Req req) {
        Records r = records(req);
        String type = mealType(req);
        synchronized (store) {
            removeAt(meal(r, today(), type).foods, req.need("foodindex"));
            return saved(null);
        }
    }

    private Object addMealImages(Req req) {
        Records r = records(req);
        String type = mealType(req);
        synchronized (store) {
            Meal meal = meal(r, today(), type);
            for (List<Req.Upload> files : req.files.values()) {
                for (Req.Upload f : files) meal.imgs.add("/uploads/" + store.putUpload(f.fileName, f.bytes));
            }
            return saved(null);
        }
    }

    private Object delMealImages(Req req) {
        Records r = records(req);
        String type = mealType(req);
        synchronized (store) {
            removeAt(meal(r, today(), type).imgs, req.need("imgindex"));
            return saved(null);
        }
    }

    /** The days with a food or a photo in a meal. */
    private List<String> dietDays(Records r) {
        List<String> days = new ArrayList<>();
        synchronized (store) {
            for (Map.Entry<String, Map<String, Meal>> day : r.meals.entrySet()) {
                for (Meal meal : day.getValue().values()) {
                    if (!meal.foods.isEmpty() || !meal.imgs.isEmpty()) {
                        days.add(day.getKey());
                        break;
                    }
                }
            }
        }
        return days;
    }

    /** Kilocalories of the foods in a day's meals. */
    static int eaten(Map<String, Meal> day) {
        int sum = 0;
        if (day == null) return 0;
        for (Meal meal : day.values()) for (Eaten e : meal.foods) sum += Integer.parseInt(e.ca);
        return sum;
    }

    /**
     * The day's budget: resting energy (Mifflin-St Jeor) times 1.2 when the profile has height (cm),
     * weight (kg), sex (1 man) and birthday (yyyy-MM-dd), else DEFAULT_BUDGET_KCAL.
     */
    static int budget(Store.Profile p) {
        try {
            double weight = Double.parseDouble(p.weight), height = Double.parseDouble(p.height);
            Calendar born = Calendar.getInstance();
            born.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(p.birthday));
            int age = Calendar.getInstance().get(Calendar.YEAR) - born.get(Calendar.YEAR);
            double rest = 10 * weight + 6.25 * height - 5 * age + ("1".equals(p.sex) ? 5 : -161);
            return (int) Math.round(rest * 1.2);
        } catch (Exception e) {
            return DEFAULT_BUDGET_KCAL;
        }
    }

    private Object dietToday(Req req) {
        Records r = records(req);
        int total = budget(req.account().profile);
        synchronized (store) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (int t = 1; t <= 4; t++) {
                Map<String, Meal> day = r.meals.get(today());
                Meal meal = day == null ? null : day.get(String.valueOf(t));
                if (meal == null) {
                    meal = new Meal();
                    meal.type = String.valueOf(t);
                }
                m.put(MEALS[t - 1], meal);
            }
            m.put("total", total);
            m.put("left", total - eaten(r.meals.get(today())));
            return m;
        }
    }

    /** {doctor: {calorie: the day's intake, advice: "" (no doctor has advised)}, record: [meals]}. */
    private Object dietDay(Req req) {
        Records r = records(req);
        synchronized (store) {
            Map<String, Meal> day = r.meals.get(req.need("ymd"));
            if (day == null) throw new ApiError(ApiError.NO_DATA, "当天没有饮食记录");
            Map<String, Object> doctor = new LinkedHashMap<>();
            doctor.put("calorie", String.valueOf(eaten(day)));
            doctor.put("advice", "");
            doctor.put("head_pic", "");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("doctor", doctor);
            m.put("record", new ArrayList<>(day.values()));
            return m;
        }
    }

    // ---- sports ----

    private Object addSport(Req req) {
        Records r = records(req);
        Item sport = new Item();
        sport.name = req.need("name");
        sport.minute = String.valueOf(number(req.need("minute"), "运动时间"));
        sport.calorie = String.valueOf(number(req.need("calorie"), "卡路里"));
        synchronized (store) {
            sport.id = nextId();
            r.sports.add(0, sport);
            return saved(sport);
        }
    }

    private Object doSport(Req req) {
        Records r = records(req);
        synchronized (store) {
            Item sport = find(r.sports, req.need("sportsid"));
            Done done = new Done();
            done.id = nextId();
            done.name = sport.name;
            done.minute = sport.minute;
            done.calorie = sport.calorie;
            done.addtime = System.currentTimeMillis() / 1000L;
            r.sportsDone.computeIfAbsent(today(), k -> new ArrayList<>()).add(done);
            return saved(null);
        }
    }

    static int minutes(List<Done> day) {
        int sum = 0;
        if (day != null) for (Done d : day) sum += Integer.parseInt(d.minute);
        return sum;
    }

    private Object sportsToday(Req req) {
        Records r = records(req);
        synchronized (store) {
            List<Map<String, Object>> record = new ArrayList<>();
            List<Done> today = r.sportsDone.get(today());
            if (today != null) {
                for (Done d : today) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("hour", new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(d.addtime * 1000L)));
                    m.put("name", d.name);
                    m.put("calorie", d.calorie);
                    m.put("minute", d.minute);
                    record.add(m);
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("todaytime", minutes(today));
            m.put("yesterdaytime", minutes(r.sportsDone.get(daysAgo(1))));
            m.put("record", record);
            return m;
        }
    }

    private Object dayList(List<Done> day) {
        if (day == null || day.isEmpty()) throw new ApiError(ApiError.NO_DATA, "当天没有运动记录");
        return day;
    }

    private Object sportsHistory(Req req) {
        Records r = records(req);
        synchronized (store) {
            return months(r.sportsDone.keySet(), req, ymd -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("minute", String.valueOf(minutes(r.sportsDone.get(ymd))));
                return m;
            });
        }
    }
}
