package com.telteria.wilddogauth.core.parcelable;

import android.os.Parcelable;

/**
 * Base of the client's parcelable request objects.
 */
public abstract class AbstractSafeParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
