package com.melvitro.kang.goldmedal.event;

/**
 * Event carrying the number of unread messages
 */

public class TipEvent {

    public int messageUnReadNumber;

    public TipEvent(int messageUnReadNumber) {
        this.messageUnReadNumber = messageUnReadNumber;
    }
}
