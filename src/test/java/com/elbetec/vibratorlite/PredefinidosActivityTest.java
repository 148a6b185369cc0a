/*
 * Robolectric tests of the preset screen. The first checks each fixed mode's pattern and the
 * single highlighted button, a stop that needs the stored number of presses, and a restart of the
 * last mode. The second checks the variable mode, which switches mode on a main-looper callback
 * every TIEMPO_VIBRADOR seconds. It checks that pressing it again restarts one timer rather than
 * adding another, and that stopping, choosing a fixed mode or destroying the screen leaves no
 * callback pending. Both rely on the activity's botonSeleccionado and botonNormal drawable fields.
 */
package com.elbetec.vibratorlite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVibrator;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PredefinidosActivityTest {

    /**
     * The order matches the patterns listed in the first test: continuous, fast, medium, slow.
     */
    private static final int[] MODOS = {R.id.btnVibracionContinua, R.id.btnVibracionRapida,
            R.id.btnVibracionMedia, R.id.btnVibracionLenta};

    private final Context contexto = RuntimeEnvironment.getApplication();
    private final ShadowVibrator vibrador = shadowOf((Vibrator) contexto.getSystemService(Context.VIBRATOR_SERVICE));
    private final ShadowLooper bucle = shadowOf(Looper.getMainLooper());

    /** Milliseconds until the next message of the main looper, 0 when none is waiting. */
    private long proximoPaso() {
        // The next task time is an uptime-based Duration that is zero when nothing is queued;
        // subtracting the current uptime gives the delay, e.g. a task at 103000 with the clock at
        // 100000 gives 3000.
        Duration siguiente = bucle.getNextScheduledTaskTime();
        return siguiente.isZero() ? 0 : siguiente.toMillis() - SystemClock.uptimeMillis();
    }

    /** How many mode buttons show the selected drawable; the others must show the normal one. */
    private static int marcados(PredefinidosActivity pantalla) {
        int marcados = 0;
        for (int id : MODOS) {
            // Compared by identity, so the activity must assign these exact Drawable instances,
            // not new ones loaded each time.
            if (pantalla.findViewById(id).getBackground() == pantalla.botonSeleccionado) {
                marcados++;
            } else {
                // Any button that is not highlighted must show the normal drawable, so a third
                // drawable fails the test here.
                assertSame(pantalla.botonNormal, pantalla.findViewById(id).getBackground());
            }
        }
        return marcados;
    }

    @Test
    public void cadaModoVibraConSusTiemposYPararPideLasPulsacionesGuardadas() {
        // Two presses are needed to stop in this test.
        new BBDD().actualizarValorConfiguracion(contexto, "PULSACIONES_PARADA", "2");
        PredefinidosActivity pantalla = Robolectric.buildActivity(PredefinidosActivity.class).setup().get();
        long[][] patrones = {{0, 1000, 0}, {0, 50, 50}, {0, 200, 100}, {0, 450, 450}};

        for (int i = 0; i < MODOS.length; i++) {
            pantalla.findViewById(MODOS[i]).performClick();
            assertArrayEquals(patrones[i], vibrador.getPattern());
            // Every preset repeats from index 0, including the continuous {0, 1000, 0}.
            assertEquals(0, vibrador.getRepeat());
            assertSame(pantalla.botonSeleccionado, pantalla.findViewById(MODOS[i]).getBackground());
            // Selecting a mode clears the previous highlight, leaving exactly one.
            assertEquals(1, marcados(pantalla));
        }

        pantalla.findViewById(R.id.btnParar).performClick();
        assertTrue(vibrador.isVibrating());
        pantalla.findViewById(R.id.btnParar).performClick();
        assertFalse(vibrador.isVibrating());
        // Stopping also removes the highlight from every button.
        assertEquals(0, marcados(pantalla));

        // Vibrar starts the last mode again.
        pantalla.findViewById(R.id.btnVibrar).performClick();
        assertTrue(vibrador.isVibrating());
        // The slow mode was the last one clicked in the loop, so Vibrar restarts it and highlights
        // it again.
        assertSame(pantalla.botonSeleccionado, pantalla.findViewById(R.id.btnVibracionLenta).getBackground());

        pantalla.onBackPressed();
        assertEquals(MenuActivity.class.getName(),
                shadowOf(pantalla).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void variableCambiaDeModoCadaTiempoVibradorHastaQueAlgoLaPara() {
        // Three seconds, so each mode switch is scheduled 3000 ms ahead.
        new BBDD().actualizarValorConfiguracion(contexto, "TIEMPO_VIBRADOR", "3");
        // The three ways a variable run ends: the Parar button, a fixed mode button, and 0 for
        // destroying the activity.
        int[] finales = {R.id.btnParar, R.id.btnVibracionRapida, 0};

        for (int fin : finales) {
            ActivityController<PredefinidosActivity> controlador =
                    Robolectric.buildActivity(PredefinidosActivity.class).setup();
            PredefinidosActivity pantalla = controlador.get();
            pantalla.findViewById(R.id.btnVibracionVariable).performClick();
            // Runs what is due now, so the first variable step takes place and schedules the next.
            bucle.idle();
            assertTrue(vibrador.isVibrating());
            assertEquals(1, marcados(pantalla));
            assertEquals(3000, proximoPaso());

            // Pressing Variable again keeps a single loop, restarted from now.
            bucle.idleFor(Duration.ofSeconds(1));
            pantalla.findViewById(R.id.btnVibracionVariable).performClick();
            bucle.idle();
            // After 1 s a second press gives 3000 again, not 2000, so the earlier callback was
            // removed rather than left beside a new one.
            assertEquals(3000, proximoPaso());

            bucle.idleFor(Duration.ofSeconds(3));
            // After a scheduled switch one button is still highlighted and the next switch is
            // again 3000 ms away.
            assertEquals(1, marcados(pantalla));
            assertEquals(3000, proximoPaso());

            if (fin == 0) {
                controlador.pause().stop().destroy();
                assertFalse(vibrador.isVibrating());
            } else {
                pantalla.findViewById(fin).performClick();
            }
            // Whichever way it ended, no switch remains queued on the main looper.
            assertEquals(0, proximoPaso());
        }
    }
}
