/*
 * Empty type with no fields, so an instance carries nothing but its class.
 */
package com.zd.yuyi.bean;

public class NotifyEvent {
}
