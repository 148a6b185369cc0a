/*
 * Robolectric tests of the settings screen: it loads the stored configuration into its fields when
 * created, shows the password field only while the protection box is ticked, and on Guardar either
 * writes every value and shows a success toast or shows the error for the first empty field and
 * writes nothing. Values are read back through BBDD, so these tests also fix the keys and the
 * "S"/"N" encoding that the password screen depends on.
 */
package com.elbetec.vibratorlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Context contexto = RuntimeEnvironment.getApplication();
    private final BBDD bbdd = new BBDD();

    /**
     * Each call builds a new activity, which reads the database during setup.
     */
    private SettingsActivity abrir() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static EditText campo(SettingsActivity ajustes, int id) {
        return ajustes.findViewById(id);
    }

    private void guardar(SettingsActivity ajustes) {
        ajustes.findViewById(R.id.btnGuardar).performClick();
    }

    @Test
    public void muestraYGuardaLaConfiguracion() {
        SettingsActivity ajustes = abrir();
        // Fresh-install values appear as text: 5 seconds and 1 press.
        assertEquals("5", campo(ajustes, R.id.txtDuracion).getText().toString());
        assertEquals("1", campo(ajustes, R.id.txtPulsaciones).getText().toString());
        assertFalse(((CheckBox) ajustes.findViewById(R.id.ckbClave)).isChecked());
        // Without protection the password field is gone, not just hidden, so it takes no space in
        // the layout.
        assertEquals(View.GONE, campo(ajustes, R.id.txtClave).getVisibility());

        campo(ajustes, R.id.txtDuracion).setText("3");
        campo(ajustes, R.id.txtPulsaciones).setText("2");
        // Ticking the box shows the password field at once, before any save.
        ajustes.findViewById(R.id.ckbClave).performClick();
        assertEquals(View.VISIBLE, campo(ajustes, R.id.txtClave).getVisibility());
        campo(ajustes, R.id.txtClave).setText("abc");
        guardar(ajustes);

        // The success toast confirms all four values were saved together.
        assertEquals(contexto.getString(R.string.actualizacion_correcta_configuracion), ShadowToast.getTextOfLatestToast());
        assertEquals("3", bbdd.obtenerValorConfiguracion(contexto, "TIEMPO_VIBRADOR"));
        assertEquals("2", bbdd.obtenerValorConfiguracion(contexto, "PULSACIONES_PARADA"));
        // A ticked box is stored as "S" and an unticked one as "N".
        assertEquals("S", bbdd.obtenerValorConfiguracion(contexto, "PROTECCION_CLAVE"));
        assertEquals("abc", bbdd.obtenerValorConfiguracion(contexto, "CLAVE"));
    }

    @Test
    public void desmarcarLaProteccionBorraLaClave() {
        // Stored before opening so the screen loads a protected state.
        bbdd.actualizarValorConfiguracion(contexto, "PROTECCION_CLAVE", "S");
        bbdd.actualizarValorConfiguracion(contexto, "CLAVE", "abc");
        SettingsActivity ajustes = abrir();
        assertTrue(((CheckBox) ajustes.findViewById(R.id.ckbClave)).isChecked());
        // The stored password is shown in its field when protection is on.
        assertEquals("abc", campo(ajustes, R.id.txtClave).getText().toString());

        ajustes.findViewById(R.id.ckbClave).performClick();
        // Unticking clears the field as well as hiding it, so saving writes an empty password.
        assertEquals("", campo(ajustes, R.id.txtClave).getText().toString());
        assertEquals(View.GONE, campo(ajustes, R.id.txtClave).getVisibility());
        guardar(ajustes);

        assertEquals("N", bbdd.obtenerValorConfiguracion(contexto, "PROTECCION_CLAVE"));
        assertEquals("", bbdd.obtenerValorConfiguracion(contexto, "CLAVE"));
    }

    @Test
    public void unCampoVacioMuestraSuErrorYNoGuarda() {
        int[] vaciados = {R.id.txtDuracion, R.id.txtPulsaciones, R.id.txtClave};
        // Kept parallel to vaciados: emptying field i must show message i.
        int[] errores = {R.string.error_segundos_bucle, R.string.error_pulsaciones_parada, R.string.error_clave_vacia};

        for (int i = 0; i < vaciados.length; i++) {
            SettingsActivity ajustes = abrir();
            // Every other field is filled, and duration changed to 9, so only the emptied field
            // can fail and a partial save would be seen.
            campo(ajustes, R.id.txtDuracion).setText("9");
            ajustes.findViewById(R.id.ckbClave).performClick();
            campo(ajustes, R.id.txtClave).setText("abc");
            campo(ajustes, vaciados[i]).setText("");
            guardar(ajustes);

            assertEquals(contexto.getString(errores[i]), ShadowToast.getTextOfLatestToast());
            // Still 5 and not 9, so nothing was written, even the duration, which was valid.
            assertEquals("5", bbdd.obtenerValorConfiguracion(contexto, "TIEMPO_VIBRADOR"));
            assertEquals("N", bbdd.obtenerValorConfiguracion(contexto, "PROTECCION_CLAVE"));
        }
    }
}
