package app.consultation;

import android.text.TextUtils;

import app.support.config.CallConfig;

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

import e.a.k;

import g.c0;
import g.w;
import g.x;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class UserAccountApi extends BaseRequest {

    public UserAccountApi(RepositoryManager repositoryManager, CallConfig callConfig) {
        super(repositoryManager, callConfig);
    }

    public void register(final String mobile, String invitation_code, final String password, String recommender, final RequestCallbackFactory.Callback<User> callback, k<Result<User>,Result<User>> transformer) {
        String apikey = CommonUtils.getAppKey();
        String timestamp = CommonUtils.currentTimestamp();
        if (TextUtils.isEmpty(recommender)) {
            ParamBuilder builder = new ParamBuilder();
            builder.addParam("apikey",apikey);
            builder.addParam("invitation_code",invitation_code);
            builder.addParam("mobile",mobile);
            builder.addParam("password",password);
            builder.addParam("timestamp",timestamp);
            String sign = CommonUtils.signWithSalt(builder.toSignString());

            netService.register(mobile,invitation_code,password,timestamp,apikey,sign)
                    .a(transformer)
                    .b(e.a.v.a_2.a())
                    .a(e.a.o.b.a_2.a())
                    .a(adaptCallback(callback));
        } else {
            ParamBuilder builder = new ParamBuilder();
            builder.addParam("apikey",apikey);
            builder.addParam("invitation_code",invitation_code);
            builder.addParam("mobile",mobile);
            builder.addParam("password",password);
            builder.addParam("recommender",recommender);
            builder.addParam("timestamp",timestamp);
            String sign = CommonUtils.signWithSalt(builder.toSignString());

            netService.register(mobile,invitation_code,password,recommender,timestamp,apikey,sign)
                    .a(transformer)
                    .b(e.a.v.a_2.a())
                    .a(e.a.o.b.a_2.a())
                    .a(adaptCallback(callback));
        }
    }

    public void sendCode(int type,String mobile, RequestCallbackFactory.Callback callback, k<Result,Result> transformer) {
        String apikey = CommonUtils.getAppKey();
        String timestamp = CommonUtils.currentTimestamp();
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("apikey",apikey);
        builder.addParam("mobile",mobile);
        builder.addParam("timestamp",timestamp);
        builder.addParam("type", type + "");
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.sendCode(type,mobile,timestamp, sign,apikey)
                .a(transformer)
                .b(e.a.v.a_2.a())
                .a(e.a.o.b.a_2.a())
                .a(adaptCallback(callback));

    }

    public void login(final String mobile, final String password, RequestCallbackFactory.Callback<User> callback, k<Result<User>,Result<User>> transformer) {
        String timestamp = CommonUtils.currentTimestamp();
        String apikey = CommonUtils.getAppKey();

        ParamBuilder builder = new ParamBuilder();
        builder.addParam("mobile",mobile);
        builder.addParam("password",password);
        builder.addParam("timestamp",timestamp);
        builder.addParam("apikey",apikey);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.login(mobile, password, timestamp, apikey,sign)
                .b(new e.a.r.d_2<Result<User>, Result<User>>() {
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
                .a(new TelteriaSignInMapper(this))
                .a(withErrorFallback(transformer))
                .a(adaptCallback(callback));
    }

    public void verifyCode(String mobile, String code, String invitation_code, RequestCallbackFactory.Callback callback, k<Result,Result> transformer) {
        String apikey = CommonUtils.getAppKey();
        String timestamp = CommonUtils.currentTimestamp();

        ParamBuilder builder = new ParamBuilder();
        builder.addParam("apikey", apikey);
        builder.addParam("code",code);
        builder.addParam("invitation_code", invitation_code);
        builder.addParam("mobile", mobile);
        builder.addParam("timestamp",timestamp);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.verifyCode(mobile,code, invitation_code,timestamp, apikey,sign)
                .a(transformer)
                .b(e.a.v.a_2.a())
                .a(e.a.o.b.a_2.a())
                .a(adaptCallback(callback));
    }

    public void logout(String uid, RequestCallbackFactory.Callback<String> callback, k<Result<String>, Result<String>> transformer) {
        String timestamp = CommonUtils.currentTimestamp();
        String apikey = CommonUtils.getAppKey();

        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid",uid);
        builder.addParam("timestamp",timestamp);
        builder.addParam("apikey",apikey);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        netService.logout(uid, timestamp, apikey, sign)
                .a(withErrorFallback(transformer))
                .a(adaptCallback(callback));
    }

    /**
     * 获取用户信息
     */
    public void getUserSign(String uid,
                   RequestCallbackFactory.Callback<UserSignEntity.DataModel> callback,
                   k<Result<UserSignEntity.DataModel>, Result<UserSignEntity.DataModel>> transformer) {
        String timestamp = CommonUtils.currentTimestamp();
        String apikey = CommonUtils.getAppKey();

        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid",uid);
        builder.addParam("timestamp",timestamp);
        builder.addParam("apikey",apikey);
        String sign = CommonUtils.signWithSalt(builder.toSignString());
        netService.getUserSign(uid, timestamp, apikey, sign)
                .a(withErrorFallback(transformer))
                .a(adaptCallback(callback));
    }


    public void hanging(String uid,
                        String docId,
                        RequestCallbackFactory.Callback<String> callback,
                        k<Result<String>, Result<String>> transformer) {
        String timestamp = CommonUtils.currentTimestamp();
        String apikey = CommonUtils.getAppKey();

        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.addParam("uid", uid);
        paramBuilder.addParam("doctor_id",docId);
        paramBuilder.addParam("timestamp",timestamp);
        paramBuilder.addParam("apikey", apikey);

        String sign = CommonUtils.signWithSalt(paramBuilder.toSignString());
        netService.hanging(uid, docId, timestamp, apikey, sign)
                .a(withErrorFallback(transformer))
                .a(adaptCallback(callback));

    }

    /**
     * 忘记密码
     */
    public void forgetPwd(String mobile, String pwd, String code, RequestCallbackFactory.Callback callback, k<Result,Result> transformer) {
        String timestamp = CommonUtils.currentTimestamp();
        String apikey = CommonUtils.getAppKey();

        ParamBuilder builder = new ParamBuilder();
        builder.addParam("mobile", mobile);
        builder.addParam("password",pwd);
        builder.addParam("code",code);
        builder.addParam("timestamp",timestamp);
        builder.addParam("apikey",apikey);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        netService.forgetPwd(mobile, pwd, code, timestamp, apikey, sign)
                .a(transformer)
                .b(e.a.v.a_2.a())
                .a(e.a.o.b.a_2.a())
                .a(adaptCallback(callback));
    }


    /**
     * 修改
     */
    public void modifyUserInfos(String uid, HashMap<String, String> params, RequestCallbackFactory.Callback callback, k<Result, Result> transformer) {
        String timestamp = CommonUtils.currentTimestamp();
        String apikey = CommonUtils.getAppKey();

        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", uid);
        builder.addParams(params);
        builder.addParam("timestamp",timestamp);
        builder.addParam("apikey",apikey);

        String sign = CommonUtils.signWithSalt(builder.toSignString());
        netService.modifyUserInfos(uid, params,timestamp,  apikey, sign)
                .a(transformer)
                .b(e.a.v.a_2.a())
                .a(e.a.o.b.a_2.a())
                .a(adaptCallback(callback));
    }


    public void changeAvatar(String uid,
                             String path,
                             RequestCallbackFactory.Callback<ChangeAvatarResult> callback,
                             k<Result<ChangeAvatarResult>, Result<ChangeAvatarResult>> transformer) {

        String timestamp = CommonUtils.currentTimestamp();
        String apikey = CommonUtils.getAppKey();

        ParamBuilder builder = new ParamBuilder();
        builder.addParam("uid", "" + uid);
        builder.addParam("timestamp", timestamp);
        builder.addParam("apikey", apikey);
        String sign = CommonUtils.signWithSalt(builder.toSignString());

        c0 uid0 = c0.a((w) null, uid);
        c0 timestamp0 = c0.a((w) null, timestamp);
        c0 apikey0 = c0.a((w) null, apikey);
        c0 sign0 = c0.a((w) null, sign);

        File file = new File(path);
        c0 fileBody = c0.a(w.a("image/jpeg;image/png"), file);
        x.b_2 file0 = x.b_2.a("file", file.getName(), fileBody);

        netService.changeAvatar(uid0, file0, timestamp0, apikey0, sign0)
                .a(transformer)
                .b(e.a.v.a_2.a())
                .a(e.a.o.b.a_2.a())
                .a(adaptCallback(callback));

    }

    public void getConsumeRecords(int page,
                                  String uid,
                                  RequestCallbackFactory.Callback<List<ConsumeRecordEntity>> callback,
                                  k<Result<List<ConsumeRecordEntity>>, Result<List<ConsumeRecordEntity>>> transformer) {
        String timestamp = CommonUtils.currentTimestamp();
        String apikey = CommonUtils.getAppKey();

        ParamBuilder builder = new ParamBuilder();
        builder.addParam("page",page+"");
        builder.addParam("uid", uid);
        builder.addParam("timestamp",timestamp);
        builder.addParam("apikey",apikey);

        String sign = CommonUtils.signWithSalt(builder.toSignString());
        netService.getConsumeRecords(page, uid, timestamp, apikey, sign)
                .a(withErrorFallback(transformer))
                .a(adaptCallback(callback));
    }

}
