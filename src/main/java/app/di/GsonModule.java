package app.di;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class GsonModule {

    /**
     * Fields marked {@code @Expose(serialize = false)} / {@code @Expose(deserialize = false)} are
     * local data (Result's extra, raw and throwable, User's pwd, the local id of
     * MyHealthRecordItemEntity beside its "id"-named moduleId) and stay out of the JSON in that
     * direction; all other fields are mapped as usual.
     */
    public Gson provideGson() {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ExposeExclusion(true))
                .addDeserializationExclusionStrategy(new ExposeExclusion(false))
                .create();
    }

    private static class ExposeExclusion implements ExclusionStrategy {
        private final boolean serialize;

        ExposeExclusion(boolean serialize) {
            this.serialize = serialize;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            Expose expose = f.getAnnotation(Expose.class);
            return expose != null && !(serialize ? expose.serialize() : expose.deserialize());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }
}
