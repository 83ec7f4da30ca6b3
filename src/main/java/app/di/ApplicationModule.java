package app.di;

import android.app.Application;

import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.mvp.view.activity.video.VideoCallManager;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.sp.ObjectPreference;

/**
 * Application-wide bindings: the application, the signed-in user and the video call manager.
 */
public class ApplicationModule {

    private final YuyiApplication application;

    public ApplicationModule(YuyiApplication application) {
        this.application = application;
    }

    public Application provideApplication() {
        return application;
    }

    /**
     * The user saved by AsyncUserSaver, or an empty user when none has been saved yet. The
     * component keeps this one instance, and the screens fill it in place after signing in.
     */
    public User provideUser() {
        User user = ObjectPreference.getObject(application, User.class);
        return user != null ? user : new User();
    }

    public VideoCallManager provideVideoCallManager(Application application) {
        return new VideoCallManager(application);
    }
}
