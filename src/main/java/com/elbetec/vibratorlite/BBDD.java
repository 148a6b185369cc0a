package com.elbetec.vibratorlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Every call opens its own helper and connection and closes it before returning, so no database
 * handle is ever held between calls.
 */
public class BBDD{

    //Base de datos
    private int version = 2;
    /**
     * File name and schema version are handed to the helper on each open; raising the version
     * makes the helper run onUpgrade once for existing installs.
     */
    private String nombreBBDD = "BBDD_PLEITE_VIBRATOR_LITE";

    /**
     * Obtener valor de configuracion
     * @param contexto
     * @param clave
     * @return valor
     */
    public String obtenerValorConfiguracion(Context contexto, String clave){
        //Abrir
        BBDDSQLiteHelper sh = new BBDDSQLiteHelper(contexto,nombreBBDD,null,version);    //Base de datos y version de la base de datos
        SQLiteDatabase db = sh.getWritableDatabase();
        //Consulta
        String valor="";
        if(db!=null){
            //Consulta
            Cursor c = db.rawQuery("SELECT Valor FROM Configuracion WHERE Clave = ?", new String[]{String.valueOf(clave)});
            // An unknown key leaves no row, so the caller gets the empty string rather than null.
            if(c.moveToFirst()){
                valor = c.getString(0);
            }
            c.close();
        }
        db.close();
        return valor;
    }

    /**
     * Actualizar valor de configuracion
     * @param contexto
     * @param clave
     * @param valor
     * @return correcto
     */
    public boolean actualizarValorConfiguracion(Context contexto, String clave, String valor){
        //Abrir
        BBDDSQLiteHelper sh = new BBDDSQLiteHelper(contexto,nombreBBDD,null,version);    //Base de datos y version de la base de datos
        SQLiteDatabase db = sh.getWritableDatabase();
        //Consulta
        boolean correcto=false;
        if(db!=null){
            //Consulta
            db.execSQL("UPDATE Configuracion SET Valor = ? WHERE Clave = ?", new Object[]{String.valueOf(valor), String.valueOf(clave)});
            correcto=true;
        }
        db.close();
        return correcto;
    }

    /**
     * Obtener los datos del modo de vibrador
     * @param contexto
     * @param modo
     * @return
     */
    public Cursor obtenerModoVibrador(Context contexto, String modo){
        //Abrir
        BBDDSQLiteHelper sh = new BBDDSQLiteHelper(contexto,nombreBBDD,null,version);    //Base de datos y version de la base de datos
        SQLiteDatabase db = sh.getWritableDatabase();
        //Consulta
        Cursor c = null;
        if(db!=null){
            //Consulta
             c = db.rawQuery("SELECT Duracion, Pausa FROM Vibrador WHERE Modo = ?", new String[]{String.valueOf(modo)});
        }
        // A mode with no row leaves the cursor after the last row, and the caller must check
        // before reading columns.
        c.moveToFirst();
        // The database is closed before the cursor is returned, so the caller reads from a cursor
        // whose database is already closed.
        db.close();
        return c;
    }

    /**
     * Actualizar los datos del modo de vibrador
     * @param contexto
     * @param modo
     * @param duracion
     * @param pausa
     * @return
     */
    public boolean actualizarModoVibrador(Context contexto, String modo, int duracion, int pausa){
        //Abrir
        BBDDSQLiteHelper sh = new BBDDSQLiteHelper(contexto,nombreBBDD,null,version);    //Base de datos y version de la base de datos
        SQLiteDatabase db = sh.getWritableDatabase();
        //Consulta
        boolean correcto=false;
        if(db!=null){
            //Consulta
            db.execSQL("UPDATE Vibrador SET Duracion = "+duracion+", Pausa = "+pausa+" WHERE Modo = ?", new Object[]{String.valueOf(modo)});
            correcto=true;
        }
        db.close();
        return correcto;
    }



}
