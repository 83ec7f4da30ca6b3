package app.device.request;

import app.net.base.RequestCallbackFactory;
import app.net.base.ResultHandler;
import app.consultation.UserAccountApi;

import java.util.HashMap;

/**
 * Same pattern as the other request classes: each method pairs a fixed numeric code with a fresh
 * transformer.
 */
public class ProfileRequest extends RequestCallbackFactory<UserAccountApi> {

    public ProfileRequest(ResultHandler resultHandler, UserAccountApi userAccountApi) {
        super(resultHandler, userAccountApi);
    }

    public void setProfileInfo(String profileId, String deviceId, String id, String secret) {
        repository.register(profileId, deviceId, id, secret, createCallback(65281), createTransformer());
    }

    public void sendProfileCommand(int cmd, String profileId) {
        repository.sendCode(cmd, profileId, createCallback(65282), createTransformer());
    }

    public void setProfileName(String profileId, String deviceId, String name) {
        repository.verifyCode(profileId, deviceId, name, createCallback(65283), createTransformer());
    }

    public void queryProfile(String profileId) {
        repository.getUserSign(profileId, createCallback(65344), createTransformer());
    }

    public void deleteProfile(String profileId) {
        repository.logout(profileId, createCallback(65333), createTransformer());
    }

    public void setProfileValue(String profileId, String value) {
        repository.login(profileId, value, createCallback(65332), createTransformer());
    }

    public void setProfileField(String profileId, String deviceId, String groupId) {
        repository.forgetPwd(profileId, deviceId, groupId, createCallback(65284), createTransformer());
    }

    public void setProfileFlag(String profileId, String deviceId) {
        repository.hanging(profileId, deviceId, createCallback(65345), createTransformer());
    }

    public void setProfileKey(String profileId, String key) {
        repository.changeAvatar(profileId, key, createCallback(65285), createTransformer());
    }

    public void setProfileMap(String profileId, String oldValue, String newValue) {

        // Builds a one-entry map {oldValue=newValue}, so ("a", "b") gives {a=b}. A new map is made
        // per call, so no entries carry over between calls, and HashMap accepts a null key.
        HashMap<String, String> map = new HashMap<>();
        map.put(oldValue, newValue);
        repository.modifyUserInfos(profileId, map, createCallback(65286), createTransformer());
    }

    public void setProfileIndex(int index, String profileId) {

        repository.getConsumeRecords(index, profileId, createCallback(65303), createTransformer());
    }
}
