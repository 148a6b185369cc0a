/*
 * Robolectric tests of the password screen: with no protection it forwards to the menu during
 * setup, and with protection only the matching password opens it. The password is saved through
 * SettingsActivity so these tests depend on that screen and BBDD agreeing on the stored keys. Back
 * on this screen moves the task to the background instead of closing the activity.
 */
package com.elbetec.vibratorlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void sinClaveAbreElMenuAlMomento() {
        // No protection is stored in a fresh database, so the menu starts during setup without any
        // input.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(MenuActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void conClaveSoloLaCorrectaAbreElMenu() {
        // The password is stored as a user stores it: through the settings screen.
        SettingsActivity ajustes = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Ticking the box is what turns protection on; saving writes both the flag and the
        // password.
        ajustes.findViewById(R.id.ckbClave).performClick();
        ((EditText) ajustes.findViewById(R.id.txtClave)).setText("1234");
        ajustes.findViewById(R.id.btnGuardar).performClick();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity sombra = shadowOf(main);
        // With protection on, nothing is started until a password is entered.
        assertNull(sombra.getNextStartedActivity());

        EditText txtClave = main.findViewById(R.id.txtClave);
        // "123" differs from the stored "1234", so pressing Entrar starts nothing.
        txtClave.setText("123");
        main.findViewById(R.id.btnEntrar).performClick();
        assertNull(sombra.getNextStartedActivity());

        // Back sends the task to the background and keeps the activity alive, so it cannot be used
        // to skip the password.
        main.onBackPressed();
        assertTrue(sombra.isTaskMovedToBack());
        assertFalse(main.isFinishing());
        assertNull(sombra.getNextStartedActivity());

        txtClave.setText("1234");
        main.findViewById(R.id.btnEntrar).performClick();
        // The same field, now holding the exact stored text, opens the menu.
        assertEquals(MenuActivity.class.getName(), sombra.getNextStartedActivity().getComponent().getClassName());
    }
}
