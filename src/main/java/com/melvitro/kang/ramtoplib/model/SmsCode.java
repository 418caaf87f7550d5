/*
 * Single-field holder for a key string.
 */
package com.melvitro.kang.ramtoplib.model;

public class SmsCode {
   public String key;
}
