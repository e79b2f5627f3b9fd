/*
 * Keeps one byte array in a named RMS record store as record 1. readRecord opens the store, reads
 * record 1 and closes it, returning a one-byte array holding -1 instead of failing. writeRecord
 * opens or creates the store; an existing store is deleted and recreated so the new data is again
 * its first record. Each call opens and closes the store itself, so no store stays open between
 * calls.
 */
import javax.microedition.rms.RecordStore;

public final class RecordStorage {
	   private RecordStore store;
	   private String storeName;

	   public RecordStorage(final String storeName) {
	      this.storeName = storeName;
	   }

	   public final byte[] readRecord() {
		   byte[] data;
	      try {
	         this.store = RecordStore.openRecordStore(this.storeName, false);
	         data = this.store.getRecord(1);
	         this.store.closeRecordStore();
	      }
	      catch (Exception ex) {
	         // Any failure, such as no store or no record 1, gives the marker array {-1} rather
	         // than null.
	         data = new byte[1];
	         data[0] = -1;
	         try {
	            // a store that opened but held no record 1 is closed again
	            this.store.closeRecordStore();
	         }
	         catch (Exception ex2) {
	         }
	      }
	      return data;
	   }

	   public final void writeRecord(final byte[] data) {
	     
		   boolean created;
	      // Opening without create fails when the store does not exist yet; that case falls
	      // through to creating it.
	      try {
	         this.store = RecordStore.openRecordStore(this.storeName, false);
	         created = false;
	      }
	      catch (Exception ex) {
	         try {
	            this.store = RecordStore.openRecordStore(this.storeName, true);
	            created = true;
	         }
	         
	         catch (Exception ex2) {
	            // If even creating fails, created stays false and the else branch runs. Any
	            // exception it raises is swallowed by the last catch, so the write is dropped
	            // without telling the caller.
	            created = false;
	         }
	      }
	      try {
	         if (created) {
	            // A newly created store is empty, so addRecord gives this data record number 1,
	            // where readRecord looks.
	            this.store.addRecord(data, 0, data.length);
	            this.store.closeRecordStore();
	         }
	         else {
	            // an existing store is recreated so the record stays number 1
	            this.store.closeRecordStore();
	            RecordStore.deleteRecordStore(this.storeName);
	            this.store = RecordStore.openRecordStore(this.storeName, true);
	            this.store.addRecord(data, 0, data.length);
	            this.store.closeRecordStore();
	         }
	    } 
	      
	      catch (Exception ex3) {
	      }
	   }
}
