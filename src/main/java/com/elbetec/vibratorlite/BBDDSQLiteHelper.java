package com.elbetec.vibratorlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Both tables are plain key/value rows with no primary key, so inserting a key twice leaves two
 * rows and lookups read the first one returned.
 */
public class BBDDSQLiteHelper extends SQLiteOpenHelper {

    //Tablas de la base de datos, sentencias sql para crear las tablas
    /*Configuracion*/
    String sqlCreateTablaConfiguracion = "CREATE TABLE Configuracion (Clave TEXT, Valor TEXT)";
    /*Vibrador*/
    String sqlCreateTablaVibrador = "CREATE TABLE Vibrador (Modo TEXT, Duracion INTEGER, Pausa INTEGER)";


    //Constructor --> Indicamos nombre y version de la base de datos
    public BBDDSQLiteHelper(Context contexto, String nombre, SQLiteDatabase.CursorFactory factory, int version){
        // The database file is only opened when BBDD asks for a writable database, and onCreate or
        // onUpgrade run at that moment.
        super(contexto,nombre,factory,version);
    }

    //Tras abrir la database si no existia se crea desde el metodo onCreate --> Tenemos que crear las tablas si no existen
    @Override
    public void onCreate(SQLiteDatabase db) {
        //Crear las tablas
        db.execSQL(sqlCreateTablaConfiguracion);
        // Tables must exist before the seed inserts that follow.
        db.execSQL(sqlCreateTablaVibrador);
        //Crear datos tablas
        crearDatosConfiguracion(db);
        crearDatosVibrador(db);
    }

    //Se cambia de version --> Tenemos que actualizar las tablas oportunas
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //Actualizar la versión de la bbdd
        if(newVersion==2){
            //Añadimos clave y protección de clave
            db.execSQL("INSERT INTO Configuracion (Clave, Valor) VALUES ('CLAVE', '')");
            // Only the move to version 2 is handled; any other target version adds nothing, and a
            // later version must add its own branch here.
            db.execSQL("INSERT INTO Configuracion (Clave, Valor) VALUES ('PROTECCION_CLAVE', 'N')");
        }
    }

    //Datos de la tabla configuracion
    private void crearDatosConfiguracion(SQLiteDatabase db) {
        db.execSQL("INSERT INTO Configuracion (Clave, Valor) VALUES ('TIEMPO_VIBRADOR', '5')");
        db.execSQL("INSERT INTO Configuracion (Clave, Valor) VALUES ('PULSACIONES_PARADA', '1')");
        db.execSQL("INSERT INTO Configuracion (Clave, Valor) VALUES ('CLAVE', '')");
        // Fresh installs get the version 2 keys from this seed, while upgrades add them in
        // onUpgrade, so both paths must stay in step.
        db.execSQL("INSERT INTO Configuracion (Clave, Valor) VALUES ('PROTECCION_CLAVE', 'N')");
    }

    //Datos de la tabla vibrador
    private void crearDatosVibrador(SQLiteDatabase db) {
        // Times are in milliseconds: LENTO vibrates 450 ms and pauses 450 ms, so one cycle lasts
        // 900 ms.
        db.execSQL("INSERT INTO Vibrador (Modo, Duracion, Pausa) VALUES ('CONTINUO', 1000, 0)");
        db.execSQL("INSERT INTO Vibrador (Modo, Duracion, Pausa) VALUES ('LENTO', 450, 450)");
        db.execSQL("INSERT INTO Vibrador (Modo, Duracion, Pausa) VALUES ('MEDIO', 200, 100)");
        db.execSQL("INSERT INTO Vibrador (Modo, Duracion, Pausa) VALUES ('RAPIDO', 50, 50)");

    }
}
