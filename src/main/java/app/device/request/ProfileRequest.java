/*
 * Forwards account calls to a UserAccountApi repository: registration, sending and verifying
 * codes, login and logout, password reset, user signature, avatar and profile changes, and
 * consumption records. Each method passes its arguments through unchanged with a fixed numeric
 * code callback and a new transformer. modifyUserInfos is the only method that first reshapes its
 * input, wrapping a single key and value in a map.
 */
package app.device.request;

import app.net.base.RequestCallbackFactory;
import app.net.base.ResultHandler;
import app.consultation.UserAccountApi;

import java.util.HashMap;

public class ProfileRequest extends RequestCallbackFactory<UserAccountApi> {

    /**
     * The api goes to the base class and is read back below as the inherited repository field.
     */
    public ProfileRequest(ResultHandler resultHandler, UserAccountApi userAccountApi) {
        super(resultHandler, userAccountApi);
    }

    public void register(String mobile, String invitation_code, String password, String recommender) {
        repository.register(mobile, invitation_code, password, recommender, createCallback(65281), createTransformer());
    }

    /**
     * type is forwarded as an int together with mobile under code 65282. The verification step
     * uses its own code, 65283.
     */
    public void sendCode(int type, String mobile) {
        repository.sendCode(type, mobile, createCallback(65282), createTransformer());
    }

    public void verifyCode(String mobile, String code, String invitation_code) {
        repository.verifyCode(mobile, code, invitation_code, createCallback(65283), createTransformer());
    }

    public void getUserSign(String uid) {
        repository.getUserSign(uid, createCallback(65344), createTransformer());
    }

    public void logout(String uid) {
        repository.logout(uid, createCallback(65333), createTransformer());
    }

    public void login(String mobile, String password) {
        repository.login(mobile, password, createCallback(65332), createTransformer());
    }

    public void forgetPwd(String mobile, String pwd, String code) {
        repository.forgetPwd(mobile, pwd, code, createCallback(65284), createTransformer());
    }

    public void hanging(String uid, String docId) {
        repository.hanging(uid, docId, createCallback(65345), createTransformer());
    }

    public void changeAvatar(String uid, String path) {
        repository.changeAvatar(uid, path, createCallback(65285), createTransformer());
    }

    public void modifyUserInfos(String uid, String key, String value) {

        // Builds a one-entry map {key=value}, so ("a", "b") gives {a=b}. A new map is made
        // per call, so no entries carry over between calls, and HashMap accepts a null key.
        HashMap<String, String> map = new HashMap<>();
        // A null value is also accepted by HashMap, so a null value reaches the repository inside
        // the map.
        map.put(key, value);
        repository.modifyUserInfos(uid, map, createCallback(65286), createTransformer());
    }

    public void getConsumeRecords(int page, String uid) {

        // page comes before uid, and that order is kept when forwarding.
        repository.getConsumeRecords(page, uid, createCallback(65303), createTransformer());
    }
}
