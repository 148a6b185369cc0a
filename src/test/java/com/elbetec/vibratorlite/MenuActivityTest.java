/*
 * Robolectric test of the menu screen: each of its three buttons starts its own screen with the
 * left_in enter animation, and Back moves the task to the background. The shadow's next started
 * intent is consumed on each read, so every check sees only the intent of its own click.
 */
package com.elbetec.vibratorlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void cadaBotonAbreSuPantallaDesdeLaIzquierda() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ShadowActivity sombra = shadowOf(menu);
        int[] botones = {R.id.btnPredefinido, R.id.btnPersonalizado, R.id.btnConfiguracion};
        // Kept parallel to botones: the button at index i must open the screen at index i.
        Class<?>[] pantallas = {PredefinidosActivity.class, PersonalizadoActivity.class, SettingsActivity.class};

        for (int i = 0; i < botones.length; i++) {
            menu.findViewById(botones[i]).performClick();
            assertEquals(pantallas[i].getName(), sombra.getNextStartedActivity().getComponent().getClassName());
            // The pending transition is checked on each pass, so every button must set left_in,
            // not just the first.
            assertEquals(R.anim.left_in, sombra.getPendingTransitionEnterAnimationResourceId());
        }

        // Back moves the task to the background and starts no other screen.
        menu.onBackPressed();
        assertTrue(sombra.isTaskMovedToBack());
        assertNull(sombra.getNextStartedActivity());
    }
}
