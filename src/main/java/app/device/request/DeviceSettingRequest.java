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

/**
 * Each method passes its arguments to the repository with a callback built from a fixed numeric
 * code and a fresh transformer. The code is the only thing that differs between these callbacks,
 * so keep each code paired with its method when adding or moving requests.
 */
public class DeviceSettingRequest extends RequestCallbackFactory<ConsultationRepository> {

    public DeviceSettingRequest(ResultHandler resultHandler, ConsultationRepository repository) {
        super(resultHandler, repository);
    }

    public void setAccount(String deviceId, String str) {
        repository.loadDoctorDetail(deviceId, str, createCallback(65319), createTransformer());
    }

    public void setPassword(String deviceId, String str) {
        repository.loadFollowUpDetail(deviceId, str, createCallback(65300), createTransformer());
    }

    public void setServerAddress(String deviceId, String address) {
        repository.signDoctor(deviceId, address, createCallback(65321), createTransformer());
    }

    public void setHostName(String deviceId, String hostname) {
        repository.unsignDoctor(deviceId, hostname, createCallback(65322), createTransformer());
    }

    public void setDeviceId(String serialNumber) {
        repository.loadConsultationStatus(serialNumber, createCallback(65320), createTransformer());
    }

    public void resetDevice() {
        repository.loadCurrentConsultationStatus(createCallback(65346), createTransformer());
    }

    public void setIntervalValue(String deviceId, int intervalSeconds) {
        repository.searchHospitals(deviceId, intervalSeconds, createCallback(65334), createTransformer());
    }

    public void setTimestamp(String deviceId, long time) {
        repository.pollConsultationStatus(deviceId, time, createCallback(65320),
                createTransformer());
    }

    public void setCount(String deviceId, int i) {
        repository.loadConsultationHistory(deviceId, i, createCallback(65297), createTransformer());
    }

    public void setLabel(String deviceId, String content) {
        repository.loadConsultationOrder(deviceId, content, createCallback(65326), createTransformer());
    }

    public void setMode(String deviceId, int mode) {
        repository.loadFollowUpHistory(deviceId, mode, createCallback(65298), createTransformer());
    }

    public void setToken(String deviceId, String content) {
        repository.loadConsultationDetail(deviceId, content, createCallback(65299), createTransformer());
    }

    // Emits the remaining seconds once per second; a value of zero reports the end of the countdown.
    public void startCountdown(final int totalSeconds) {
        // Emits tick indices 0..totalSeconds, which is totalSeconds + 1 ticks, the first with no
        // delay. Adding 1L in long keeps Integer.MAX_VALUE from overflowing. totalSeconds = -1
        // gives a count of zero and emits nothing, while a lower value gives a negative count,
        // which intervalRange rejects.
        Observable.intervalRange(0, totalSeconds + 1L, 0, 1, TimeUnit.SECONDS, Schedulers.newThread())
                .compose(createTransformer())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // Turns the tick index into seconds left. With totalSeconds = 3, ticks 0,
                        // 1, 2, 3 become 3, 2, 1, 0.
                        return totalSeconds - aLong;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long timeLong) throws Exception {
                        // This runs on the main thread because of the observeOn above. Nonzero
                        // values go out under 242 carrying the seconds left. The final zero goes
                        // out once under 243 with an empty Result, so totalSeconds = 0 yields only
                        // 243.
                        if (timeLong != 0) {
                            resultHandler.dispatch(242, 0, new Result(timeLong));
                        } else {
                            resultHandler.dispatch(243, 0, new Result());
                        }
                    }
                });
    }

    public void setGeoFence(double latitude, double longitude, double radius, double accuracy, String deviceId) {
        repository.loadNearbyHospitals(latitude, longitude, radius, accuracy, deviceId, createCallback(65317), createTransformer());
    }

    public void clearData(String deviceId) {
        repository.loadSignedDoctors(deviceId, createCallback(65324), createTransformer());
    }

    public void setChannel(int channel, String deviceId) {
        repository.loadHospitalDetail(channel, deviceId, createCallback(65318), createTransformer());
    }

    // Dispatches a single empty result after the given number of seconds.
    public Disposable delayedReply(int delayTime) {
        // The returned Disposable is the caller's only way to cancel. Disposing it before
        // delayTime elapses means 241 is never dispatched.
        return Observable.timer(delayTime, TimeUnit.SECONDS, Schedulers.newThread())
                .compose(createTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Runs on the main thread, and the emitted tick value is ignored.
                        resultHandler.dispatch(241, 0, new Result());
                    }
                });
    }

    public void setUserProfile(String str, int arg, String newValue, String oldValue) {
        // arg goes to the repository and is also given to the callback as its extra value.
        repository.submitTextConsultation(str, arg, newValue, oldValue, createCallbackWithExtra(65323, arg), createTransformer());
    }

    public void setUserGroup(String str, int arg, List<String> hashMap, String newValue, String oldValue) {
        repository.submitImageConsultation(str, arg, hashMap, newValue, oldValue, createCallbackWithExtra(65330, arg), createTransformer());
    }

    public void setLocation(String str, String locationId) {
        repository.cancelConsultation(str, locationId, createCallback(65325), createTransformer());
    }

    public void setRegion(String str, int arg, String value) {
        repository.loadHealthPlanDetail(str, arg, value, createCallback(65327), createTransformer());
    }

    public void setSchedule(String str, int i, int i2, int arg, String value, int argIndex, String code) {
        // The callback's extra value is argIndex, not arg.
        repository.createHealthPlanOrder(str, i, i2, arg, value, argIndex, code, createCallbackWithExtra(65328, argIndex), createTransformer());
    }

    public void setEndpoint(String str, String globalName, int arg, String value) {
        // arg is also given to the callback as its extra value.
        repository.loadConsultationCharge(str, globalName, arg, value, createCallbackWithExtra(65329, arg), createTransformer());
    }

}
