package com.baidu.ocr.sdk.model;

/** Stand-in for the Baidu OCR SDK's Word (not served): the text read in one field of the card. */
public class Word {
    private final String words;

    Word(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }
}
