package com.zd.yuyi.util;

import com.google.gson.Gson;
import com.zd.yuyiapi.bean.User;

import org.json.JSONObject;

/** The older API's user object ("data" of login and register) as a User; its "uid" is the user's id. */
public class UserParser {
    public static User parse(JSONObject object) {
        User user = new Gson().fromJson(object.toString(), User.class);
        if (user.getId() == 0) user.setId(object.optInt("uid"));
        return user;
    }
}
