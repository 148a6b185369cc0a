package com.elbetec.vibratorlite;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Password screen; with no stored password it goes straight to the menu.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    //Controles
    EditText txtClave;
    TextView lblClave;
    Button btnEntrar;

    //Valores
    String clave;

    //Variable que utilizaremos para hacer referencia a este activity desde otro
    private static MainActivity inst;

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //Obtener la configuracion inicial
        obtenerConfiguracion();
        //Si no hay clave pasamos de forma directa al menú
        if(clave.equals("")==true){
            // The menu is started before the controls are set up, and this screen stays underneath
            // it.
            Intent intentMenu = new Intent(this, MenuActivity.class);
            startActivity(intentMenu);
        }
        //Formatear controles
        formatearControles();
    }



    /**
     * Formatear y decorar controles
     */
    private void formatearControles(){
        //Fuentes
        String ruta_fuentes="font/segoepr.ttf";
        Typeface TF = Typeface.createFromAsset(getAssets(), ruta_fuentes);
        //Texto de la clave
        txtClave = (EditText)findViewById(R.id.txtClave);
        //Titulo clave
        lblClave = (TextView)findViewById(R.id.lblClave);
        lblClave.setTypeface(TF);
        //Boton entrar
        btnEntrar = (Button)findViewById(R.id.btnEntrar);
        btnEntrar.setOnClickListener(this);
        btnEntrar.setTypeface(TF);
    }

    @Override
    public void onStart() {
        super.onStart();
        //Referencia la activity
        inst = this;

    }

    /**
     * Back only sends the task to the background, so this screen cannot be left with Back.
     */
    @Override
    public void onBackPressed() {
        //Minimizar la aplicacion
        moveTaskToBack(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Controlar la accion sobre un control
     * @param v
     */
    @Override
    public void onClick(View v) {
        //Detectar el origen
        switch(v.getId()){
            //Entrar
            case R.id.btnEntrar:
                //Si la clave es correcta paso al menu, sino nada
                if(clave.equals(txtClave.getText().toString())==true){
                    Intent intentMenu = new Intent(this, MenuActivity.class);
                    startActivity(intentMenu);
                }
                break;
        }
    }



    //Método para obtener la instancia del activity
    public static MainActivity instance() {
        return inst;
    }


    /**
     * Obtener los datos de configuracion y guardarlos en variable globales
     */
    private void obtenerConfiguracion() {
        //Obtener clave
        clave = new BBDD().obtenerValorConfiguracion(MainActivity.this, "CLAVE");
    }



}
