// Stand-in for the Getui push SDK (com.getui:sdk) : message.GTNotificationMessage, a notification shown by the SDK
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTNotificationMessage implements Serializable {
}
