package com.telteria.wilddogauth.core.creator;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.telteria.wilddogauth.core.request.UserProfileChangeRequest;

/**
 * Reads back what UserProfileChangeRequest.writeToParcel wrote: the version, then the display
 * name and the photo uri, each only when it was set. When a single string follows it is taken as
 * the display name.
 */
public class UserProfileChangeRequestCreator implements Parcelable.Creator<UserProfileChangeRequest> {

    @Override
    public UserProfileChangeRequest createFromParcel(Parcel parcel) {
        parcel.readInt();
        UserProfileChangeRequest.Builder builder = new UserProfileChangeRequest.Builder();
        String displayName = parcel.dataAvail() > 0 ? parcel.readString() : null;
        String photoUri = parcel.dataAvail() > 0 ? parcel.readString() : null;
        builder.setDisplayName(displayName);
        builder.setPhotoUri(photoUri == null ? null : Uri.parse(photoUri));
        return builder.build();
    }

    @Override
    public UserProfileChangeRequest[] newArray(int size) {
        return new UserProfileChangeRequest[size];
    }
}
