/*
 * Sends a user's longitude and latitude to the server as a signed request that the caller does not
 * wait on. uploadLocation takes the current timestamp and app key, signs them together with the
 * uid and coordinates, then subscribes on the IO scheduler. The outcome is only written to the log
 * and nothing is returned to the caller.
 */
package app.consultation;

import android.util.Log;

import com.google.gson.Gson;

import app.net.base.BaseRequest;

import com.zd.yuyi.app.util.CommonUtils;
import com.zd.yuyi.repository.RepositoryManager;
import com.zd.yuyi.repository.net.Result;

public class LocationReporter extends BaseRequest {

    public LocationReporter(RepositoryManager repositoryManager, Gson gson) {
        super(repositoryManager, gson);
    }

    public void uploadLocation(String uid, double longitude, double latitude) {
        String timestamp = CommonUtils.currentTimestamp();
        String apikey = CommonUtils.getAppKey();

        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addDoubleParam("longitude", longitude);
        builder.addDoubleParam("latitude", latitude);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", apikey);
        // The signature covers exactly the five values passed to uploadlocation below, so any
        // parameter added to the request must also be added to the builder.
        String sigh = CommonUtils.signWithSalt(builder.toSignString());

        // No observeOn is applied, so the logging callbacks run on an IO thread, and the
        // Disposable given to onSubscribe is not kept.
        netService.uploadlocation(uid, longitude, latitude,timestamp,apikey, sigh )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.Observer<Result<String>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Result<String> stringResult) {
                        Log.e("location", "onNext");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("location", "onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
