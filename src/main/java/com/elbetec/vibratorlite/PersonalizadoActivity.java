package com.elbetec.vibratorlite;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Screen where the user sets vibration and pause times with two seek bars and starts or stops a
 * repeating vibration.
 */
public class PersonalizadoActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    //Controles
    Button btnVibrar;
    Button btnParar;
    TextView lblTitulo;

    //Variables
    Vibrator vibrador;
    int duracion=0;
    int pausa=0;
    int pulsaciones=0;
    /**
     * Overwritten by the stored PULSACIONES_PARADA value in onCreate; 2 only applies until then.
     */
    int pulsacionesParada=2;
    boolean vibrando=false;
    TextView txtDuracion;
    TextView txtPausa;
    SeekBar sbDuracion;
    SeekBar sbPausa;


    @Override
    protected void onStop() {
        super.onStop();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalizado);
        //Formatear controles
        formatearControles();
        //Configurar el servicio
        vibrador = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        //Obtener la configuracion inicial
        obtenerConfiguracion();
        //Parar por defecto
        btnParar.setEnabled(false);
    }



    /**
     * Formatear y decorar controles
     */
    private void formatearControles(){

        //Fuentes
        String ruta_fuentes="font/segoepr.ttf";
        Typeface TF = Typeface.createFromAsset(getAssets(), ruta_fuentes);
        //Titulo
        lblTitulo = (TextView)findViewById(R.id.lblTitulo);
        lblTitulo.setTypeface(TF);
        //Boton de vibrar
        btnVibrar = (Button)findViewById(R.id.btnVibrar);
        btnVibrar.setOnClickListener(this);
        btnVibrar.setTypeface(TF);
        //Boton de parar
        btnParar = (Button)findViewById(R.id.btnParar);
        btnParar.setOnClickListener(this);
        btnParar.setTypeface(TF);
        //Duracion
        txtDuracion = (TextView)findViewById(R.id.txtDuracion);
        txtDuracion.setTypeface(TF);
        //pausa
        txtPausa = (TextView)findViewById(R.id.txtPausa);
        txtPausa.setTypeface(TF);
        //Barras
        sbDuracion = (SeekBar)findViewById(R.id.sbDuracion);
        sbDuracion.setOnSeekBarChangeListener(this);
        sbPausa = (SeekBar)findViewById(R.id.sbPausa);
        sbPausa.setOnSeekBarChangeListener(this);


    }



    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // The vibration repeats with no end, so it must be cancelled here or it would keep running
        // after the screen is gone.
        super.onDestroy();
        //Cancelar vibracion
        if(vibrador!=null){
            vibrador.cancel();
        }
    }


    /**
     * Controlar la accion sobre un control
     * @param v
     */
    @Override
    public void onClick(View v) {
        //Detectar el origen
        switch(v.getId()){
            //Vibrar
            case R.id.btnVibrar:
                //Se puede vibrar al habe pulsado el boton o porque se ha movido la seekbar
                if(vibrando==false){
                   // The guard ignores repeat taps while a vibration is already running.
                   vibrar();
                }
                break;
            case R.id.btnParar:
                //Si no vibra no hace falta mirar si se ha pulsado el boton de parar
                if(vibrando==true){
                    // Stopping needs several presses; with PULSACIONES_PARADA = 1 one press stops,
                    // with 3 it takes three presses.
                    pulsaciones++;
                    // The count goes back to zero only in vibrar and parar, so it cannot go past
                    // the target unnoticed.
                    if(pulsaciones==pulsacionesParada){
                        parar();
                    }
                }
                break;
        }
    }


    /**
     * Obtener los datos de configuracion y guardarlos en variable globales
     */
    private void obtenerConfiguracion() {
        //Obtener las pulsaciones necesarias para parar
        String pulsaciones = new BBDD().obtenerValorConfiguracion(PersonalizadoActivity.this, "PULSACIONES_PARADA");
        // The stored value must be a decimal integer text; an empty or non-numeric value throws
        // here.
        pulsacionesParada=Integer.parseInt(pulsaciones);
    }

    /**
     * Arranca la vibración
     */
    private void vibrar() {
        //Mostar los segundos
        txtDuracion.setText(getBaseContext().getResources().getString(R.string.duracion_vibracion)+" ("+String.valueOf(duracion)+")");
        // The bars are set to the current values, which fires onProgressChanged with the same
        // numbers and leaves them unchanged.
        sbDuracion.setProgress(duracion);
        txtPausa.setText(getBaseContext().getResources().getString(R.string.duracion_pausa)+" ("+String.valueOf(pausa)+")");
        sbPausa.setProgress(pausa);
        //Vibrar
        pulsaciones=0;
        vibrando=true;
        //Patron: espera - duración - pausa
        long[] patron = {0,duracion,pausa};
        // Repeat index 0 loops the whole pattern until cancel is called.
        vibrador.vibrate(patron,0);
        //Deshablitar boton de vibrar y habilitar boton de parar
        btnVibrar.setEnabled(false);
        btnParar.setEnabled(true);
    }
    /**
     * Para la vibración
     */
    private void parar() {
        //Cancelar vibracion
        vibrador.cancel();
        //Resetar pulsaciones
        pulsaciones=0;
        vibrando=false;
        //Habilitar boton de vibrar y deshabilitar boton de parar
        btnVibrar.setEnabled(true);
        btnParar.setEnabled(false);
    }



    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //Tiempo (ms)
         switch(seekBar.getId()){
             //Duracion
             case R.id.sbDuracion:
                 duracion =  progress;
                 break;
             //Pausa
             case R.id.sbPausa:
                 pausa =  progress;
                 break;
         }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Releasing either bar always restarts the vibration with the new values, even while
     * vibrating, and resets the stop count.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //Vibrar
        vibrar();
    }

    @Override
    public void onBackPressed() {
        //Minimizar la aplicacion
        moveTaskToBack(false);
        //Pasar al menu
        Intent intentMenu = new Intent(PersonalizadoActivity.this, MenuActivity.class);
        // The task is sent to the background and the menu is then started on top, so this screen
        // stays on the back stack, and the vibration is not cancelled.
        startActivity(intentMenu);
        //Transicion
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
