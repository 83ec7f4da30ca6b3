/*
 * Exposes the application-scoped objects (user, Application, video call manager, repository
 * manager, Gson, session manager) and one injection entry point, which DaggerAppComponent
 * implements by handing a YuyiApplication its DAO session.
 */
package app.di2;

import android.app.Application;

import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.mvp.view.activity.video.VideoCallManager;
import com.zd.yuyi.repository.RepositoryManager;
import com.zd.yuyi.repository.entity.user.User;

public interface AppComponent {
    User getUser();

    Application getApplication();

    VideoCallManager getVideoCallManager();

    RepositoryManager getRepositoryManager();

    com.google.gson.Gson getGson();

    com.zd.yuyi.app.SessionManager sessionManager();

    void injectApplication(YuyiApplication application);
}
