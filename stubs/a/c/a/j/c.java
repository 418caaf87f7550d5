// Stand-in for OkGo's model.Progress (com.lzy.okgo, not served): f is the fraction done, 0..1.
package a.c.a.j;

public class c {

    public final float f;

    public c(float fraction) {
        f = fraction;
    }
}
