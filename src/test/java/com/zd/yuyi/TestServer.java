package com.zd.yuyi;

import android.content.Context;

import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.sp.ObjectPreference;
import com.zd.yuyi.stubserver.Store;
import com.zd.yuyi.stubserver.StubServer;

import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Starts the stand-in backend on a free loopback port and points the app at it (yuyi.server) before
 * the Application is built; stops it after the test.
 */
public class TestServer extends ExternalResource {

    private StubServer server;

    @Override
    protected void before() throws Throwable {
        // as in a fresh process: no click debounce left over from the previous test's last tap
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // nor the served Alipay SDK's time of the last payment (it turns away one within 3 s of it)
        ReflectionHelpers.setStaticField(com.alipay.sdk.m.u.b.class, "b", -1L);
        server = StubServer.start(0);
        System.setProperty("yuyi.server", server.baseUrl());
    }

    @Override
    protected void after() {
        // AsyncUserSaver's saving thread outlives the test: what it was given is saved now, not into the next test's preferences
        android.os.Handler saver = ReflectionHelpers.getStaticField(com.zd.yuyi.app.AsyncUserSaver.class, "handler");
        if (saver != null) {
            java.util.concurrent.CountDownLatch drained = new java.util.concurrent.CountDownLatch(1);
            saver.post(drained::countDown);
            try {
                drained.await(5, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // the older API's Volley queue outlives the test's Application: no late answer reaches the next test
        com.android.volley.RequestQueue queue = ReflectionHelpers.getStaticField(com.zd.yuyiapi.ApiClient.class, "queue");
        if (queue != null) {
            queue.cancelAll(request -> true);
            queue.stop();
            ReflectionHelpers.setStaticField(com.zd.yuyiapi.ApiClient.class, "queue", null);
        }
        server.stop();
        System.clearProperty("yuyi.server");
    }

    public StubServer server() {
        return server;
    }

    /** A registered account on the server, signed in, and stored on the device as after a login. */
    public User loggedInUser(Context context, String mobile, String password) {
        Store.Account account = server.store().create(mobile, password);
        server.store().signIn(account);
        User user = new User();
        user.setUid(account.profile.uid);
        user.setMobile(mobile);
        user.setAccount(account.profile.account);
        user.setName(account.profile.nickname);
        user.setPwd(password);
        ObjectPreference.saveObject(context, user);
        return user;
    }
}
