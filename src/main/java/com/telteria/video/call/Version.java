package com.telteria.video.call;

/**
 * SDK中的版本信息
 */
public class Version {
  /**
   * SDK版本号
   */
  public static final String CODE = "2.4.3";
}
