package com.baidu.ocr.sdk.model;

/** Stand-in for the Baidu OCR SDK's AccessToken (not served): the cloud token, here with no content. */
public class AccessToken {
}
