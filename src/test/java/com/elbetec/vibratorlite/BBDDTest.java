/*
 * Robolectric tests of BBDD against the app's SQLite file, driven through its public read and
 * update methods with the test application as context. The first test checks the rows a fresh
 * install is given, that updates to a configuration key and a vibration mode are read back, and
 * that the preset screen then vibrates with the changed times. The second builds a version-1 file
 * by hand before BBDD touches it, so BBDD opens an existing older database rather than creating
 * one.
 */
package com.elbetec.vibratorlite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BBDDTest {

    private final Context contexto = RuntimeEnvironment.getApplication();
    private final BBDD bbdd = new BBDD();

    /**
     * Reads columns 0 and 1 without moving the cursor, so it relies on obtenerModoVibrador
     * returning a cursor already on the mode's row; the pair is duration then pause, e.g. "MEDIO"
     * gives {200, 100} on a fresh install.
     */
    private int[] tiempos(String modo) {
        Cursor c = bbdd.obtenerModoVibrador(contexto, modo);
        return new int[]{c.getInt(0), c.getInt(1)};
    }

    @Test
    public void unaInstalacionNuevaTraeSusDatosQueSeLeenYSeCambian() {
        assertEquals("5", bbdd.obtenerValorConfiguracion(contexto, "TIEMPO_VIBRADOR"));
        assertEquals("1", bbdd.obtenerValorConfiguracion(contexto, "PULSACIONES_PARADA"));
        // The password key exists from the start with an empty value, which is what lets later
        // updates to it stick.
        assertEquals("", bbdd.obtenerValorConfiguracion(contexto, "CLAVE"));
        assertEquals("N", bbdd.obtenerValorConfiguracion(contexto, "PROTECCION_CLAVE"));
        // A key with no row reads as "" rather than null, so callers can compare it without a null
        // check.
        assertEquals("", bbdd.obtenerValorConfiguracion(contexto, "NO_EXISTE"));
        assertArrayEquals(new int[]{1000, 0}, tiempos("CONTINUO"));
        assertArrayEquals(new int[]{450, 450}, tiempos("LENTO"));
        assertArrayEquals(new int[]{200, 100}, tiempos("MEDIO"));
        assertArrayEquals(new int[]{50, 50}, tiempos("RAPIDO"));

        bbdd.actualizarValorConfiguracion(contexto, "CLAVE", "abc");
        assertEquals("abc", bbdd.obtenerValorConfiguracion(contexto, "CLAVE"));

        // Only the named mode changes: RAPIDO keeps its {50, 50} below.
        bbdd.actualizarModoVibrador(contexto, "MEDIO", 300, 150);
        assertArrayEquals(new int[]{300, 150}, tiempos("MEDIO"));
        assertArrayEquals(new int[]{50, 50}, tiempos("RAPIDO"));
        // The preset screen takes the new times.
        PredefinidosActivity pantalla = Robolectric.buildActivity(PredefinidosActivity.class).setup().get();
        pantalla.findViewById(R.id.btnVibracionMedia).performClick();
        // The vibrator pattern is a leading 0 delay, then the stored duration and pause, so {0,
        // 300, 150} proves the button reads the database at click time.
        assertArrayEquals(new long[]{0, 300, 150},
                shadowOf((Vibrator) contexto.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
    }

    @Test
    public void unaBaseDeLaVersion1SeActualizaALa2SinPerderSusValores() {
        // openOrCreateDatabase with a File does not create missing folders, so the databases
        // folder must exist first.
        contexto.getDatabasePath("BBDD_PLEITE_VIBRATOR_LITE").getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(
                contexto.getDatabasePath("BBDD_PLEITE_VIBRATOR_LITE"), null);
        v1.execSQL("CREATE TABLE Configuracion (Clave TEXT, Valor TEXT)");
        v1.execSQL("CREATE TABLE Vibrador (Modo TEXT, Duracion INTEGER, Pausa INTEGER)");
        String insertar = "INSERT INTO Configuracion (Clave, Valor) VALUES (?, ?)";
        v1.execSQL(insertar, new Object[]{"TIEMPO_VIBRADOR", "7"});
        v1.execSQL(insertar, new Object[]{"PULSACIONES_PARADA", "3"});
        v1.execSQL("INSERT INTO Vibrador (Modo, Duracion, Pausa) VALUES (?, ?, ?)", new Object[]{"MEDIO", 250, 90});
        // Version 1 makes BBDD's helper take its upgrade path to version 2 on the next open.
        v1.setVersion(1);
        v1.close();

        // PROTECCION_CLAVE was not in the version-1 file, so reading "N" shows the upgrade adds it
        // with its default.
        assertEquals("N", bbdd.obtenerValorConfiguracion(contexto, "PROTECCION_CLAVE"));
        // CLAVE now has a row, so an update sticks.
        bbdd.actualizarValorConfiguracion(contexto, "CLAVE", "abc");
        assertEquals("abc", bbdd.obtenerValorConfiguracion(contexto, "CLAVE"));
        // Rows written by version 1 keep their values: 7 and 3 here, not the fresh-install 5 and
        // 1.
        assertEquals("7", bbdd.obtenerValorConfiguracion(contexto, "TIEMPO_VIBRADOR"));
        assertEquals("3", bbdd.obtenerValorConfiguracion(contexto, "PULSACIONES_PARADA"));
        assertArrayEquals(new int[]{250, 90}, tiempos("MEDIO"));
    }
}
