/*
 * Stands in for the support library's AppCompatActivity (appcompat-v7), which uCrop 2.2.0's UCropActivity extends: the
 * app is built on androidx, so this is the androidx class under the old name (what Jetifier's rewrite would give).
 */
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
