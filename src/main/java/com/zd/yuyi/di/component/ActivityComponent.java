/*
 * Assembles CustomRecordActivity's dependencies. A Builder collects the app component and the
 * screen module, and build() refuses to go on without either. inject() then asks the module for a
 * presenter made from the app component's services, takes the user from the app component, and
 * writes both into the activity through CustomRecordActivityInjector. Nothing is cached, so each
 * inject call creates a fresh presenter and reads the user again.
 */
package com.zd.yuyi.di.component;

import app.di2.AppComponent;

import com.zd.yuyi.di.module.CustomRecordModule;
import com.zd.yuyi.mvp.view.activity.health.CustomRecordActivity;
import com.zd.yuyi.mvp.view.activity.health.CustomRecordActivityInjector;

import dagger.internal.Preconditions;

/**
 * Generated-style component for CustomRecordActivity: a new presenter from the screen module and
 * the user of the app component on each inject.
 */
public final class ActivityComponent {

    private final AppComponent appComponent;
    private final CustomRecordModule customRecordModule;

    private ActivityComponent(Builder builder) {
        this.appComponent = builder.appComponent;
        this.customRecordModule = builder.customRecordModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(CustomRecordActivity activity) {
        // The presenter is written before the user. A null from either source stops injection with
        // a NullPointerException carrying the given message.
        CustomRecordActivityInjector.setPresenter(activity,
                Preconditions.checkNotNull(customRecordModule.provideCustomRecordPresenter(appComponent), "Cannot return null from a non-@Nullable @Provides method"));
        CustomRecordActivityInjector.setUser(activity,
                Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        private AppComponent appComponent;
        private CustomRecordModule customRecordModule;

        private Builder() {
        }

        /**
         * Both setters must have been called. Each setter already rejects null, so these checks
         * catch only a setter that was never called.
         */
        public ActivityComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (customRecordModule == null) {
                throw new IllegalStateException(CustomRecordModule.class.getCanonicalName() + " must be set");
            }
            return new ActivityComponent(this);
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder customRecordModule(CustomRecordModule customRecordModule) {
            this.customRecordModule = Preconditions.checkNotNull(customRecordModule);
            return this;
        }
    }
}
