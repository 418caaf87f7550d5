package com.baidu.ocr.sdk.model;

import java.util.Properties;

/**
 * Stand-in for the Baidu OCR SDK's IDCardResult (not served): the fields read from a card. The
 * direction is 0 (upright); a field the card text lacks is null. Plain fields, so Gson can write it.
 */
public class IDCardResult {
    private final int direction;
    private final Word idNumber;
    private final Word name;
    private final Word address;
    private final Word expiryDate;

    public IDCardResult(Properties fields) {
        direction = 0;
        idNumber = word(fields, "idNumber");
        name = word(fields, "name");
        address = word(fields, "address");
        expiryDate = word(fields, "expiryDate");
    }

    private static Word word(Properties fields, String key) {
        String value = fields.getProperty(key);
        return value == null ? null : new Word(value);
    }

    public int getDirection() {
        return direction;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getName() {
        return name;
    }

    public Word getAddress() {
        return address;
    }

    public Word getExpiryDate() {
        return expiryDate;
    }
}
