package com.zd.yuyi.util;

/** The same date text and parsing as DateUtils, under the name the gene screening page uses. */
public class DateUtil extends DateUtils {
}
