/*
 * Robolectric test of the custom vibration screen: the two seek bars set duration and pause,
 * letting go of a bar starts a repeating pattern, and the labels show the values. The stop button
 * needs the number of presses stored under PULSACIONES_PARADA, Vibrar restarts with the bars'
 * values, and leaving with Back keeps the vibration going until the activity is destroyed.
 */
package com.elbetec.vibratorlite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class PersonalizadoActivityTest {

    @Test
    public void soltarUnaBarraVibraConSusValoresHastaPararOSalir() {
        Context contexto = RuntimeEnvironment.getApplication();
        ShadowVibrator vibrador = shadowOf((Vibrator) contexto.getSystemService(Context.VIBRATOR_SERVICE));
        // Two presses are needed to stop, set before the screen opens.
        new BBDD().actualizarValorConfiguracion(contexto, "PULSACIONES_PARADA", "2");
        ActivityController<PersonalizadoActivity> controlador =
                Robolectric.buildActivity(PersonalizadoActivity.class).setup();
        PersonalizadoActivity pantalla = controlador.get();

        SeekBar sbDuracion = pantalla.findViewById(R.id.sbDuracion);
        SeekBar sbPausa = pantalla.findViewById(R.id.sbPausa);
        // Both bars are set before the release, so a single release must read both current values,
        // giving {0, 300, 120}.
        sbDuracion.setProgress(300);
        sbPausa.setProgress(120);
        // What the bar calls when the user lets it go.
        pantalla.onStopTrackingTouch(sbPausa);

        assertArrayEquals(new long[]{0, 300, 120}, vibrador.getPattern());
        // Repeat index 0 loops the whole pattern from its start until it is cancelled.
        assertEquals(0, vibrador.getRepeat());
        assertEquals(contexto.getString(R.string.duracion_vibracion) + " (300)",
                ((TextView) pantalla.findViewById(R.id.txtDuracion)).getText().toString());
        assertEquals(contexto.getString(R.string.duracion_pausa) + " (120)",
                ((TextView) pantalla.findViewById(R.id.txtPausa)).getText().toString());

        pantalla.findViewById(R.id.btnParar).performClick();
        // The first of the two required presses does not stop the vibration.
        assertTrue(vibrador.isVibrating());
        pantalla.findViewById(R.id.btnParar).performClick();
        assertFalse(vibrador.isVibrating());

        // Vibrar takes the bars' current values again, giving the same pattern.
        pantalla.findViewById(R.id.btnVibrar).performClick();
        assertTrue(vibrador.isVibrating());
        assertArrayEquals(new long[]{0, 300, 120}, vibrador.getPattern());

        // Back opens the menu but does not cancel the vibration.
        pantalla.onBackPressed();
        assertEquals(MenuActivity.class.getName(),
                shadowOf(pantalla).getNextStartedActivity().getComponent().getClassName());
        assertTrue(vibrador.isVibrating());

        // Only destroying the activity cancels it.
        controlador.pause().stop().destroy();
        assertFalse(vibrador.isVibrating());
    }
}
