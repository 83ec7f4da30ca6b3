package com.telteria.wilddogauth.core.creator;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.telteria.wilddogauth.core.request.UserProfileChangeRequest;

/**
 * Reads back what UserProfileChangeRequest.writeToParcel wrote: the version, the two cleared flags,
 * then the display name and the photo uri, each only when it was not cleared.
 */
public class UserProfileChangeRequestCreator implements Parcelable.Creator<UserProfileChangeRequest> {

    @Override
    public UserProfileChangeRequest createFromParcel(Parcel parcel) {
        parcel.readInt();
        boolean displayNameEmpty = parcel.readInt() != 0;
        boolean photoUriEmpty = parcel.readInt() != 0;
        UserProfileChangeRequest.Builder builder = new UserProfileChangeRequest.Builder();
        String displayName = displayNameEmpty ? null : parcel.readString();
        String photoUri = photoUriEmpty ? null : parcel.readString();
        // The builder takes null as cleared, so a field never set is left alone.
        if (displayNameEmpty || displayName != null) {
            builder.setDisplayName(displayName);
        }
        if (photoUriEmpty || photoUri != null) {
            builder.setPhotoUri(photoUri == null ? null : Uri.parse(photoUri));
        }
        return builder.build();
    }

    @Override
    public UserProfileChangeRequest[] newArray(int size) {
        return new UserProfileChangeRequest[size];
    }
}
