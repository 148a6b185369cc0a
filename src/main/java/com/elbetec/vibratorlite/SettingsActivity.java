/*
 * Shows and saves the settings that PredefinidosActivity reads: the loop interval in seconds, the
 * number of stop presses and an optional password guarded by a checkbox. onCreate binds the views
 * and fills them from BBDD. The checkbox shows or hides the password field, and the save button
 * validates the fields and writes every key back through BBDD. Values move as text in both
 * directions.
 */
package com.elbetec.vibratorlite;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    EditText txtDuracion;
    EditText txtPulsaciones;
    EditText txtClave;
    CheckBox ckbClave;
    Button btnGuardar;
    TextView lblDuracion;
    TextView lblPulsaciones;
    TextView lblTitulo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        formatearControles();
        cargarValores();

    }

    /**
     * Método que aplica la fuente de texto a los controles
     */
    private void formatearControles(){

        String ruta_fuentes = "font/segoepr.ttf";
        Typeface TF = Typeface.createFromAsset(getAssets(), ruta_fuentes);

        txtDuracion = (EditText) findViewById(R.id.txtDuracion);

        txtPulsaciones = (EditText) findViewById(R.id.txtPulsaciones);

        txtClave = (EditText) findViewById(R.id.txtClave);

        lblDuracion = (TextView) findViewById(R.id.lblDuracion);
        lblDuracion.setTypeface(TF);

        lblPulsaciones = (TextView) findViewById(R.id.lblPulsaciones);
        lblPulsaciones.setTypeface(TF);

        lblTitulo = (TextView) findViewById(R.id.lblTitulo);
        lblTitulo.setTypeface(TF);

        ckbClave = (CheckBox) findViewById(R.id.ckbClave);
        ckbClave.setTypeface(TF);
        // A listener on the checkbox makes the password field appear or hide as soon as the box is
        // toggled.
        ckbClave.setOnClickListener(this);

        btnGuardar = (Button) findViewById(R.id.btnGuardar);
        btnGuardar.setTypeface(TF);
        btnGuardar.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        //Saber qué botón ha sido presionado
        switch (v.getId()){
            case R.id.btnGuardar:
                guardarConfiguracion();
                break;

            case R.id.ckbClave:
                if(ckbClave.isChecked()){
                    txtClave.setVisibility(View.VISIBLE);
                }else{
                    // Unchecking clears the text before hiding the field, so checking again starts
                    // from an empty field rather than an old password.
                    txtClave.setText("");
                    txtClave.setVisibility(View.GONE);
                }
                break;
        }

    }

    /**
     * Método que obtiene la configuración guardada
     *
     */
    private void cargarValores(){

        BBDD bbdd = new BBDD();

        String valor = bbdd.obtenerValorConfiguracion(this, "TIEMPO_VIBRADOR");
        txtDuracion.setText(valor);

        valor = bbdd.obtenerValorConfiguracion(this, "PULSACIONES_PARADA");
        txtPulsaciones.setText(valor);

        // Only the exact value "S" counts as enabled, and any other stored value shows the box
        // unchecked with a hidden, empty field.
        if(bbdd.obtenerValorConfiguracion(this, "PROTECCION_CLAVE").equals("S")){
            ckbClave.setChecked(true);
            txtClave.setVisibility(View.VISIBLE);
            valor = bbdd.obtenerValorConfiguracion(this, "CLAVE");
            txtClave.setText(valor);
        }else{
            ckbClave.setChecked(false);
            txtClave.setVisibility(View.GONE);
            txtClave.setText("");
        }

    }

    /**
     * Método que guarda la configuración
     */
    private void guardarConfiguracion(){

        // The checks run in order and only the first failing one shows its message. Nothing is
        // written unless all three pass, and the password is required only while the box is
        // checked.
        if(txtDuracion.getText().toString().isEmpty()){
            Toast.makeText(getApplicationContext(), getBaseContext().getString(R.string.error_segundos_bucle),
                    Toast.LENGTH_SHORT).show();
        }else if(txtPulsaciones.getText().toString().isEmpty()){
            Toast.makeText(getApplicationContext(), getBaseContext().getString(R.string.error_pulsaciones_parada),
                    Toast.LENGTH_SHORT).show();
        }else if(ckbClave.isChecked() && txtClave.getText().toString().isEmpty()){
            Toast.makeText(getApplicationContext(), getBaseContext().getString(R.string.error_clave_vacia),
                    Toast.LENGTH_SHORT).show();
        }else{
            BBDD bbdd = new BBDD();

            // Both values are stored as typed, and PredefinidosActivity later parses them as
            // integers and multiplies the interval by 1000.
            bbdd.actualizarValorConfiguracion(this, "TIEMPO_VIBRADOR", txtDuracion.getText().toString());
            bbdd.actualizarValorConfiguracion(this, "PULSACIONES_PARADA", txtPulsaciones.getText().toString());

            // The flag is written as "S" or "N", matching the "S" test in cargarValores, and
            // turning protection off also blanks the stored password.
            if(ckbClave.isChecked()){
                bbdd.actualizarValorConfiguracion(this, "PROTECCION_CLAVE", "S");
                bbdd.actualizarValorConfiguracion(this, "CLAVE", txtClave.getText().toString());
            }else{
                bbdd.actualizarValorConfiguracion(this, "PROTECCION_CLAVE", "N");
                bbdd.actualizarValorConfiguracion(this, "CLAVE", "");
            }

            Toast.makeText(getApplicationContext(),  R.string.actualizacion_correcta_configuracion,
                    Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Método que controla el botón atrás de Android
     */
    @Override
    public void onBackPressed() {
        //Enviamos la tarea al fondo y volvemos al menú
        moveTaskToBack(false);

        //Abrir actividad del menú
        Intent intentMenu = new Intent(this, MenuActivity.class);
        // As in PredefinidosActivity, the task is sent back and the menu is started without
        // finishing this activity, and edits not yet saved are not written.
        startActivity(intentMenu);
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
