/*
 * Wraps the account endpoints of netService: registration, verification codes, login and logout,
 * profile edits, avatar upload and paged consumption records. Each method takes the current
 * timestamp and app key, puts the request parameters into a ParamBuilder and signs its string with
 * CommonUtils.signWithSalt. It then calls netService with those values and the signature, and
 * results reach the caller through adaptCallback(callback). Some methods apply the caller's
 * transformer and set the IO and main schedulers themselves; others pass the transformer through
 * withErrorFallback and set no schedulers here. login also saves the user and chains a Telteria
 * sign-in.
 */
package app.consultation;

import android.text.TextUtils;

import com.google.gson.Gson;

import app.net.base.BaseRequest;
import app.net.base.RequestCallbackFactory;

import com.zd.yuyi.app.AsyncUserSaver;
import com.zd.yuyi.app.util.CommonUtils;
import com.zd.yuyi.repository.RepositoryManager;
import com.zd.yuyi.repository.entity.sign.UserSignEntity;
import com.zd.yuyi.repository.entity.user.ChangeAvatarResult;
import com.zd.yuyi.repository.entity.user.ConsumeRecordEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import io.reactivex.ObservableTransformer;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class UserAccountApi extends BaseRequest {

    public UserAccountApi(RepositoryManager repositoryManager, Gson gson) {
        super(repositoryManager, gson);
    }

    public void register(final String mobile, String invitation_code, final String password, String recommender, final RequestCallbackFactory.Callback<User> callback, ObservableTransformer<Result<User>,Result<User>> transformer) {
        String apikey = CommonUtils.getAppKey();
        String timestamp = CommonUtils.currentTimestamp();
        // TextUtils.isEmpty treats null and "" alike, so either one sends the request through the
        // overload without a recommender and leaves recommender out of the signature too.
        if (TextUtils.isEmpty(recommender)) {
            ParamBuilder builder = new ParamBuilder();
            builder.addParam("apikey",apikey);
            builder.addParam("invitation_code",invitation_code);
            builder.addParam("mobile",mobile);
            builder.addParam("password",password);
            builder.addParam("timestamp",timestamp);
            String sign = CommonUtils.signWithSalt(builder.toSignString());

            netService.register(mobile,invitation_code,password,timestamp,apikey,sign)
                    .compose(transformer)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(adaptCallback(callback));
        } else {
            ParamBuilder builder = new ParamBuilder();
            builder.addParam("apikey",apikey);
            builder.addParam("invitation_code",invitation_code);
            builder.addParam("mobile",mobile);
            builder.addParam("password",password);
            builder.addParam("recommender",recommender);
            builder.addParam("timestamp",timestamp);
            // Same parameters as the branch above plus recommender. The signed set has to match
            // the arguments of the overload called below.
            String sign = CommonUtils.signWithSalt(builder.toSignString());

            netService.register(mobile,invitation_code,password,recommender,timestamp,apikey,sign)
                    .compose(transformer)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(adaptCallback(callback));
        }
    }

    public void sendCode(int type,String mobile, RequestCallbackFactory.Callback callback, ObservableTransformer<Result,Result> transformer) {
        String apikey = CommonUtils.getAppKey();
        String timestamp = CommonUtils.currentTimestamp();
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("apikey",apikey);
        builder.addParam("mobile",mobile);
        builder.addParam("timestamp",timestamp);
        // type is signed as its decimal text, e.g. 1 becomes "1", while the service receives the
        // int itself.
        builder.addParam("type", type + "");
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        // Here the signature is passed before apikey, unlike the other calls in this class, which
        // pass apikey first.
        netService.sendCode(type,mobile,timestamp, sign,apikey)
                .compose(transformer)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));

    }

    public void login(final String mobile, final String password, RequestCallbackFactory.Callback<User> callback, ObservableTransformer<Result<User>,Result<User>> transformer) {
        String timestamp = CommonUtils.currentTimestamp();
        String apikey = CommonUtils.getAppKey();

        ParamBuilder builder = new ParamBuilder();
        builder.addParam("mobile",mobile);
        builder.addParam("password",password);
        builder.addParam("timestamp",timestamp);
        builder.addParam("apikey",apikey);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.login(mobile, password, timestamp, apikey,sign)
                .map(new io.reactivex.functions.Function<Result<User>, Result<User>>() {
                    @Override
                    public Result<User> apply(Result<User> user) {
                        if (user.isSuccessful()) {
                            User u = user.getData();
                            u.setPwd(password);
                            AsyncUserSaver.enqueue(65280, u);
                        }
                        return user;
                    }
                })
                .flatMap(new TelteriaSignInMapper(this))
                .compose(withErrorFallback(transformer))
                .subscribe(adaptCallback(callback));
    }

    public void verifyCode(String mobile, String code, String invitation_code, RequestCallbackFactory.Callback callback, ObservableTransformer<Result,Result> transformer) {
        String apikey = CommonUtils.getAppKey();
        String timestamp = CommonUtils.currentTimestamp();

        ParamBuilder builder = new ParamBuilder();
        builder.addParam("apikey", apikey);
        builder.addParam("code",code);
        builder.addParam("invitation_code", invitation_code);
        builder.addParam("mobile", mobile);
        builder.addParam("timestamp",timestamp);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        // Signs apikey, code, invitation_code, mobile and timestamp, the same values passed to
        // verifyCode.
        netService.verifyCode(mobile,code, invitation_code,timestamp, apikey,sign)
                .compose(transformer)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }

    public void logout(String uid, RequestCallbackFactory.Callback<String> callback, ObservableTransformer<Result<String>, Result<String>> transformer) {
        String timestamp = CommonUtils.currentTimestamp();
        String apikey = CommonUtils.getAppKey();

        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid",uid);
        builder.addParam("timestamp",timestamp);
        builder.addParam("apikey",apikey);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        // Signs only uid, timestamp and apikey. Like login, it routes the caller's transformer
        // through withErrorFallback and sets no schedulers here.
        netService.logout(uid, timestamp, apikey, sign)
                .compose(withErrorFallback(transformer))
                .subscribe(adaptCallback(callback));
    }

    /**
     * 获取用户信息
     */
    public void getUserSign(String uid,
                   RequestCallbackFactory.Callback<UserSignEntity.DataModel> callback,
                   ObservableTransformer<Result<UserSignEntity.DataModel>, Result<UserSignEntity.DataModel>> transformer) {
        String timestamp = CommonUtils.currentTimestamp();
        String apikey = CommonUtils.getAppKey();

        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid",uid);
        builder.addParam("timestamp",timestamp);
        builder.addParam("apikey",apikey);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        // Same signing pattern as logout; only the endpoint and the result type differ.
        netService.getUserSign(uid, timestamp, apikey, sign)
                .compose(withErrorFallback(transformer))
                .subscribe(adaptCallback(callback));
    }


    public void hanging(String uid,
                        String docId,
                        RequestCallbackFactory.Callback<String> callback,
                        ObservableTransformer<Result<String>, Result<String>> transformer) {
        String timestamp = CommonUtils.currentTimestamp();
        String apikey = CommonUtils.getAppKey();

        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.addParam("uid", uid);
        // docId is signed under the key doctor_id, not under its parameter name.
        paramBuilder.addParam("doctor_id",docId);
        paramBuilder.addParam("timestamp",timestamp);
        paramBuilder.addParam("apikey", apikey);

        String sign = CommonUtils.signWithSalt(paramBuilder.toSignString());
        netService.hanging(uid, docId, timestamp, apikey, sign)
                .compose(withErrorFallback(transformer))
                .subscribe(adaptCallback(callback));

    }

    /**
     * 忘记密码
     */
    public void forgetPwd(String mobile, String pwd, String code, RequestCallbackFactory.Callback callback, ObservableTransformer<Result,Result> transformer) {
        String timestamp = CommonUtils.currentTimestamp();
        String apikey = CommonUtils.getAppKey();

        ParamBuilder builder = new ParamBuilder();
        builder.addParam("mobile", mobile);
        // pwd is signed under the key password.
        builder.addParam("password",pwd);
        builder.addParam("code",code);
        builder.addParam("timestamp",timestamp);
        builder.addParam("apikey",apikey);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.forgetPwd(mobile, pwd, code, timestamp, apikey, sign)
                .compose(transformer)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }


    /**
     * 修改
     */
    public void modifyUserInfos(String uid, HashMap<String, String> params, RequestCallbackFactory.Callback callback, ObservableTransformer<Result, Result> transformer) {
        String timestamp = CommonUtils.currentTimestamp();
        String apikey = CommonUtils.getAppKey();

        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        // The map's entries are signed between uid and timestamp, and the same map is handed to
        // the service. Its contents must therefore be exactly what the request carries, or the
        // signature will not match.
        builder.addParams(params);
        builder.addParam("timestamp",timestamp);
        builder.addParam("apikey",apikey);

        String sign = CommonUtils.signWithSalt(builder.toSignString());
        netService.modifyUserInfos(uid, params,timestamp,  apikey, sign)
                .compose(transformer)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));
    }


    public void changeAvatar(String uid,
                             String path,
                             RequestCallbackFactory.Callback<ChangeAvatarResult> callback,
                             ObservableTransformer<Result<ChangeAvatarResult>, Result<ChangeAvatarResult>> transformer) {

        String timestamp = CommonUtils.currentTimestamp();
        String apikey = CommonUtils.getAppKey();

        ParamBuilder builder = new ParamBuilder();
        // The signature covers only uid, timestamp and apikey; the image file is not part of it.
        builder.addParam("uid", "" + uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", apikey);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        // Text fields are sent as multipart parts with no media type. They carry the same strings
        // that were signed above.
        RequestBody uid0 = RequestBody.create((MediaType) null, uid);
        RequestBody timestamp0 = RequestBody.create((MediaType) null, timestamp);
        RequestBody apikey0 = RequestBody.create((MediaType) null, apikey);
        RequestBody sign0 = RequestBody.create((MediaType) null, sign);

        File file = new File(path);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg;image/png"), file);
        // The file is sent as the form field named "file", under its own file name taken from
        // path.
        MultipartBody.Part file0 = MultipartBody.Part.createFormData("file", file.getName(), fileBody);

        netService.changeAvatar(uid0, file0, timestamp0, apikey0, sign0)
                .compose(transformer)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adaptCallback(callback));

    }

    public void getConsumeRecords(int page,
                                  String uid,
                                  RequestCallbackFactory.Callback<List<ConsumeRecordEntity>> callback,
                                  ObservableTransformer<Result<List<ConsumeRecordEntity>>, Result<List<ConsumeRecordEntity>>> transformer) {
        String timestamp = CommonUtils.currentTimestamp();
        String apikey = CommonUtils.getAppKey();

        ParamBuilder builder = new ParamBuilder();
        // page is signed as decimal text, e.g. 2 becomes "2", and passed to the service as an int.
        builder.addParam("page",page+"");
        builder.addParam("uid", uid);
        builder.addParam("timestamp",timestamp);
        builder.addParam("apikey",apikey);

        String sign = CommonUtils.signWithSalt(builder.toSignString());
        netService.getConsumeRecords(page, uid, timestamp, apikey, sign)
                .compose(withErrorFallback(transformer))
                .subscribe(adaptCallback(callback));
    }

}
