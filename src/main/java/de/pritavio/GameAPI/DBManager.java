package de.pritavio.GameAPI;

import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Liest und schreibt Strings in einen RecordStore. Der RecordStore wird angelegt, falls er fehlt,
 * und fuer jeden Zugriff geoeffnet und wieder geschlossen.
 */
public class DBManager {

    String name;

    public DBManager(String n) {
        this.name = n;
        try {
            // Opening with create set and closing at once makes sure the store exists, so later
            // reads of a new store give an empty Vector.
            RecordStore.openRecordStore(name, true).closeRecordStore();
        } catch (RecordStoreException rse) {
            rse.printStackTrace();
        }
    }

    /**
     * Liefert die Datensaetze als Strings in der Reihenfolge ihrer IDs
     */
    public Vector read() {
        return scan(false);
    }

    /**
     * Liefert die IDs der Datensaetze als Integer, Index fuer Index wie read()
     */
    public Vector getIdVector() {
        return scan(true);
    }

    /**
     * Shared by read() and getIdVector(), so both skip the same deleted records and their indexes
     * stay aligned.
     */
    private Vector scan(boolean ids) {
        Vector v = new Vector();
        try {
            RecordStore rs = RecordStore.openRecordStore(name, true);
            // Record IDs start at 1 and getNextRecordID() is one past the highest ever given. IDs
            // of deleted records inside that range throw InvalidRecordIDException and are skipped.
            for (int id = 1; id < rs.getNextRecordID(); id++) {
                try {
                    byte[] data = rs.getRecord(id);
                    if (ids) {
                        v.addElement(new Integer(id));
                    } else {
                        // A record with no data comes back as null and is read as the empty
                        // string, so the Vector holds no nulls.
                        v.addElement(data == null ? "" : new String(data));
                    }
                } catch (InvalidRecordIDException irx) {
                    // geloeschter Datensatz
                }
            }
            rs.closeRecordStore();
        } catch (RecordStoreException rse) {
            rse.printStackTrace();
        }
        return v;
    }

    /**
     * Haengt einen Datensatz an und liefert seine ID
     */
    public int append(String s) {
        try {
            RecordStore rs = RecordStore.openRecordStore(name, true);
            try {
                byte[] data = s.getBytes();
                return rs.addRecord(data, 0, data.length);
            } finally {
                rs.closeRecordStore();
            }
        } catch (RecordStoreException rse) {
            rse.printStackTrace();
        }
        // Reached only after a RecordStoreException. Record IDs start at 1, so -1 cannot be a real
        // ID.
        return -1;
    }

    public int write(String s) {
        return append(s);
    }

    /**
     * Ersetzt den Datensatz mit der ID id
     */
    public void set(int id, String s) {
        try {
            RecordStore rs = RecordStore.openRecordStore(name, true);
            try {
                byte[] data = s.getBytes();
                rs.setRecord(id, data, 0, data.length);
            } finally {
                rs.closeRecordStore();
            }
        } catch (RecordStoreException rse) {
            rse.printStackTrace();
        }
    }

    /**
     * Loescht den ganzen RecordStore
     */
    public void delete() {
        try {
            // Removes all records. The stores are created again by the next DBManager constructor
            // or access.
            RecordStore.deleteRecordStore(name);
        } catch (RecordStoreException rse) {
            rse.printStackTrace();
        }
    }
}
