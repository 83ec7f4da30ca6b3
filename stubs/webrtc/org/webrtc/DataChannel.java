// Stand-in for org.webrtc.DataChannel (google-webrtc, old M60-M65 API): the stand-in never opens data channels.
package org.webrtc;

public class DataChannel {
}
