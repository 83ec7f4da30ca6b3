/*
 * Lists the answers a call can get back: accepted, rejected, busy, or timed out with no answer.
 * fromString maps the signaling texts "accept", "reject", "busy" and "timeout" onto these
 * constants.
 */
package com.telteria.video.call;

/**
 * 通话状态
 */
public enum CallStatus {
  /**
   * 对方接受了通话
   */
  ACCEPTED,

  /**
   * 对方拒绝了通话
   */
  REJECTED,

  /**
   * 对方正忙
   */
  BUSY,
  /**
   * 无人接听超时
   */
  TIMEOUT;

  /**
   * @param text 表示CallStatus的文本.
   * @return 相应的CallStatus
   * @throws IllegalArgumentException 如果没有找到相应的CallStatus
   */
  public static CallStatus fromString(String text) {
    CallStatus found;
    // The match is exact and case-sensitive, so "Accept" throws. A null text throws a
    // NullPointerException from the switch rather than the IllegalArgumentException.
    switch (text) {
      case "accept":
        found = ACCEPTED;
        break;
      case "reject":
        found = REJECTED;
        break;
      case "busy":
        found = BUSY;
        break;
      case "timeout":
        found = TIMEOUT;
        break;
      default:
        throw new IllegalArgumentException("No CallStatus with text " + text + " found.");
    }
    return found;
  }
}
