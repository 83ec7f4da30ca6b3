/*
 * Wraps the server's health-tracking endpoints as asynchronous calls that report through a
 * Callback. The endpoints cover diet, sports, steps and walking routes, weight, blood pressure and
 * sugar, fetal heart, devices, health plans, custom health modules and medical reports. Every
 * request method follows one path: it reads a fresh timestamp and the app key, adds them with the
 * request's own parameters to a ParamBuilder, and signs the resulting string. It then passes the
 * same values plus the signature to the matching netService call. The reply may go through a map
 * step that reshapes raw entities or JSON into list-item entities, then through the caller's
 * fallback transformer, and then into adaptCallback. Apart from the inherited netService and gson
 * the class keeps no state, so calls are independent; only submitImageMedicalReport chains two
 * requests, an image upload followed by the report submission.
 */
package app.consultation;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zd.yuyi.app.util.CommonUtils;
import com.zd.yuyi.mvp.view.adapter.entity.BloodPressureHistoryRecordItemEntity;
import com.zd.yuyi.mvp.view.adapter.entity.BloodSugarHistoryRecordItemEntity;
import com.zd.yuyi.mvp.view.adapter.entity.DietHistoryRecordItemEntity;
import com.zd.yuyi.mvp.view.adapter.entity.FetalHeartHistoryRecordItemEntity;
import com.zd.yuyi.mvp.view.adapter.entity.HealthDataDetailItemEntity;
import com.zd.yuyi.mvp.view.adapter.entity.MyDeviceItemEntity;
import com.zd.yuyi.mvp.view.adapter.entity.MyHealthPlanItemEntity;
import com.zd.yuyi.mvp.view.adapter.entity.SportsHistortRecordItemEntity;
import com.zd.yuyi.mvp.view.adapter.entity.StepHistoryRecordItemEntity;
import com.zd.yuyi.mvp.view.adapter.entity.WeightHistoryRecordItemEntity;
import com.zd.yuyi.repository.RepositoryManager;
import com.zd.yuyi.repository.entity.consulation.ConsulationImageUrlsEntity;
import com.zd.yuyi.repository.entity.health.BloodPressureChartEntity;
import com.zd.yuyi.repository.entity.health.BloodPressureDetailEntity;
import com.zd.yuyi.repository.entity.health.BloodPressureHistoryRecordsEntity;
import com.zd.yuyi.repository.entity.health.BloodSuagrDetailEntity;
import com.zd.yuyi.repository.entity.health.BloodSugarChartHistoryRecordEntity;
import com.zd.yuyi.repository.entity.health.BloodSugarHistoryRecordsEntity;
import com.zd.yuyi.repository.entity.health.CustomHealthRecordDetailEntity;
import com.zd.yuyi.repository.entity.health.CustomHealthRecordEntity;
import com.zd.yuyi.repository.entity.health.CustomHelathRecordModuleEntity;
import com.zd.yuyi.repository.entity.health.CustomLostWeightRecordEntity;
import com.zd.yuyi.repository.entity.health.DeviceEntity;
import com.zd.yuyi.repository.entity.health.FetalHeartHistoryRecordEntity;
import com.zd.yuyi.repository.entity.health.HealthMeasureModuleEntity;
import com.zd.yuyi.repository.entity.health.HealthPlanEntity;
import com.zd.yuyi.repository.entity.health.MyHealthRecordItemEntity;
import com.zd.yuyi.repository.entity.health.UploadFetalHeartResultEntity;
import com.zd.yuyi.repository.entity.health.chart.HeartRateEntity;
import com.zd.yuyi.repository.entity.health.diet.DietDayRecordEntity;
import com.zd.yuyi.repository.entity.health.diet.DietHomeRecordEntity;
import com.zd.yuyi.repository.entity.health.diet.DietRecordEntity;
import com.zd.yuyi.repository.entity.health.diet.FoodDiyEntity;
import com.zd.yuyi.repository.entity.health.diet.MealEntity;
import com.zd.yuyi.repository.entity.health.sports.SportsDayRecordEntity;
import com.zd.yuyi.repository.entity.health.sports.SportsHomeEntity;
import com.zd.yuyi.repository.entity.health.sports.SportsRecordEntity;
import com.zd.yuyi.repository.entity.health.step.PathMainEntity;
import com.zd.yuyi.repository.entity.health.step.RouteEntity;
import com.zd.yuyi.repository.entity.health.step.StepChartEntity;
import com.zd.yuyi.repository.entity.health.step.StepRecordEntity;
import com.zd.yuyi.repository.entity.health.step.StepTodayRecordEntity;
import com.zd.yuyi.repository.entity.health.weight.WeightEntity;
import com.zd.yuyi.repository.entity.health.weight.WeightRecordEntity;
import com.zd.yuyi.repository.entity.user.MedicalReportEntity;
import com.zd.yuyi.repository.net.Result;

import app.net.base.BaseRequest;
import app.net.base.RequestCallbackFactory.Callback;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Takes netService, gson, adaptCallback and withErrorFallback from BaseRequest. Every public
 * method except the constructor returns void, so a caller learns the outcome only through the
 * Callback it passes and through whatever its fallback transformer does to the stream.
 */
public class HealthRecordApi extends BaseRequest {

    /**
     * Both arguments go to the base class. gson is also read directly by the diet queries
     * below to turn response fields into beans.
     */
    public HealthRecordApi(RepositoryManager repositoryManager, Gson gson) {
        super(repositoryManager, gson);
    }

    /**
     * Join a route
     */
    public void joinRoute(String uid, String routeId, final Callback callback,
                          ObservableTransformer<Result, Result> fallback) {
        // The timestamp and app key are read once and used twice: in the signed string and in the
        // request itself. Reading either again between those two uses would make the signature
        // cover values other than the ones sent. The signed keys here are uid, routeid, timestamp
        // and apikey.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("routeid", routeId);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        // compose(fallback) comes before the scheduler operators, so any operators the caller's
        // transformer adds sit upstream of the switch to the main thread. subscribeOn(io) moves
        // the subscription to netService's observable off the calling thread.
        // observeOn(mainThread) makes adaptCallback receive the Result on the Android main thread.
        netService.joinPath(uid, routeId, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Query the diet record of a day
     */
    public void queryDietRecordDay(String uid, String ymd,
                                   final Callback<DietDayRecordEntity> callback,
                                   ObservableTransformer<Result<DietDayRecordEntity>, Result<DietDayRecordEntity>> fallback) {
        // Signs uid, ymd, timestamp and apikey. ymd is signed and sent as the same unchanged
        // string, so any formatting of the date has to happen before the call.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("ymd", ymd);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        // Unlike most methods in this class, this chain has no subscribeOn. observeOn(io) only
        // moves the map below, and the JSON parsing it does, onto an io thread. After the map,
        // withErrorFallback(fallback) takes the place of a plain compose(fallback), and this chain
        // names no main-thread scheduler of its own.
        netService.queryDietRecordWithDay(uid, ymd, timestamp, api, sign)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new io.reactivex.functions.Function<Result<JsonObject>, Result<DietDayRecordEntity>>() {
                    @Override
                    public Result<DietDayRecordEntity> apply(Result<JsonObject> result) {
                        // Only a successful Result is parsed. A failed one is rebuilt with just
                        // its code and message and no data, so the callback never receives a
                        // half-filled DietDayRecordEntity.
                        if (result.isSuccessful()) {
                            DietDayRecordEntity entity = new DietDayRecordEntity();
                            JsonObject data = result.getData();
                            // The doctor key has to be present in data. When it holds JSON null,
                            // the entity's doctor is left unset; any other value is bound by gson
                            // to a DoctorBean.
                            if (!data.get("doctor").isJsonNull()) {
                                DietDayRecordEntity.DoctorBean doctorBean = gson.fromJson(data.get("doctor"),
                                        DietDayRecordEntity.DoctorBean.class);
                                entity.setDoctor(doctorBean);
                            }
                            // The record array is bound through a TypeToken because
                            // List<MealEntity> needs its element type at run time, which a plain
                            // List.class would lose to erasure. Each array element becomes one
                            // MealEntity, in the order the server sent them.
                            List<MealEntity> mals = gson.fromJson(data.get("record"),
                                    new com.google.gson.reflect.TypeToken<List<MealEntity>>() {
                                    }.getType());
                            entity.setRecord(mals);
                            // The rebuilt Result keeps the server's code and message and carries
                            // the assembled entity as its data, so the callback sees the same
                            // status it would see from an unmapped reply.
                            return new Result<>(result.getCode(), result.getMsg(), entity);
                        } else {
                            return new Result<>(result.getCode(), result.getMsg());
                        }
                    }
                }).compose(withErrorFallback(fallback))
                .subscribe(adaptCallback(callback));
    }

    /**
     * Query the diet record of the home page
     */
    public void queryDietHomeRecord(
            String uid,
            final Callback<DietHomeRecordEntity> callback,
            ObservableTransformer<Result<DietHomeRecordEntity>, Result<DietHomeRecordEntity>> fallback) {
        // Signs only uid, timestamp and apikey. No date is sent, unlike queryDietRecordDay, so
        // this request always asks for the home-page view rather than a chosen day.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        // Has the same chain shape as the day query: parsing moves to an io thread through
        // observeOn, then the stream goes through withErrorFallback and on to adaptCallback.
        netService.queryDietHomeRecord(uid, timestamp, api, sign)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new io.reactivex.functions.Function<Result<JsonObject>, Result<DietHomeRecordEntity>>() {
                    @Override
                    public Result<DietHomeRecordEntity> apply(Result<JsonObject> result) {
                        if (result.isSuccessful()) {
                            DietHomeRecordEntity entity = new DietHomeRecordEntity();
                            JsonObject data = result.getData();
                            // Each of the four meals (breakfast, lunch, dinner and add) is handled
                            // the same way. A JSON null skips the setter and leaves that meal
                            // unset; any other value is bound to a MealEntity. All four keys still
                            // have to be present in data.
                            if (!data.get("breakfast").isJsonNull()) {
                                MealEntity meal = gson.fromJson(data.get("breakfast"), MealEntity.class);
                                entity.setBreakfast(meal);
                            }

                            if (!data.get("lunch").isJsonNull()) {
                                MealEntity meal = gson.fromJson(data.get("lunch"), MealEntity.class);
                                entity.setLunch(meal);
                            }

                            if (!data.get("dinner").isJsonNull()) {
                                MealEntity meal = gson.fromJson(data.get("dinner"), MealEntity.class);
                                entity.setDinner(meal);
                            }

                            if (!data.get("add").isJsonNull()) {
                                MealEntity meal = gson.fromJson(data.get("add"), MealEntity.class);
                                entity.setAdd(meal);
                            }

                            // total and left, unlike the meals, are required numbers read with
                            // getAsInt. A reply where either is JSON null, or is text that doesn't
                            // parse as an int, throws inside this map, and that becomes an error
                            // in the stream instead of data for the callback.
                            int total = data.get("total").getAsInt();
                            entity.setTotal(total);

                            int left = data.get("left").getAsInt();
                            entity.setLeft(left);
                            // On success the callback gets the entity with whichever meals were
                            // non-null plus both counts. For example, with breakfast and dinner
                            // present and lunch and add null, only breakfast and dinner are set.
                            return new Result<>(result.getCode(), result.getMsg(), entity);
                        } else {
                            return new Result<>(result.getCode(), result.getMsg());
                        }
                    }
                }).compose(withErrorFallback(fallback))
                .subscribe(adaptCallback(callback));
    }


    /**
     * Walking home page
     */
    public void queryPathMain(
            String uid,
            final Callback<PathMainEntity.RouteBean> callback,
            ObservableTransformer<Result<PathMainEntity.RouteBean>, Result<PathMainEntity.RouteBean>> fallback) {
        // Signs uid, timestamp and apikey. The Callback is typed with PathMainEntity.RouteBean,
        // and no map step follows, so the reply's data has to arrive already in that shape.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        // The Result passes from netService through the fallback to the main thread unchanged;
        // nothing here reshapes it.
        netService.queryPathMain(uid, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Quit a route
     */
    public void quitPath(String uid, String routeId, final Callback callback,
                         ObservableTransformer<Result, Result> fallback) {
        // Signs the same keys as joinRoute (uid, routeid, timestamp and apikey). The two methods
        // differ only in which netService call receives them.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("routeid", routeId);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        // Same chain order as joinRoute: the fallback comes first, then subscribeOn(io), then
        // delivery on the main thread.
        netService.quitPath(uid, routeId, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Set the step target
     */
    public void setStepTarget(String uid, String steps, final Callback callback,
                              ObservableTransformer<Result, Result> fallback) {
        // steps is a String, signed and sent unchanged, so the signed text is exactly what the
        // request carries. A caller holding a number has to turn it into text first; for example
        // 8000 becomes "8000" in both places.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("steps", steps);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        // The Result's data type is left raw because the Callback is raw. The caller receives
        // whatever the reply holds, without a type the compiler checks.
        netService.setStepTarget(uid, steps, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Query the selectable step targets
     */
    public void querySelectStepTarget(String uid, final Callback<List<String>> callback,
                                      ObservableTransformer<Result<List<String>>, Result<List<String>>> fallback) {

        // Signs uid, timestamp and apikey. The reply is a plain List<String> handed to the
        // callback without mapping.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        // Here subscribeOn comes before compose(fallback). RxJava applies subscribeOn to the
        // subscription of the whole upstream wherever it sits, so this behaves like the methods
        // that place it after the fallback. The fallback still runs before observeOn moves
        // delivery to the main thread.
        netService.querySelectStepTarget(uid, timestamp, api, sign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(fallback)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Upload steps
     */
    public void uploadSteps(String uid, String steps, final Callback<String> callback,
                            ObservableTransformer<Result<String>, Result<String>> fallback) {
        // Signs uid, steps, timestamp and apikey. The Callback is typed String, so the reply's
        // data reaches the caller as text with no parsing here.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("steps", steps);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        // The netService method is uploadsteps. It receives the same five values that were signed,
        // in the order uid, steps, timestamp, apikey and sign.
        netService.uploadsteps(uid, steps, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Query the step chart of the home page
     */
    public void queryStepChartList(
            String uid,
            final Callback<List<StepChartEntity>> callback,
            ObservableTransformer<Result<List<StepChartEntity>>, Result<List<StepChartEntity>>> fallback) {

        // Signs uid, timestamp and apikey only. The chart list comes back as List<StepChartEntity>
        // and is passed through without reshaping.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        // subscribeOn comes before the fallback, as in querySelectStepTarget. The order of the two
        // has no effect on which thread the subscription happens on.
        netService.queryStepChartList(uid, timestamp, api, sign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(fallback)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Query today's step record
     */
    public void queryStepRecordToday(String uid, final Callback<StepTodayRecordEntity> callback,
                                     ObservableTransformer<Result<StepTodayRecordEntity>, Result<StepTodayRecordEntity>> fallback) {
        // Signs uid, timestamp and apikey. No date parameter exists, so "today" is decided by the
        // server's reply, not by anything the client sends.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        // The StepTodayRecordEntity in the reply goes to the callback as received, on the main
        // thread.
        netService.queryStepRecordToday(uid, timestamp, api, sign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(fallback)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Query the weight home page
     */
    public void queryWeightMain(
            String uid,
            final Callback<WeightEntity> callback,
            ObservableTransformer<Result<WeightEntity>, Result<WeightEntity>> fallback) {

        // Signs uid, timestamp and apikey. The WeightEntity reply is delivered unchanged.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        // The fallback comes before the thread switch, so the caller's transformer handles the raw
        // Result<WeightEntity> before main-thread delivery.
        netService.queryWeightMain(uid, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));

    }

    /**
     * Submit food images of a meal
     */
    public void submitDietFoodImage(String type,
                                    List<String> filePaths,
                                    String uid,
                                    final Callback callback,
                                    ObservableTransformer<Result, Result> fallback) {
        // Only the text fields (type, uid, timestamp and apikey) are signed. The image files are
        // not part of the signature, so the same text fields give the same sign whatever images
        // are attached.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("type", type);
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        // Each text field, the signature included, is wrapped as its own RequestBody. That lets it
        // travel as one part of the multipart request alongside the image parts.
        RequestBody typeBody = ParamBuilder.createTextBody(type);
        RequestBody uidBody = ParamBuilder.createTextBody(uid);
        RequestBody timestampBody = ParamBuilder.createTextBody(timestamp);
        RequestBody apikeyBody = ParamBuilder.createTextBody(api);
        RequestBody signBody = ParamBuilder.createTextBody(sign);
        Map<String, RequestBody> map = ParamBuilder
                .createMultipartFiles("image/*", "foodimg", filePaths);

        // The argument order differs from the signing order: the type body, then the file map,
        // then uid, timestamp, apikey and sign.
        netService.submitDietFoodImage(typeBody, map,uidBody, timestampBody, apikeyBody, signBody)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Add food to the diet record
     */
    public void addFoodToRecord(String uid,
                                String type,
                                String foodIds,
                                final Callback callback,
                                ObservableTransformer<Result, Result> fallback) {
        // Signs uid, type, foodid, timestamp and apikey. foodIds travels as one string under the
        // foodid key, so whatever ids it holds have to be put into that single string before the
        // call.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("type", type);
        builder.addParam("foodid", foodIds);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        // The reply carries nothing typed; only the Result's status reaches the raw callback.
        netService.addFoodToRecord(uid, type, foodIds, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Remove food entries from the diet record
     */
    public void delFoodFromRecord(String uid,
                                  String type,
                                  String foodIndexs,
                                  final Callback callback,
                                  ObservableTransformer<Result, Result> fallback) {
        // Signs uid, type, foodindex, timestamp and apikey. foodIndexs is sent unchanged as one
        // string under foodindex, together with the meal type it refers to.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("type", type);
        builder.addParam("foodindex", foodIndexs);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        // Same chain shape as addFoodToRecord: the fallback comes first, then the io subscription
        // and main-thread delivery.
        netService.delFoodFromRecord(uid, type, foodIndexs, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Get the custom health record modules
     */
    public void getCustomHealthRecordModules(String uid,
                                             final Callback<List<CustomHelathRecordModuleEntity>> callback,
                                             ObservableTransformer<Result<List<CustomHelathRecordModuleEntity>>, Result<List<CustomHelathRecordModuleEntity>>> fallback) {
        // Signs uid, timestamp and apikey. The module list returns as
        // List<CustomHelathRecordModuleEntity> with no reshaping.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        // The netService method is getCustomHelathRecordModules; it receives the signed values in
        // their signing order.
        netService.getCustomHelathRecordModules(uid, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Get the track between a start and an end time
     */
    public void getLocation(String uid,
                            String stime,
                            String etime,
                            final Callback<List<PathMainEntity.TrackBean>> callback,
                            ObservableTransformer<Result<List<PathMainEntity.TrackBean>>, Result<List<PathMainEntity.TrackBean>>> fallback) {
        // Signs uid, stime, etime, timestamp and apikey. The start and end times are sent as the
        // same strings that were signed.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("stime", stime);
        builder.addParam("etime", etime);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        // The netService method is getlocation. The list of TrackBean points in the reply goes to
        // the callback as received.
        netService.getlocation(uid, stime, etime, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Get the health measure modules
     */
    public void getHealthMeasureModules(String uid,
                                        final Callback<List<HealthMeasureModuleEntity>> callback,
                                        ObservableTransformer<Result<List<HealthMeasureModuleEntity>>, Result<List<HealthMeasureModuleEntity>>> fallback) {
        // Signs uid, timestamp and apikey. The measure modules come back as a list passed through
        // unchanged.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        netService.getHealthMeasureModules(uid, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Add a weight record
     */
    public void addWeightWithType(String uid,
                                  String weight,
                                  String type,
                                  final Callback callback,
                                  ObservableTransformer<Result, Result> fallback) {
        // Signs uid, weight, type, timestamp and apikey. weight and type are both strings, sent in
        // the order they were signed.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("weight", weight);
        builder.addParam("type", type);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        netService.addWeightWithType(uid, weight, type, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Query the details of a route history by its join id
     */
    public void queryRouteHistoryDetails(String uid,
                                         String joinId,
                                         final Callback<PathMainEntity> callback,
                                         ObservableTransformer<Result<PathMainEntity>, Result<PathMainEntity>> fallback) {
        // joinId is signed under the key joinid. The reply is a whole PathMainEntity rather than
        // the RouteBean that queryPathMain returns.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("joinid", joinId);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        // subscribeOn comes before the fallback here; the thread for the subscription is the io
        // scheduler either way.
        netService.queryRouteHistoryDetailsWithId(uid, joinId, timestamp, api, sign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(fallback)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Query the sports record of a day
     */
    public void querySportsRecordDay(String uid,
                                     String ymd,
                                     final Callback<List<SportsDayRecordEntity>> callback,
                                     ObservableTransformer<Result<List<SportsDayRecordEntity>>, Result<List<SportsDayRecordEntity>>> fallback) {
        // Signs uid, ymd, timestamp and apikey. Unlike the diet day query, the reply is taken
        // directly as List<SportsDayRecordEntity> with no JSON handling in this class.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("ymd", ymd);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        netService.querySportsRecordWithDay(uid, ymd, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Unbind a device by its serial number
     */
    public void unbindDevice(String serialno,
                             String uid,
                             final Callback<Integer> callback,
                             ObservableTransformer<Result<Integer>, Result<Integer>> fallback) {
        // Signs serialno first, then uid, timestamp and apikey. The request receives them in that
        // same order.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("serialno", serialno);
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        // No scheduler operators appear in this chain. The map runs on whichever thread
        // netService's observable emits on, and its output then goes through withErrorFallback.
        netService.unbindDevice(serialno, uid, timestamp, api, sign)
                .map(new io.reactivex.functions.Function<Result<JsonObject>, Result<Integer>>() {
                    @Override
                    public Result<Integer> apply(Result<JsonObject> result) {
                        // On success only one number is kept from data: bindbloodsugarcount, read
                        // with getAsInt. For data of {"bindbloodsugarcount": 2} the callback gets
                        // a Result whose data is 2. The key is required; every other field of data
                        // is dropped.
                        if (result.isSuccessful()) {
                            JsonObject data = result.getData();
                            int bindbloodsugarcount = data.get("bindbloodsugarcount").getAsInt();
                            return new Result<>(result.getCode(), result.getMsg(), bindbloodsugarcount);
                        } else {
                            // A failed reply keeps its code and message but carries no Integer, so
                            // the callback has nothing to read as the count.
                            return new Result<>(result.getCode(), result.getMsg());
                        }
                    }
                })
                .compose(withErrorFallback(fallback))
                .subscribe(adaptCallback(callback));
    }

    /**
     * Delete images of the diet record
     */
    public void delFoodImage(String uid,
                             String type,
                             String imgIndexs,
                             final Callback callback,
                             ObservableTransformer<Result, Result> fallback) {
        // Signs uid, type, imgindex, timestamp and apikey. imgIndexs is sent as one string under
        // imgindex, paired with the meal type.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("type", type);
        builder.addParam("imgindex", imgIndexs);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        netService.delFoodimg(uid, type, imgIndexs, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Set the target weight
     */
    public void setTargetWeight(String uid,
                                String weight,
                                String targettime,
                                final Callback callback,
                                ObservableTransformer<Result, Result> fallback) {
        // Signs uid, weight, targettime, timestamp and apikey. Both the weight and the target time
        // are strings sent as given.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("weight", weight);
        builder.addParam("targettime", targettime);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        netService.setTargetWeight(uid, weight, targettime, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Submit a medical report without images
     */
    public void submitMedicalReport(
            String hospital,
            String examintime,
            String uid,
            final Callback<String> callback,
            ObservableTransformer<Result<String>, Result<String>> fallback) {
        // reportimg is signed as an empty string, and the same empty string is sent below. A
        // report without images is therefore signed over the same six keys as one with images:
        // hospital, reportimg, examintime, uid, timestamp and apikey.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("hospital", hospital);
        builder.addParam("reportimg", "");
        builder.addParam("examintime", examintime);
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        // This chain names no scheduler of its own. The images-free path of
        // submitImageMedicalReport ends up here too, with the same callback and fallback.
        netService.submitMedicalReport(hospital, "", examintime,
                uid, timestamp, api, sign)
                .compose(withErrorFallback(fallback))
                .subscribe(adaptCallback(callback));
    }

    /**
     * Get my health plans
     */
    public void getMyHealthPlans(String uid,
                                 final Callback<List<MyHealthPlanItemEntity>> callback,
                                 ObservableTransformer<Result<List<MyHealthPlanItemEntity>>, Result<List<MyHealthPlanItemEntity>>> fallback) {
        // Signs uid, timestamp and apikey. The list is converted after it arrives, so the caller
        // receives view-ready items.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        // The map wraps each HealthPlanEntity in a MyHealthPlanItemEntity one to one, keeping
        // server order; three plans in give three items out. Because the map comes before
        // compose(fallback), the caller's transformer works on the converted list type.
        netService.getMyHealthPlans(uid, timestamp, api, sign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new io.reactivex.functions.Function<Result<List<HealthPlanEntity>>,
                        Result<List<MyHealthPlanItemEntity>>>() {
                    @Override
                    public Result<List<MyHealthPlanItemEntity>> apply(Result<List<HealthPlanEntity>> listResult) {
                        // On success a new list is built rather than the received one being
                        // changed in place. A failure keeps its code and message with no list.
                        if (listResult.isSuccessful()) {
                            List<HealthPlanEntity> data = listResult.getData();
                            List<MyHealthPlanItemEntity> result = new ArrayList<>();
                            for (HealthPlanEntity healthPlanEntity : data) {
                                MyHealthPlanItemEntity item = new MyHealthPlanItemEntity(healthPlanEntity);
                                result.add(item);
                            }
                            return new Result<>(listResult.getCode(), listResult.getMsg(), result);
                        } else {
                            return new Result<>(listResult.getCode(), listResult.getMsg());
                        }

                    }
                })
                .compose(fallback)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Query the route history
     */
    public void queryRouteHistory(
            String uid,
            final Callback<List<RouteEntity>> callback,
            ObservableTransformer<Result<List<RouteEntity>>, Result<List<RouteEntity>>> fallback) {
        // Signs uid, timestamp and apikey. The history comes back as RouteEntity items, the same
        // type that querySelectPath returns.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        // subscribeOn comes before the fallback; delivery still moves to the main thread only at
        // observeOn.
        netService.queryRouteHistory(uid, timestamp, api, sign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(fallback)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Get the selected routes
     */
    public void querySelectPath(
            String uid,
            final Callback<List<RouteEntity>> callback,
            ObservableTransformer<Result<List<RouteEntity>>, Result<List<RouteEntity>>> fallback) {

        // Signs the same three keys as queryRouteHistory but calls querySelectPath. The reply has
        // the same List<RouteEntity> shape.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        netService.querySelectPath(uid, timestamp, api, sign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(fallback)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Query the sports home page
     */
    public void querySportsMain(
            String uid,
            final Callback<SportsHomeEntity> callback,
            ObservableTransformer<Result<SportsHomeEntity>, Result<SportsHomeEntity>> fallback) {

        // Signs uid, timestamp and apikey. The SportsHomeEntity reply is delivered without
        // changes.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.querySportsMain(uid, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Query the custom foods
     */
    public void queryFoodDiyList(
            String uid,
            int page,
            final Callback<List<FoodDiyEntity>> callback,
            ObservableTransformer<Result<List<FoodDiyEntity>>, Result<List<FoodDiyEntity>>> fallback) {

        // page is an int. It is signed as its decimal text (page + "") while the int itself goes
        // to netService; page 2, for example, is signed as "2" and sent as 2.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("page", page + "");
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        netService.queryFoodDiyList(uid, page, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Delete custom foods
     */
    public void delFoodFromDiy(
            String uid,
            String foodIds,
            final Callback callback,
            ObservableTransformer<Result, Result> fallback) {

        // The signed key here is foodids, plural, unlike foodid in addFoodToRecord. The string of
        // ids is sent unchanged.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("foodids", foodIds);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        netService.delFoodFromDiy(uid, foodIds, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Get a page of the sports record list
     */
    public void querySportsRecordList(
            String uid,
            int page,
            final Callback<List<MultiItemEntity>> callback,
            ObservableTransformer<Result<List<MultiItemEntity>>, Result<List<MultiItemEntity>>> fallback) {

        // Same paging and signing as queryFoodDiyList: page is signed as text and sent as an int.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("page", page + "");
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        // The map turns each group from the server into one SportsHistortRecordItemEntity header
        // built from the group's date, and nests that group's days under it with addSubItem. The
        // returned list holds only the headers. Two groups with three days and one day give a list
        // of two items carrying four sub items in all.
        netService.querySportsRecordList(uid, page, timestamp, api, sign)
                .map(new io.reactivex.functions.Function<Result<List<SportsRecordEntity>>,
                        Result<List<MultiItemEntity>>>() {
                    @Override
                    public Result<List<MultiItemEntity>> apply(Result<List<SportsRecordEntity>> listResult) {
                        // Conversion happens only for a successful reply. A failure is rebuilt
                        // with code and message so the Result type matches the callback's
                        // List<MultiItemEntity>.
                        if (listResult.isSuccessful()) {
                            List<SportsRecordEntity> data = listResult.getData();
                            List<MultiItemEntity> result = new ArrayList<>();
                            for (SportsRecordEntity sportsHistortRecordEntity : data) {
                                SportsHistortRecordItemEntity item = new SportsHistortRecordItemEntity(sportsHistortRecordEntity.getDate());
                                for (SportsRecordEntity.DaydataBean daydataBean : sportsHistortRecordEntity.getDaydata()) {
                                    // Each day entry keeps its day, minute and ymd values.
                                    SportsHistortRecordItemEntity.SportDayRecord dayRecord = new SportsHistortRecordItemEntity.SportDayRecord(daydataBean.getDay(), daydataBean.getMinute(), daydataBean.getYmd());
                                    item.addSubItem(dayRecord);
                                }
                                result.add(item);
                            }
                            return new Result<>(listResult.getCode(), listResult.getMsg(), result);
                        } else {
                            return new Result<>(listResult.getCode(), listResult.getMsg());
                        }
                    }
                })
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Get a page of the weight record list
     */
    public void queryWeightRecordList(
            String uid,
            int page,
            final Callback<List<MultiItemEntity>> callback,
            ObservableTransformer<Result<List<MultiItemEntity>>, Result<List<MultiItemEntity>>> fallback) {

        // Signs uid, page as text, timestamp and apikey, following the same paging pattern as the
        // other record lists.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("page", page + "");
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        // Builds expandable items the same way as the sports list: one
        // WeightHistoryRecordItemEntity per group, keyed by its date, with the days nested as sub
        // items. The result's size equals the number of groups, not days.
        netService.queryWeightRecordList(uid, page, timestamp, api, sign)
                .map(new io.reactivex.functions.Function<Result<List<WeightRecordEntity>>,
                        Result<List<MultiItemEntity>>>() {
                    @Override
                    public Result<List<MultiItemEntity>> apply(Result<List<WeightRecordEntity>> listResult) {
                        if (listResult.isSuccessful()) {
                            List<WeightRecordEntity> data = listResult.getData();
                            List<MultiItemEntity> result = new ArrayList<>();
                            for (WeightRecordEntity weightRecordEntity : data) {
                                WeightHistoryRecordItemEntity item = new WeightHistoryRecordItemEntity(weightRecordEntity.getDate());
                                for (WeightRecordEntity.DaydataBean daydataBean : weightRecordEntity.getDaydata()) {
                                    // Each weight day carries its day and hour plus the initial
                                    // and newest values, in the order the constructor takes them.
                                    WeightHistoryRecordItemEntity.WeightDayRecord dayRecord = new WeightHistoryRecordItemEntity.WeightDayRecord(daydataBean.getDay(), daydataBean.getHour(), daydataBean.getInitial(), daydataBean.getNewest());
                                    item.addSubItem(dayRecord);
                                }
                                result.add(item);
                            }
                            return new Result<>(listResult.getCode(), listResult.getMsg(), result);
                        } else {
                            return new Result<>(listResult.getCode(), listResult.getMsg());
                        }
                    }
                })
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Add a custom food
     */
    public void addFoodToDiy(
            String uid, String name, String num, String unit, String calorie,
            final Callback<FoodDiyEntity> callback,
            ObservableTransformer<Result<FoodDiyEntity>, Result<FoodDiyEntity>> fallback) {

        // name, num, unit and calorie are all strings and are signed in that order after uid. The
        // FoodDiyEntity in the reply reaches the callback unchanged.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("name", name);
        builder.addParam("num", num);
        builder.addParam("unit", unit);
        builder.addParam("calorie", calorie);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        netService.addFoodToDiy(uid, name, num, unit, calorie, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Get the user's custom health modules and their data
     */
    public void getMyCustomHealthRecords(String uid,
                                         final Callback<List<MyHealthRecordItemEntity>> callback,
                                         ObservableTransformer<Result<List<MyHealthRecordItemEntity>>, Result<List<MyHealthRecordItemEntity>>> fallback) {
        // Signs uid, timestamp and apikey. The reply type is List<MyHealthRecordItemEntity>,
        // unlike getCustomHealthRecords, which calls a different netService method and returns
        // CustomHealthRecordEntity items.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.getMyCustomHealthRecords(uid, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Query the custom sports
     */
    public void querySportsDiyList(
            String uid,
            int page,
            final Callback<List<SportsDayRecordEntity>> callback,
            ObservableTransformer<Result<List<SportsDayRecordEntity>>, Result<List<SportsDayRecordEntity>>> fallback) {

        // Signs uid, page as text, timestamp and apikey. The custom sports list arrives typed as
        // SportsDayRecordEntity, the same type the day query uses.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("page", page + "");
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.querySportsDiyList(uid, page, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Get a page of the step record list
     */
    public void queryStepRecordList(
            String uid,
            int page,
            final Callback<List<MultiItemEntity>> callback,
            ObservableTransformer<Result<List<MultiItemEntity>>, Result<List<MultiItemEntity>>> fallback) {
        // Signs uid, page as text, timestamp and apikey, like the sports and weight lists.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("page", page + "");
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        // Each StepRecordEntity group becomes one StepHistoryRecordItemEntity header with its days
        // nested by addSubItem. Only the headers are in the returned list.
        netService.queryStepRecordList(uid, page, timestamp, api, sign)
                .map(new io.reactivex.functions.Function<Result<List<StepRecordEntity>>,
                        Result<List<MultiItemEntity>>>() {
                    @Override
                    public Result<List<MultiItemEntity>> apply(Result<List<StepRecordEntity>> listResult) {
                        if (listResult.isSuccessful()) {
                            List<StepRecordEntity> data = listResult.getData();
                            List<MultiItemEntity> result = new ArrayList<>();
                            for (StepRecordEntity stepRecordEntity : data) {
                                StepHistoryRecordItemEntity item = new StepHistoryRecordItemEntity(stepRecordEntity.getDate());
                                for (StepRecordEntity.StepDaydataBean daydataBean : stepRecordEntity.getDaydata()) {
                                    // Beside each day's day, steps, calorie and kilometre values,
                                    // the group's date is passed as the last argument. Every sub
                                    // item therefore repeats the date of the header it sits under.
                                    StepHistoryRecordItemEntity.StepDayRecord dayRecord = new StepHistoryRecordItemEntity.StepDayRecord(daydataBean.getDay(), daydataBean.getSteps(),
                                            daydataBean.getCalorie(), daydataBean.getKilometre(), stepRecordEntity.getDate());
                                    item.addSubItem(dayRecord);
                                }
                                result.add(item);
                            }
                            return new Result<>(listResult.getCode(), listResult.getMsg(), result);
                        } else {
                            return new Result<>(listResult.getCode(), listResult.getMsg());
                        }
                    }
                })
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Add a custom sport to the sports record
     */
    public void addSportsToRecord(
            String uid,
            String sportsIds,
            final Callback callback,
            ObservableTransformer<Result, Result> fallback) {

        // Signs uid, sportsid, timestamp and apikey. The key is singular here, unlike sportsids in
        // delSportsFromDiy.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("sportsid", sportsIds);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        netService.addSportsToRecord(uid, sportsIds, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Get the user's medical report list
     */
    public void queryMedicalReportList(
            String uid,
            int page,
            final Callback<List<MedicalReportEntity>> callback,
            ObservableTransformer<Result<List<MedicalReportEntity>>, Result<List<MedicalReportEntity>>> fallback) {

        // Signs uid, page as text, timestamp and apikey. The report list is passed through without
        // mapping.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("page", page + "");
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        netService.queryMedicalReportList(uid, page, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Get the user's custom weight-loss records
     */
    public void getCustomLostWeightRecords(String uid,
                                           final Callback<List<CustomLostWeightRecordEntity>> callback,
                                           ObservableTransformer<Result<List<CustomLostWeightRecordEntity>>, Result<List<CustomLostWeightRecordEntity>>> fallback) {
        // Signs uid, timestamp and apikey. The weight-loss records come back as a list delivered
        // unchanged.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.getCustomLostWeightRecords(uid, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));

    }

    /**
     * Get all devices bound to the user
     */
    public void getMyAllBindDevices(String uid,
                                    final Callback<List<MyDeviceItemEntity>> callback,
                                    ObservableTransformer<Result<List<MyDeviceItemEntity>>, Result<List<MyDeviceItemEntity>>> fallback) {
        // Signs uid, timestamp and apikey. The map below wraps each bound device for display.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        // Each DeviceEntity is wrapped in a MyDeviceItemEntity one to one, in server order;
        // bindDevice does the same for a single device. The map runs before the fallback and the
        // thread switch.
        netService.getMyAllBindDevices(uid, timestamp, api, sign)
                .map(new io.reactivex.functions.Function<Result<List<DeviceEntity>>, Result<List<MyDeviceItemEntity>>>() {
                    @Override
                    public Result<List<MyDeviceItemEntity>> apply(Result<List<DeviceEntity>> listResult) {
                        if (listResult.isSuccessful()) {
                            List<DeviceEntity> entities = listResult.getData();
                            List<MyDeviceItemEntity> result = new ArrayList<>();
                            for (DeviceEntity bindDevice : entities) {
                                MyDeviceItemEntity item = new MyDeviceItemEntity(bindDevice);
                                result.add(item);
                            }
                            return new Result<>(listResult.getCode(), listResult.getMsg(), result);
                        } else {
                            return new Result<>(listResult.getCode(), listResult.getMsg());
                        }
                    }
                })
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));

    }

    /**
     * Get a page of the diet record list
     */
    public void queryDietRecordList(String uid,
                                    int page,
                                    final Callback<List<MultiItemEntity>> callback,
                                    ObservableTransformer<Result<List<MultiItemEntity>>, Result<List<MultiItemEntity>>> fallback) {

        // Signs uid, page as text, timestamp and apikey.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("page", page + "");
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        // Each DietRecordEntity group becomes a DietHistoryRecordItemEntity keyed by its date,
        // holding its days as sub items. A page with two groups of five days each yields two
        // top-level items and ten sub items.
        netService.queryDietRecordList(uid, page, timestamp, api, sign)
                .map(new io.reactivex.functions.Function<Result<List<DietRecordEntity>>,
                        Result<List<MultiItemEntity>>>() {
                    @Override
                    public Result<List<MultiItemEntity>> apply(Result<List<DietRecordEntity>> listResult) {
                        if (listResult.isSuccessful()) {
                            List<DietRecordEntity> data = listResult.getData();
                            List<MultiItemEntity> result = new ArrayList<>();
                            for (DietRecordEntity dietRecordEntity : data) {
                                DietHistoryRecordItemEntity item
                                        = new DietHistoryRecordItemEntity(dietRecordEntity.getDate());
                                for (DietRecordEntity.DaydataBean daydataBean
                                        : dietRecordEntity.getDaydata()) {
                                    // A diet day keeps only its day and ymd values.
                                    DietHistoryRecordItemEntity.DietDayRecord dayRecord =
                                            new DietHistoryRecordItemEntity.DietDayRecord(daydataBean.getDay(), daydataBean.getYmd());
                                    item.addSubItem(dayRecord);
                                }
                                result.add(item);
                            }
                            return new Result<>(listResult.getCode(), listResult.getMsg(), result);
                        } else {
                            return new Result<>(listResult.getCode(), listResult.getMsg());
                        }
                    }
                })
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Delete custom sports
     */
    public void delSportsFromDiy(
            String uid,
            String sportsIds,
            final Callback callback,
            ObservableTransformer<Result, Result> fallback) {

        // Signs uid, sportsids, timestamp and apikey. The plural key matches delFoodFromDiy's
        // foodids.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("sportsids", sportsIds);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        netService.delSportsFromDiy(uid, sportsIds, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Update the data of a custom health record
     */
    public void updateCustomHealthRecordData(int module_id, String val,
                                             String uid,
                                             final Callback callback,
                                             ObservableTransformer<Result, Result> fallback) {

        // module_id is an int, signed as its text (module_id + "") and sent as the int; for
        // example, 7 is signed as "7". val is signed and sent unchanged.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("module_id", module_id + "");
        builder.addParam("val", val);
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        netService.updateCustomHealthRecordData(module_id, val,
                uid, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Get the user's custom health modules and their data
     */
    public void getCustomHealthRecords(String uid,
                                       final Callback<List<CustomHealthRecordEntity>> callback,
                                       ObservableTransformer<Result<List<CustomHealthRecordEntity>>, Result<List<CustomHealthRecordEntity>>> fallback) {
        // Signs uid, timestamp and apikey. Returns CustomHealthRecordEntity items straight from
        // the reply.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.getCustomHealthRecords(uid, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Operate on a custom health record
     */
    public void operateCustomHealthRecord(int fatid,
                                          String uid,
                                          final Callback callback,
                                          ObservableTransformer<Result, Result> fallback) {

        // fatid is an int, signed as its decimal text and sent as the int, the same conversion
        // used for module_id elsewhere.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("fatid", fatid + "");
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        netService.operateCustomHealthRecord(fatid,
                uid, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Remove a custom health module of the user
     */
    public void removeCustomHealthRecord(int module_id,
                                         String uid,
                                         final Callback callback,
                                         ObservableTransformer<Result, Result> fallback) {

        // module_id is signed as text and sent as an int, like addCustomHealthRecord, which calls
        // the matching add endpoint.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("module_id", module_id + "");
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        netService.removeCustomHealthRecord(module_id,
                uid, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Get the fetal heart detail
     */
    public void getFetalHeartDetail(String fid,
                                    String uid,
                                    final Callback<HeartRateEntity> callback,
                                    ObservableTransformer<Result<HeartRateEntity>, Result<HeartRateEntity>> fallback) {

        // Signs fid, uid, timestamp and apikey. The request's fid and uid are also written into
        // the reply below.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("fid", fid);
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        // subscribeOn puts the subscription on io. The map mutates the received entity, then the
        // fallback runs, then observeOn delivers on the main thread.
        netService.getFetalHeartDetail(fid, uid, timestamp, api, sign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new io.reactivex.functions.Function<Result<HeartRateEntity>, Result<HeartRateEntity>>() {
                    @Override
                    public Result<HeartRateEntity> apply(Result<HeartRateEntity> heartRateResult) {
                        // The same Result object is returned, not a copy. Its entity is changed in
                        // place, so anything else holding that Result sees the added uid and fid.
                        fillDetail(heartRateResult);
                        return heartRateResult;
                    }

                    //copy the requested uid and fid into the result
                    private void fillDetail(Result<HeartRateEntity> heartRateResult) {
                        // Only a successful reply is filled in. A failed Result passes on
                        // untouched, with whatever data it had.
                        if (heartRateResult.isSuccessful()) {
                            HeartRateEntity entity = heartRateResult.getData();
                            entity.setUid(uid);
                            entity.setFid(fid);
                        }
                    }
                })
                .compose(fallback)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Add a custom sport type
     */
    public void addSportsToDiy(
            String uid,
            String name,
            String minute,
            String calorie,
            final Callback<SportsDayRecordEntity> callback,
            ObservableTransformer<Result<SportsDayRecordEntity>, Result<SportsDayRecordEntity>> fallback) {

        // name, minute and calorie are strings signed in that order after uid. The reply is one
        // SportsDayRecordEntity describing the added sport.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("name", name);
        builder.addParam("minute", minute);
        builder.addParam("calorie", calorie);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        netService.addSportsToDiy(uid, name, minute, calorie, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Get the user's blood sugar history records
     */
    public void getBloodSugarHistoryRecords(int page,
                                            String uid,
                                            final Callback<List<BloodSugarHistoryRecordItemEntity>> callback,
                                            ObservableTransformer<Result<List<BloodSugarHistoryRecordItemEntity>>, Result<List<BloodSugarHistoryRecordItemEntity>>> fallback) {

        // page goes first in the signed order here, before uid, and is signed as its decimal text.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("page", page + "");
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        // Unlike the expandable diet, sports, step and weight lists, this one is flat: each group
        // contributes a header entity followed directly by one entity per day.
        netService.getBloodSugarHistoryRecords(page, uid, timestamp, api, sign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new io.reactivex.functions.Function<Result<List<BloodSugarHistoryRecordsEntity>>,
                        Result<List<BloodSugarHistoryRecordItemEntity>>>() {
                    @Override
                    public Result<List<BloodSugarHistoryRecordItemEntity>> apply(
                            Result<List<BloodSugarHistoryRecordsEntity>> listResult) {
                        if (listResult.isSuccessful()) {
                            List<BloodSugarHistoryRecordsEntity> data = listResult.getData();
                            List<BloodSugarHistoryRecordItemEntity> result = new ArrayList<>();
                            // Two groups with three days and one day give six entries: header,
                            // three days, header, one day. Every day entity is given its group's
                            // date, so it can be matched to the header before it.
                            for (BloodSugarHistoryRecordsEntity entity : data) {
                                //header: date and abnormal count
                                BloodSugarHistoryRecordItemEntity itemEntity =
                                        new BloodSugarHistoryRecordItemEntity(entity.getGroupDate(),
                                                entity.getUnusualTotal(), entity.getCounts());
                                result.add(itemEntity);

                                //records of each day
                                for (BloodSugarHistoryRecordsEntity.Daydata dayData : entity.getDaydata()) {
                                    BloodSugarHistoryRecordItemEntity dayEntity =
                                            new BloodSugarHistoryRecordItemEntity(entity.getGroupDate(), dayData);
                                    result.add(dayEntity);
                                }
                            }
                            return new Result<>(listResult.getCode(), listResult.getMsg(), result);
                        } else {
                            // A failed reply keeps code and message with no list.
                            return new Result<>(listResult.getCode(), listResult.getMsg());
                        }
                    }
                })
                .compose(fallback)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Fetal heart history records
     */
    public void getFetalHeartHistoryRecords(int page,
                                            String uid,
                                            final Callback<List<FetalHeartHistoryRecordItemEntity>> callback,
                                            ObservableTransformer<Result<List<FetalHeartHistoryRecordItemEntity>>, Result<List<FetalHeartHistoryRecordItemEntity>>> fallback) {

        // Signs page as text, then uid, timestamp and apikey, in the same order as the blood sugar
        // history.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("page", page + "");
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        // Builds the same flat header-then-days list as the blood sugar history, from getDate and
        // getDayDatas instead of getGroupDate and getDaydata.
        netService.getFetalHeartHistoryRecords(page, uid, timestamp, api, sign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new io.reactivex.functions.Function<Result<List<FetalHeartHistoryRecordEntity>>,
                        Result<List<FetalHeartHistoryRecordItemEntity>>>() {
                    @Override
                    public Result<List<FetalHeartHistoryRecordItemEntity>> apply(
                            Result<List<FetalHeartHistoryRecordEntity>> listResult) {
                        if (listResult.isSuccessful()) {
                            List<FetalHeartHistoryRecordEntity> data = listResult.getData();
                            List<FetalHeartHistoryRecordItemEntity> result = new ArrayList<>();
                            // With one group of two days, the list is a header plus two day
                            // entries, three items in total, each day carrying the group's date.
                            for (FetalHeartHistoryRecordEntity entity : data) {
                                //header: date and abnormal count
                                FetalHeartHistoryRecordItemEntity itemEntity =
                                        new FetalHeartHistoryRecordItemEntity(entity.getDate(),
                                                entity.getUnusualTotal(), entity.getCounts());
                                result.add(itemEntity);
                                //records of each day
                                for (FetalHeartHistoryRecordEntity.DayData dayData : entity.getDayDatas()) {
                                    FetalHeartHistoryRecordItemEntity dayEntity =
                                            new FetalHeartHistoryRecordItemEntity(entity.getDate(), dayData);
                                    result.add(dayEntity);
                                }
                            }
                            return new Result<>(listResult.getCode(), listResult.getMsg(), result);
                        }
                        // Reached only when the reply is not successful, since the success branch
                        // returns earlier. It carries code and message and no list.
                        return new Result<>(listResult.getCode(), listResult.getMsg());
                    }
                })
                .compose(fallback)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Blood pressure: get the detail by id
     */
    public void getBloodPressureValue(String bid,
                                      String uid,
                                      final Callback<BloodPressureDetailEntity> callback,
                                      ObservableTransformer<Result<BloodPressureDetailEntity>, Result<BloodPressureDetailEntity>> fallback) {

        // Signs bid, uid, timestamp and apikey. The detail entity is delivered unchanged.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("bid", bid);
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.getBloodPressureValue(bid, uid, timestamp, api, sign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(fallback)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Blood sugar: get the detail by id
     */
    public void getBloodSugarDetailData(
            String sid,
            String uid,
            final Callback<BloodSuagrDetailEntity> callback,
            ObservableTransformer<Result<BloodSuagrDetailEntity>, Result<BloodSuagrDetailEntity>> fallback) {

        // Signs sid, uid, timestamp and apikey. The netService method is getBloodSuagrDetailData,
        // and its reply reaches the callback as received.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("sid", sid);
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        netService.getBloodSuagrDetailData(sid, uid, timestamp, api, sign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(fallback)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Get the user's blood sugar chart history records
     */
    public void getBloodSugarChartHistoryRecords(
            String uid,
            final Callback<BloodSugarChartHistoryRecordEntity> callback,
            ObservableTransformer<Result<BloodSugarChartHistoryRecordEntity>,
                    Result<BloodSugarChartHistoryRecordEntity>> fallback) {

        // Signs uid, timestamp and apikey. The chart history comes back as one entity, not a list,
        // and is passed through.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.getBloodSugarChartHistoryRecords(uid, timestamp, api, sign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(fallback)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Upload the report images, then submit the medical report with their paths
     */
    public void submitImageMedicalReport(String hospital,
                                         List<String> images,
                                         String examintime,
                                         String uid,
                                         final Callback<String> callback,
                                         ObservableTransformer<Result<String>, Result<String>> fallback) {
        // images must be non-null. An empty list skips the upload and goes to submitMedicalReport,
        // which signs and sends an empty reportimg, so the callback gets a single Result either
        // way.
        if (images.size() == 0) {
            submitMedicalReport(hospital, examintime, uid, callback, fallback);
            return;
        }

        // This first signature covers the upload request only: is_multi, uid, timestamp and
        // apikey. The report request later gets its own signature.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        // is_multi is added to the signed set as the int 1, and the same 1 is sent as a body part
        // below; the two have to stay equal for the signature to cover the value sent.
        builder.addIntParam("is_multi", 1);
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        // Each text part, the signature included, is wrapped as its own RequestBody for the
        // multipart upload.
        RequestBody is_multi = builder.createIntBody(1);
        RequestBody uidBody = builder.createTextBody(uid);
        RequestBody timestampBody = builder.createTextBody(timestamp);
        RequestBody apikeyBody = builder.createTextBody(api);
        RequestBody signBody = builder.createTextBody(sign);
        Map<String, RequestBody> map = builder.createMultipartFiles("image/*", "file", images);

        // The outer chain names no scheduler. flatMap waits for the upload's Result and then emits
        // the Result of the report request it starts, so the callback receives only the second
        // reply on success.
        netService.submitImageMedicalReport(is_multi,map,uidBody, timestampBody, apikeyBody, signBody)
                .flatMap(new io.reactivex.functions.Function<Result<ConsulationImageUrlsEntity>, ObservableSource<Result<String>>>() {
                    @Override
                    public ObservableSource<Result<String>> apply(Result<ConsulationImageUrlsEntity> consulationImageUrlsEntityResult) {
                        // An empty image list is sent as a report without images before any
                        // upload, so this branch is not reached for it.
                        if (images.size() == 0) {
                            return Observable.just(new Result<>(consulationImageUrlsEntityResult.getCode(), consulationImageUrlsEntityResult.getMsg()));
                        }

                        // Only a successful upload leads to the second request. The image paths it
                        // returns become the reportimg value of the report.
                        if (consulationImageUrlsEntityResult.isSuccessful()) {
                            String imagePath = consulationImageUrlsEntityResult.getData().getImagePaths();
                            // A new timestamp and a fresh builder are used for the report request
                            // rather than the upload's values. These locals shadow the outer ones
                            // inside the anonymous class, so the outer signature is not reused.
                            String timestamp = CommonUtils.currentTimestamp(); //timestamp
                            String api = CommonUtils.getAppKey(); //API
                            ParamBuilder builder = new ParamBuilder();
                            builder.addParam("hospital", hospital);
                            builder.addParam("reportimg", imagePath);
                            builder.addParam("examintime", examintime);
                            builder.addParam("uid", uid);
                            builder.addParam("timestamp", timestamp);
                            builder.addParam("apikey", api);
                            String sign = CommonUtils.signWithSalt(builder.toSignString());
                            // The report request is signed over hospital, reportimg, examintime,
                            // uid, timestamp and apikey, the same key set as submitMedicalReport.
                            // Its own subscribeOn(io) places its subscription on an io thread.
                            return netService.submitMedicalReport(hospital, imagePath, examintime, uid, timestamp, api, sign)
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
                        }

                        // A failed upload stops the chain here. Its code and message go to the
                        // callback as a Result<String> without data, and no report is submitted.
                        return Observable.just(new Result<>(consulationImageUrlsEntityResult.getCode(), consulationImageUrlsEntityResult.getMsg()));
                    }
                }).compose(withErrorFallback(fallback))
                .subscribe(adaptCallback(callback));
    }

    /**
     * Get the blood pressure history records
     */
    public void getBloodPressHistoryRecords(
            int page,
            String uid,
            final Callback<List<BloodPressureHistoryRecordItemEntity>> callback,
            ObservableTransformer<Result<List<BloodPressureHistoryRecordItemEntity>>,
                    Result<List<BloodPressureHistoryRecordItemEntity>>> fallback) {

        // Signs page as text before uid, timestamp and apikey, matching the other history queries.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("page", page + "");
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        // Builds the same flat list as the blood sugar history, a header followed by one entity
        // per day, from BloodPressureHistoryRecordsEntity groups.
        netService.getBloodPressHistoryRecords(page, uid, timestamp, api, sign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new io.reactivex.functions.Function<Result<List<BloodPressureHistoryRecordsEntity>>,
                        Result<List<BloodPressureHistoryRecordItemEntity>>>() {
                    @Override
                    public Result<List<BloodPressureHistoryRecordItemEntity>> apply(
                            Result<List<BloodPressureHistoryRecordsEntity>> listResult) {
                        if (listResult.isSuccessful()) {
                            List<BloodPressureHistoryRecordsEntity> data = listResult.getData();
                            List<BloodPressureHistoryRecordItemEntity> result = new ArrayList<>();
                            // Three groups with two days each give nine entries: three headers,
                            // each followed by its two days.
                            for (BloodPressureHistoryRecordsEntity entity : data) {
                                //header: date and abnormal count
                                BloodPressureHistoryRecordItemEntity itemEntity =
                                        new BloodPressureHistoryRecordItemEntity(entity.getGroupDate(),
                                                entity.getUnusualTotal(), entity.getCounts());
                                result.add(itemEntity);

                                //records of each day
                                for (BloodPressureHistoryRecordsEntity.BloodPressureDaydata dayData : entity.getDaydata()) {
                                    BloodPressureHistoryRecordItemEntity dayEntity =
                                            new BloodPressureHistoryRecordItemEntity(entity.getGroupDate(), dayData);
                                    result.add(dayEntity);
                                }
                            }
                            return new Result<>(listResult.getCode(), listResult.getMsg(), result);
                        } else {
                            return new Result<>(listResult.getCode(), listResult.getMsg());
                        }
                    }
                })
                .compose(fallback)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Add a custom weight-loss record item
     */
    public void addCustomLostWeightItem(String uid, String title, String unit,
                                        final Callback callback, ObservableTransformer<Result, Result> fallback) {
        // Signs uid, title, unit, timestamp and apikey through a builder named paramBuilder; the
        // signing steps are otherwise the same as in the other methods.
        String timestamp = CommonUtils.currentTimestamp();
        String api = CommonUtils.getAppKey();
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.addParam("uid", uid);
        paramBuilder.addParam("title", title);
        paramBuilder.addParam("unit", unit);
        paramBuilder.addParam("timestamp", timestamp);
        paramBuilder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(paramBuilder.toSignString());

        netService.addCustomLostWeightItem(uid, title, unit, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Add a custom health module for the user
     */
    public void addCustomHealthRecord(int module_id,
                                      String uid,
                                      final Callback callback,
                                      ObservableTransformer<Result, Result> fallback) {

        // module_id is signed as its text and sent as the int, the counterpart of
        // removeCustomHealthRecord.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("module_id", module_id + "");
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        netService.addCustomHealthRecord(module_id,
                uid, timestamp, api, sign)
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Bind a device to the user
     */
    public void bindDevice(
            int type, String serialno,
            String uid,
            final Callback<MyDeviceItemEntity> callback,
            ObservableTransformer<Result<MyDeviceItemEntity>, Result<MyDeviceItemEntity>> fallback) {
        // type is an int signed as text before serialno; for example, type 1 is signed as "1" and
        // sent as 1.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("type", type + "");
        builder.addParam("serialno", serialno);
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        // The map runs before the fallback and the thread switch, so the caller's transformer sees
        // the wrapped MyDeviceItemEntity.
        netService.bindDevice(type, serialno, uid, timestamp, api, sign)
                .map(new io.reactivex.functions.Function<Result<DeviceEntity>, Result<MyDeviceItemEntity>>() {
                    @Override
                    public Result<MyDeviceItemEntity> apply(Result<DeviceEntity> deviceEntityResult) {
                        // A successful reply's DeviceEntity is wrapped in one MyDeviceItemEntity,
                        // as in getMyAllBindDevices. A failure keeps only code and message.
                        if (deviceEntityResult.isSuccessful()) {
                            MyDeviceItemEntity item = new MyDeviceItemEntity(deviceEntityResult.getData());
                            return new Result<>(deviceEntityResult.getCode(), deviceEntityResult.getMsg(), item);
                        } else {
                            return new Result<>(deviceEntityResult.getCode(), deviceEntityResult.getMsg());
                        }
                    }
                })
                .compose(fallback)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Get a page of the detail data of a custom health module
     */
    public void getCustomHealthRecordDetailData(int moduleId, int total, String uid,
                                                final Callback<List<HealthDataDetailItemEntity>> callback,
                                                ObservableTransformer<Result<List<HealthDataDetailItemEntity>>, Result<List<HealthDataDetailItemEntity>>> fallback) {
        // Signs module_id, page, uid, timestamp and apikey. The int arguments are signed as text
        // and sent as ints.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("module_id", moduleId + "");
        // The total argument is what gets signed and sent under the page key; for example, total 3
        // is signed as "3".
        builder.addParam("page", total + "");
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        // subscribeOn, then a map that builds a flat list of a date header and that date's day
        // values, then the fallback and main-thread delivery.
        netService.getCustomHealthRecordDetailData(moduleId, total, uid, timestamp, api, sign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new io.reactivex.functions.Function<Result<List<CustomHealthRecordDetailEntity>>,
                        Result<List<HealthDataDetailItemEntity>>>() {
                    @Override
                    public Result<List<HealthDataDetailItemEntity>> apply(
                            Result<List<CustomHealthRecordDetailEntity>> listResult) {
                        if (listResult.isSuccessful()) {
                            List<CustomHealthRecordDetailEntity> entitys = listResult.getData();
                            List<HealthDataDetailItemEntity> datas = new ArrayList<>();
                            for (CustomHealthRecordDetailEntity entity : entitys) {
                                // The date is an int taken from the entity. It is passed to the
                                // header, and passed again through getDate for each day below.
                                int date = entity.getDate();
                                //header: date
                                HealthDataDetailItemEntity itemEntity =
                                        new HealthDataDetailItemEntity(
                                                moduleId,
                                                uid,
                                                date);
                                datas.add(itemEntity);
                                //records of each day
                                for (CustomHealthRecordDetailEntity.Daydata dayData : entity.getDaydata()) {
                                    // Each day entity repeats moduleId, uid and the group's date
                                    // alongside its own day, hour and val, so a single entry
                                    // carries everything needed to identify it. Two dates with two
                                    // values each give six entries.
                                    HealthDataDetailItemEntity dayEntity =
                                            new HealthDataDetailItemEntity(
                                                    moduleId,
                                                    uid,
                                                    entity.getDate(),
                                                    dayData.getDay(),
                                                    dayData.getHour(),
                                                    dayData.getVal());
                                    datas.add(dayEntity);
                                }

                            }
                            return new Result<>(listResult.getCode(), listResult.getMsg(), datas);

                        } else {
                            return new Result<>(listResult.getCode(), listResult.getMsg());
                        }
                    }
                })
                .compose(fallback)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Activate a health plan with an activation code
     */
    public void activateMyHealthPlan(
            String activatecode,
            String uid,
            final Callback<MyHealthPlanItemEntity> callback,
            ObservableTransformer<Result<MyHealthPlanItemEntity>, Result<MyHealthPlanItemEntity>> fallback) {

        // Signs activatecode, uid, timestamp and apikey. The code is sent as the same string that
        // was signed.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("activatecode", activatecode);
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        // On success the activated HealthPlanEntity is wrapped in one MyHealthPlanItemEntity, the
        // same wrapping getMyHealthPlans applies to each plan in its list.
        netService.activateMyHealthPlan(activatecode, uid, timestamp, api, sign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new io.reactivex.functions.Function<Result<HealthPlanEntity>, Result<MyHealthPlanItemEntity>>() {
                    @Override
                    public Result<MyHealthPlanItemEntity> apply(
                            Result<HealthPlanEntity> healthPlanEntityResult) {
                        if (healthPlanEntityResult.isSuccessful()) {
                            MyHealthPlanItemEntity item = new MyHealthPlanItemEntity(healthPlanEntityResult.getData());
                            return new Result<>(healthPlanEntityResult.getCode(), healthPlanEntityResult.getMsg(), item);
                        } else {
                            return new Result<>(healthPlanEntityResult.getCode(), healthPlanEntityResult.getMsg());
                        }
                    }
                })
                .compose(fallback)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Upload fetal heart data
     */
    public void uploadFetalHeartData(
            String avgValue, String value,
            String duration,
            String fetalImg,
            String voice,
            String uid,
            final Callback<UploadFetalHeartResultEntity> callback,
            ObservableTransformer<Result<UploadFetalHeartResultEntity>, Result<UploadFetalHeartResultEntity>> fallback) {

        // Only avgvalue, value, duration, uid, timestamp and apikey are signed. The image and
        // voice files are sent but not covered by the signature.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("avgvalue", avgValue);
        builder.addParam("value", value);
        builder.addParam("duration", duration);
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        // The text parts are created with a null media type, which in OkHttp means the string is
        // encoded as UTF-8 and the part carries no Content-Type. value is the one exception,
        // marked text/plain.
        RequestBody avgValueBody = RequestBody.create(null, avgValue);
        RequestBody valueBody = RequestBody.create(MediaType.parse("text/plain"), value);
        RequestBody durationBody = RequestBody.create(null, duration);
        RequestBody uidBody = RequestBody.create(null, uid);
        RequestBody timestampBody = RequestBody.create(null, timestamp);
        RequestBody apikeyBody = RequestBody.create(null, api);
        RequestBody signBody = RequestBody.create(null, sign);
        // fetalImg and voice are file paths and must be non-null. OkHttp reads a file only when
        // the body is written, so a path to a missing file fails during sending, not here.
        RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpeg;image/png"), new File(fetalImg));
        // The part is named fetalimg and uses the file's own name; for example, dir/heart.png is
        // sent with the file name heart.png.
        MultipartBody.Part fetalHeartImage = MultipartBody.Part.createFormData("fetalimg", new File(fetalImg).getName(), imageBody);
        // The voice file goes in a part named voice, typed audio/mp3, and also keeps its own file
        // name.
        RequestBody voiceFileBody = RequestBody.create(MediaType.parse("audio/mp3"), new File(voice));
        MultipartBody.Part voiceBody = MultipartBody.Part.createFormData("voice", new File(voice).getName(), voiceFileBody);

        // This chain names no scheduler of its own and uses withErrorFallback in place of
        // compose(fallback), like the other multipart report call.
        netService.uploadFetalHeartData(avgValueBody, valueBody, durationBody, fetalHeartImage, voiceBody, uidBody, timestampBody, apikeyBody, signBody)
                .compose(withErrorFallback(fallback))
                .subscribe(adaptCallback(callback));
    }

    /**
     * Submit a blood sugar value
     */
    public void uploadBloodSugarValue(
            int type, String val, int is_hand,
            String uid,
            final Callback<BloodSuagrDetailEntity> callback,
            ObservableTransformer<Result<BloodSuagrDetailEntity>, Result<BloodSuagrDetailEntity>> fallback) {

        // type and is_hand are ints signed as text and sent as ints; val is a string sent
        // unchanged. For example, is_hand 1 is signed as "1".
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("type", type + "");
        builder.addParam("val", val);
        builder.addParam("is_hand", is_hand + "");
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        // The BloodSuagrDetailEntity in the reply goes to the callback unchanged, on the main
        // thread.
        netService.uploadBloodSugarValue(type, val, is_hand, uid, timestamp, api, sign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(fallback)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));

    }

    /**
     * Get the user's blood pressure chart history records
     */
    public void getBloodPressureChartHistoryRecords(
            String uid,
            final Callback<List<BloodPressureChartEntity>> callback,
            ObservableTransformer<Result<List<BloodPressureChartEntity>>, Result<List<BloodPressureChartEntity>>> fallback) {

        // Signs uid, timestamp and apikey. The chart entries come back as a list and are passed
        // through.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.getBloodPressureChartHistoryRecords(uid, timestamp, api, sign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(fallback)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    /**
     * Submit a blood pressure value
     */
    public void uploadBloodPressureValue(
            String high_pressure, String low_pressure,
            String pulse, int is_hand,
            String uid,
            final Callback<BloodPressureDetailEntity> callback,
            ObservableTransformer<Result<BloodPressureDetailEntity>, Result<BloodPressureDetailEntity>> fallback) {
        // The three readings are strings signed in the order high_pressure, low_pressure, pulse;
        // is_hand is an int signed as its text and sent as the int.
        String timestamp = CommonUtils.currentTimestamp(); //timestamp
        String api = CommonUtils.getAppKey(); //API
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("high_pressure", high_pressure);
        builder.addParam("low_pressure", low_pressure);
        builder.addParam("pulse", pulse);
        builder.addParam("is_hand", is_hand + "");
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", api);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        // The reply's BloodPressureDetailEntity is the same type getBloodPressureValue returns,
        // delivered without reshaping.
        netService.uploadBloodPressureValue(high_pressure, low_pressure,
                pulse, is_hand, uid, timestamp, api, sign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(fallback)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));

    }
}
