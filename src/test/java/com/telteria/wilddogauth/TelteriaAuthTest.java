/*
 * Tests the Telteria sign-in client against a local AuthServer, which is started before each test
 * and reached through a system property; both are undone after the test. Tests wait with await,
 * which keeps draining the main looper so work posted there can complete the task. The tests cover
 * custom-token and email sign-in, token lookup after sign-out, and parcelling a profile change.
 */
package com.telteria.wilddogauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Parcel;

import com.telteria.wilddogauth.core.Task;
import com.telteria.wilddogauth.core.exception.TelteriaAuthException;
import com.telteria.wilddogauth.core.request.UserProfileChangeRequest;
import com.telteria.wilddogauth.core.result.AuthResult;
import com.telteria.wilddogauth.core.result.GetTokenResult;
import com.zd.yuyi.stubserver.AuthServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TelteriaAuthTest {
    private AuthServer auth;

    @Before
    public void startSignInService() throws Exception {
        auth = AuthServer.start(0);
        // The property carries the running server's base address, so it is set after start and
        // before any sign-in call.
        System.setProperty(TelteriaAuth.AUTH_URL_PROPERTY, auth.baseUrl());
    }

    @After
    public void stopSignInService() {
        auth.stop();
        System.clearProperty(TelteriaAuth.AUTH_URL_PROPERTY);
    }

    /**
     * Polls up to 100 times, 30 ms apart (about 3 seconds), idling the main looper each round; it
     * returns the task even if it is still incomplete, so callers assert the outcome.
     */
    private static <T> Task<T> await(Task<T> task) throws InterruptedException {
        for (int i = 0; i < 100 && !task.isComplete(); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        return task;
    }

    @Test
    public void customTokenSignsInAndAWrongCredentialFails() throws Exception {
        // the app (YuyiApplication -> TelteriaInitializer) has set up the Telteria app
        String appId = TelteriaAuth.getAppId();
        Task<AuthResult> signIn = await(TelteriaAuth.getInstance().signInWithCustomToken(AuthServer.customToken("10001")));
        assertTrue(signIn.isSuccessful());
        assertEquals("10001", signIn.getResult().getTelteriaUser().getUid());
        assertEquals("10001", TelteriaAuth.getInstance().getCurrentUser().getUid());

        // Signing out first means the forged token is tried with no current user, so the later
        // assertNull shows that the failed password sign-in left none.
        TelteriaAuth.getInstance().signOut();
        assertFalse(await(TelteriaAuth.getInstance().signInWithCustomToken("10001.forged")).isSuccessful());
        auth.addUser("mother@example.com", "secret1");
        Task<AuthResult> wrong = await(TelteriaAuthManager.signInWithEmailAndPassword(appId, "mother@example.com", "secret2"));
        assertEquals("密码错误", ((TelteriaAuthException) wrong.getException()).getMessage());
        assertNull(TelteriaAuth.getInstance().getCurrentUser());
        assertTrue(await(TelteriaAuthManager.signInWithEmailAndPassword(appId, "mother@example.com", "secret1")).isSuccessful());
    }

    @Test
    public void askingForTheTokenAfterSignOutCompletesWithNoToken() throws Exception {
        assertTrue(await(TelteriaAuth.getInstance().signInWithCustomToken(AuthServer.customToken("10001"))).isSuccessful());
        TelteriaAuth.getInstance().signOut();
        Task<GetTokenResult> token = await(TelteriaAuthManager.getToken(true));
        // await also returns on timeout, so this checks that the task finished before its result
        // is read.
        assertTrue(token.isComplete());
        assertNull(token.getResult().getToken());
    }

    @Test
    public void aProfileChangeWithTheNameClearedComesBackFromItsParcel() {
        UserProfileChangeRequest request = new UserProfileChangeRequest.Builder()
                .setDisplayName(null).setPhotoUri(Uri.parse("http://example.com/a.png")).build();
        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        // A value written after the request shows that createFromParcel consumes exactly what
        // writeToParcel wrote, no more and no less.
        parcel.writeString("next");
        // Writing leaves the position at the end, so it is rewound before reading.
        parcel.setDataPosition(0);
        UserProfileChangeRequest read = UserProfileChangeRequest.CREATOR.createFromParcel(parcel);
        assertNull(read.getDisplayName());
        assertEquals("http://example.com/a.png", read.getPhotoUri().toString());
        assertEquals("next", parcel.readString());
    }
}
