package com.elbetec.vibratorlite;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Splash screen that opens MainActivity after a fixed delay, or at once if the logo area is
 * tapped.
 */
public class LogoActivity extends AppCompatActivity  implements View.OnClickListener  {

    //Controles
    TextView lblArriba;
    TextView lblAbajo;
    LinearLayout layoutLogo;

    //Control tactil
    private Handler customHandler = new Handler();  //Handler para el control tactil y el control, si tocan la pantalla y aun no ha acabado finalizo

    //Arrancar la pantalla principal
    private Runnable comenzar = new Runnable() {
        //Salta si ha pasado el tiempo
        public void run() {
            // This activity is not finished, so it stays on the back stack under MainActivity.
            Intent intentPrincipal = new Intent(LogoActivity.this, MainActivity.class);
            startActivity(intentPrincipal);
            //Transicion
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);
        //Formatear controles
        formatearControles();
        //Esperar dos segundos
        customHandler.postDelayed(comenzar, 2000);
    }

    @Override
    protected void onDestroy() {
        //Cancelar el arranque programado
        customHandler.removeCallbacks(comenzar);
        super.onDestroy();
    }

    /**
     * Formatear y decorar controles
     */
    private void formatearControles() {
        //Fuentes
        String ruta_fuentes="font/segoepr.ttf";
        Typeface TF = Typeface.createFromAsset(getAssets(), ruta_fuentes);
        //Arriba
        lblArriba = (TextView) findViewById(R.id.lblArriba);
        lblArriba.setTypeface(TF);
        //Abajo
        lblAbajo = (TextView) findViewById(R.id.lblAbajo);
        lblAbajo.setTypeface(TF);
        //Capa
        layoutLogo = (LinearLayout)findViewById(R.id.layoutLogo);
        // Only the layout listens for taps, so a tap anywhere on it skips the wait.
        layoutLogo.setOnClickListener(this);
    }

    /**
     * Controlar la accion sobre un control
     * @param v
     */
    @Override
    public void onClick(View v) {
        //Detectar el origen
        switch(v.getId()){
            //Layout
            case R.id.layoutLogo:
                //Cancelar el arranque programado
                customHandler.removeCallbacks(comenzar);
                //Arrancar de forma directa la aplicacion
                Intent intentPrincipal = new Intent(LogoActivity.this, MainActivity.class);
                startActivity(intentPrincipal);
                //Transicion
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }
}
