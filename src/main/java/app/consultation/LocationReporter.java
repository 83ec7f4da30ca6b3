package app.consultation;

import android.util.Log;

import app.support.config.CallConfig;

import app.net.base.BaseRequest;

import com.zd.yuyi.app.util.CommonUtils;
import com.zd.yuyi.repository.RepositoryManager;
import com.zd.yuyi.repository.net.Result;

public class LocationReporter extends BaseRequest {

    public LocationReporter(RepositoryManager repositoryManager, CallConfig callConfig) {
        super(repositoryManager, callConfig);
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
        String sigh = CommonUtils.signWithSalt(builder.toSignString());

        netService.uploadlocation(uid, longitude, latitude,timestamp,apikey, sigh )
                .b(e.a.v.a_2.a())
                .a(new e.a.l<Result<String>>() {
                    @Override
                    public void onSubscribe(e.a.p.b_2 d) {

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
