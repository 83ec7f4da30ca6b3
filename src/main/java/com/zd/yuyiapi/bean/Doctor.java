package com.zd.yuyiapi.bean;

/**
 * The doctor of a consultation, as ConsultationClientPrompt holds it; no caller reads a field of it.
 */
public class Doctor {
}
