/*
 * Persistent string-to-string map backed by a record store with one record per entry, each holding
 * key, then '|', then value. The constructor loads every record into an in-memory Hashtable,
 * getValue and setValue work only on that table, and save rewrites the whole store from it. A
 * change therefore reaches storage only when save is called.
 */
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStoreMap {
   // The name of the RecordStore file.
   private String storeName;
   /**
    * In-memory copy of the entries, read and written by getValue and setValue without touching the
    * store.
    */
   private Hashtable values;

   public RecordStoreMap(String name) throws RecordStoreException {
      storeName = name;
      values = new Hashtable();
      // The load runs in the constructor, so a store error surfaces as a constructor exception.
      load();
   }

   public final String getValue(String key) {
      return (String) values.get(key);
   }

   public final void setValue(String key, String value) {
      // A null value is stored as an empty string, so getValue returns null only for a key that
      // was never set.
      if (value == null) value = "";
      values.put(key, value);
   }

   // Read an array of key-value pairs (in String format)
   // from the RecordStore.
   private void load() throws RecordStoreException {
      RecordStore rs = null;
      RecordEnumeration recEnum = null;
      try {
         rs = RecordStore.openRecordStore(storeName, true);
         recEnum = rs.enumerateRecords(null, null, false);
         while (recEnum.hasNextElement()) {
            byte[] bytes = recEnum.nextRecord();
            // The bytes are decoded with the platform default encoding, the same one save uses in
            // getBytes.
            String s = new String(bytes);
            // The split is at the first '|', so a value may contain '|' but a key may not. For
            // example, "a|b|c" loads as key "a" and value "b|c". A record with no '|' gives pos
            // -1, and substring then throws StringIndexOutOfBoundsException.
            int pos = s.indexOf("|");
            String k = s.substring(0, pos);
            String v = s.substring(pos + 1);
            // If two records share a key, the one enumerated later replaces the earlier one.
            setValue(k, v);
         }
      } finally {
         // The enumeration is released and the store closed even when reading throws.
         if (recEnum != null) recEnum.destroy();
         if (rs != null) rs.closeRecordStore();
      }
   }

   // Checks if the RecordStore is empty.
   public final boolean isEmpty() throws RecordStoreException {
      RecordStore rs = null;
      try {
         rs = RecordStore.openRecordStore(storeName, true);
         // This checks the stored records, not the in-memory table, so unsaved values do not
         // count.
         return rs.getNumRecords() == 0;
      } finally {
         if (rs != null) rs.closeRecordStore();
      }
   }

   // Save the array of key-value pairs (in String format)
   // to the designated RecordStore.
   public final void save() throws RecordStoreException {
      RecordStore rs = null;
      RecordEnumeration recEnum = null;
      try {
         rs = RecordStore.openRecordStore(storeName, true);

         // Erase all previous records.
         recEnum = rs.enumerateRecords(null, null, false);
         while (recEnum.hasNextElement()) {
            rs.deleteRecord(recEnum.nextRecordId());
         }

         // Record the current ones.
         Enumeration en = values.keys();
         while (en.hasMoreElements()) {
            String k = (String) en.nextElement();
            String v = getValue(k);
            // For example, key "ratio" with value "2" is written as the bytes of "ratio|2".
            byte[] bytes = (k + "|" + v).getBytes();
            rs.addRecord(bytes, 0, bytes.length);
         }
      } finally {
         if (recEnum != null) recEnum.destroy();
         if (rs != null) rs.closeRecordStore();
      }
   }
}
