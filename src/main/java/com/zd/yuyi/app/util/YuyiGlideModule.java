/*
 * Empty AppGlideModule subclass that keeps every inherited Glide module default.
 */
package com.zd.yuyi.app.util;

public class YuyiGlideModule extends com.bumptech.glide.module.AppGlideModule {

}
