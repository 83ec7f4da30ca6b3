/*
 * Parcelable request describing a profile update, where each field can be set to a value or
 * explicitly cleared. The Builder records an empty display name or a null photo Uri as a "cleared"
 * flag and leaves the value null. build fixes the version at 1 and passes the Uri as a string. The
 * constructor keeps that string for parceling and re-parses it into a Uri for getPhotoUri.
 * writeToParcel writes the version and both flags first, then only the strings whose flag is
 * false.
 */
package com.telteria.wilddogauth.core.request;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.telteria.wilddogauth.core.creator.UserProfileChangeRequestCreator;
import com.telteria.wilddogauth.core.parcelable.AbstractSafeParcelable;

public class UserProfileChangeRequest extends AbstractSafeParcelable {
    /**
     * The factory Android uses to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<UserProfileChangeRequest> CREATOR = new UserProfileChangeRequestCreator();
    public final int mVersionCode;
    private String displayName;
    private String strPhotoUri;
    private Uri photoUri;
    private boolean isDisplayNameEmpty;
    private boolean isPhotoUriEmpty;

    UserProfileChangeRequest(int versionCode, String displayName, String photoUri, boolean _isDisplayNameEmpty, boolean _isPhotoUriEmpty) {
        this.mVersionCode = versionCode;
        this.displayName = displayName;
        this.strPhotoUri = photoUri;
        this.isDisplayNameEmpty = _isDisplayNameEmpty;
        this.isPhotoUriEmpty = _isPhotoUriEmpty;

        // Both a cleared Uri and one that was never set give null here, so getPhotoUri cannot tell
        // them apart.
        this.photoUri = TextUtils.isEmpty(photoUri) ? null : Uri.parse(photoUri);
    }

    public static class Builder {

        private String displayName;
        private Uri photoUri;
        private boolean isDisplayNameEmpty;
        private boolean isPhotoUriEmpty;

        public Builder setDisplayName(String displayName) {
            // Once set, the flag is never reset. So setDisplayName("") followed by
            // setDisplayName("Ann") stores "Ann" with the flag true, and writeToParcel then leaves
            // the name out.
            if (TextUtils.isEmpty(displayName)) {
                isDisplayNameEmpty = true;
            } else {
                this.displayName = displayName;
            }
            return this;
        }

        public Builder setPhotoUri(Uri photoUri) {
            // The same rule as the name applies here: a null Uri sets the flag for good, and a
            // later non-null Uri is stored but not parceled.
            if (photoUri == null) {
                isPhotoUriEmpty = true;
            } else {
                this.photoUri = photoUri;
            }
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(1, displayName, photoUri == null ? null :
                    photoUri.toString(), isDisplayNameEmpty, isPhotoUriEmpty);
        }

    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }


    /**
     * Cleared fields are left out, so the flags go first and tell the reader which strings follow.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mVersionCode);
        parcel.writeInt(isDisplayNameEmpty ? 1 : 0);
        parcel.writeInt(isPhotoUriEmpty ? 1 : 0);
        // A field that was neither set nor cleared has its flag false, so it is still written, as
        // a null string.
        if(!isDisplayNameEmpty) {parcel.writeString(displayName);}
        if(!isPhotoUriEmpty) {parcel.writeString(strPhotoUri);}

    }
}
