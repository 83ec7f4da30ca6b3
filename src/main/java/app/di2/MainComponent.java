/*
 * Declares ten injection methods, each named after the one screen type it accepts, plus a static
 * builder() that forwards to MainComponentImpl.builder(). Callers configure and build through that
 * Builder, whose build() hands back this interface type rather than the implementation.
 */
package app.di2;

import com.zd.yuyi.mvp.view.activity.aboutme.PurchaseHistoryActivity;
import com.zd.yuyi.mvp.view.activity.aboutme.UserInfoActivity;
import com.zd.yuyi.mvp.view.activity.login.ForgetPasswordActivity;
import com.zd.yuyi.mvp.view.activity.login.LoginActivity;
import com.zd.yuyi.mvp.view.fragment.MainFragment;
import com.zd.yuyi.mvp.view.fragment.aboutme.AboutMeFragment;
import com.zd.yuyi.mvp.view.fragment.login.FetchCodeFragment;
import com.zd.yuyi.mvp.view.fragment.login.RegisterFragment;
import com.zd.yuyi.tencent.CreateRoomActivity;
import com.zd.yuyi.tencent.RoomActivity;

public interface MainComponent {

    /**
     * A builder of MainComponentImpl, for callers that start from the interface.
     */
    static MainComponentImpl.Builder builder() {
        // Each call returns a new, empty Builder, so separate callers never share configuration.
        // Both the screen module and the app component must be set on it before build() succeeds.
        return MainComponentImpl.builder();
    }

    void injectPurchaseHistoryActivity(PurchaseHistoryActivity purchaseHistoryActivity);

    void injectUserInfoActivity(UserInfoActivity userInfoActivity);

    void injectForgetPasswordActivity(ForgetPasswordActivity forgetPasswordActivity);

    void injectLoginActivity(LoginActivity loginActivity);

    void injectMainFragment(MainFragment mainFragment);

    void injectAboutMeFragment(AboutMeFragment aboutMeFragment);

    void injectFetchCodeFragment(FetchCodeFragment fetchCodeFragment);

    void injectRegisterFragment(RegisterFragment registerFragment);

    void injectCreateRoomActivity(CreateRoomActivity createRoomActivity);

    void injectRoomActivity(RoomActivity roomActivity);
}
