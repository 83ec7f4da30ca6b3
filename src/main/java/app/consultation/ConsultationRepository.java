/*
 * Wraps the consultation, doctor, hospital, health-plan and payment calls of netService in methods
 * that return nothing and report through a Callback. Each method takes a fresh timestamp and app
 * key and records the outgoing parameters in a ParamBuilder. It signs the builder's string form
 * with CommonUtils.signWithSalt, then calls netService with the same values plus that signature.
 * Some methods reshape the Result with map or flatMap. The Result then goes through
 * withErrorFallback, which wraps the caller's transformer, and adaptCallback hands it to the
 * caller. No fields are declared here, and each call builds its own parameters, so calls do not
 * depend on one another's order.
 */
package app.consultation;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.net.base.BaseRequest;
import app.net.base.RequestCallbackFactory.Callback;

import com.zd.yuyi.app.util.CommonUtils;
import com.zd.yuyi.mvp.view.adapter.entity.HealthPlanItemEntity;
import com.zd.yuyi.mvp.view.adapter.entity.HospitalDetailItemEntity;
import com.zd.yuyi.repository.RepositoryManager;
import com.zd.yuyi.repository.entity.consulation.ConsulationDetailEntity;
import com.zd.yuyi.repository.entity.consulation.ConsulationImageUrlsEntity;
import com.zd.yuyi.repository.entity.consulation.ConsulationOrderEntity;
import com.zd.yuyi.repository.entity.consulation.ConsulationStatusEntity;
import com.zd.yuyi.repository.entity.consulation.FollowUpDetailEntity;
import com.zd.yuyi.repository.entity.consulation.HistoryRecordEntity;
import com.zd.yuyi.repository.entity.consulation.doctor.DoctorDetailEntity;
import com.zd.yuyi.repository.entity.consulation.doctor.DoctorSummaryEntity;
import com.zd.yuyi.repository.entity.consulation.hospital.HospitalAddressEntity;
import com.zd.yuyi.repository.entity.consulation.hospital.HospitalDetailEntity;
import com.zd.yuyi.repository.entity.health.HealthPlanDetailEntity;
import com.zd.yuyi.repository.entity.health.charge.WXChargeEntity;
import com.zd.yuyi.repository.net.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 问诊
 */
public class ConsultationRepository extends BaseRequest {
    /**
     * Passes both dependencies to BaseRequest; this class declares no fields, so netService and
     * the shared helpers used below come from the superclass.
     */
    public ConsultationRepository(RepositoryManager repositoryManager, Gson gson) {
        super(repositoryManager, gson);
    }

    /**
     * Searches hospitals by name, one page at a time; page is signed as text, so page 2 is signed
     * as "2" while the request gets the int.
     */
    public void searchHospitals(String name, int page, Callback<List<HospitalAddressEntity>> callback,
                                ObservableTransformer<Result<List<HospitalAddressEntity>>, Result<List<HospitalAddressEntity>>> observableTransformer) {
        // The timestamp is read once and used for both the signature and the request, so the
        // signed value and the sent value are the same string; reading it twice could make them
        // differ.
        final String timestamp = CommonUtils.currentTimestamp();
        final String appKey = CommonUtils.getAppKey();
        
        // The builder mirrors the arguments of the netService call. Any value sent must also be
        // added here under its server key, or the signature no longer covers what the request
        // carries.
        final ParamBuilder builder = new ParamBuilder();
        builder.addParam("hospital", name);
        builder.addParam("page", page + "");
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", appKey);
        // The signature is computed from the builder's string form, so it must be taken after
        // every parameter has been added.
        final String sign = CommonUtils.signWithSalt(builder.toSignString());

        // Subscribing here starts the request at once; the caller gets no Disposable, only the
        // callback.
        netService.queryHospitalsByName(page, name, timestamp, appKey, sign)
                .compose(withErrorFallback(observableTransformer))
                .subscribe(adaptCallback(callback));
    }

    /**
     * Fetches one doctor's detail for the given user and passes the Result through unchanged.
     */
    public void loadDoctorDetail(String doctorId, String uid, Callback<DoctorDetailEntity> callback,
                                 ObservableTransformer<Result<DoctorDetailEntity>, Result<DoctorDetailEntity>> observableTransformer) {
        final String timestamp = CommonUtils.currentTimestamp();
        final String appKey = CommonUtils.getAppKey();
        
        final ParamBuilder builder = new ParamBuilder();
        builder.addParam("doctor_id", doctorId);
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", appKey);
        final String sign = CommonUtils.signWithSalt(builder.toSignString());
        
        netService.getDoctorDetail(doctorId, uid, timestamp, appKey, sign)
                .compose(withErrorFallback(observableTransformer))
                .subscribe(adaptCallback(callback));
    }

    /**
     * Fetches one follow-up record for the user; the response is not reshaped.
     */
    public void loadFollowUpDetail(String followUpId, String uid, Callback<FollowUpDetailEntity> callback,
                                   ObservableTransformer<Result<FollowUpDetailEntity>, Result<FollowUpDetailEntity>> observableTransformer) {
        final String timestamp = CommonUtils.currentTimestamp();
        final String appKey = CommonUtils.getAppKey();
        
        final ParamBuilder builder = new ParamBuilder();
        // followUpId is already a String, so appending an empty string only changes a null id,
        // which becomes the text "null" in the signed string.
        builder.addParam("followup_id", followUpId + "");
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", appKey);
        final String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.getFollowUpDetail(followUpId, uid, timestamp, appKey, sign)
                .compose(withErrorFallback(observableTransformer))
                .subscribe(adaptCallback(callback));
    }

    /**
     * Signs the user up with a doctor; unsignDoctor uses the same four signed parameters, and only
     * the endpoint differs.
     */
    public void signDoctor(String doctorId, String uid, Callback<String> callback,
                           ObservableTransformer<Result<String>, Result<String>> observableTransformer) {
        final String timestamp = CommonUtils.currentTimestamp();
        final String appKey = CommonUtils.getAppKey();
        
        final ParamBuilder builder = new ParamBuilder();
        builder.addParam("doctor_id", doctorId);
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", appKey);
        final String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.signDoctor(doctorId, uid, timestamp, appKey, sign)
                .compose(withErrorFallback(observableTransformer))
                .subscribe(adaptCallback(callback));
    }

    /**
     * Reverses signDoctor with the identical parameter set, so the two must change together if the
     * server keys change.
     */
    public void unsignDoctor(String doctorId, String uid, Callback<String> callback,
                             ObservableTransformer<Result<String>, Result<String>> observableTransformer) {
        final String timestamp = CommonUtils.currentTimestamp();
        final String appKey = CommonUtils.getAppKey();
        
        final ParamBuilder builder = new ParamBuilder();
        builder.addParam("doctor_id", doctorId);
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", appKey);
        final String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.unsignDoctor(doctorId, uid, timestamp, appKey, sign)
                .compose(withErrorFallback(observableTransformer))
                .subscribe(adaptCallback(callback));
    }

    /**
     * Loads a page of follow-up history. Each record is tagged before delivery, so the callback
     * receives entries that carry their owner and kind.
     */
    public void loadFollowUpHistory(String uid, int page, Callback<List<HistoryRecordEntity>> callback,
                                    ObservableTransformer<Result<List<HistoryRecordEntity>>, Result<List<HistoryRecordEntity>>> observableTransformer) {
        final String timestamp = CommonUtils.currentTimestamp();
        final String appKey = CommonUtils.getAppKey();
        
        final ParamBuilder builder = new ParamBuilder();
        builder.addParam("page", page + "");
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", appKey);
        final String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.getHistoryFollowUpRecords(page, uid, timestamp, appKey, sign)
                .map(new Function<Result<List<HistoryRecordEntity>>, Result<List<HistoryRecordEntity>>>() {
                    @Override
                    public Result<List<HistoryRecordEntity>> apply(Result<List<HistoryRecordEntity>> result) {
                        // Only successful results are tagged; failed results keep their code and
                        // message and go on to the fallback untouched.
                        if (result.isSuccessful()) {
                            final List<HistoryRecordEntity> list = result.getData();
                            for (HistoryRecordEntity entity : list) {
                                // Every record gets the requesting uid and record type 1;
                                // loadConsultationHistory tags its records with 0, so the two
                                // kinds stay distinguishable after they leave this class.
                                entity.setUid(uid);
                                entity.setRecordType(1);
                            }
                        }
                        return result;
                    }
                })
                .compose(withErrorFallback(observableTransformer))
                .subscribe(adaptCallback(callback));
    }

    /**
     * Loads consultation status for one user through the uid overload of
     * getCurrentConsulationStatus, the same overload pollConsultationStatus uses.
     */
    public void loadConsultationStatus(String uid, Callback<ConsulationStatusEntity> callback,
                                       ObservableTransformer<Result<ConsulationStatusEntity>, Result<ConsulationStatusEntity>> observableTransformer) {
        final String timestamp = CommonUtils.currentTimestamp();
        final String appKey = CommonUtils.getAppKey();
        
        final ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", appKey);
        final String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.getCurrentConsulationStatus(uid, timestamp, appKey, sign)
                .compose(withErrorFallback(observableTransformer))
                .subscribe(adaptCallback(callback));
    }

    /**
     * Loads the order of one consultation; the channel argument is signed and sent under the key
     * consult_id.
     */
    public void loadConsultationOrder(String channel, String uid, Callback<ConsulationOrderEntity> callback,
                                      ObservableTransformer<Result<ConsulationOrderEntity>, Result<ConsulationOrderEntity>> observableTransformer) {
        final String timestamp = CommonUtils.currentTimestamp();
        final String appKey = CommonUtils.getAppKey();
        
        final ParamBuilder builder = new ParamBuilder();
        builder.addParam("consult_id", channel);
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", appKey);
        final String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.getConsulationOrder(channel, uid, timestamp, appKey, sign)
                .compose(withErrorFallback(observableTransformer))
                .subscribe(adaptCallback(callback));
    }

    /**
     * Unlike loadConsultationStatus, this sends no uid: the signature covers only timestamp and
     * apikey, and the three-argument overload is called.
     */
    public void loadCurrentConsultationStatus(Callback<ConsulationStatusEntity> callback,
                                              ObservableTransformer<Result<ConsulationStatusEntity>, Result<ConsulationStatusEntity>> observableTransformer) {
        final String timestamp = CommonUtils.currentTimestamp();
        final String appKey = CommonUtils.getAppKey();
        
        final ParamBuilder builder = new ParamBuilder();
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", appKey);
        final String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.getCurrentConsulationStatus(timestamp, appKey, sign)
                .compose(withErrorFallback(observableTransformer))
                .subscribe(adaptCallback(callback));
    }

    /**
     * Loads one consultation's detail; channel is signed as consult_id, matching
     * loadConsultationOrder and cancelConsultation.
     */
    public void loadConsultationDetail(String channel, String uid, Callback<ConsulationDetailEntity> callback,
                                       ObservableTransformer<Result<ConsulationDetailEntity>, Result<ConsulationDetailEntity>> observableTransformer) {
        final String timestamp = CommonUtils.currentTimestamp();
        final String appKey = CommonUtils.getAppKey();
        
        final ParamBuilder builder = new ParamBuilder();
        builder.addParam("consult_id", channel + "");
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", appKey);
        final String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.getConsulationDetail(channel, uid, timestamp, appKey, sign)
                .compose(withErrorFallback(observableTransformer))
                .subscribe(adaptCallback(callback));
    }

    /**
     * Sends exactly one status request, after a delay of startActivityTime seconds, not a
     * repeating poll. The result reaches the callback as in the other methods.
     */
    public void pollConsultationStatus(String uid, long startActivityTime,
                                       Callback<ConsulationStatusEntity> callback,
                                       ObservableTransformer<Result<ConsulationStatusEntity>, Result<ConsulationStatusEntity>> observableTransformer) {
        // Timestamp and signature are computed now, at call time, not when the delayed request is
        // sent.
        final String timestamp = CommonUtils.currentTimestamp();
        final String appKey = CommonUtils.getAppKey();
        
        final ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", appKey);
        final String sign = CommonUtils.signWithSalt(builder.toSignString());

        // single tick after the given delay in seconds
        Observable.intervalRange(0L, 1L, startActivityTime, 1L, TimeUnit.SECONDS, Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // This runs on an io scheduler thread after the delay and reuses the
                        // values computed at call time. With startActivityTime 30, the request
                        // carries a timestamp about 30 seconds old.
                        netService.getCurrentConsulationStatus(uid, timestamp, appKey, sign)
                                .compose(withErrorFallback(observableTransformer))
                                .subscribe(adaptCallback(callback));
                    }
                });
    }

    /**
     * Lists the doctors the user has signed with; the list is delivered as the server returns it.
     */
    public void loadSignedDoctors(String uid, Callback<List<DoctorSummaryEntity>> callback,
                                  ObservableTransformer<Result<List<DoctorSummaryEntity>>, Result<List<DoctorSummaryEntity>>> observableTransformer) {
        final String timestamp = CommonUtils.currentTimestamp();
        final String appKey = CommonUtils.getAppKey();
        
        final ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", appKey);
        final String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.getSignedDoctors(uid, timestamp, appKey, sign)
                .compose(withErrorFallback(observableTransformer))
                .subscribe(adaptCallback(callback));
    }

    /**
     * Loads a page of consultation history; it is shaped like loadFollowUpHistory but uses another
     * endpoint and another record type.
     */
    public void loadConsultationHistory(String uid, int page,
                                        Callback<List<HistoryRecordEntity>> callback,
                                        ObservableTransformer<Result<List<HistoryRecordEntity>>, Result<List<HistoryRecordEntity>>> observableTransformer) {
        final String timestamp = CommonUtils.currentTimestamp();
        final String appKey = CommonUtils.getAppKey();
        
        final ParamBuilder builder = new ParamBuilder();
        builder.addParam("page", page + "");
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", appKey);
        final String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.getHistoryConsulationRecords(page, uid, timestamp, appKey, sign)
                .map(new Function<Result<List<HistoryRecordEntity>>, Result<List<HistoryRecordEntity>>>() {
                    @Override
                    public Result<List<HistoryRecordEntity>> apply(Result<List<HistoryRecordEntity>> result) {
                        // As in the follow-up history, only successful results are tagged, and
                        // failures pass through unchanged.
                        if (result.isSuccessful()) {
                            final List<HistoryRecordEntity> list = result.getData();
                            for (HistoryRecordEntity entity : list) {
                                entity.setUid(uid);
                                // Record type 0 marks consultation entries, against 1 for
                                // follow-up entries.
                                entity.setRecordType(0);
                            }
                        }
                        return result;
                    }
                })
                .compose(withErrorFallback(observableTransformer))
                .subscribe(adaptCallback(callback));
    }

    /**
     * Loads hospitals near a point. The user's location and the second point given as centerLon
     * and centerLat are signed as doubles under their server keys.
     */
    public void loadNearbyHospitals(double locationLon, double locationLat, double centerLon, double centerLat,
                                    String uid, Callback<List<HospitalAddressEntity>> callback,
                                    ObservableTransformer<Result<List<HospitalAddressEntity>>, Result<List<HospitalAddressEntity>>> observableTransformer) {
        final String timestamp = CommonUtils.currentTimestamp();
        final String appKey = CommonUtils.getAppKey();
        
        final ParamBuilder builder = new ParamBuilder();
        // The four coordinates are added in the same order as they are passed to
        // getNearbyHospitals, so builder and request stay aligned.
        builder.addDoubleParam("mylong", locationLon);
        builder.addDoubleParam("mylati", locationLat);
        builder.addDoubleParam("maxlong", centerLon);
        builder.addDoubleParam("maxlati", centerLat);
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", appKey);
        final String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.getNearbyHospitals(locationLon, locationLat, centerLon, centerLat, uid, timestamp, appKey, sign)
                .compose(withErrorFallback(observableTransformer))
                .subscribe(adaptCallback(callback));
    }

    /**
     * Loads one hospital and flattens it into display rows, so the callback receives a list rather
     * than the server's nested entity.
     */
    public void loadHospitalDetail(int hospitalId, String uid,
                                   Callback<List<HospitalDetailItemEntity>> callback,
                                   ObservableTransformer<Result<List<HospitalDetailItemEntity>>, Result<List<HospitalDetailItemEntity>>> observableTransformer) {
        final String timestamp = CommonUtils.currentTimestamp();
        final String appKey = CommonUtils.getAppKey();

        final ParamBuilder builder = new ParamBuilder();
        // hospitalId is an int, so it goes through addIntParam; the request gets the same int.
        builder.addIntParam("hospital_id", hospitalId);
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", appKey);
        final String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.getHospitalDetail(hospitalId, uid, timestamp, appKey, sign)
                .map(new Function<Result<HospitalDetailEntity>, Result<List<HospitalDetailItemEntity>>>() {
                    @Override
                    public Result<List<HospitalDetailItemEntity>> apply(Result<HospitalDetailEntity> result) {
                        if (result.isSuccessful()) {
                            final List<HospitalDetailItemEntity> list = new ArrayList<>();
                            final HospitalDetailEntity data = result.getData();
                            final HospitalDetailEntity.HospitalSummary hospital = data.getHospital();

                            // The first row is always the hospital's name and address.
                            list.add(new HospitalDetailItemEntity(hospital.getHospitalName(), hospital.getHospitalAddress()));
                            // A summary row is added only when the summary is non-empty. With a
                            // summary and two doctors the list has four rows; with no summary and
                            // no doctors it has one.
                            if (!TextUtils.isEmpty(hospital.getSummary())) {
                                list.add(new HospitalDetailItemEntity(hospital.getSummary()));
                            }

                            // One row follows for each doctor, carrying id, name, avatar and
                            // summary, in the order the server sends them.
                            for (DoctorSummaryEntity doctor : data.getDoctor()) {
                                list.add(new HospitalDetailItemEntity(doctor.getId(),
                                        doctor.getDoctorName(),
                                        doctor.getDoctorAvatar(),
                                        doctor.getSummary()));
                            }
                            // The successful result is rebuilt with the original code and message
                            // around the new list.
                            return new Result<>(result.getCode(), result.getMsg(), list);
                        }
                        // A failed result is rebuilt from code and message alone, because its data
                        // has the wrong type to be carried into the list Result.
                        return new Result<>(result.getCode(), result.getMsg());
                    }
                })
                .compose(withErrorFallback(observableTransformer))
                .subscribe(adaptCallback(callback));
    }

    /**
     * Submits a consultation with text only. submitImageConsultation also calls it when no images
     * are given, and runs the same submit endpoint again after an upload.
     */
    public void submitTextConsultation(String messageContent, int consultationType, String doctorId, String uid,
                             Callback<String> callback,
                             ObservableTransformer<Result<String>, Result<String>> observableTransformer) {
        final String timestamp = CommonUtils.currentTimestamp();
        final String appKey = CommonUtils.getAppKey();

        final ParamBuilder builder = new ParamBuilder();
        builder.addParam("intro", messageContent);
        // The image field is signed and sent as an empty string, so the text-only request still
        // matches the signature's parameter set.
        builder.addParam("intro_img", "");
        builder.addIntParam("type", consultationType);
        builder.addParam("doctor_id", doctorId);
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", appKey);
        final String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.submitTextConsulationContent(messageContent, "", consultationType, doctorId, uid, timestamp, appKey, sign)
                .compose(withErrorFallback(observableTransformer))
                .subscribe(adaptCallback(callback));
    }

    /**
     * Submits a consultation in two steps. First it uploads the images as multipart parts. Then it
     * submits the text with the image paths the upload returned, and the callback receives only
     * the second step's Result.
     */
    public void submitImageConsultation(String messageContent, int consultationType,
                                        List<String> images, String doctorId, String uid,
                                        Callback<String> callback,
                                        ObservableTransformer<Result<String>, Result<String>> observableTransformer) {
        // An empty list takes the text-only path with no upload. images must not be null, because
        // size() is called here.
        if (images.size() == 0) {
            submitTextConsultation(messageContent, consultationType, doctorId, uid, callback, observableTransformer);
            return;
        }
        final String timestamp = CommonUtils.currentTimestamp();
        final String appKey = CommonUtils.getAppKey();

        // The upload's signature covers only is_multi, uid, timestamp and apikey; the image parts
        // are not in the signed set.
        final ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.addIntParam("is_multi", 1);
        paramBuilder.addParam("uid", uid);
        paramBuilder.addParam("timestamp", timestamp);
        paramBuilder.addParam("apikey", appKey);
        final String sign = CommonUtils.signWithSalt(paramBuilder.toSignString());

        // Each signed value is sent again as its own RequestBody part, with is_multi fixed at 1 in
        // both places.
        final RequestBody isMultiBody = ParamBuilder.createIntBody(1);
        final RequestBody uidBody = ParamBuilder.createTextBody(uid);
        final RequestBody timestampBody = ParamBuilder.createTextBody(timestamp);
        final RequestBody appKeyBody = ParamBuilder.createTextBody(appKey);
        final RequestBody signBody = ParamBuilder.createTextBody(sign);

        final Map<String, RequestBody> fileParts = ParamBuilder.createMultipartFiles("image/*", "intro_img", images);

        // upload the images first, then submit the text with the returned image paths
        netService.submitImageConsulationContent(isMultiBody, fileParts, uidBody, timestampBody, appKeyBody, signBody)
                .flatMap(new Function<Result<ConsulationImageUrlsEntity>, ObservableSource<Result<String>>>() {
                    @Override
                    public ObservableSource<Result<String>> apply(Result<ConsulationImageUrlsEntity> result) {
                        // An empty image list is sent as a text-only consultation before any
                        // upload, so this branch is not reached for it.
                        if (images.size() == 0) {
                            return Observable.just(new Result<>(result.getCode(), result.getMsg()));
                        }
                        
                        // The text is submitted only when the upload succeeded and returned its
                        // image paths.
                        if (result.isSuccessful()) {
                            final String urls = result.getData().getImagePaths();
                            // A new timestamp and signature are made because this request is sent
                            // only after the upload finishes. These locals shadow the outer ones,
                            // which belong to the upload.
                            final String timestamp = CommonUtils.currentTimestamp();
                            final String appKey = CommonUtils.getAppKey();

                            final ParamBuilder builder = new ParamBuilder();
                            builder.addParam("intro", messageContent);
                            // The returned image paths take the place of the empty string that the
                            // text-only path sends, in both the signature and the request.
                            builder.addParam("intro_img", urls);
                            builder.addIntParam("type", consultationType);
                            builder.addParam("doctor_id", doctorId);
                            builder.addParam("uid", uid);
                            builder.addParam("timestamp", timestamp);
                            builder.addParam("apikey", appKey);
                            final String sign = CommonUtils.signWithSalt(builder.toSignString());

                            // subscribeOn moves the second request onto an io thread, and its
                            // Result replaces the upload's in the stream.
                            return netService.submitTextConsulationContent(messageContent, urls, consultationType,
                                    doctorId, uid, timestamp, appKey, sign)
                                    .subscribeOn(Schedulers.io());
                        }
                        // A failed upload ends the chain. Its code and message are repacked as a
                        // Result<String>, and the text is never submitted.
                        return Observable.just(new Result<>(result.getCode(), result.getMsg()));
                    }
                })
                .compose(withErrorFallback(observableTransformer))
                .subscribe(adaptCallback(callback));
    }

    /**
     * Cancels a consultation; channel is signed and sent as consult_id.
     */
    public void cancelConsultation(String channel, String uid, Callback<String> callback,
                                   ObservableTransformer<Result<String>, Result<String>> observableTransformer) {
        final String timestamp = CommonUtils.currentTimestamp();
        final String appKey = CommonUtils.getAppKey();

        final ParamBuilder builder = new ParamBuilder();
        builder.addParam("consult_id", channel);
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", appKey);
        final String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.cancelConsulation(channel, uid, timestamp, appKey, sign)
                .compose(withErrorFallback(observableTransformer))
                .subscribe(adaptCallback(callback));
    }

    /**
     * Loads a health plan and turns it into display rows. The row set depends on the plan type the
     * server reports, not on the healthPlanType argument.
     */
    public void loadHealthPlanDetail(String doctorId, int healthPlanType, String uid, Callback<List<HealthPlanItemEntity>> callback,
                                     ObservableTransformer<Result<List<HealthPlanItemEntity>>, Result<List<HealthPlanItemEntity>>> observableTransformer) {
        final String timestamp = CommonUtils.currentTimestamp();
        final String appKey = CommonUtils.getAppKey();

        final ParamBuilder builder = new ParamBuilder();
        builder.addParam("doctor_id", doctorId);
        builder.addIntParam("health_plan_type", healthPlanType);
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", appKey);
        final String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.getHealthPlanDetail(doctorId, healthPlanType, uid, timestamp, appKey, sign)
                .map(new Function<Result<HealthPlanDetailEntity>, Result<List<HealthPlanItemEntity>>>() {
                    @Override
                    public Result<List<HealthPlanItemEntity>> apply(Result<HealthPlanDetailEntity> result) {
                        if (result.isSuccessful()) {
                            final HealthPlanDetailEntity data = result.getData();
                            final List<HealthPlanItemEntity> list = new ArrayList<>();
                            final List<String> names = new ArrayList<>();
                            // The package name is wrapped in a one-element list for the first row,
                            // which pairs it with the summary.
                            names.add(data.getPackageName());
                            list.add(new HealthPlanItemEntity(names, data.getSummary()));

                            // Every type except 4 needs non-empty access-frequency and
                            // service-time lists, because their first entries are read below.
                            if (data.getHealthPlanType() != 4) {
                                list.add(new HealthPlanItemEntity(HealthPlanItemEntity.TYPE_FOLLOW_UP_FREQ, data.getAccessFrequency()));
                                list.add(new HealthPlanItemEntity(HealthPlanItemEntity.TYPE_SERVICE_TIME, data.getServiceTime()));
                                // The finish time comes from the first service-time option's end
                                // time.
                                list.add(new HealthPlanItemEntity(HealthPlanItemEntity.TYPE_SERVICE_FINISH_TIME, data.getServiceTime().get(0).getEndTime()));
                                // The total uses the first option of each list. For example, price
                                // 10, frequency value 2 and service-time value 3 give 60, shown
                                // beside the unit price 10.
                                final double total = data.getPrice()
                                        * data.getAccessFrequency().get(0).getValue()
                                        * data.getServiceTime().get(0).getValue();
                                list.add(new HealthPlanItemEntity(data.getPrice(), total));
                            } else {
                                // For type 4 the finish date comes from
                                // CommonUtils.oneYearLaterDate, and the frequency and service-time
                                // rows are left out.
                                list.add(new HealthPlanItemEntity(HealthPlanItemEntity.TYPE_SERVICE_FINISH_TIME, CommonUtils.oneYearLaterDate()));
                                // The total is the price times 7 and is used for both price fields
                                // of the row; a price of 20 shows 140 and 140.
                                final double total = data.getPrice() * 7;
                                list.add(new HealthPlanItemEntity(total, total));
                            }

                            // Both branches end with the same trailing row built from 0.
                            list.add(new HealthPlanItemEntity(0));
                            return new Result<>(result.getCode(), result.getMsg(), list);
                        }
                        // On failure only the code and message are kept, because the data cannot
                        // be carried into the list type.
                        return new Result<>(result.getCode(), result.getMsg());
                    }
                })
                .compose(withErrorFallback(observableTransformer))
                .subscribe(adaptCallback(callback));
    }

    /**
     * Creates a health-plan order. chargeType is neither signed nor sent; it only decides how the
     * returned charge field is parsed.
     */
    public void createHealthPlanOrder(String doctorId, int healthPlanType, final int accessFrequency,
                                      final int serviceTime, final String channel, final int chargeType,
                                      String uid, Callback<Object> callback,
                                      ObservableTransformer<Result<Object>, Result<Object>> observableTransformer) {
        final String timestamp = CommonUtils.currentTimestamp();
        final String appKey = CommonUtils.getAppKey();

        final ParamBuilder builder = new ParamBuilder();
        builder.addParam("doctor_id", doctorId);
        builder.addIntParam("health_plan_type", healthPlanType);
        builder.addIntParam("access_frequency", accessFrequency);
        builder.addIntParam("service_time", serviceTime);
        builder.addParam("channel", channel);
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", appKey);
        final String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.createHealthPlanOrder(doctorId, healthPlanType, accessFrequency, serviceTime, channel, uid, timestamp, appKey, sign)
                .map(new Function<Result<JsonObject>, Result<Object>>() {
                    @Override
                    public Result<Object> apply(Result<JsonObject> result) {
                        if (result.isSuccessful()) {
                            final JsonObject data = result.getData();
                            // A new Gson is created for this parse rather than the one passed to
                            // the constructor.
                            final Gson config = new Gson();
                            Object entity = null;
                            
                            // With chargeType 0 the charge is read as a plain string, and with 1
                            // it is parsed into WXChargeEntity. Any other value leaves the data
                            // null inside a successful Result.
                            switch (chargeType) {
                                case 0:
                                    entity = data.get("charge").getAsString();
                                    break;
                                case 1: // 微信
                                    entity = config.fromJson(data.get("charge").getAsJsonObject(), WXChargeEntity.class);
                                    break;
                            }
                            // The parsed charge goes out as Object, so the callback must cast it
                            // by the same chargeType it passed in.
                            return new Result<>(result.getCode(), result.getMsg(), entity);
                        }
                        return new Result<>(result.getCode(), result.getMsg());
                    }
                })
                .compose(withErrorFallback(observableTransformer))
                .subscribe(adaptCallback(callback));
    }

    /**
     * Requests the charge for an existing order and parses it the same way as
     * createHealthPlanOrder, by chargeType.
     */
    public void loadConsultationCharge(String channel, String chargeId, final int chargeType,
                                       String uid, Callback<Object> callback,
                                       ObservableTransformer<Result<Object>, Result<Object>> observableTransformer) {
        final String timestamp = CommonUtils.currentTimestamp();
        final String appKey = CommonUtils.getAppKey();

        final ParamBuilder builder = new ParamBuilder();
        // The channel argument is signed as order_no and the chargeId argument as channel.
        // getConsulationOrder receives them in that same order, so the builder and the call agree.
        builder.addParam("order_no", channel);
        builder.addParam("channel", chargeId);
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", appKey);
        final String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.getConsulationOrder(channel, chargeId, uid, timestamp, appKey, sign)
                .map(new Function<Result<JsonObject>, Result<Object>>() {
                    @Override
                    public Result<Object> apply(Result<JsonObject> result) {
                        if (result.isSuccessful()) {
                            final JsonObject data = result.getData();
                            final Gson config = new Gson();
                            Object entity = null;
                            
                            // The same three outcomes apply as in createHealthPlanOrder: a string
                            // for 0, WXChargeEntity for 1, and null data otherwise.
                            switch (chargeType) {
                                case 0:
                                    entity = data.get("charge").getAsString();
                                    break;
                                case 1: // 微信
                                    entity = config.fromJson(data.get("charge").getAsJsonObject(), WXChargeEntity.class);
                                    break;
                            }
                            return new Result<>(result.getCode(), result.getMsg(), entity);
                        }
                        return new Result<>(result.getCode(), result.getMsg());
                    }
                })
                .compose(withErrorFallback(observableTransformer))
                .subscribe(adaptCallback(callback));
    }
}
