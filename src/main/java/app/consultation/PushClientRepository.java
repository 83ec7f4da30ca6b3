/*
 * Uploads the push client id for a user as a single signed request whose result is only logged. It
 * uses the same timestamp, app key and signature steps as the consultation requests. There is no
 * callback or transformer, so callers never learn whether the upload succeeded.
 */
package app.consultation;

import android.util.Log;

import com.google.gson.Gson;

import app.net.base.BaseRequest;

import com.zd.yuyi.app.util.CommonUtils;
import com.zd.yuyi.repository.RepositoryManager;
import com.zd.yuyi.repository.net.Result;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 个推
 */
public class PushClientRepository extends BaseRequest {

    public PushClientRepository(RepositoryManager repositoryManager, Gson gson) {
        super(repositoryManager, gson);
    }

    /**
     * The type is fixed at 1 in both the signed parameters and the request, so the two must change
     * together.
     */
    public void uploadPushClientId(String clientId, String uid) {
        final String timestamp = CommonUtils.currentTimestamp();
        final String appKey = CommonUtils.getAppKey();
        
        final ParamBuilder builder = new ParamBuilder();
        builder.addParam("clientid", clientId);
        builder.addIntParam("type", 1);
        builder.addParam("uid", uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", appKey);
        final String sign = CommonUtils.signWithSalt(builder.toSignString());

        // The request runs on an io thread and is never observed on another, which is enough
        // because the handlers only write to the log.
        netService.uploadGetuiClientId(clientId, 1, uid, timestamp, appKey, sign)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Result<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        
                    }

                    @Override
                    public void onNext(Result<String> result) {
                        // Logs only that a response arrived; the Result's code is not checked, so
                        // a server-side failure is logged like a success.
                        Log.e("getui", "onNext");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing errors are logged with their text and not passed
                        // on.
                        Log.e("getui", "onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
