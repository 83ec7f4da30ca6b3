/*
 * Forwards consultation calls for doctors, follow-ups, consultation status and history, orders,
 * hospitals, health plans and charges to a ConsultationRepository, each with a fixed numeric code
 * callback and a new transformer. It also offers two timer streams that report through the
 * inherited resultHandler. startCountdown reports each remaining second under 242 and a final
 * empty result under 243. delayedReply sends one empty result under 241 after a delay. Both timers
 * run on a new thread and deliver on the Android main thread.
 */
package app.device.request;

import com.zd.yuyi.repository.net.Result;

import app.net.base.RequestCallbackFactory;
import app.net.base.ResultHandler;
import app.consultation.ConsultationRepository;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DeviceSettingRequest extends RequestCallbackFactory<ConsultationRepository> {

    public DeviceSettingRequest(ResultHandler resultHandler, ConsultationRepository repository) {
        super(resultHandler, repository);
    }

    public void loadDoctorDetail(String doctorId, String uid) {
        repository.loadDoctorDetail(doctorId, uid, createCallback(65319), createTransformer());
    }

    public void loadFollowUpDetail(String followUpId, String uid) {
        repository.loadFollowUpDetail(followUpId, uid, createCallback(65300), createTransformer());
    }

    public void signDoctor(String doctorId, String uid) {
        repository.signDoctor(doctorId, uid, createCallback(65321), createTransformer());
    }

    public void unsignDoctor(String doctorId, String uid) {
        repository.unsignDoctor(doctorId, uid, createCallback(65322), createTransformer());
    }

    public void loadConsultationStatus(String uid) {
        repository.loadConsultationStatus(uid, createCallback(65320), createTransformer());
    }

    /**
     * Takes no uid, so the repository call has only the callback and transformer.
     */
    public void loadCurrentConsultationStatus() {
        repository.loadCurrentConsultationStatus(createCallback(65346), createTransformer());
    }

    public void searchHospitals(String name, int page) {
        repository.searchHospitals(name, page, createCallback(65334), createTransformer());
    }

    /**
     * Uses code 65320, the same code as loadConsultationStatus, so both methods' results carry one
     * code. startActivityTime is forwarded unchanged as a long.
     */
    public void pollConsultationStatus(String uid, long startActivityTime) {
        repository.pollConsultationStatus(uid, startActivityTime, createCallback(65320),
                createTransformer());
    }

    public void loadConsultationHistory(String uid, int page) {
        repository.loadConsultationHistory(uid, page, createCallback(65297), createTransformer());
    }

    public void loadConsultationOrder(String channel, String uid) {
        repository.loadConsultationOrder(channel, uid, createCallback(65326), createTransformer());
    }

    public void loadFollowUpHistory(String uid, int page) {
        repository.loadFollowUpHistory(uid, page, createCallback(65298), createTransformer());
    }

    public void loadConsultationDetail(String channel, String uid) {
        repository.loadConsultationDetail(channel, uid, createCallback(65299), createTransformer());
    }

    // Emits the remaining seconds once per second; a value of zero reports the end of the countdown.
    public void startCountdown(final int totalSeconds) {
        // Counts from 0 to totalSeconds inclusive, one value per second with no initial delay. For
        // example, totalSeconds 3 gives 0, 1, 2, 3. The count is totalSeconds + 1L, added as a
        // long so that Integer.MAX_VALUE does not overflow. A totalSeconds of -1 gives a count of
        // zero and nothing is dispatched, while lower values make intervalRange reject the
        // negative count.
        Observable.intervalRange(0, totalSeconds + 1L, 0, 1, TimeUnit.SECONDS, Schedulers.newThread())
                .compose(createTransformer())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // Turns elapsed ticks into remaining seconds: 0, 1, 2, 3 become 3, 2, 1, 0
                        // when totalSeconds is 3.
                        return totalSeconds - aLong;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long timeLong) throws Exception {
                        // timeLong is a Long and is unboxed for this comparison, so it compares
                        // values rather than identity. With totalSeconds 3, this sends 242 with 3,
                        // 2 and 1, then sends 243 once. With totalSeconds 0, it sends only 243,
                        // immediately.
                        if (timeLong != 0) {
                            resultHandler.dispatch(242, 0, new Result(timeLong));
                        } else {
                            resultHandler.dispatch(243, 0, new Result());
                        }
                    }
                });
    }

    public void loadNearbyHospitals(double locationLon, double locationLat, double centerLon, double centerLat, String uid) {
        repository.loadNearbyHospitals(locationLon, locationLat, centerLon, centerLat, uid, createCallback(65317), createTransformer());
    }

    public void loadSignedDoctors(String uid) {
        repository.loadSignedDoctors(uid, createCallback(65324), createTransformer());
    }

    public void loadHospitalDetail(int hospitalId, String uid) {
        repository.loadHospitalDetail(hospitalId, uid, createCallback(65318), createTransformer());
    }

    // Dispatches a single empty result after the given number of seconds.
    public Disposable delayedReply(int delayTime) {
        // Observable.timer treats a negative delay as zero, so delayTime 0 or less fires right
        // away. The returned Disposable lets the caller cancel before it fires.
        return Observable.timer(delayTime, TimeUnit.SECONDS, Schedulers.newThread())
                .compose(createTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        resultHandler.dispatch(241, 0, new Result());
                    }
                });
    }

    public void submitTextConsultation(String messageContent, int consultationType, String doctorId, String uid) {
        // consultationType goes to the repository and is also given to the callback as its extra value.
        repository.submitTextConsultation(messageContent, consultationType, doctorId, uid, createCallbackWithExtra(65323, consultationType), createTransformer());
    }

    /**
     * As in submitTextConsultation, consultationType goes both to the repository and to the
     * callback as its extra value.
     */
    public void submitImageConsultation(String messageContent, int consultationType, List<String> images, String doctorId, String uid) {
        repository.submitImageConsultation(messageContent, consultationType, images, doctorId, uid, createCallbackWithExtra(65330, consultationType), createTransformer());
    }

    public void cancelConsultation(String channel, String uid) {
        repository.cancelConsultation(channel, uid, createCallback(65325), createTransformer());
    }

    public void loadHealthPlanDetail(String doctorId, int healthPlanType, String uid) {
        repository.loadHealthPlanDetail(doctorId, healthPlanType, uid, createCallback(65327), createTransformer());
    }

    public void createHealthPlanOrder(String doctorId, int healthPlanType, int accessFrequency, int serviceTime, String channel, int chargeType, String uid) {
        // The callback's extra value is chargeType, not serviceTime.
        repository.createHealthPlanOrder(doctorId, healthPlanType, accessFrequency, serviceTime, channel, chargeType, uid, createCallbackWithExtra(65328, chargeType), createTransformer());
    }

    public void loadConsultationCharge(String channel, String chargeId, int chargeType, String uid) {
        // chargeType is also given to the callback as its extra value.
        repository.loadConsultationCharge(channel, chargeId, chargeType, uid, createCallbackWithExtra(65329, chargeType), createTransformer());
    }

}
