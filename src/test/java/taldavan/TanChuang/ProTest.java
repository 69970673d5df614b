/*
 * Tests Pro.showDialog and its listeners under Robolectric. It checks the dialog message, the
 * three buttons, and that the neutral button opens a VIEW intent. It then checks that back does
 * not close the dialog, that the positive button closes it after a fade, and that the negative
 * button stores no_prompt so later calls show a long toast instead. It also covers the toast for a
 * non-activity context, ToastUtils.showShort, and the listener classes built directly on a bare
 * view.
 */
package taldavan.TanChuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.jalnetix.hail.HailApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProTest {
    /**
     * Expected both as the neutral button's label and as the data of the intent it starts.
     */
    private static final String URL = "https://apps.example/";

    private static String message() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showDialogShowsThePromoDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Pro.showDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Demo"));
        assertNotNull(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertNotNull(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(URL, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling the main looper lets the click start the activity before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(URL, started.getDataString());
    }

    @Test
    public void listenersKeepBackDismissAndFade() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Pro.showDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // After one second the window has faded fully in, to alpha 1.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1f, dialog.getWindow().getDecorView().getAlpha(), 0f);
        // A full back press leaves the dialog showing.
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The extra second lets the fade-out finish before the dialog is checked as closed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());

        android.view.View root = new android.view.View(activity);
        // The listeners are built directly on a bare view. The inner one holds the outer listener,
        // returned by _access$0. Its animation end hides the view; the other listener's animation
        // end sets the alpha it was given, here 0.5.
        Pro$100000006 dismissed = new Pro$100000006(root);
        dismissed.onDismiss(dialog);
        Pro$100000006$100000005 fadedOut = new Pro$100000006$100000005(dismissed, root);
        assertEquals(dismissed, Pro$100000006$100000005._access$0(fadedOut));
        fadedOut.onAnimationEnd(null);
        assertEquals(android.view.View.GONE, root.getVisibility());
        root.setAlpha(0f);
        new Pro$100000004(root, 0.5f).onAnimationEnd(null);
        assertEquals(0.5f, root.getAlpha(), 0f);
    }

    @Test
    public void noPromptShowsAToastInstead() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Pro.showDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button stores no_prompt as true in XTAppLibPrefs.
        assertTrue(activity.getSharedPreferences("XTAppLibPrefs", 0).getBoolean("no_prompt", false));
        // Resetting first means any new dialog would be detected. None appears; a long toast whose
        // text starts with "Demo" is shown instead.
        ShadowDialog.reset();
        Pro.showDialog(activity);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(message().startsWith("Demo"));
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        ShadowToast.reset();
        HailApp.instance.getSharedPreferences("XTAppLibPrefs", 0).edit().clear().commit();
        // With the preferences cleared, the application context still gets the toast text.
        Pro.showDialog(HailApp.instance);
        assertTrue(message().startsWith("Demo"));
        // showShort shows the given text with the short duration.
        ToastUtils.showShort(HailApp.instance, "short");
        assertEquals("short", message());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }
}
