// Stand-in for Tencent iLiveSDK: com.tencent.ilivesdk.ILiveMemStatusLisenter (room member events; the SDK's spelling).
package com.tencent.ilivesdk;

public interface ILiveMemStatusLisenter {
    boolean onEndpointsUpdateInfo(int eventId, String[] updateList);
}
