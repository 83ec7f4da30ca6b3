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
        repository.setProfileInfo(profileId, deviceId, id, secret, createCallback(65281), createTransformer());
    }

    public void sendProfileCommand(int cmd, String profileId) {
        repository.sendProfileCommand(cmd, profileId, createCallback(65282), createTransformer());
    }

    public void setProfileName(String profileId, String deviceId, String name) {
        repository.setProfileName(profileId, deviceId, name, createCallback(65283), createTransformer());
    }

    public void queryProfile(String profileId) {
        repository.queryProfile(profileId, createCallback(65344), createTransformer());
    }

    public void deleteProfile(String profileId) {
        repository.deleteProfile(profileId, createCallback(65333), createTransformer());
    }

    public void setProfileValue(String profileId, String value) {
        repository.setProfileValue(profileId, value, createCallback(65332), createTransformer());
    }

    public void setProfileField(String profileId, String deviceId, String groupId) {
        repository.setProfileField(profileId, deviceId, groupId, createCallback(65284), createTransformer());
    }

    public void setProfileFlag(String profileId, String deviceId) {
        repository.setProfileFlag(profileId, deviceId, createCallback(65345), createTransformer());
    }

    public void setProfileKey(String profileId, String key) {
        repository.setProfileKey(profileId, key, createCallback(65285), createTransformer());
    }

    public void setProfileMap(String profileId, String oldValue, String newValue) {

        // Builds a one-entry map {oldValue=newValue}, so ("a", "b") gives {a=b}. A new map is made
        // per call, so no entries carry over between calls, and HashMap accepts a null key.
        HashMap<String, String> map = new HashMap<>();
        map.put(oldValue, newValue);
        repository.setProfileMap(profileId, map, createCallback(65286), createTransformer());
    }

    public void setProfileIndex(int index, String profileId) {

        repository.setProfileIndex(index, profileId, createCallback(65303), createTransformer());
    }
}
