/*
 * Plays one of four stored vibration patterns, or a loop that switches to a random pattern at a
 * fixed interval, and stops only after the stop button has been pressed a configured number of
 * times. onCreate binds the views and reads the duration and pause of each mode, the loop interval
 * and the press count from BBDD, then waits for clicks. Every start goes through vibrar, which
 * records the mode, highlights its button, loads duracion and pausa and hands a repeating pattern
 * to the Vibrator. The random loop is a Runnable on customHandler that calls vibrar and reposts
 * itself, and parar, onDestroy and the fixed-mode buttons remove it.
 */
package com.elbetec.vibratorlite;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Random;

public class PredefinidosActivity extends AppCompatActivity implements View.OnClickListener {

	Vibrator vibrador;
    TextView lblTitulo;
	Button btnVibracionContinua;
	Button btnVibracionMedia;
	Button btnVibracionRapida;
	Button btnVibracionLenta;
    Button btnVibracionVariable;
    Button btnVibrar;
    Button btnParar;
	/**
	 * These are the pattern values of the mode now playing, copied from the per-mode fields below
	 * by vibrar. They keep their last values when vibrar gets a mode outside 1 to 4.
	 */
	int duracion = 0;
	int pausa = 0;
	/**
	 * Counts stop presses since the last vibrar call, and onClick compares it with
	 * pulsacionesParada.
	 */
	int pulsaciones = 0;
	boolean vibrando = false;
    int duracionRapida;
    int pausaRapida;
    int duracionMedia;
    int pausaMedia;
    int duracionLenta;
    int pausaLenta;
    int duracionContinua;
    int pausaContinua;
    int tiempoVibracion = 2000;		//Controla el intervalo entre cada vibración, por defecto 2 segundos
    int pulsacionesParada = 2;
    /**
     * Holds the last mode passed to vibrar (1 continuous, 2 fast, 3 medium, 4 slow), which
     * btnVibrar replays. The starting value 5 matches no case, so before any mode is picked
     * btnVibrar starts a pattern of 0 and 0 and highlights nothing.
     */
    int modo = 5;
    Drawable botonNormal;
    Drawable botonSeleccionado;

    /**
     * The no-argument constructor binds it to the looper of the thread building the activity, so
     * the random loop runs on the UI thread and can change the buttons.
     */
    private Handler customHandler = new Handler();

    /**
     * Sobrecarga del método onStop
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Sobrecarga del método onCreate para la creación de la actividad
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_predefinidos);

        // Both are loaded once and reused as backgrounds: botonSeleccionado marks the active mode
        // and botonNormal resets the others.
        botonNormal = ContextCompat.getDrawable(this, R.drawable.button);
        botonSeleccionado = ContextCompat.getDrawable(this, R.drawable.buttonselected);

        // This call must come before btnParar is disabled below, because it is what assigns the
        // button fields.
        formatearControles();

        //Obtenemos la referencia al sistema de vibración
        vibrador = ( Vibrator ) getSystemService(VIBRATOR_SERVICE);

        obtenerConfiguracion();

        // Nothing is vibrating yet, so stopping stays disabled until vibrar or vibrarBucle enables
        // it.
        btnParar.setEnabled(false);

    }

    /**
     * Método que aplica la fuente de texto a los controles
     */
    private void formatearControles() {
        String ruta_fuentes = "font/segoepr.ttf";
        Typeface TF = Typeface.createFromAsset(getAssets(), ruta_fuentes);

        lblTitulo = (TextView)findViewById(R.id.lblTitulo);
        lblTitulo.setTypeface(TF);

        btnVibrar = (Button)findViewById(R.id.btnVibrar);
        btnVibrar.setOnClickListener(this);
        btnVibrar.setTypeface(TF);

        btnParar = (Button)findViewById(R.id.btnParar);
        btnParar.setOnClickListener(this);
        btnParar.setTypeface(TF);

        btnVibracionContinua = (Button)findViewById(R.id.btnVibracionContinua);
        btnVibracionContinua.setOnClickListener(this);
        btnVibracionContinua.setTypeface(TF);

        btnVibracionMedia = (Button)findViewById(R.id.btnVibracionMedia);
        btnVibracionMedia.setOnClickListener(this);
        btnVibracionMedia.setTypeface(TF);

        btnVibracionRapida = (Button)findViewById(R.id.btnVibracionRapida);
        btnVibracionRapida.setOnClickListener(this);
        btnVibracionRapida.setTypeface(TF);

        btnVibracionLenta = (Button)findViewById(R.id.btnVibracionLenta);
        btnVibracionLenta.setOnClickListener(this);
        btnVibracionLenta.setTypeface(TF);

        btnVibracionVariable = (Button)findViewById(R.id.btnVibracionVariable);
        btnVibracionVariable.setOnClickListener(this);
        btnVibracionVariable.setTypeface(TF);

    }

    /**
     * Sobrecarga del método onStart
     */
    @Override
    public void onStart() {
        super.onStart();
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
        // Neither the vibration nor the random loop is stopped here, because only parar and
        // onDestroy cancel both.
        startActivity(intentMenu);
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * Sobrecarga del método onDestroy
     */
    @Override
    public void onDestroy(){
        super.onDestroy();

        // Removing the pending tick keeps the loop from calling vibrar after the activity is gone,
        // and the cancel then ends any repeating pattern.
        customHandler.removeCallbacks(vibracionAleatoria);

        if(vibrador != null)
            vibrador.cancel();
    }

    /**
     * Sobrecarga del método onClick
     * @param v
     */
    @Override
    public void onClick(View v) {

        //Saber qué botón ha sido presionado
        switch (v.getId()){

            case R.id.btnVibrar:

                // A press while vibrating is ignored. Otherwise it replays the last mode, which
                // after the random loop is the last random pick.
                if(!vibrando)
                    vibrar(modo);

                break;

            case R.id.btnParar:

                if(vibrando){
                    // Stopping takes pulsacionesParada presses: with 2, the first press only
                    // counts and the second calls parar. vibrar resets the count, so in the random
                    // loop all presses must fall within one interval.
                    pulsaciones++;

                    if(pulsaciones == pulsacionesParada)
                        parar();
                }

                break;

            case R.id.btnVibracionContinua:

                // The random loop is cancelled first so its next tick cannot replace the fixed
                // mode chosen here.
                customHandler.removeCallbacks(vibracionAleatoria);
                vibrar(1);

                break;

            case R.id.btnVibracionRapida:

                customHandler.removeCallbacks(vibracionAleatoria);
                vibrar(2);

                break;

            case R.id.btnVibracionVariable:

                vibrarBucle();

                break;

            case R.id.btnVibracionLenta:

                customHandler.removeCallbacks(vibracionAleatoria);
                vibrar(4);

                break;

            case R.id.btnVibracionMedia:

                customHandler.removeCallbacks(vibracionAleatoria);
                vibrar(3);

                break;

        }

    }

    /**
     * Método que obtiene la configuración guardada
     *
     */
    private void obtenerConfiguracion(){
        BBDD bbdd = new BBDD();
        Cursor cursor;

        // Each cursor is read without being moved, so obtenerModoVibrador must return it
        // positioned on a row with the duration in column 0 and the pause in column 1.
        cursor = bbdd.obtenerModoVibrador(this, "RAPIDO");
        duracionRapida = cursor.getInt(0);
        pausaRapida = cursor.getInt(1);
        cursor.close();

        cursor = bbdd.obtenerModoVibrador(this, "MEDIO");
        duracionMedia = cursor.getInt(0);
        pausaMedia = cursor.getInt(1);
        cursor.close();

        cursor = bbdd.obtenerModoVibrador(this, "LENTO");
        duracionLenta = cursor.getInt(0);
        pausaLenta = cursor.getInt(1);
        cursor.close();

        cursor = bbdd.obtenerModoVibrador(this, "CONTINUO");
        duracionContinua = cursor.getInt(0);
        pausaContinua = cursor.getInt(1);
        cursor.close();

        String tiempo = bbdd.obtenerValorConfiguracion(this, "TIEMPO_VIBRADOR");
        // The setting is stored in seconds and converted to the milliseconds that postDelayed
        // takes, so "3" gives 3000.
        tiempoVibracion = Integer.parseInt(tiempo) * 1000;

        String pulsaciones = bbdd.obtenerValorConfiguracion(this, "PULSACIONES_PARADA");
        pulsacionesParada = Integer.parseInt(pulsaciones);
    }

    /**
     * Método que controla la vibración aleatoria
     */
    private void vibrarBucle(){
        // The flag and buttons are set before the first tick so the stop button counts presses at
        // once, and each tick then calls vibrar, which sets them again.
        vibrando = true;
        btnVibrar.setEnabled(false);
        btnParar.setEnabled(true);

        // A delay of 0 runs the first random mode on the next message loop pass instead of waiting
        // a full interval. A loop already running is removed first, so only one runs.
        customHandler.removeCallbacks(vibracionAleatoria);
        customHandler.postDelayed(vibracionAleatoria, 0);
    }

    /**
     * Método que ejecuta la vibración
     * @param modoVibracion
     */
    private void vibrar(int modoVibracion){

        modo = modoVibracion;

        normalizarBotones();
        marcarBoton(modoVibracion);

        // Modes outside 1 to 4 match no case and leave the previous duracion and pausa in place.
        switch(modoVibracion)
        {
            case 1:
                duracion = duracionContinua;
                pausa = pausaContinua;
                break;
            case 2:
                duracion = duracionRapida;
                pausa = pausaRapida;
                break;
            case 3:
                duracion = duracionMedia;
                pausa = pausaMedia;
                break;
            case 4:
                duracion = duracionLenta;
                pausa = pausaLenta;
                break;
        }

        // Each start resets the stop count, so presses made before a mode change do not carry
        // over.
        pulsaciones = 0;
        vibrando = true;

        // The Vibrator reads the array as alternating off and on times in milliseconds: no initial
        // wait, duracion on, pausa off. With 200 and 300, it gives a 200 ms buzz every 500 ms.
        long[] patron = {
                0,
                duracion,
                pausa
        };

        //Patrón de vibración, empezar a 0, repetir
        vibrador.vibrate(patron,0);

        btnVibrar.setEnabled(false);
        btnParar.setEnabled(true);

    }

    /**
     * Método que para la vibración
     */
    private void parar(){

        // The loop is removed before the cancel so that a pending tick cannot start a new pattern
        // right after the stop.
        customHandler.removeCallbacks(vibracionAleatoria);
        vibrador.cancel();
        pulsaciones = 0;
        vibrando = false;
        btnVibrar.setEnabled(true);
        btnParar.setEnabled(false);
        normalizarBotones();
    }

    /**
     * Método que marca el botón con la selección del usuario
     * 1 Vibración Continua
     * 2 Vibración Rápida
     * 3 Vibración Media
     * 4 Vibración Lenta
     * @param boton
     */
    private void marcarBoton(int boton){

        switch(boton){
            case 1:
                btnVibracionContinua.setBackground(botonSeleccionado);
                break;

            case 2:
                btnVibracionRapida.setBackground(botonSeleccionado);
                break;

            case 3:
                btnVibracionMedia.setBackground(botonSeleccionado);
                break;

            case 4:
                btnVibracionLenta.setBackground(botonSeleccionado);
                break;
        }
    }

    /**
     * Método que normaliza todos los botones
     */
    private void normalizarBotones(){

        // Only the four fixed buttons are reset, because the variable button is never highlighted.
        btnVibracionContinua.setBackground(botonNormal);
        btnVibracionLenta.setBackground(botonNormal);
        btnVibracionMedia.setBackground(botonNormal);
        btnVibracionRapida.setBackground(botonNormal);

    }

    /**
     * Tarea periódica que ejecutará la vibración aleatoria
     */
    private Runnable vibracionAleatoria = new Runnable() {
        @Override
        public void run() {

            Random random = new Random();
            // nextInt(4) yields 0 to 3, so the pick is a fixed mode from 1 to 4, and the same mode
            // can come twice in a row.
            int modoAleatorio = random.nextInt(4) + 1;
            vibrar(modoAleatorio);
            // Reposting keeps the loop going every tiempoVibracion milliseconds until a
            // removeCallbacks call drops the pending post.
            customHandler.postDelayed(this, tiempoVibracion);
        }
    };
}
