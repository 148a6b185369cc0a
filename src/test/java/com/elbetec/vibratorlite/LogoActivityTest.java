/*
 * Robolectric tests of the splash screen reached through the package's launch intent, checking
 * that it is the activity declared as launcher and how it hands over to MainActivity. The main
 * looper's clock is advanced by hand, so the two-second delay is observed at both sides of its
 * edge. A second test checks that a tap goes straight on and that the pending delayed start is
 * dropped.
 */
package com.elbetec.vibratorlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * Starts the app as the launcher does: the launch intent of the package, from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    /**
     * Resolves the launcher activity from the merged manifest rather than naming LogoActivity, so
     * the assertion below also covers the manifest entry.
     */
    private Activity arrancar() throws Exception {
        Context contexto = RuntimeEnvironment.getApplication();
        Intent lanzador = contexto.getPackageManager().getLaunchIntentForPackage(contexto.getPackageName());
        Class<? extends Activity> clase = Class.forName(lanzador.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(clase, lanzador).setup().get();
    }

    @Test
    public void abreLaPantallaDeClaveTrasDosSegundos() throws Exception {
        Activity logo = arrancar();
        ShadowActivity sombra = shadowOf(logo);
        assertEquals(LogoActivity.class, logo.getClass());

        // At 1900 ms the delayed start has not run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(sombra.getNextStartedActivity());

        // The further 100 ms reaches exactly 2000 ms, when MainActivity is started with the
        // fade_in enter animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), sombra.getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.fade_in, sombra.getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void unToqueAbreLaPantallaDeClaveYCancelaLaEspera() throws Exception {
        Activity logo = arrancar();
        ShadowActivity sombra = shadowOf(logo);

        // A tap on the logo layout starts MainActivity at once.
        logo.findViewById(R.id.layoutLogo).performClick();
        assertEquals(MainActivity.class.getName(), sombra.getNextStartedActivity().getComponent().getClassName());

        // Running the looper past the two seconds starts nothing more, so the tap removed the
        // delayed start instead of leaving a second one queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(sombra.getNextStartedActivity());
    }
}
