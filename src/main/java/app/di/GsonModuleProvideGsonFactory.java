package app.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory of GsonModule.provideGson(): a new Gson on each get(); the component caches it with DoubleCheck.
 */
public final class GsonModuleProvideGsonFactory implements Factory<Gson> {
    private final GsonModule module;

    public GsonModuleProvideGsonFactory(GsonModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        return Preconditions.checkNotNull(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static GsonModuleProvideGsonFactory create(GsonModule module) {
        return new GsonModuleProvideGsonFactory(module);
    }
}
