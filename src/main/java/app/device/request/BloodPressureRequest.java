/*
 * Forwards health record calls to a HealthRecordApi repository: food and diet, sports, steps,
 * weight, routes, medical reports, custom health records, device binding, and blood pressure,
 * blood sugar and fetal heart data. Each call is paired with a fixed numeric code through the
 * inherited createCallback or createCallbackWithExtra and gets a new createTransformer() result.
 * startMeasurement works differently: MeasurementSource installs a BloodPressureProtocol callback
 * when the stream is subscribed, turns each protocol callback into an Event with a type from 0 to
 * 7, and clears the callback on dispose. The events are moved to the Android main thread and
 * passed to the inherited resultHandler under code 240.
 */
package app.device.request;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.zd.yuyi.app.protocol.bloodpressure.BloodPressureProtocol;
import com.zd.yuyi.app.protocol.bloodpressure.MeasurementResult;
import com.zd.yuyi.repository.net.Result;

import app.net.base.RequestCallbackFactory;
import app.net.base.ResultHandler;
import app.consultation.HealthRecordApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Same pattern as the other request classes: each method pairs a fixed numeric code with a fresh
 * transformer. Several methods hand a value only to the callback and not to the repository,
 * so check both call sites when changing parameters.
 */
public class BloodPressureRequest extends RequestCallbackFactory<HealthRecordApi> {


    /**
     * Both arguments go to the base class. Every request method below reads them back through the
     * inherited repository and resultHandler fields, so this class keeps no copy of its own.
     */
    public BloodPressureRequest(ResultHandler resultHandler, HealthRecordApi repository) {
        super(resultHandler, repository);
    }

    /**
     * foodIds is forwarded as one unparsed string with code 65385. delFoodFromRecord below uses
     * the separate code 65389, even though it takes the same kind of arguments.
     */
    public void addFoodToRecord(String uid, String type, String foodIds) {
        repository.addFoodToRecord(uid, type, foodIds, createCallback(65385), createTransformer());
    }

    public void delFoodFromRecord(String uid, String type, String foodIndexs) {
        repository.delFoodFromRecord(uid, type, foodIndexs, createCallback(65389), createTransformer());
    }

    public void getCustomHealthRecordModules(String uid) {
        repository.getCustomHealthRecordModules(uid, createCallback(65315), createTransformer());
    }

    /**
     * stime and etime are passed as plain strings with no parsing or ordering check, so a range
     * with etime before stime reaches the repository unchanged.
     */
    public void getLocation(String uid, String stime, String etime) {
        repository.getLocation(uid, stime, etime, createCallback(65392), createTransformer());
    }

    public void getHealthMeasureModules(String uid) {
        repository.getHealthMeasureModules(uid, createCallback(65314), createTransformer());
    }

    /**
     * Argument order is weight, then type, and it is kept when forwarding. setTargetWeight also
     * takes a weight string but uses its own code, 65410.
     */
    public void addWeightWithType(String uid, String weight, String type) {
        repository.addWeightWithType(uid, weight, type, createCallback(65409), createTransformer());
    }

    public void joinRoute(String uid, String routeId) {
        repository.joinRoute(uid, routeId, createCallback(65419), createTransformer());
    }

    public void queryDietRecordDay(String uid, String ymd) {
        repository.queryDietRecordDay(uid, ymd, createCallback(65387), createTransformer());
    }

    public void queryDietHomeRecord(String uid) {
        repository.queryDietHomeRecord(uid, createCallback(65381), createTransformer());
    }

    public void queryPathMain(String uid) {
        repository.queryPathMain(uid, createCallback(65417), createTransformer());
    }

    public void queryRouteHistory(String uid) {
        repository.queryRouteHistory(uid, createCallback(65421), createTransformer());
    }

    /**
     * steps stays a String here and in uploadSteps, so nothing on this side checks that it is
     * numeric.
     */
    public void setStepTarget(String uid, String steps) {
        repository.setStepTarget(uid, steps, createCallback(65416), createTransformer());
    }

    public void querySelectStepTarget(String uid) {
        repository.querySelectStepTarget(uid, createCallback(65415), createTransformer());
    }

    public void uploadSteps(String uid, String steps) {
        repository.uploadSteps(uid, steps, createCallback(65423), createTransformer());
    }

    public void queryStepChartList(String uid) {
        repository.queryStepChartList(uid, createCallback(65413), createTransformer());
    }

    public void queryStepRecordToday(String uid) {
        repository.queryStepRecordToday(uid, createCallback(65414), createTransformer());
    }

    public void queryWeightMain(String uid) {
        repository.queryWeightMain(uid, createCallback(65408), createTransformer());
    }

    public void submitDietFoodImage(String uid, String type, List<String> filePaths) {
        // The argument order changes here: the repository takes the type and file paths first and
        // the uid last.
        repository.submitDietFoodImage(type, filePaths, uid, createCallback(65388), createTransformer());
    }

    /**
     * page is forwarded as given. Zero or negative values are not rejected here, and the same
     * holds for every paged method in this class.
     */
    public void queryFoodDiyList(String uid, int page) {
        repository.queryFoodDiyList(uid, page, createCallback(65390), createTransformer());
    }

    public void delFoodFromDiy(String uid, String foodIds) {
        repository.delFoodFromDiy(uid, foodIds, createCallback(65383), createTransformer());
    }

    public void delFoodImage(String uid, String type, String imgIndexs) {
        repository.delFoodImage(uid, type, imgIndexs, createCallback(65382), createTransformer());
    }

    public void querySportsRecordList(String uid, int page) {
        repository.querySportsRecordList(uid, page, createCallback(65424), createTransformer());
    }

    public void setTargetWeight(String uid, String weight, String targettime) {
        repository.setTargetWeight(uid, weight, targettime, createCallback(65410), createTransformer());
    }

    public void queryWeightRecordList(String uid, int page) {
        repository.queryWeightRecordList(uid, page, createCallback(65411), createTransformer());
    }

    /**
     * Unlike most methods here, uid comes last, and that order is kept when forwarding.
     * submitImageMedicalReport follows the same order with an image list added.
     */
    public void submitMedicalReport(String hospital, String examintime, String uid) {
        repository.submitMedicalReport(hospital, examintime, uid, createCallback(65432), createTransformer());
    }

    public void getMyHealthPlans(String uid) {
        repository.getMyHealthPlans(uid, createCallback(65301), createTransformer());
    }

    public void queryRouteHistoryDetails(String uid, String joinId) {
        repository.queryRouteHistoryDetails(uid, joinId, createCallback(65422), createTransformer());
    }

    public void querySportsRecordDay(String uid, String ymd) {
        repository.querySportsRecordDay(uid, ymd, createCallback(65425), createTransformer());
    }

    public void quitPath(String uid, String routeId) {
        repository.quitPath(uid, routeId, createCallback(65420), createTransformer());
    }

    public void querySelectPath(String uid) {
        repository.querySelectPath(uid, createCallback(65418), createTransformer());
    }

    /**
     * The order is serialno, then uid. bindDevice below puts an int type in front of the same pair
     * and uses the separate code 65292.
     */
    public void unbindDevice(String serialno, String uid) {
        repository.unbindDevice(serialno,uid, createCallback(65293), createTransformer());
    }

    public void querySportsMain(String uid) {
        repository.querySportsMain(uid, createCallback(65430), createTransformer());
    }

    /**
     * All five values, including num and calorie, travel as strings in declaration order, so no
     * numeric validation happens on this side.
     */
    public void addFoodToDiy(String uid, String name, String num, String unit, String calorie) {
        repository.addFoodToDiy(uid, name, num, unit, calorie, createCallback(65384), createTransformer());
    }

    public void addSportsToRecord(String uid, String sportsIds) {
        repository.addSportsToRecord(uid, sportsIds, createCallback(65429), createTransformer());
    }

    public void queryMedicalReportList(String uid, int page) {
        repository.queryMedicalReportList(uid, page, createCallback(65431), createTransformer());
    }

    public void querySportsDiyList(String uid, int page) {
        repository.querySportsDiyList(uid, page, createCallback(65426), createTransformer());
    }

    public void getCustomLostWeightRecords(String uid) {
        repository.getCustomLostWeightRecords(uid, createCallback(65377), createTransformer());
    }

    public void queryStepRecordList(String uid, int page) {
        repository.queryStepRecordList(uid, page, createCallback(65412), createTransformer());
    }

    public void getMyAllBindDevices(String uid) {
        repository.getMyAllBindDevices(uid, createCallback(65294), createTransformer());
    }

    public void getMyCustomHealthRecords(String uid) {
        repository.getMyCustomHealthRecords(uid, createCallback(65287), createTransformer());
    }

    public void queryDietRecordList(String uid, int page) {
        repository.queryDietRecordList(uid, page, createCallback(65386), createTransformer());
    }

    public void operateCustomHealthRecord(int fatid, String uid, int position) {
        // position reaches only the callback. The repository receives just fatid and uid.
        repository.operateCustomHealthRecord(fatid, uid, createCallbackWithExtra(65380, position), createTransformer());
    }

    public void getCustomHealthRecords(String uid) {
        repository.getCustomHealthRecords(uid, createCallback(65289), createTransformer());
    }

    public void delSportsFromDiy(String uid, String sportsIds) {
        repository.delSportsFromDiy(uid, sportsIds, createCallback(65428), createTransformer());
    }

    /**
     * The record id bid comes before uid. The blood sugar and fetal heart detail methods below use
     * the same id-then-uid order.
     */
    public void getBloodPressureValue(String bid, String uid) {
        repository.getBloodPressureValue(bid, uid, createCallback(65316), createTransformer());
    }

    public void getBloodSugarDetailData(String sid, String uid) {
        repository.getBloodSugarDetailData(sid, uid, createCallback(65310), createTransformer());
    }

    public void getFetalHeartDetail(String fid, String uid) {
        repository.getFetalHeartDetail(fid, uid, createCallback(65306), createTransformer());
    }

    public void addSportsToDiy(String uid, String name, String minute, String calorie) {
        repository.addSportsToDiy(uid, name, minute, calorie, createCallback(65427), createTransformer());
    }

    public void removeCustomHealthRecord(int moduleId, String uid, int position) {
        // position reaches only the callback, while the repository gets moduleId and uid.
        repository.removeCustomHealthRecord(moduleId, uid, createCallbackWithExtra(65291, position), createTransformer());
    }

    public void submitImageMedicalReport(String hospital, List<String> images, String examintime, String uid) {
        repository.submitImageMedicalReport(hospital, images, examintime, uid, createCallback(65433), createTransformer());
    }

    /**
     * page comes before uid here, the reverse of queryStepRecordList and the other uid-first paged
     * methods. The arguments are forwarded in the order received.
     */
    public void getBloodSugarHistoryRecords(int page, String uid) {
        repository.getBloodSugarHistoryRecords(page, uid, createCallback(65307), createTransformer());
    }

    public void addCustomLostWeightItem(String uid, String title, String unit) {
        repository.addCustomLostWeightItem(uid, title, unit, createCallback(65378), createTransformer());
    }

    public void getBloodSugarChartHistoryRecords(String uid) {
        repository.getBloodSugarChartHistoryRecords(uid, createCallback(65309), createTransformer());
    }

    public void getFetalHeartHistoryRecords(int page, String uid) {
        repository.getFetalHeartHistoryRecords(page, uid, createCallback(65305), createTransformer());
    }

    public void addCustomHealthRecord(int moduleId, String uid, int position) {
        // position reaches only the callback, while the repository sees moduleId and uid.
        repository.addCustomHealthRecord(moduleId, uid, createCallbackWithExtra(65290, position), createTransformer());
    }

    public void updateCustomHealthRecordData(int moduleId, String val, String uid, int position) {
        // The callback gets a two-element array of position then val, in that order. position
        // itself is never passed to the repository.
        repository.updateCustomHealthRecordData(moduleId, val, uid, createCallbackWithExtra(65295, new Object[]{position, val}), createTransformer());
    }

    public void bindDevice(int type, String serialno, String uid) {
        repository.bindDevice(type, serialno, uid, createCallback(65292), createTransformer());
    }

    /**
     * total is forwarded as an int alongside moduleId. No extra value is attached to the callback,
     * unlike the custom record methods that also carry a position.
     */
    public void getCustomHealthRecordDetailData(int moduleId, int total, String uid) {
        repository.getCustomHealthRecordDetailData(moduleId, total, uid, createCallback(65296), createTransformer());
    }

    public void activateMyHealthPlan(String activatecode, String uid) {
        repository.activateMyHealthPlan(activatecode, uid, createCallback(65302), createTransformer());
    }

    /**
     * The six strings are forwarded in declaration order with uid last. Any encoding of fetalImg
     * or voice is left to the repository.
     */
    public void uploadFetalHeartData(String avgValue, String value, String duration, String fetalImg, String voice, String uid) {
        repository.uploadFetalHeartData(avgValue, value, duration, fetalImg, voice, uid, createCallback(65304), createTransformer());
    }

    /**
     * isHand is an int flag forwarded untouched. uploadBloodPressureValue takes the same kind of
     * flag in the same position before uid.
     */
    public void uploadBloodSugarValue(int type, String val, int isHand, String uid) {
        repository.uploadBloodSugarValue(type, val, isHand, uid, createCallback(65308), createTransformer());
    }

    public void getBloodPressHistoryRecords(int page, String uid) {
        repository.getBloodPressHistoryRecords(page, uid, createCallback(65311), createTransformer());
    }

    public void getBloodPressureChartHistoryRecords(String uid) {
        repository.getBloodPressureChartHistoryRecords(uid, createCallback(65312), createTransformer());
    }

    /**
     * The readings go through as strings in the order high, low, pulse, so swapping two arguments
     * at a call site is not caught here.
     */
    public void uploadBloodPressureValue(String highPressure, String lowPressure, String pulse, int isHand, String uid) {
        repository.uploadBloodPressureValue(highPressure, lowPressure, pulse, isHand, uid, createCallback(65313), createTransformer());
    }

    // Forwards every protocol callback as an Event on the main thread.
    public Disposable startMeasurement(BloodPressureProtocol protocol) {

        // Each subscription runs MeasurementSource.subscribe, which installs the protocol
        // callback. The emitter never signals completion or error, so the stream stays open until
        // the returned Disposable is disposed. Disposing runs the cancellable, which clears the
        // callback.
        return Observable.create(new MeasurementSource(protocol))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Event>() {
                               @Override
                               public void accept(Event o) throws Exception {
                                   // Every event kind shares code 240 with a second argument of 0,
                                   // so only Event.getType() tells a device list apart from an
                                   // error, a reading or any other event.
                                   resultHandler.dispatch(240, 0, new Result(o));
                               }
                           }
                );

    }

    /**
     * Carries one protocol callback. type is 0 for the scan-finished device list, 1 for a
     * connection change, 2 for an error string, 3 for a message string, 4 for the remaining
     * Integer, 5 for one MeasurementResult, 6 for a found device and 7 for the history list. extra
     * is set only for type 1; the two-argument constructor leaves it null.
     */
    public static class Event {
        private int type;
        private Object payload;
        private Object extra;

        public Event(int type, Object payload) {
            this.type = type;
            this.payload = payload;
        }

        public Event(int type, Object payload, Object extra) {
            this.type = type;
            this.payload = payload;
            this.extra = extra;
        }

        public Object getPayload() {
            return payload;
        }

        public Object getExtra() {
            return extra;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * An inner class, so each instance also holds a reference to the enclosing request. It keeps
     * the protocol only so that subscribe can install and later clear the callback on it.
     */
    class MeasurementSource implements ObservableOnSubscribe<Event> {

        final BloodPressureProtocol protocol;

        MeasurementSource(BloodPressureProtocol protocol) {
            this.protocol = protocol;
        }

        @Override
        public void subscribe(final ObservableEmitter<Event> emitter) throws Exception {

            // The callbacks call emitter.onNext on whatever thread the protocol uses. The
            // observeOn in startMeasurement is what moves delivery to the main thread.
            protocol.setCallback(new BloodPressureProtocol.Callback() {
                @Override
                public void onFoundFinish(List<BluetoothDevice> devices) {
                    Log.d("connectBloodPressureDev", "onFoundFinish: onNext");
                    // Type 0 carries the list exactly as received from the protocol.
                    emitter.onNext(new Event(0, devices));
                }

                @Override
                public void onError(String errorMessage) {
                    // The error is emitted as an ordinary onNext item rather than onError, so the
                    // stream keeps running and later callbacks still arrive after an error.
                    emitter.onNext(new Event(2, errorMessage));
                }

                @Override
                public void onConnectStateChanged(boolean connected, BluetoothDevice device) {

                    // connected is autoboxed into a Boolean payload and the device goes into
                    // extra. This is the only event that uses the three-argument constructor.
                    emitter.onNext(new Event(1, connected, device));

                }

                @Override
                public void onMessage(String message) {
                    emitter.onNext(new Event(3, message));
                }

                @Override
                public void onProgress(int remaining) {
                    // remaining is autoboxed to an Integer payload for type 4.
                    emitter.onNext(new Event(4, remaining));
                }

                @Override
                public void onMeasureResult(MeasurementResult result) {
                    // Type 5 holds a single result. Type 7, below, holds a list of results.
                    emitter.onNext(new Event(5, result));
                }

                @Override
                public void onDeviceFound(BluetoothDevice device) {
                    // The scan is told to stop before the event goes out.
                    protocol.stopScan();
                    emitter.onNext(new Event(6, device));
                }

                @Override
                public void onHistoryResults(ArrayList<MeasurementResult> results) {
                    // The ArrayList is passed on as is, so later changes to it by the protocol
                    // would be visible to whoever reads the payload.
                    emitter.onNext(new Event(7, results));
                }
            });
            // On dispose, the protocol's callback is set to null, so the callback installed above,
            // which holds this emitter, is no longer the one registered with the protocol.
            emitter.setCancellable(new Cancellable() {
                @Override
                public void cancel() throws Exception {
                    protocol.setCallback(null);
                }
            });

        }


    }

}
