/*
 * Shows the app's main menu, which MainActivity opens directly when no password is stored or after
 * the right one is typed. onCreate styles the title and three buttons with one font loaded from
 * assets, and onClick sends each button to the preset, custom or settings screen with the same
 * left slide.
 */
package com.elbetec.vibratorlite;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MenuActivity extends AppCompatActivity implements View.OnClickListener {

    //Controles
    Button btnPredefinido;
    Button btnPersonalizado;
    Button btnConfiguracion;
    TextView lblTitulo;
    /**
     * Loaded once in onCreate and shared by the title and all three buttons, so it must be set
     * before any setTypeface call below uses it.
     */
    Typeface TF;  //Fuente de los controles

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        //Fuentes
        String ruta_fuentes="font/segoepr.ttf";
        TF = Typeface.createFromAsset(getAssets(), ruta_fuentes);

        //Formatear controles
        //Predefinido
        btnPredefinido = (Button)findViewById(R.id.btnPredefinido);
        // Each button registers this activity as its listener, so onClick receives all three
        // clicks and tells them apart by view id.
        btnPredefinido.setOnClickListener(this);
        btnPredefinido.setTypeface(TF);
        //Personalizado
        btnPersonalizado = (Button)findViewById(R.id.btnPersonalizado);
        btnPersonalizado.setOnClickListener(this);
        btnPersonalizado.setTypeface(TF);
        //Configuracion
        btnConfiguracion = (Button)findViewById(R.id.btnConfiguracion);
        btnConfiguracion.setOnClickListener(this);
        btnConfiguracion.setTypeface(TF);
        //Titulo
        lblTitulo = (TextView)findViewById(R.id.lblTitulo);
        lblTitulo.setTypeface(TF);
    }

    /**
     * Overriding Back stops the default behaviour from finishing the menu; instead the task is
     * asked to move back with nonRoot false.
     */
    @Override
    public void onBackPressed() {
        //Minimizar la aplicacion --> Para que no salga del menú
        moveTaskToBack(false);
    }

    /**
     * Controlar la accion sobre un control
     * @param v
     */
    @Override
    public void onClick(View v) {
        //Detectar el origen
        switch(v.getId()){
            //Predefinido
            case R.id.btnPredefinido:
                //Pasar al menu
                Intent intentPredefinido = new Intent(MenuActivity.this, PredefinidosActivity.class);
                // overridePendingTransition has to come right after startActivity to replace the
                // default animation for this switch, so each case keeps that order.
                startActivity(intentPredefinido);
                //Transicion
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
            //Personalizado
            case R.id.btnPersonalizado:
                //Pasar al menu
                Intent intentPersonalizado = new Intent(MenuActivity.this, PersonalizadoActivity.class);
                // PersonalizadoActivity's own Back handler starts this menu again with the reverse
                // right_in/right_out slide.
                startActivity(intentPersonalizado);
                //Transicion
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
            //Configuracion
            case R.id.btnConfiguracion:
                //Pasar a la configuracion
                Intent intentConfiguracion = new Intent(MenuActivity.this, SettingsActivity.class);
                startActivity(intentConfiguracion);
                //Transicion
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
        }
    }
}
