package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Stand-in for the Baidu OCR SDK's OCR entry point (not served; the real one is a cloud ID-card
 * recognizer with native libraries). The token needs no server. recognizeIDCard reads the card's
 * words from a UTF-8 text file beside the image (the image path plus ".txt", key=value lines for
 * name, idNumber, address, expiryDate) off the main thread, and answers on the main thread with
 * an IDCardResult, or with an OCRError when that file cannot be read.
 */
public class OCR {
    private static OCR instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        listener.onResult(new AccessToken());
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        new Thread(() -> {
            Properties fields = new Properties();
            try (Reader in = new InputStreamReader(new FileInputStream(params.getImageFile().getPath() + ".txt"),
                    StandardCharsets.UTF_8)) {
                fields.load(in);
                IDCardResult result = new IDCardResult(fields);
                main.post(() -> listener.onResult(result));
            } catch (Exception e) {
                OCRError error = new OCRError("no card text for " + params.getImageFile(), e);
                main.post(() -> listener.onError(error));
            }
        }).start();
    }

    public void release() {
        synchronized (OCR.class) {
            instance = null;
        }
    }
}
