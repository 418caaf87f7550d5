// Stand-in for OkGo's model.Progress (com.lzy.okgo, not served): the fraction done, 0..1.
package com.lzy.okgo.model;

public class Progress {

    public final float fraction;

    public Progress(float fraction) {
        this.fraction = fraction;
    }
}
